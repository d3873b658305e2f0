/*
 * Tests VideoViewActivity as it opens from the first row of the portrait Home list. Before each
 * test, that row is tapped and the started intent and its video are kept; each test opens its own
 * activity from that intent. The tests cover play, pause and replay after completion with one view
 * counted, and the favourite heart as the Favorites screen reflects it. They also cover the report
 * dialog and what the backend stores from it, a video id the backend lacks, and the avatar leading
 * to the profile. View counts and stored reports are read from the backend, not from the app, so
 * the assertions compare the app with what the server recorded.
 */
package com.briritor;

import static com.briritor.VideoScreens.data;
import static com.briritor.VideoScreens.next;
import static com.briritor.VideoScreens.open;
import static com.briritor.VideoScreens.settled;
import static com.briritor.VideoScreens.tapFirstRow;
import static com.briritor.VideoScreens.text;
import static com.briritor.VideoScreens.titles;
import static com.briritor.VideoScreens.views;
import static com.briritor.VideoScreens.waitForImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.briritor.PortraitFragment.HomeFragment;
import com.briritor.model.ModelVideoList;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** VideoViewActivity as a tap on a portrait Home row opens it. */
@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {
    private Intent intent;
    private ModelVideoList video;

    @Before
    public void tapPortraitRow() {
        intent = tapFirstRow(HomeFragment.class);
        video = data(intent);
    }

    @Test
    public void showsPlaysTogglesAndCountsTheView() throws Exception {
        // Read before the activity opens, so the later +1 check counts only this screen's view.
        int before = views(video);
        VideoViewActivity activity = open(intent, VideoViewActivity.class);
        assertEquals(video.getName(), text(activity, R.id.tv_status_name));
        assertEquals(video.getUser_name(), text(activity, R.id.tv_username));
        // Compares the avatar pixel by pixel with the image the backend serves at the video's
        // user_imgurl.
        waitForImage(activity.findViewById(R.id.img_user), video.getUser_imgurl());
        VideoView player = activity.findViewById(R.id.video_view);
        Backends.waitFor(player::isPlaying);
        settled();
        assertEquals(before + 1, views(video));

        // The play icon toggles: the first tap pauses and the second resumes.
        activity.findViewById(R.id.imgPlayIco).performClick();
        assertFalse(player.isPlaying());
        activity.findViewById(R.id.imgPlayIco).performClick();
        assertTrue(player.isPlaying());

        // played to the end: the video is loaded again and stays paused until tapped
        ReflectionHelpers.<OnCompletionListener>getField(player, "completionListener").onCompletion();
        // Runs whatever the completion handler posted, such as the stub player's prepared callback
        // after a new URI is set, before the play state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isPlaying());
        activity.findViewById(R.id.imgPlayIco).performClick();
        assertTrue(player.isPlaying());
    }

    @Test
    public void heartAddsToFavouritesAndASecondTapRemoves() {
        VideoViewActivity activity = open(intent, VideoViewActivity.class);
        ImageView heart = activity.findViewById(R.id.imgFavourite);
        heart.performClick();
        // getCreatedFromResId tells which drawable resource the heart shows, which is the filled
        // one after the first tap.
        assertEquals(R.drawable.ic_favorite_black_24dp, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // Opens the Favorites screen fresh, which confirms that the video was stored and not only
        // that the icon changed.
        assertEquals(Collections.singletonList(video.getName()), favourites(activity));

        heart.performClick();
        assertEquals(R.drawable.ic_favorite_border_black_24dp, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals(Collections.emptyList(), favourites(activity));
    }

    /** The titles the Favorites screen lists now. */
    private static List<String> favourites(VideoViewActivity from) {
        DownloadedListActivity list = open(new Intent(from, DownloadedListActivity.class).putExtra("from", "2"),
                DownloadedListActivity.class);
        List<String> titles = titles(list.downloadRecyclerView, R.id.txtVideoTitle);
        // The no-favourites view must be visible exactly when no titles are listed, and gone
        // otherwise.
        assertEquals(titles.isEmpty() ? View.VISIBLE : View.GONE, list.relNoFavouriteRecode.getVisibility());
        return titles;
    }

    @Test
    public void reportSendsTheFormAndCancelResumes() {
        VideoViewActivity activity = open(intent, VideoViewActivity.class);
        VideoView player = activity.findViewById(R.id.video_view);
        // Waits for playback first, so that the pause on opening the report dialog is a real
        // change of state.
        Backends.waitFor(player::isPlaying);

        activity.findViewById(R.id.img_report).performClick();
        assertFalse(player.isPlaying());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // Cancel must close the dialog and resume the video.
        assertTrue(player.isPlaying());

        // The rb_sexual choice must reach the backend as report_type "Sexual content"; lastReport
        // lists the fields as report_type, email, status_id, description, name.
        assertEquals("Report Sent", report(activity, R.id.rb_sexual, "Ann", "ann@example.com", "Not a status"));
        assertEquals(Arrays.asList("Sexual content", "ann@example.com", video.getId(), "Not a status", "Ann"),
                lastReport());
        assertEquals("Report Sent", report(activity, 0, "", "", ""));
        // With no reason checked and empty fields, the report is still stored, and report_type
        // arrives as the text "null".
        assertEquals(Arrays.asList("null", "", video.getId(), "", ""), lastReport());
        // After a submit the player stays paused, unlike after cancel.
        assertFalse(player.isPlaying());
    }

    /** Fills the report dialog (reason 0: none checked), submits it and returns the toast it gives. */
    private static String report(VideoViewActivity activity, int reason, String name, String email, String text) {
        activity.findViewById(R.id.img_report).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (reason != 0) {
            dialog.findViewById(reason).performClick();
        }
        ((EditText) dialog.findViewById(R.id.name_edt)).setText(name);
        ((EditText) dialog.findViewById(R.id.email_edt)).setText(email);
        ((EditText) dialog.findViewById(R.id.desc_edt)).setText(text);
        // Counting toasts before submitting lets the wait below tell the answer's toast apart from
        // an earlier one with the same text.
        int toasts = ShadowToast.shownToastCount();
        dialog.findViewById(R.id.tv_submit).performClick();
        // The dialog must close on submit, without waiting for the backend's answer.
        assertFalse(dialog.isShowing());
        Backends.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    private static List<String> lastReport() {
        List<Map<String, String>> reports = Backends.get().reports();
        // The newest stored report is taken as the one just sent.
        Map<String, String> r = reports.get(reports.size() - 1);
        return Arrays.asList(r.get("report_type"), r.get("email"), r.get("status_id"), r.get("description"), r.get("name"));
    }

    @Test
    public void aVideoTheBackendDoesNotKnowToastsItsAnswers() {
        // An id the test relies on the backend not holding, so its answers are "No such video".
        video.setId("999");
        // Replaces the "data" extra with the changed model before the activity reads it.
        VideoViewActivity activity = open(intent.putExtra("data", video), VideoViewActivity.class);
        // Opening the screen alone must already toast the backend's answer for the unknown id.
        Backends.waitFor(() -> "No such video".equals(ShadowToast.getTextOfLatestToast()));
        int reports = Backends.get().reports().size();
        assertEquals("No such video", report(activity, R.id.rb_other, "Ann", "ann@example.com", "Gone"));
        // The report's failure is toasted too, and no report may be stored.
        assertEquals(reports, Backends.get().reports().size());
    }

    @Test
    public void avatarOpensTheUploadersProfile() throws Exception {
        VideoViewActivity activity = open(intent, VideoViewActivity.class);
        activity.findViewById(R.id.img_user).performClick();
        Intent profile = next(activity, ProfileActivity.class);
        assertEquals("1", profile.getStringExtra("user_type"));
        assertEquals(video.getUser_id(), profile.getStringExtra("user_id"));
        // Unlike the landscape path, the profile intent here carries ori_type "1".
        assertEquals("1", profile.getStringExtra("ori_type"));

        ProfileActivity screen = open(profile, ProfileActivity.class);
        // Waits for the profile request to fill in the username before checking the avatar.
        Backends.waitFor(() -> text(screen, R.id.tv_username).equals(video.getUser_name()));
        waitForImage(screen.findViewById(R.id.img_user), video.getUser_imgurl());
    }
}
