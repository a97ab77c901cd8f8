/* Stand-in for the game's native proxy library (libgameproxy.so): it only reports that it is loaded. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    printf("native: libgameproxy loaded\n");
    fflush(stdout);
    return JNI_VERSION_1_6;
}
