/*
 * Stand-in for the app's native libhandecode (EncryptUtil.fendDecode).
 * The backend replacement sends the "encrypt" payload as Base64 of the UTF-8 JSON;
 * this decodes it and returns the JSON text. The signature key argument is ignored.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static int b64value(int c) {
    if (c >= 'A' && c <= 'Z') return c - 'A';
    if (c >= 'a' && c <= 'z') return c - 'a' + 26;
    if (c >= '0' && c <= '9') return c - '0' + 52;
    if (c == '+') return 62;
    if (c == '/') return 63;
    return -1;
}

/* Decodes src into out (at least 3 * len / 4 bytes); returns the byte count or -1 when src is not Base64. */
static long b64decode(const char *src, size_t len, unsigned char *out) {
    unsigned int acc = 0;
    int bits = 0, pad = 0;
    long n = 0;
    for (size_t i = 0; i < len; i++) {
        int c = (unsigned char) src[i];
        if (c == ' ' || c == '\n' || c == '\r' || c == '\t') continue;
        if (c == '=') { pad++; continue; }
        int v = b64value(c);
        if (v < 0 || pad) return -1;
        acc = (acc << 6) | (unsigned int) v;
        bits += 6;
        if (bits >= 8) {
            bits -= 8;
            out[n++] = (unsigned char) (acc >> bits);
            acc &= (1u << bits) - 1;
        }
    }
    return pad > 2 || bits >= 6 ? -1 : n;
}

JNIEXPORT jstring JNICALL
Java_com_dradatec_hanbook_core_encrypt_EncryptUtil_fendDecode(JNIEnv *env, jclass cls, jstring enCode, jstring signCode) {
    (void) cls;
    (void) signCode;
    const char *src = (*env)->GetStringUTFChars(env, enCode, NULL);
    if (src == NULL) return NULL;
    size_t len = strlen(src);
    unsigned char *buf = malloc(len * 3 / 4 + 3);
    long n = buf ? b64decode(src, len, buf) : -1;
    (*env)->ReleaseStringUTFChars(env, enCode, src);
    if (n < 0) {
        free(buf);
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalArgumentException"), "not Base64");
        return NULL;
    }
    /* new String(bytes, "UTF-8"): NewStringUTF would mangle characters outside the BMP. */
    jbyteArray bytes = (*env)->NewByteArray(env, (jsize) n);
    (*env)->SetByteArrayRegion(env, bytes, 0, (jsize) n, (const jbyte *) buf);
    free(buf);
    jclass stringClass = (*env)->FindClass(env, "java/lang/String");
    jmethodID init = (*env)->GetMethodID(env, stringClass, "<init>", "([BLjava/lang/String;)V");
    return (jstring) (*env)->NewObject(env, stringClass, init, bytes, (*env)->NewStringUTF(env, "UTF-8"));
}
