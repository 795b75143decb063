/*
 * One shared OkHttp client downloads one URL per call, asynchronously. The callback then creates
 * the folder, streams the body to the file in 8 KB chunks, and reports progress, failure or
 * success to the listener. Every listener call runs on an OkHttp background thread, so UI updates
 * must be posted to the main thread.
 */
package com.dravivia.shunchef.http.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Downloads a URL into dir/name on OkHttp's thread, reporting progress in percent. */
public class DownloadManger {
    private static final DownloadManger INSTANCE = new DownloadManger();
    private final OkHttpClient client = new OkHttpClient();

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }

    public static DownloadManger get() {
        return INSTANCE;
    }

    public void download(String url, String destDir, String fileName, OnDownloadListener listener) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body is reported as a failure with the status
                // code, and the response is closed because nothing will read it.
                if (!response.isSuccessful() || body == null) {
                    listener.onDownloadFailed(new IOException("HTTP " + response.code()));
                    response.close();
                    return;
                }
                File dir = new File(destDir);
                if (!dir.exists()) dir.mkdirs();
                File file = new File(dir, fileName);
                // contentLength is -1 when the server sends no length, and then no progress is
                // reported.
                long total = body.contentLength();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        // Multiplying before dividing keeps the integer percentage right: 40960 of
                        // 163840 bytes gives 4096000 / 163840 = 25.
                        if (total > 0) listener.onDownloading((int) (done * 100 / total));
                    }
                } catch (IOException e) {
                    // A failure part way through leaves a partial file at that path, and
                    // onDownloadSuccess is not called.
                    listener.onDownloadFailed(e);
                    return;
                }
                // Reached only after both streams have closed, so the file is complete when the
                // listener gets it.
                listener.onDownloadSuccess(file);
            }
        });
    }
}
