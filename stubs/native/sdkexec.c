/*
 * Stand-in for the ijiami packer's native library libsdkexec (a binary that cannot be had; not the packer's code).
 * load and runAll only report success; run creates the app's own Application class named by the shell's
 * meta-data, attaches it to the shell's base context and stores it in SdkManagerApplication.newApp, so that the
 * shell's onCreate runs it as the packer would.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT jboolean JNICALL Java_com_cynovia_SdkManagerApplication_load(JNIEnv *env, jclass shell, jobject context,
                                                                       jstring appName) {
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_cynovia_SdkManagerApplication_runAll(JNIEnv *env, jclass shell, jobject application,
                                                                         jstring appName) {
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_cynovia_SdkManagerApplication_run(JNIEnv *env, jclass shell, jobject application,
                                                                      jstring appName) {
    const char *dotted = (*env)->GetStringUTFChars(env, appName, NULL);
    char *name = strdup(dotted);
    (*env)->ReleaseStringUTFChars(env, appName, dotted);
    for (char *p = name; *p; p++) {
        if (*p == '.') *p = '/';
    }
    jclass appClass = (*env)->FindClass(env, name);
    free(name);
    if (appClass == NULL) return JNI_FALSE;
    jobject app = (*env)->NewObject(env, appClass, (*env)->GetMethodID(env, appClass, "<init>", "()V"));
    if (app == NULL) return JNI_FALSE;

    jclass wrapper = (*env)->FindClass(env, "android/content/ContextWrapper");
    jobject base = (*env)->CallObjectMethod(env, application,
            (*env)->GetMethodID(env, wrapper, "getBaseContext", "()Landroid/content/Context;"));
    (*env)->CallVoidMethod(env, app, (*env)->GetMethodID(env, wrapper, "attachBaseContext", "(Landroid/content/Context;)V"),
            base);
    if ((*env)->ExceptionCheck(env)) return JNI_FALSE;
    (*env)->SetStaticObjectField(env, shell, (*env)->GetStaticFieldID(env, shell, "newApp", "Landroid/app/Application;"),
            app);
    return JNI_TRUE;
}
