/*
 * Converts a WAV file to MP3 through a native library, using a lazily created singleton.
 * trainToMp3 stores the caller's listener and calls onError if the source file is absent.
 * Otherwise it calls onStart on the calling thread, then starts a worker thread that runs the
 * native conversion and posts onFinish to the main looper. The listener field is shared state
 * guarded by the instance lock: trainToMp3 sets it, and a finishing job clears it only while the
 * field still holds that job's listener.
 */
package com.dradatec.hanbook.core.convert;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;

public class LameConvertUtil {

    private static volatile LameConvertUtil instance;

    private IConvertListener iConvertListener;

    private volatile boolean isDelSource = false;

    private LameConvertUtil(){}

    /**
     * Double-checked locking: the volatile field lets threads that skip the lock still see a fully
     * built instance.
     */
    public static LameConvertUtil getInstance(){
        if (instance == null) {
            synchronized (LameConvertUtil.class) {
                if (instance == null) {
                    instance = new LameConvertUtil();
                }
            }
        }
        return instance;
    }

    public String getVersion() {
        return getLameVersion();
    }

    /**
     * 调用 native convertToMp3 方法，将 wav 转 mp3
     */
    public synchronized void trainToMp3(String wavPath, String mp3Path,IConvertListener iConvertListener) {
        // Set before the existence check because the error path reports through the field.
        setFFmpegListener(iConvertListener);

        File scorce = new File(wavPath);
        if (!scorce.exists()) {
            this.iConvertListener.onError("源文件不存在");
            return;
        }

        execute(wavPath, mp3Path);
    }

    private void execute(final String wav, final String mp3) {
        //为了不阻塞UI线程
        final IConvertListener listener = this.iConvertListener;
        listener.onStart();
        // Returns at once. The MP3 is written later on this thread; onFinish follows on the main
        // thread once it is complete.
        new Thread(new Runnable() {
            @Override
            public void run() {
                convertToMp3(wav, mp3);
                new Handler(Looper.getMainLooper()).post(listener::onFinish);
                if (isDelSource) {
                    new File(wav).delete();
                }
                // Uses the same lock as trainToMp3, so the check and the clear can't interleave
                // with a new call. If job A ends after call B set listener B, the field differs
                // from A and B stays.
                synchronized (LameConvertUtil.this) {
                    if (iConvertListener == listener) {
                        onClean();
                    }
                }
            }
        }).start();
    }

    /**
     * 最近调用结束之后将回调实例置为空
     */
    public void onClean() {
        if (null != iConvertListener) {
            iConvertListener = null;
        }
    }

    /**
     * native 层回调进度
     */
    public void setConvertProgress(long progress, long total, String path) {
        Log.d(getClass().getSimpleName(), "回调的进度:" + progress + "----总进度:" + total + "----path:" + path);
    }

    public void setFFmpegListener(IConvertListener iConvertListener) {
        this.iConvertListener = iConvertListener;
    }

    public interface IConvertListener {
        /**
         * 开始
         */
        void onStart();

        /**
         * 完成
         */
        void onFinish();

        /**
         * 失败
         */
        void onError(String cause);
    }

    private native String getLameVersion();

    private native void wav2mp3test(String src, String des, int channels, int in, int out, int quality, int mode, int bitRate);

    static {
        System.loadLibrary("lame-han");
    }

    private native void convertToMp3(String wav, String mp3);
}
