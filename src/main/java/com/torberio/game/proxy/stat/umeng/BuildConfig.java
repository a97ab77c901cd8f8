package com.torberio.game.proxy.stat.umeng;

/** Automatically generated file. DO NOT MODIFY */

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
