/*
 * Stand-in for the Cocos2d-x engine's activity: a plain Activity whose GL thread is one thread of
 * its own that runs what runOnGLThread is given, in order. Nothing is rendered.
 */
package org.cocos2dx.lib;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxActivity extends Activity {
    private final ExecutorService glThread = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "GLThread");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Unlike Cocos2d-x, which queues the runnable on the GLSurfaceView's render thread, this one
     * runs it on a daemon thread, so work still queued when the JVM exits is dropped.
     */
    public void runOnGLThread(Runnable runnable) {
        glThread.execute(runnable);
    }
}
