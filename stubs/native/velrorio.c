/*
 * Stand-in for the game's native engine library libvelrorio, which is not part of this project: it runs no
 * game and draws nothing. Each native that the Java code calls logs its name and arguments through
 * android.util.Log under tag "velrorio"; nativeGetAdsInfo answers the system property velrorio.ads (1 when
 * unset).
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void vlog(JNIEnv *env, const char *fmt, ...)
{
    char line[1024];
    va_list args;
    va_start(args, fmt);
    vsnprintf(line, sizeof line, fmt, args);
    va_end(args);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "velrorio"), (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_velrorio_voodoo_VDActivity_nativeInit(JNIEnv *env, jobject self,
        jstring apk, jstring data, jstring lang, jfloat dpiX, jfloat dpiY)
{
    const char *a = (*env)->GetStringUTFChars(env, apk, NULL);
    const char *d = (*env)->GetStringUTFChars(env, data, NULL);
    const char *l = (*env)->GetStringUTFChars(env, lang, NULL);
    vlog(env, "nativeInit %s %s %s %g %g", a, d, l, dpiX, dpiY);
    (*env)->ReleaseStringUTFChars(env, apk, a);
    (*env)->ReleaseStringUTFChars(env, data, d);
    (*env)->ReleaseStringUTFChars(env, lang, l);
}

JNIEXPORT void JNICALL Java_com_velrorio_voodoo_VDActivity_nativeSetFileDescription(JNIEnv *env, jclass cls,
        jlong len, jlong offset)
{
    vlog(env, "nativeSetFileDescription %lld %lld", (long long) len, (long long) offset);
}

JNIEXPORT jint JNICALL Java_com_velrorio_voodoo_VDActivity_nativeGetAdsInfo(JNIEnv *env, jclass cls)
{
    vlog(env, "nativeGetAdsInfo");
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jobject value = (*env)->CallStaticObjectMethod(env, system, get,
            (*env)->NewStringUTF(env, "velrorio.ads"), (*env)->NewStringUTF(env, "1"));
    jclass integer = (*env)->FindClass(env, "java/lang/Integer");
    jmethodID parse = (*env)->GetStaticMethodID(env, integer, "parseInt", "(Ljava/lang/String;)I");
    return (*env)->CallStaticIntMethod(env, integer, parse, value);
}

JNIEXPORT void JNICALL Java_com_velrorio_voodoo_VDGLSurfaceView_nativeOnTouchEvent(JNIEnv *env, jclass cls,
        jint pid, jfloat x, jfloat y, jint state)
{
    vlog(env, "nativeOnTouchEvent %d %g %g %d", pid, x, y, state);
}

JNIEXPORT void JNICALL Java_com_velrorio_voodoo_VDGLSurfaceView_nativePause(JNIEnv *env, jclass cls)
{
    vlog(env, "nativePause");
}

JNIEXPORT void JNICALL Java_com_velrorio_voodoo_VDGLSurfaceView_nativeResume(JNIEnv *env, jclass cls)
{
    vlog(env, "nativeResume");
}

JNIEXPORT void JNICALL Java_com_velrorio_voodoo_VDRenderer_nativeRender(JNIEnv *env, jclass cls)
{
    vlog(env, "nativeRender");
}

JNIEXPORT void JNICALL Java_com_velrorio_voodoo_VDRenderer_nativeResize(JNIEnv *env, jclass cls, jint w, jint h)
{
    vlog(env, "nativeResize %d %d", w, h);
}
