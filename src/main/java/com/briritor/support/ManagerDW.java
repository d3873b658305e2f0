/*
 * Each callDownload records a new download id under the video id, posts a progress notification
 * keyed by the numeric video id, and starts a thread that streams the URL to a file. Progress and
 * the final outcome come back through one main-thread Handler. Cancelling only adds the id to a
 * shared synchronized set, which the copy loop, each progress post and the final step all check.
 * The singleton and its static listener are shared by all screens, so one listener receives the
 * callbacks for every download.
 */
package com.briritor.support;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.briritor.R;
import com.briritor.model.ModelVideoList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads videos into Video/VideoStatus on external storage, one background thread each, with
 * a progress notification (id = the video id) and callbacks on the main thread. The running
 * download's id is kept in Preferance under the video id until it ends.
 */
public class ManagerDW {
    /**
     * Created again on each download on Android O and later; re-creating an existing channel id
     * does not add a second channel.
     */
    private static final String CHANNEL_ID = "downloads";
    private static ManagerDW instance;
    /**
     * Volatile so a listener set from any thread is seen by the callbacks running on the main
     * thread.
     */
    private static volatile DownloadStatusIndication listener;

    /**
     * Ids start at 1 because 0 in Preferance means no running download; the atomic counter keeps
     * concurrent calls from sharing an id.
     */
    private final AtomicInteger nextDownloadId = new AtomicInteger(1);
    /**
     * An id leaves this set only in the final main-thread step, so every earlier check for that
     * download sees the cancel.
     */
    private final Set<Integer> cancelled = Collections.synchronizedSet(new HashSet<Integer>());
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;

    public interface DownloadStatusIndication {
        void onDownloadComplete(String id, String name);

        void onDownloadUpdate(String id, String name, int percent);
    }

    private ManagerDW() {
    }

    /**
     * Synchronized so two threads asking at once cannot create two instances.
     */
    public static synchronized ManagerDW getInstance() {
        if (instance == null) {
            instance = new ManagerDW();
        }
        return instance;
    }

    /**
     * One listener at a time: each call replaces the previous one.
     */
    public static void setDownloadStatusIndicationInterface(DownloadStatusIndication indication) {
        listener = indication;
    }

    public void callDownload(Activity activity, final String videoId, final String url, final String fileName, ModelVideoList model) {
        // The application context is kept because this object outlives any activity.
        context = activity.getApplicationContext();
        final int downloadId = nextDownloadId.getAndIncrement();
        // Written before the thread starts so a screen can read this id and pass it to
        // cancleSpecifiedFile while the download runs.
        Preferance.setDownloadFileValue(context, videoId, downloadId);

        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW));
        }
        // Video ids must be numeric: a non-numeric id throws here, before any thread starts. A
        // second download of the same video reuses this id and so replaces its notification.
        final int notificationId = Integer.parseInt(videoId);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_download_1)
                .setContentTitle(fileName)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setProgress(100, 0, false);
        // Shown at 0% before the connection opens, so a slow server still shows the download.
        manager.notify(notificationId, builder.build());
        final File file = ImageStorage.getDownloadedImage(fileName);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // download blocks this background thread until the copy ends, fails or sees a
                // cancel.
                final boolean done = download(downloadId, videoId, url, file, manager, notificationId, builder);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread after every outcome, so the ongoing notification
                        // is always removed.
                        manager.cancel(notificationId);
                        // Cleared only when the stored id is still this download's; a newer
                        // download of the same video has overwritten it and keeps its value.
                        if (Preferance.getDownloadFileValue(context, videoId) == downloadId) {
                            Preferance.setDownloadFileValue(context, videoId, 0);
                        }
                        // remove both tests for the cancel and clears its mark, so the set does
                        // not keep ids of finished downloads.
                        if (cancelled.remove(downloadId)) {
                            // A cancel that came after the last byte still wins.
                            file.delete();
                        } else if (done && listener != null) {
                            listener.onDownloadComplete(videoId, fileName);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Stops that download; its partial file is deleted and no callback follows.
     */
    public void cancleSpecifiedFile(int downloadId) {
        cancelled.add(downloadId);
    }

    /**
     * Runs on the download thread. Returns true when the whole file was saved; otherwise the
     * partial file is gone.
     */
    private boolean download(final int downloadId, final String videoId, String url, final File file,
                             final NotificationManager manager, final int notificationId, final NotificationCompat.Builder builder) {
        // Creates Video/VideoStatus when missing; if that fails, FileOutputStream below throws an
        // IOException.
        file.getParentFile().mkdirs();
        HttpURLConnection connection = null;
        boolean done = false;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status other than 200 goes to the catch below, so no file is written.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // getContentLength gives -1 when the length is unknown; then no percent is computed
            // and no progress is posted.
            long total = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long read = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Checked after each read returns, so a cancel takes effect within one 8 KB
                    // buffer, or once a stalled read hits the 30 s timeout.
                    if (cancelled.contains(downloadId)) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    read += n;
                    // Example: 4,500,000 of 9,000,000 bytes gives 450,000,000 / 9,000,000 = 50;
                    // long arithmetic keeps read * 100 from overflowing an int.
                    final int percent = total > 0 ? (int) (read * 100 / total) : 0;
                    // Posting only when the whole percent changes limits updates to about 101 per
                    // download instead of one per buffer.
                    if (total > 0 && percent != lastPercent) {
                        lastPercent = percent;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A cancel can land after this update was posted, so it is checked
                                // again before touching the notification.
                                if (cancelled.contains(downloadId)) {
                                    return;
                                }
                                builder.setProgress(100, percent, false);
                                manager.notify(notificationId, builder.build());
                                if (listener != null) {
                                    listener.onDownloadUpdate(videoId, file.getName(), percent);
                                }
                            }
                        });
                    }
                }
            }
            // A loop that stopped on a cancel leaves done false, so the partial file is deleted
            // below.
            done = !cancelled.contains(downloadId);
        } catch (IOException | RuntimeException e) {
            // Failures are only logged; the caller learns of them from the false return.
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // The isFile check skips the delete when the failure came before the file was created.
        if (!done && file.isFile()) {
            file.delete();
        }
        return done;
    }
}
