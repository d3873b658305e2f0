package com.briritor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.briritor.LandscapeFragment.HomeFragmentLandscape;
import com.briritor.PortraitFragment.HomeFragment;
import com.briritor.adapter.HomeAdapter;
import com.briritor.model.ModelVideoList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The portrait (HomeFragment) and landscape (HomeFragmentLandscape) Home lists, as MainActivity
 * shows them, against what the backend stand-in answers for statuslist at that moment.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeListTest {
    private MainActivity activity;

    @Before
    public void launch() {
        Backends.get();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void portraitHomeShowsPage1InTwoColumnsAndTellsMainActivity() throws Exception {
        RecyclerView list = listOf(HomeFragment.class);
        Backends.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);

        List<String> page1 = backendNames("1", 1);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(page1.get(0), titleAt(list, 0));
        assertEquals(withAds(page1), rows(list));
        assertEquals(6, rows(list).indexOf("ad"));
        assertTrue(activity.dataArrives);
    }

    @Test
    public void listOfExactlySevenVideosShowsAllSevenAndOneAdRow() {
        RecyclerView list = listOf(HomeFragment.class);
        ArrayList<ModelVideoList> seven = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            ModelVideoList video = new ModelVideoList();
            video.setName("Video " + i);
            video.setImgurl("");
            video.setUser_imgurl("");
            seven.add(video);
            names.add(video.getName());
        }
        list.setAdapter(new HomeAdapter(activity, seven, "1"));
        assertEquals(withAds(names), rows(list));
    }

    @Test
    public void landscapeHomeShowsPage1InOneColumn() throws Exception {
        showLandscape();
        RecyclerView list = listOf(HomeFragmentLandscape.class);
        Backends.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);

        List<String> page1 = backendNames("2", 1);
        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(page1.get(0), titleAt(list, 0));
        assertEquals(withAds(page1), rows(list));
    }

    @Test
    public void portraitHomePagesOnScrollAndRefreshReloadsPage1() throws Exception {
        pagesAndRefreshes(HomeFragment.class, "1");
    }

    @Test
    public void landscapeHomePagesOnScrollAndRefreshReloadsPage1() throws Exception {
        showLandscape();
        pagesAndRefreshes(HomeFragmentLandscape.class, "2");
    }

    @Test
    public void landscapeHomeStartsAtPage1WhenItsTabComesBack() throws Exception {
        showLandscape();
        RecyclerView list = listOf(HomeFragmentLandscape.class);
        Backends.waitFor(() -> list.getAdapter().getItemCount() > 0);
        scrollToEndUntilRows(list, withAds(backendNames("2", 2)).size());

        // Search is two tabs away (offscreen limit 1), so the pager drops Home's view; the tab
        // taps end in these page changes (Robolectric does not draw the swipe animation).
        ViewPager pager = activity.findViewById(R.id.view_pager_one);
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(0, false);
        RecyclerView again = listOf(HomeFragmentLandscape.class);
        assertNotSame(list, again);
        Backends.waitFor(() -> again.getAdapter().getItemCount() > 0);
        // The rebuilt list may restore its scroll position at the end and go on to page 2.
        List<String> page1 = withAds(backendNames("2", 1));
        assertEquals(page1, rows(again).subList(0, page1.size()));
    }

    /**
     * Scrolling to the end appends page 2 after page 1 (ads at 6, 13, 20, full width) and shows
     * the go-to-top button, then the remaining pages; pull to refresh from the top (with a scroll
     * before its answer) brings back page 1 alone, and scrolling to the end after that pages again.
     */
    private void pagesAndRefreshes(Class<? extends Fragment> type, String videoType) throws Exception {
        Fragment home = fragment(type);
        RecyclerView list = home.getView().findViewById(R.id.recycler_view);
        Backends.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(home.getUserVisibleHint());
        List<String> page1 = backendNames(videoType, 1);
        List<String> pages12 = backendNames(videoType, 2);
        List<String> all = backendNames(videoType, 0);

        scrollToEndUntilRows(list, withAds(pages12).size());
        assertEquals(withAds(pages12), rows(list));
        assertEquals("ad", rows(list).get(13));
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.fabGoToTop).getVisibility());
        GridLayoutManager grid = (GridLayoutManager) list.getLayoutManager();
        List<String> rows = rows(list);
        for (int p = 0; p < rows.size(); p++) {
            assertEquals("span at " + p, rows.get(p).equals("ad") ? grid.getSpanCount() : 1,
                    grid.getSpanSizeLookup().getSpanSize(p));
        }
        scrollToEndUntilRows(list, withAds(all).size());
        assertEquals(withAds(all), rows(list));
        list.scrollBy(0, 100_000); // the very end: nothing is left to load

        // A pull to refresh starts with the list back at its top.
        list.scrollBy(0, -100_000);
        assertFalse(list.canScrollVertically(-1));
        SwipeRefreshLayout swipe = home.getView().findViewById(R.id.swipe_refresh_layout);
        ((SwipeRefreshLayout.OnRefreshListener) home).onRefresh();
        list.scrollBy(0, 600); // the user scrolls on before the answer is in
        Backends.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(withAds(page1), rows(list));
        assertFalse(swipe.isRefreshing());

        scrollToEndUntilRows(list, withAds(pages12).size());
        assertEquals(withAds(pages12), rows(list));
    }

    /** Taps the Portrait/Landscape switch once the pages are set up. */
    private void showLandscape() {
        ViewPager main = activity.findViewById(R.id.view_pager_main);
        Backends.waitFor(() -> main.getAdapter() != null);
        activity.findViewById(R.id.changetab).performClick();
        assertEquals(1, main.getCurrentItem());
    }

    /** The shown fragment of that type, once MainActivity has set up its pages. */
    private Fragment fragment(Class<? extends Fragment> type) {
        Fragment[] found = new Fragment[1];
        Backends.waitFor(() -> {
            for (Fragment f : VideoScreens.fragments(activity)) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private RecyclerView listOf(Class<? extends Fragment> type) {
        return fragment(type).getView().findViewById(R.id.recycler_view);
    }

    /** Drags the list to its end, as a user's swipe would, until it holds that many rows. */
    private static void scrollToEndUntilRows(RecyclerView list, int count) {
        Backends.waitFor(() -> {
            if (list.getAdapter().getItemCount() >= count) {
                return true;
            }
            list.scrollBy(0, 100_000);
            return false;
        });
    }

    private static String titleAt(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_title)).getText().toString();
    }

    /** What each adapter position shows once bound: the video's title, or "ad" for an ad row. */
    private static List<String> rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int p = 0; p < adapter.getItemCount(); p++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(p));
            adapter.bindViewHolder(holder, p);
            TextView title = holder.itemView.findViewById(R.id.tv_title);
            rows.add(title != null ? title.getText().toString()
                    : holder.itemView.getId() == R.id.fl_adplaceholder ? "ad" : "?");
        }
        return rows;
    }

    /** The names with an ad row at every 7th position (6, 13, 20, ...). */
    private static List<String> withAds(List<String> names) {
        List<String> rows = new ArrayList<>(names);
        for (int p = 6; p < rows.size(); p += 7) {
            rows.add(p, "ad");
        }
        return rows;
    }

    /** Names in statuslist of `videoType`, pages 1 to `pages` (0: all), as the backend answers now. */
    private static List<String> backendNames(String videoType, int pages) throws Exception {
        List<String> names = new ArrayList<>();
        for (int page = 1; pages == 0 || page <= pages; page++) {
            JSONObject answer = Backends.ask("req=statuslist&video_type=" + videoType + "&page=" + page);
            JSONArray data = answer.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                names.add(data.getJSONObject(i).getString("name"));
            }
            if (names.size() >= answer.getInt("total_rec")) {
                break;
            }
        }
        return names;
    }
}
