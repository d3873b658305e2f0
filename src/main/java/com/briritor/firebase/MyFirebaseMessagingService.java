/*
 * Turns incoming Firebase data messages into notifications. onMessageReceived parses the payload
 * as JSON and hands it to handleDataMessage, which reads the "Title" and "Image" fields of its
 * "data" object and downloads the image with getBitmapFromURL. Only if a bitmap comes back does it
 * post a custom-layout notification through showBigNotification. It then starts
 * generatePictureStyleNotification, which downloads the image again on a worker thread and posts a
 * second, big-picture notification. An error at any step is logged and ends handling of that
 * message. mContext is reset from the application context on each message.
 */
package com.briritor.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.loopj.android.http.HttpGet;
import com.briritor.MainActivity;
import com.briritor.R;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.entity.BufferedHttpEntity;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    String CHANNEL_ID = "Event";
    CharSequence name = "Event Notifications";
    int importance = NotificationManager.IMPORTANCE_HIGH;

    Context mContext;
    static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        mContext = getApplicationContext();

        // A null message is ignored before any access to its payload.
        if (remoteMessage == null)
            return;

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());

            try {
                // The data map is turned into its string form and parsed as JSON; any parse or
                // handling failure lands in the catch below and is only logged.
                JSONObject json = new JSONObject(remoteMessage.getData().toString());
                handleDataMessage(json);
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
    }

    private void handleDataMessage(JSONObject json) {
        Log.e(TAG, "push json: " + json.toString());

        try {
            // The payload must hold a "data" object with string fields "Title" and "Image"; a
            // missing key throws JSONException, which is logged below.
            JSONObject data = json.getJSONObject("data");

            String title = data.getString("Title");
            String message = "message";
            String imageUrl = data.getString("Image");

            Log.e(TAG, "title: " + title);
            Log.e(TAG, "message: " + message);
            Log.e(TAG, "imageUrl: " + imageUrl);

            // Both calls download the same URL synchronously; onMessageReceived is called off the
            // main thread, so the UI is not blocked.
            Bitmap bitmap = getBitmapFromURL(imageUrl);
            Bitmap bitmap1 = getBitmapFromURL(imageUrl);

            long when = System.currentTimeMillis();

            // Only the first bitmap is checked; if its download or decode failed, neither
            // notification is posted.
            if (bitmap != null) {
                showBigNotification(getApplicationContext(), bitmap, bitmap1, title, message, when);

                // The task fetches the image again itself and posts under the fixed id 1, so each
                // new message replaces the previous picture-style notification.
                new generatePictureStyleNotification(MyFirebaseMessagingService.this, title, message, imageUrl).execute();
            }
        } catch (JSONException e) {
            Log.e(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * The whole response body is buffered into memory before decoding. BitmapFactory returns null
     * when the bytes are not an image, and network errors also end in null.
     */
    public Bitmap getBitmapFromURL(String src) {
        HttpClient mHttpClient = new DefaultHttpClient();
        HttpGet mHttpGet = new HttpGet(src);

        try {
            HttpResponse mHttpResponse = mHttpClient.execute(mHttpGet);
            HttpEntity mHttpEntity = mHttpResponse.getEntity();
            BufferedHttpEntity bufferedEntity = new BufferedHttpEntity(mHttpEntity);

            InputStream inputStream = bufferedEntity.getContent();

            return BitmapFactory.decodeStream(inputStream);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The client is shut down on every path, success or failure, so its connections are
            // released after each call.
            mHttpClient.getConnectionManager().shutdown();
        }

        return null;
    }


    private void setBitmap(RemoteViews rv, int rid, Bitmap bmp) {
        // A new ARGB_8888 bitmap of the same size receives a copy of bmp drawn with an identity
        // matrix, so the pixels are unchanged; bmp must be non-null.
        Bitmap bmCircle = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmCircle);

        canvas.drawBitmap(bmp, new Matrix(), null);

        rv.setImageViewBitmap(rid, bmCircle);
    }

    private void showBigNotification(Context appContext, Bitmap bigPicture, Bitmap smallPicture, String heading, String content, long timestamp) {
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification from this method share
        // one PendingIntent that opens MainActivity.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(appContext,
                0,
                new Intent(getApplicationContext(), MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT);

        // notification_large serves as the expanded view and notification_small as the collapsed
        // one; both receive the heading and the image.
        RemoteViews bigRemoteView = new RemoteViews(appContext.getPackageName(), R.layout.notification_large);
        RemoteViews smallRemoteView = new RemoteViews(appContext.getPackageName(), R.layout.notification_small);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(appContext, "1").setContentIntent(resultPendingIntent);

        setBitmap(bigRemoteView, R.id.imageView_large, bigPicture);
        setBitmap(bigRemoteView, R.id.imageView, smallPicture);
        bigRemoteView.setTextViewText(R.id.txtName, heading);
        smallRemoteView.setTextViewText(R.id.txtName, heading);
        setBitmap(smallRemoteView, R.id.imageView, smallPicture);

        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notificationBuild;

        // Android 8.0 and later require a channel; creating one with an id that already exists
        // does not add a second, so repeating this on every call leaves one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            // The user-visible name of the channel.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel("my_channel_01", name, importance);
            notificationManager.createNotificationChannel(mChannel);

            // setChannelId replaces the "1" given to the builder, so the notification is posted on
            // my_channel_01.
            notificationBuild = mBuilder.setContentText("Slide down on note to expand Slide down on note to expand" +
                    "Slide down on note to expand" +
                    "Slide down on note to expand" +
                    "Slide down on note to expand" +
                    "Slide down on note to expand" +
                    "Slide down on note to expand").setSmallIcon(R.drawable.ic_notication).setChannelId("my_channel_01").build();

        } else {
            notificationBuild = mBuilder.setContentText("Slide down on note to expand Slide down on note to expand" +
                    "Slide down on note to expand" +
                    "Slide down on note to expand" +
                    "Slide down on note to expand" +
                    "Slide down on note to expand" +
                    "Slide down on note to expand").setSmallIcon(R.drawable.ic_notication).build();
        }

        // The custom views are set on the built notification and replace the layouts the builder
        // produced for the collapsed and expanded states.
        notificationBuild.bigContentView = bigRemoteView;
        notificationBuild.contentView = smallRemoteView;
        notificationBuild.flags += Notification.FLAG_AUTO_CANCEL;
        notificationBuild.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationBuild.defaults |= Notification.DEFAULT_SOUND;

        // A random id below 10000 keeps successive notifications side by side; two messages that
        // draw the same id replace one another.
        notificationManager.notify(new Random().nextInt(10000),
                notificationBuild);
    }

    /**
     * doInBackground downloads the image on a worker thread, and onPostExecute builds and posts
     * the notification on the main thread. As an inner class, the task keeps a reference to the
     * service.
     */
    public class generatePictureStyleNotification extends AsyncTask<String, Void, Bitmap> {

        private Context mContext;
        private String title, message, imageUrl;

        public generatePictureStyleNotification(Context context, String title, String message, String imageUrl) {
            super();
            this.mContext = context;
            this.title = title;
            this.message = message;
            this.imageUrl = imageUrl;
        }

        @Override
        protected Bitmap doInBackground(String... params) {

            InputStream in;
            try {
                // The URL comes from the constructor; execute() is called without arguments, so
                // params is not read.
                URL url = new URL(this.imageUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                in = connection.getInputStream();
                Bitmap myBitmap = BitmapFactory.decodeStream(in);
                in.close();
                connection.disconnect();
                // On any caught error the stack trace is printed and null is returned instead of a
                // bitmap.
                return myBitmap;

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            Intent intent = new Intent(mContext, MainActivity.class);
            // Request code 100 with FLAG_ONE_SHOT means this intent can be sent once; it is
            // separate from the request code 0 PendingIntent used by showBigNotification.
            final PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, 100, intent, PendingIntent.FLAG_ONE_SHOT);
            final NotificationManager mNotifyManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

            Notification.Builder builder = new Notification.Builder(mContext)
                    .setContentIntent(resultPendingIntent)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(result)
                    .setStyle(new Notification.BigPictureStyle().bigPicture(result));

            Notification notification = builder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // The fixed id 1 makes each picture notification replace the previous one, and
            // FLAG_AUTO_CANCEL removes it when the user taps it.
            mNotifyManager.notify(1, notification);
        }
    }
}
