/*
 * Drives the download button on the plain video screen (ori_type "1") and on the detail screen
 * (ori_type "2") against the backend. Each test picks a video from page 1 of statuslist with
 * video, opens it through open, and clicks. Where the download should proceed, the test calls
 * grant before open. It then checks the file at the path saved builds, the notification and
 * progress row, the database record, the media scan, the backend's download count, and the content
 * URI a second click opens. iconOf lets tests wait for the button's drawable to change, which
 * marks the end of a background download.
 */
package com.briritor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;

import com.briritor.database.Database;
import com.briritor.model.ModelVideoList;
import com.briritor.support.Preferance;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /** The backend's answer to statuslist (type, category 1, page 1); uploads never fall in it. */
    static JSONArray videos(String type) throws Exception {
        // Tests index into this array on repeated calls, so the count comparisons assume index n
        // names the same video before and after a download.
        return Backends.ask("req=statuslist&category_id=1&page=1&video_type=" + type).getJSONArray("data");
    }

    static ModelVideoList video(String type, int index) throws Exception {
        // Round-trips the JSON entry through a string so Gson fills ModelVideoList by key name,
        // giving the same model a list row would carry.
        return new Gson().fromJson(videos(type).getJSONObject(index).toString(), ModelVideoList.class);
    }

    /** Opens the video as a Home row does; ori_type "2" goes on to VideoDescActivity. */
    static Activity open(ModelVideoList model, String oriType) {
        // FileProvider caches its roots statically, but each test gets a new external storage
        // directory (on a device it never changes), so each test starts with an empty cache.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        Application app = RuntimeEnvironment.getApplication();
        // Puts the extras a Home row sends: the model as "data", position 0, and the caller's
        // ori_type.
        Intent intent = new Intent(app, VideoViewActivity.class)
                .putExtra("data", model).putExtra("position", 0).putExtra("ori_type", oriType);
        Activity activity = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        // With ori_type "2", VideoViewActivity only forwards to the detail screen. The forwarded
        // intent is replayed so the returned activity is VideoDescActivity.
        if (oriType.equals("2")) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            activity = Robolectric.buildActivity(VideoDescActivity.class, next).setup().get();
        }
        return activity;
    }

    static File saved(ModelVideoList model) {
        // The name is used unchanged, so a name such as "../Outside" resolves outside
        // Video/VideoStatus. DownloadedListActivityTest relies on this.
        return new File(Environment.getExternalStorageDirectory(), "Video/VideoStatus/" + model.getName() + ".mp4");
    }

    static void grant() {
        // Without this grant, a click only requests the permission, as
        // downloadWithoutPermissionOnlyAsks shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static int iconOf(Activity activity, int id) {
        // getCreatedFromResId gives the resource id the shown drawable came from, so tests can
        // compare it with R.drawable values.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void downloadSavesCountsRecordsThenOpensFile() throws Exception {
        grant();
        ModelVideoList model = video("1", 0);
        // The count is read before opening so the later poll can expect exactly one more.
        int before = Integer.parseInt(videos("1").getJSONObject(0).getString("downloads"));
        Activity activity = open(model, "1");
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        activity.findViewById(R.id.imgDownloadAction).performClick();
        // The notification id is the video id parsed as an int; a non-numeric id would throw
        // NumberFormatException here.
        assertNotNull(shadowOf(nm).getNotification(Integer.parseInt(model.getId())));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutProgress).getVisibility());
        // The download runs off the main thread; the icon switching to ic_download_complete is the
        // sign that it finished.
        Backends.waitFor(() -> iconOf(activity, R.id.imgDownloadAction) == R.drawable.ic_download_complete);

        // The same URL is fetched directly, so the saved file's length can be compared with what
        // the server sends.
        byte[] served = new URL(model.getVideourl()).openStream().readAllBytes();
        assertEquals(served.length, saved(model).length());
        assertEquals(100, ((NumberProgressBar) activity.findViewById(R.id.progressBarDownloadNumber)).getProgress());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutShare).getVisibility());
        assertNull(shadowOf(nm).getNotification(Integer.parseInt(model.getId())));
        assertEquals(model.getId(), new Database(activity).getAllDownloadedStatus().get(0).getId());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved(model).getAbsolutePath()));
        // The backend's counter updates asynchronously, so it is polled. Checked exceptions inside
        // the lambda are rethrown as AssertionError because the condition cannot throw them.
        Backends.waitFor(() -> {
            try {
                return Integer.parseInt(videos("1").getJSONObject(0).getString("downloads")) == before + 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // Clearing the intents from the first run makes getNextStartedActivity return the intent
        // from this second click.
        shadowOf(activity).clearNextStartedActivities();
        // Once the file exists, the same button opens it instead of downloading again.
        activity.findViewById(R.id.imgDownloadAction).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/mp4", view.getType());
        assertEquals("content", view.getData().getScheme());
        assertEquals("com.briritor.provider", view.getData().getAuthority());
        // Querying the FileProvider URI proves it maps back to the saved file: its DISPLAY_NAME
        // and SIZE must match.
        try (Cursor c = activity.getContentResolver().query(view.getData(), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(saved(model).getName(), c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(served.length, c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void downloadInDetailScreenSavesAndRecords() throws Exception {
        grant();
        // Each test uses a different index, so no two tests download the same video.
        ModelVideoList model = video("2", 1);
        Activity activity = open(model, "2");
        activity.findViewById(R.id.imgDownloadVideoDetails).performClick();
        Backends.waitFor(() -> iconOf(activity, R.id.imgDownloadVideoDetails) == R.drawable.ic_download_complete);
        assertTrue(saved(model).isFile());
        assertEquals(model.getId(), new Database(activity).getAllDownloadedStatus().get(0).getId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_share).getVisibility());
    }

    @Test
    public void downloadWithoutPermissionOnlyAsks() throws Exception {
        // No grant() here, so the click should only raise the permission request.
        ModelVideoList model = video("1", 2);
        Activity activity = open(model, "1");
        activity.findViewById(R.id.imgDownloadAction).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(saved(model).exists());
        // The stored download value for this id stays 0, the same value the cancel and failure
        // tests wait for.
        assertEquals(0, Preferance.getDownloadFileValue(activity, model.getId()));
        assertEquals(View.GONE, activity.findViewById(R.id.layoutProgress).getVisibility());
    }

    @Test
    public void cancelDuringDownloadDeletesFileAndRestoresShareRow() throws Exception {
        grant();
        ModelVideoList model = video("1", 3);
        int before = Integer.parseInt(videos("1").getJSONObject(3).getString("downloads"));
        Activity activity = open(model, "1");
        activity.findViewById(R.id.imgDownloadAction).performClick();
        // Cancel is clicked right after starting, before the background download can finish.
        activity.findViewById(R.id.imgCancelDownload).performClick();
        Backends.waitFor(() -> Preferance.getDownloadFileValue(activity, model.getId()) == 0);
        // Advancing the main looper 200 ms lets UI updates posted after the cancel run before the
        // views are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertFalse(saved(model).exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutShare).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutProgress).getVisibility());
        assertEquals(R.drawable.ic_download_1, iconOf(activity, R.id.imgDownloadAction));
        assertTrue(new Database(activity).getAllDownloadedStatus().isEmpty());
        // A cancelled download must not raise the backend's count.
        assertEquals(before, Integer.parseInt(videos("1").getJSONObject(3).getString("downloads")));
    }

    @Test
    public void missingVideoUrlLeavesNoFile() throws Exception {
        grant();
        ModelVideoList model = video("2", 4);
        // Pointing the model at a file the media server lacks makes the download fail after it
        // starts.
        model.setVideourl(Backends.get().mediaUrl("missing.mp4"));
        Activity activity = open(model, "2");
        activity.findViewById(R.id.imgDownloadVideoDetails).performClick();
        Backends.waitFor(() -> Preferance.getDownloadFileValue(activity, model.getId()) == 0);
        assertFalse(saved(model).exists());
        // The failure must leave the detail screen open and reset the icon to ic_download_1.
        assertFalse(activity.isFinishing());
        assertEquals(R.drawable.ic_download_1, iconOf(activity, R.id.imgDownloadVideoDetails));
    }
}
