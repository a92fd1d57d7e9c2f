/*
 * Stand-in for the game's C++ side (libcocos2dcpp), which is not rebuilt here.
 * Each native that the Java code calls writes its own name to the Android log,
 * under the tag "cocos2dcpp", so that what the game was told can be seen.
 */
#include <jni.h>

static void logName(JNIEnv *env, const char *name)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, name));
}

#define NATIVE(name) \
	JNIEXPORT void JNICALL Java_com_telnodex_mmyear_mmNewYear_##name(JNIEnv *env, jclass cls) { logName(env, #name); }

NATIVE(toMenu)
NATIVE(getTarget)
NATIVE(getAward)
NATIVE(getMoney)
NATIVE(getRep)
NATIVE(getSgift)
NATIVE(getBgift)
