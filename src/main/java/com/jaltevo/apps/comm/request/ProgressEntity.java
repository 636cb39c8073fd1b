/*
 * Multipart request body that counts bytes as it is written and reports them to an optional
 * ProgressListener. writeTo wraps the target stream in ProgressOutputStream, which forwards each
 * write and then reports the running total, always with 0 as the length. Separately,
 * reportProgress lets other code push a progress pair through the same listener and learn from its
 * return value whether setPaused has paused the entity. The paused flag is read only by
 * reportProgress, so it does not stop writeTo.
 */
package com.jaltevo.apps.comm.request;

import android.util.Log;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

/**
 * 表示有进度提示的Multipart消息实体。
 *
 *
 */
public class ProgressEntity extends MultipartEntity {

    private static final String TAG = ProgressEntity.class.getSimpleName();

    private final ProgressListener listener;

    private boolean paused = false;

    /**
     * 构造方法
     *
     * @param progressListener
     */
    public ProgressEntity(ProgressListener progressListener) {
        super();
        this.listener = progressListener;
    }

    /**
     * 构造方法
     *
     * @param mode
     * @param progressListener
     */
    public ProgressEntity(HttpMultipartMode mode, ProgressListener progressListener) {
        super(mode);
        this.listener = progressListener;
    }

    /**
     * 构造方法
     *
     * @param mode
     * @param fingerprint
     * @param charset
     * @param progressListener
     */
    public ProgressEntity(HttpMultipartMode mode, String fingerprint, Charset charset, ProgressListener progressListener) {
        super(mode, fingerprint, charset);
        this.listener = progressListener;
    }

    /**
     * 是否暂停请求
     *
     * @param paused
     */
    public void setPaused(boolean paused) {
        Log.e(TAG, "setIsPaused : " + paused);
        this.paused = paused;
    }

    /**
     * 产生的写入字节数
     *
     * @param num
     * @param download
     * @return
     */
    public boolean reportProgress(long num, long download) {
        if (listener != null) {
            listener.onProgress(num, download);
        }
        // Returns false once paused: after setPaused(true) a caller gets false, while the listener
        // still receives the values.
        return !paused;
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        // Each writeTo call gets a fresh counting stream, so a repeated write starts counting from
        // zero again.
        super.writeTo(new ProgressOutputStream(outputStream, listener));
    }

    /**
     * 进度实时传递器
     *
     *
     */
    public interface ProgressListener {
        /**
         * 传输进度回调
         *
         * @param uptaded
         * @param length
         */
        void onProgress(long uptaded, long length);
    }

    /**
     * 响应数据扩展输出流
     *
     *
     */
    public static class ProgressOutputStream extends FilterOutputStream {

        private final ProgressListener listener;
        private long bytesWritten;

        /**
         * 构造方法
         *
         * @param os
         * @param listener
         */
        public ProgressOutputStream(OutputStream os, ProgressListener listener) {
            super(os);
            this.listener = listener;
            this.bytesWritten = 0;
        }

        @Override
        public void write(byte[] buffer, int offset, int length) throws IOException {
            // The bulk write goes straight to the wrapped stream instead of FilterOutputStream's
            // byte-by-byte default, then adds the whole length: writes of 1024 and 512 bytes
            // report 1024 and then 1536.
            out.write(buffer, offset, length);
            bytesWritten += length;
            if (listener != null) {
                listener.onProgress(bytesWritten, 0);
            }
        }

        @Override
        public void write(int oneBytes) throws IOException {
            // A single-byte write adds one to the running total and reports it the same way.
            out.write(oneBytes);
            bytesWritten++;
            if (listener != null) {
                listener.onProgress(bytesWritten, 0);
            }
        }
    }

}
