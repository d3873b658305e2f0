/*
 * Tests the Firebase services. A data message whose "data" value is a JSON string becomes a
 * notification with custom small and large layouts and an image fetched from the backend, and a
 * picture notification with id 1 follows. A message without a Title posts nothing. A refreshed
 * token is stored in MyPreferences and reaches the backend with the device id once MainActivity
 * runs.
 */
package com.briritor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.briritor.firebase.MyFirebaseInstanceIDService;
import com.briritor.firebase.MyFirebaseMessagingService;
import com.briritor.netutils.MyPreferences;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void dataMessagePostsCustomNotification() {
        String image = Backends.get().mediaUrl("push.png");
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        // The push service delivers the data payload's "data" key as a JSON string.
        service.onMessageReceived(new RemoteMessage(data("{\"Image\":\"" + image + "\"}")));
        // A payload with an image but no Title posts no notification.
        assertEquals(0, shadowOf(nm).size());

        service.onMessageReceived(new RemoteMessage(data("{\"Title\":\"New status\",\"Image\":\"" + image + "\"}")));
        List<Notification> custom = new ArrayList<>();
        // Filtered by the small layout because the picture notification is posted to the same
        // manager.
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (n.contentView != null && n.contentView.getLayoutId() == R.layout.notification_small) custom.add(n);
        }
        assertEquals(1, custom.size());
        Notification n = custom.get(0);
        assertEquals(R.layout.notification_large, n.bigContentView.getLayoutId());
        FrameLayout parent = new FrameLayout(service);
        // RemoteViews.apply inflates the layout into real views so its text and image can be read.
        View small = n.contentView.apply(service, parent);
        assertEquals("New status", ((TextView) small.findViewById(R.id.txtName)).getText());
        // push.png is 128 x 64: the image was fetched from the backend.
        Bitmap icon = ((BitmapDrawable) ((ImageView) small.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        assertEquals(128, icon.getWidth());
        assertEquals(64, icon.getHeight());
        assertEquals("New status", ((TextView) n.bigContentView.apply(service, parent).findViewById(R.id.txtName)).getText());

        // The picture notification shows the push's own title and image, no fixed sample.
        Backends.waitFor(() -> shadowOf(nm).getNotification(1) != null);
        Notification picture = shadowOf(nm).getNotification(1);
        assertEquals("New status", picture.extras.getString(Notification.EXTRA_TITLE));
        // A width of 128 shows the fetched image is the one used.
        assertEquals(128, ((Bitmap) picture.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
    }

    @Test
    public void tokenRefreshIsSentByResumedMain() {
        Backends.get();
        Context app = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID lets the record sent to the backend be matched.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        Robolectric.buildActivity(MainActivity.class).setup();

        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        // The refreshed token is stored under regId.
        assertEquals(token, new MyPreferences(app).getPreferences(MyPreferences.regId));
        // The backend must hold a record pairing the token with deviceid "device-7".
        Backends.waitFor(() -> Backends.get().tokens().stream()
                .anyMatch(t -> token.equals(t.get("token")) && "device-7".equals(t.get("deviceid"))));
    }

    /**
     * Wraps the JSON under the "data" key of the message's data map.
     */
    private static Map<String, String> data(String json) {
        return Collections.singletonMap("data", json);
    }
}
