/* Stand-in for the game's native library (libgame.so): reports its load, and prints the suid that
 * Test.login4399ok hands it and keeps it in the system property "native.login4399ok". */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    printf("native: libgame loaded\n");
    fflush(stdout);
    return JNI_VERSION_1_6;
}

JNIEXPORT void JNICALL Java_com_elnetro_farmwar_sy4399_Test_login4399ok(JNIEnv *env, jclass cls, jstring suid) {
    const char *s = suid ? (*env)->GetStringUTFChars(env, suid, NULL) : NULL;
    printf("native: login4399ok suid=%s\n", s ? s : "(null)");
    fflush(stdout);
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID set = (*env)->GetStaticMethodID(env, system, "setProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    (*env)->CallStaticObjectMethod(env, system, set, (*env)->NewStringUTF(env, "native.login4399ok"), suid);
    if (s) (*env)->ReleaseStringUTFChars(env, suid, s);
}
