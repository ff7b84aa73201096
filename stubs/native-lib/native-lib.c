/*
 * Stand-in for the app's native library native-lib (loaded by com.calbedor.ahkit.jni.CheckSignUtil),
 * which holds the keys that requests are signed with; it can't be had, and no key is written here.
 * checkSign answers an empty string, so AHAPIHelper has no sign or DES key and it and SecurityUtil
 * take their own no-key branches. Built by the Maven build with gcc against the JDK's jni.h into
 * target/native/libnative-lib.so; surefire's java.library.path points there (tests and the start).
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_calbedor_ahkit_jni_CheckSignUtil_checkSign(JNIEnv *env, jclass type, jobject context)
{
    return (*env)->NewStringUTF(env, "");
}
