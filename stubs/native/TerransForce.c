/*
 * Stand-in for the native game (libTerransForce): the two functions that HeitaoSdkManager declares
 * native. Each writes its call to stderr and keeps it, so that a test can read back what reached
 * native code through its own native method NativeGame.takeCalls().
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static char calls[65536];

static void keep(const char *line)
{
    fprintf(stderr, "native: %s\n", line);
    size_t used = strlen(calls);
    snprintf(calls + used, sizeof calls - used, "%s\n", line);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_TerransForce_HeitaoSdkManager_callBack(
        JNIEnv *env, jclass cls, jint functionId, jint loginStatus, jstring message)
{
    const char *text = (*env)->GetStringUTFChars(env, message, NULL);
    char line[1024];
    snprintf(line, sizeof line, "callBack %d %d %s", (int) functionId, (int) loginStatus, text);
    (*env)->ReleaseStringUTFChars(env, message, text);
    keep(line);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_TerransForce_HeitaoSdkManager_updatecallBack(JNIEnv *env, jclass cls)
{
    keep("updatecallBack");
}

JNIEXPORT jstring JNICALL Java_org_cocos2dx_TerransForce_NativeGame_takeCalls(JNIEnv *env, jclass cls)
{
    jstring taken = (*env)->NewStringUTF(env, calls);
    calls[0] = '\0';
    return taken;
}
