/*
 * Stand-in for the app's native library mrrobot, which is missing. Constant loads it and asks it for the
 * app's endpoints and keys; this one reads them from the environment (MRROBOT_API, MRROBOT_SUB_API,
 * MRROBOT_KEY, MRROBOT_AD_STATUS, MRROBOT_ADMOB; empty when unset). getChannel() always answers "",
 * so the app's signature check always refuses.
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value ? value : "");
}

#define SETTING(method, name) \
    JNIEXPORT jstring JNICALL Java_xyz_lorvotec_startgames_Constant_##method(JNIEnv *env, jclass cls) { \
        return setting(env, name); \
    }

SETTING(getApi, "MRROBOT_API")
SETTING(getSubApi, "MRROBOT_SUB_API")
SETTING(getKey, "MRROBOT_KEY")
SETTING(getAdStatus, "MRROBOT_AD_STATUS")
SETTING(getAdmob, "MRROBOT_ADMOB")

JNIEXPORT jstring JNICALL Java_xyz_lorvotec_startgames_Constant_getChannel(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "");
}
