/*
 * Tests the share buttons on a video screen opened through DownloadTest helpers. Each share sends
 * the downloaded file as a content URI from com.briritor.provider, with the video's name as text.
 * The general share goes through a chooser and app buttons target one package. A missing app gets
 * a toast, and a tap before the download finishes shares once the file is saved.
 */
package com.briritor;

import static com.briritor.DownloadTest.grant;
import static com.briritor.DownloadTest.open;
import static com.briritor.DownloadTest.saved;
import static com.briritor.DownloadTest.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.briritor.model.ModelVideoList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /** A video whose download is already in Video/VideoStatus. */
    private static ModelVideoList downloaded(String type, int index) throws Exception {
        ModelVideoList model = video(type, index);
        // Writes three bytes at the path the app saves to, so the video counts as downloaded
        // without fetching it.
        File file = saved(model);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return model;
    }

    /** Makes the app with that package resolvable for a video share. */
    private static void install(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Share";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("video/*").setPackage(packageName), info);
    }

    /**
     * packageName is null for the intent wrapped in a chooser. The URI's last segment must be the
     * saved file's name.
     */
    private static void assertSendsFile(Intent send, String packageName, ModelVideoList model) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(packageName, send.getPackage());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.briritor.provider", uri.getAuthority());
        assertEquals(saved(model).getName(), uri.getLastPathSegment());
        assertEquals(model.getName(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void generalShareGoesThroughChooser() throws Exception {
        grant();
        ModelVideoList model = downloaded("1", 4);
        Activity activity = open(model, "1");
        activity.findViewById(R.id.imgShareAction).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertSendsFile(chooser.getParcelableExtra(Intent.EXTRA_INTENT), null, model);
    }

    @Test
    public void whatsappShareGoesToWhatsapp() throws Exception {
        grant();
        ModelVideoList model = downloaded("1", 5);
        Activity activity = open(model, "1");
        // With checkActivities on, starting an intent with no resolvable activity fails, so only
        // installed targets can open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        install("com.whatsapp");
        activity.findViewById(R.id.imgShareWhatsandroid).performClick();
        assertSendsFile(shadowOf(activity).getNextStartedActivity(), "com.whatsapp", model);
    }

    @Test
    public void shareToMissingAppToastsInsteadOfCrashing() throws Exception {
        grant();
        ModelVideoList model = downloaded("2", 6);
        Activity activity = open(model, "2");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // No app is registered for this button, so the share must toast instead of starting
        // anything.
        activity.findViewById(R.id.imgSharefbandroid).performClick();
        assertEquals("Facebook not installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shareTappedBeforeDownloadSharesWhenDone() throws Exception {
        grant();
        // Not written to disk, so the share has to wait for the download.
        ModelVideoList model = video("2", 7);
        Activity activity = open(model, "2");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        install("com.instagram.android");
        activity.findViewById(R.id.imgInstragramAction).performClick();
        // Nothing starts right after the tap.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // peekNextStartedActivity leaves the intent queued for the check below.
        Backends.waitFor(() -> saved(model).isFile() && shadowOf(activity).peekNextStartedActivity() != null);
        assertSendsFile(shadowOf(activity).getNextStartedActivity(), "com.instagram.android", model);
    }
}
