/*
 * Stand-in for the app's native liblame-han (LameConvertUtil): encodes a 16-bit PCM WAV file
 * to MP3 through Debian's libmp3lame, reporting progress to LameConvertUtil.setConvertProgress.
 * WAV samples are little-endian, read as-is (x86 and Arm hosts are little-endian).
 */
#include <jni.h>
#include <lame/lame.h>
#include <stdio.h>
#include <string.h>

#define FRAMES 8192

static unsigned int le16(const unsigned char *p) { return p[0] | p[1] << 8; }
static unsigned long le32(const unsigned char *p) { return le16(p) | (unsigned long) le16(p + 2) << 16; }

static void fail(JNIEnv *env, const char *msg) {
    (*env)->ThrowNew(env, (*env)->FindClass(env, "java/io/IOException"), msg);
}

/* Reads the RIFF header up to the start of the samples; returns the data size or 0 on a bad file. */
static unsigned long read_header(FILE *f, int *channels, int *rate) {
    unsigned char h[16];
    int bits = 0;
    if (fread(h, 1, 12, f) != 12 || memcmp(h, "RIFF", 4) || memcmp(h + 8, "WAVE", 4)) return 0;
    while (fread(h, 1, 8, f) == 8) {
        unsigned long size = le32(h + 4);
        if (!memcmp(h, "data", 4)) {
            long here = ftell(f);
            fseek(f, 0, SEEK_END);
            unsigned long rest = (unsigned long) (ftell(f) - here);
            fseek(f, here, SEEK_SET);
            if (size == 0 || size > rest) size = rest; /* streamed WAVs leave the size unset */
            return bits == 16 && *channels >= 1 && *channels <= 2 ? size : 0;
        }
        if (!memcmp(h, "fmt ", 4)) {
            if (size < 16 || fread(h, 1, 16, f) != 16) return 0;
            unsigned int format = le16(h);
            if (format != 1 && format != 0xFFFE) return 0;
            *channels = (int) le16(h + 2);
            *rate = (int) le32(h + 4);
            bits = (int) le16(h + 14);
            size -= 16;
        }
        fseek(f, (long) (size + (size & 1)), SEEK_CUR);
    }
    return 0;
}

JNIEXPORT jstring JNICALL
Java_com_dradatec_hanbook_core_convert_LameConvertUtil_getLameVersion(JNIEnv *env, jobject thiz) {
    (void) thiz;
    return (*env)->NewStringUTF(env, get_lame_version());
}

JNIEXPORT void JNICALL
Java_com_dradatec_hanbook_core_convert_LameConvertUtil_convertToMp3(JNIEnv *env, jobject thiz, jstring wav, jstring mp3) {
    const char *wavPath = (*env)->GetStringUTFChars(env, wav, NULL);
    const char *mp3Path = (*env)->GetStringUTFChars(env, mp3, NULL);
    FILE *in = fopen(wavPath, "rb");
    FILE *out = in ? fopen(mp3Path, "wb+") : NULL;
    int channels = 0, rate = 0;
    unsigned long total = in ? read_header(in, &channels, &rate) : 0;
    lame_global_flags *gf = NULL;
    if (!in || !out) {
        fail(env, in ? "cannot write mp3" : "cannot read wav");
    } else if (total == 0) {
        fail(env, "not a 16-bit PCM wav");
    } else if ((gf = lame_init()) == NULL || lame_set_num_channels(gf, channels) < 0
               || lame_set_in_samplerate(gf, rate) < 0 || lame_init_params(gf) < 0) {
        fail(env, "lame init failed");
    } else {
        jmethodID progress = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, thiz),
                                                 "setConvertProgress", "(JJLjava/lang/String;)V");
        short pcm[FRAMES * 2];
        unsigned char buf[FRAMES * 5 / 4 + 7200];
        unsigned long done = 0;
        size_t frameBytes = (size_t) channels * 2, frames, want;
        while ((want = (total - done) / frameBytes) > 0
               && (frames = fread(pcm, frameBytes, want < FRAMES ? want : FRAMES, in)) > 0) {
            int n = channels == 2 ? lame_encode_buffer_interleaved(gf, pcm, (int) frames, buf, sizeof buf)
                                  : lame_encode_buffer(gf, pcm, NULL, (int) frames, buf, sizeof buf);
            if (n < 0) { fail(env, "lame encode failed"); break; }
            fwrite(buf, 1, (size_t) n, out);
            done += frames * frameBytes;
            (*env)->CallVoidMethod(env, thiz, progress, (jlong) done, (jlong) total, mp3);
            if ((*env)->ExceptionCheck(env)) break;
        }
        if (!(*env)->ExceptionCheck(env)) {
            int n = lame_encode_flush(gf, buf, sizeof buf);
            if (n > 0) fwrite(buf, 1, (size_t) n, out);
            lame_mp3_tags_fid(gf, out);
        }
    }
    if (gf) lame_close(gf);
    if (out) fclose(out);
    if (in) fclose(in);
    (*env)->ReleaseStringUTFChars(env, wav, wavPath);
    (*env)->ReleaseStringUTFChars(env, mp3, mp3Path);
}
