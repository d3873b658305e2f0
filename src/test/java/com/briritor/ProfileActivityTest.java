/*
 * Starts from the first video in the portrait home list. Tapping the uploader's avatar must open
 * ProfileActivity with that uploader's id, image and name, and the profile must list all of the
 * uploader's videos across pages in backend order. Tapping the last of them opens it in
 * VideoViewActivity. The VideoScreens helpers load the screens, read started intents and collect
 * titles and backend values.
 */
package com.briritor;

import static com.briritor.VideoScreens.bound;
import static com.briritor.VideoScreens.data;
import static com.briritor.VideoScreens.homeList;
import static com.briritor.VideoScreens.next;
import static com.briritor.VideoScreens.open;
import static com.briritor.VideoScreens.settled;
import static com.briritor.VideoScreens.text;
import static com.briritor.VideoScreens.titles;
import static com.briritor.VideoScreens.values;
import static com.briritor.VideoScreens.waitForImage;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.briritor.PortraitFragment.HomeFragment;
import com.briritor.model.ModelVideoList;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Test
    public void homeAvatarOpensTheUploadersVideosPagedAndATapOpensOne() throws Exception {
        RecyclerView home = homeList(HomeFragment.class);
        RecyclerView.ViewHolder row = home.findViewHolderForAdapterPosition(0);
        // Tapping the row first reveals which video it holds, through the VideoViewActivity
        // intent.
        row.itemView.performClick();
        ModelVideoList video = data(next((Activity) home.getContext(), VideoViewActivity.class));
        row.itemView.findViewById(R.id.img_user_iamge).performClick();
        Intent intent = next((Activity) home.getContext(), ProfileActivity.class);
        assertEquals("1", intent.getStringExtra("user_type"));
        assertEquals(video.getUser_id(), intent.getStringExtra("user_id"));
        assertEquals(video.getUser_imgurl(), intent.getStringExtra("image"));
        assertEquals(video.getUser_name(), intent.getStringExtra("name"));
        // Both user_type and ori_type are "1" when the avatar is tapped from the portrait home
        // list.
        assertEquals("1", intent.getStringExtra("ori_type"));

        ProfileActivity profile = open(intent, ProfileActivity.class);
        assertEquals(video.getUser_name(), text(profile, R.id.tv_username));
        waitForImage(profile.findViewById(R.id.img_user), video.getUser_imgurl());

        String query = "req=statuslist&video_type=1&user_id=" + video.getUser_id();
        List<String> all = values(query, 2, "name");
        // The backend's total_rec must equal the number of names collected, so the expected list
        // is complete.
        assertEquals(Backends.ask(query + "&page=1").getString("total_rec"), "" + all.size());
        RecyclerView list = profile.findViewById(R.id.recycler_view);
        settled();
        int firstPage = list.getAdapter().getItemCount();
        // Scrolls far down until a further page is appended past the first.
        Backends.waitFor(() -> {
            list.scrollBy(0, 100_000);
            return list.getAdapter().getItemCount() > firstPage;
        });
        settled();
        // Titles must match the backend's names in order, across both pages.
        assertEquals(all, titles(list, R.id.tv_title));

        int last = list.getAdapter().getItemCount() - 1;
        bound(list, last).itemView.performClick();
        Intent opened = next(profile, VideoViewActivity.class);
        // The last row opens the video whose id is last in the backend's list.
        assertEquals(values(query, 2, "id").get(all.size() - 1), data(opened).getId());
        assertEquals(all.get(all.size() - 1), text(open(opened, VideoViewActivity.class), R.id.tv_status_name));
    }
}
