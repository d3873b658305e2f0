/*
 * Drives the path from a landscape Home row to the detail screen. Before each test, the first row
 * is tapped, which starts VideoViewActivity. That activity must finish at once and start
 * VideoDescActivity with the same video and ori_type "2". Each test then works on the detail
 * screen opened from that intent. The tests check the title and uploader, playback adding one
 * view, the horizontal related list and the avatar leading to the profile. Expected lists and
 * counts are read straight from the backend through VideoScreens helpers, so they come from the
 * same data the app loads.
 */
package com.briritor;

import static com.briritor.VideoScreens.bound;
import static com.briritor.VideoScreens.data;
import static com.briritor.VideoScreens.next;
import static com.briritor.VideoScreens.open;
import static com.briritor.VideoScreens.settled;
import static com.briritor.VideoScreens.tapFirstRow;
import static com.briritor.VideoScreens.text;
import static com.briritor.VideoScreens.titles;
import static com.briritor.VideoScreens.values;
import static com.briritor.VideoScreens.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.briritor.LandscapeFragment.HomeFragmentLandscape;
import com.briritor.model.ModelVideoList;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** VideoDescActivity as a tap on a landscape Home row reaches it, through VideoViewActivity. */
@RunWith(RobolectricTestRunner.class)
public class VideoDescActivityTest {
    /**
     * The video that the tapped row carries in its "data" extra; screens and backend answers are
     * compared with it.
     */
    private ModelVideoList video;
    private int viewsBefore;
    private VideoDescActivity desc;

    @Before
    public void tapLandscapeRow() throws Exception {
        Intent intent = tapFirstRow(HomeFragmentLandscape.class);
        video = data(intent);
        // Read before VideoViewActivity is opened, so the single added view checked later covers
        // both the handover screen and the detail screen.
        viewsBefore = views(video);
        VideoViewActivity handover = open(intent, VideoViewActivity.class);
        // On the landscape path VideoViewActivity only hands over, so it must already be finishing
        // after setup.
        assertTrue(handover.isFinishing());
        Intent detail = next(handover, VideoDescActivity.class);
        assertEquals(video.getId(), data(detail).getId());
        // ori_type "2" goes with the landscape path; the portrait tests expect "1" on the profile
        // intent.
        assertEquals("2", detail.getStringExtra("ori_type"));
        desc = open(detail, VideoDescActivity.class);
    }

    @Test
    public void showsPlaysAndCountsOneView() throws Exception {
        assertEquals(video.getName(), text(desc, R.id.txtVideoTitleDetails));
        assertEquals(video.getUser_name(), text(desc, R.id.tv_username));
        VideoView player = desc.findViewById(R.id.video_view);
        // Playback may begin only after setup returns, so this waits for it instead of asserting
        // at once.
        Backends.waitFor(player::isPlaying);
        // Lets the view-count request reach the backend before the count is read again.
        settled();
        assertEquals(viewsBefore + 1, views(video));
    }

    @Test
    public void listsPopularLandscapeVideosThatOpenTheirDetail() throws Exception {
        RecyclerView related = desc.findViewById(R.id.recyclerViewRelated);
        settled();
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) related.getLayoutManager()).getOrientation());
        // The expected titles are page 1 of popularstatus for video_type 2, fetched straight from
        // the backend, so the list must show that page in the same order.
        assertEquals(values("req=popularstatus&video_type=2", 1, "name"), titles(related, R.id.txtVideoTitle));

        // Ids from the same query, so list position 1 corresponds to ids.get(1).
        List<String> ids = values("req=popularstatus&video_type=2", 1, "id");
        // Builds and binds a fresh holder for position 1; clicking it must start another detail
        // screen for that video.
        bound(related, 1).itemView.performClick();
        VideoDescActivity other = open(next(desc, VideoDescActivity.class), VideoDescActivity.class);
        assertEquals(ids.get(1), other.model.getId());
        assertEquals(other.model.getName(), text(other, R.id.txtVideoTitleDetails));

        // The play icon opens the full player for this screen's video, not for the related one
        // just tapped.
        desc.findViewById(R.id.imgPlayIco).performClick();
        VideoViewActivity player = open(next(desc, VideoViewActivity.class), VideoViewActivity.class);
        assertEquals(video.getName(), text(player, R.id.tv_status_name));
        VideoView view = player.findViewById(R.id.video_view);
        Backends.waitFor(view::isPlaying);
    }

    @Test
    public void avatarOpensTheUploadersLandscapeVideos() throws Exception {
        desc.findViewById(R.id.img_user).performClick();
        Intent intent = next(desc, ProfileActivity.class);
        assertEquals("1", intent.getStringExtra("user_type"));
        assertEquals(video.getUser_id(), intent.getStringExtra("user_id"));
        assertEquals("2", intent.getStringExtra("ori_type"));

        ProfileActivity profile = open(intent, ProfileActivity.class);
        // Waiting for the username shows that the profile request has been answered before the
        // list is compared.
        Backends.waitFor(() -> text(profile, R.id.tv_username).equals(video.getUser_name()));
        settled();
        // The profile list must match page 1 of the uploader's landscape videos as the backend
        // returns them.
        assertEquals(values("req=statuslist&video_type=2&user_id=" + video.getUser_id(), 1, "name"),
                titles(profile.findViewById(R.id.recycler_view), R.id.tv_title));
    }
}
