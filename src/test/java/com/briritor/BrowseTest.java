/*
 * Drives MainActivity under Robolectric against the shared local backend from Backends, comparing
 * what each screen shows with what the backend itself answers for the same query. Each test gets a
 * fresh activity from launch. open switches sides through the changetab button and selects a tab,
 * and page finds the resulting fragment by the tags FragmentPagerAdapter gives its pages. Lists
 * are read through their adapter's data field, and asynchronous results are awaited with waitFor,
 * which keeps running the main looper. slowNetwork holds the app's requests behind a call that
 * gets no answer, so pages can be left while their requests are still pending.
 */
package com.briritor;

import static com.briritor.Backends.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BlendModeColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briritor.PortraitFragment.SearchFragment;
import com.briritor.model.ModelVideoList;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Browsing from MainActivity: categories and artists, trending, search, the More page, tabs. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void launch() {
        // Starts the backend and points RetrofitClient at it before the activity's first requests
        // go out.
        Backends.get();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Waits until both the portrait and landscape tab layouts are in the view tree, since open
        // uses both.
        waitFor(() -> main.findViewById(R.id.tab_layout) != null && main.findViewById(R.id.tab_layout_one) != null);
    }

    /** The backend's answer: the given field of each entry in "data". */
    static List<String> ask(String query, String field) throws Exception {
        // Expectations come from the same backend the app reads, not from fixed values.
        JSONArray data = Backends.ask(query).getJSONArray("data");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) out.add(data.getJSONObject(i).getString(field));
        return out;
    }

    /** Ids of the videos a list holds. */
    static List<String> shown(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        // Any adapter passed here must keep its rows in a field named data, read by reflection.
        for (ModelVideoList v : ReflectionHelpers.<List<ModelVideoList>>getField(list.getAdapter(), "data")) ids.add(v.getId());
        return ids;
    }

    /** The list shows page 1 of the query; scrolled to its end it shows page 1 + page 2. */
    static void pages(RecyclerView list, String query) throws Exception {
        // Page 1 must show alone first; the large scroll then reaches the end so the app asks for
        // page 2, and the list must equal both pages in order with nothing repeated.
        List<String> all = ask(query + "&page=1", "id");
        waitFor(() -> shown(list).equals(all));
        // The first wait has already finished before all grows, so only the second wait sees both
        // pages.
        all.addAll(ask(query + "&page=2", "id"));
        list.scrollBy(0, 100_000);
        waitFor(() -> shown(list).equals(all));
    }

    /** Shows the portrait (pager 0) or landscape (1) page through changetab, then selects a tab. */
    private Fragment open(boolean landscape, int tab) {
        ViewPager pager = main.findViewById(R.id.view_pager_main);
        // changetab toggles between the two pager items, so it is clicked only when the current
        // side is the wrong one; item 1 is landscape.
        if ((pager.getCurrentItem() == 1) != landscape) main.findViewById(R.id.changetab).performClick();
        ((TabLayout) main.findViewById(landscape ? R.id.tab_layout_one : R.id.tab_layout)).getTabAt(tab).select();
        waitFor(() -> page(landscape, tab) != null);
        return page(landscape, tab);
    }

    /** The fragment at that tab of the portrait or landscape section; null while it isn't made. */
    private Fragment page(boolean landscape, int tab) {
        // FragmentPagerAdapter tags each page "android:switcher:" plus the pager's view id and the
        // position.
        Fragment section = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager_main + ":" + (landscape ? 1 : 0));
        // Tab fragments sit in the section fragment's child manager, tagged with that section's
        // own pager id.
        return section.getChildFragmentManager().findFragmentByTag("android:switcher:" + (landscape ? R.id.view_pager_one : R.id.view_pager) + ":" + tab);
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Only attached child views are read, so this sees the rows on screen, not the whole
        // adapter.
        for (int i = 0; i < list.getChildCount(); i++) names.add(((TextView) list.getChildAt(i).findViewById(R.id.textCategoryName)).getText().toString());
        return names;
    }

    /** Taps row i of a categories/artists list and checks the intent it starts. */
    private Intent tap(RecyclerView list, int i, String type, String ori, String id, String name) {
        // getNextStartedActivity removes the intent it returns, so each tap is checked before the
        // next.
        list.getChildAt(i).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), intent.getComponent().getClassName());
        // The four extras are compared as one string so a mismatch shows all of them at once.
        assertEquals(type + ori + id + name, intent.getStringExtra("type") + intent.getStringExtra("ori_type")
                + intent.getStringExtra("catid") + intent.getStringExtra("catname"));
        return intent;
    }

    @Test
    public void categoriesAndArtistsOpenTheirVideoLists() throws Exception {
        List<String> catIds = ask("req=cactegory", "category_id"), cats = ask("req=cactegory", "category_name");
        List<String> artIds = ask("req=artist", "artist_id"), arts = ask("req=artist", "artist_name");
        for (boolean landscape : new boolean[] {false, true}) {
            View page = open(landscape, 1).getView();
            // In this layout rv_artist holds the categories and recycler_view the artists, as the
            // names compared below show.
            RecyclerView row = page.findViewById(R.id.rv_artist), grid = page.findViewById(R.id.recycler_view);
            waitFor(() -> names(row).equals(cats) && names(grid).equals(arts));
            String ori = landscape ? "2" : "1";
            // Category rows send type "2" and artist rows type "1"; ori_type is "1" for portrait
            // and "2" for landscape.
            Intent cat = tap(row, 0, "2", ori, catIds.get(0), cats.get(0));
            Intent art = tap(grid, 1, "1", ori, artIds.get(1), arts.get(1));
            if (landscape) {
                // an artist's landscape videos, one column
                CategoryListActivity list = Robolectric.buildActivity(CategoryListActivity.class, art).setup().get();
                assertEquals(arts.get(1), list.getSupportActionBar().getTitle());
                // continue skips the refresh and back steps, which run only on the portrait pass.
                pages(list.findViewById(R.id.recycler_view), "req=statuslist&video_type=2&artist_id=" + artIds.get(1));
                continue;
            }
            CategoryListActivity list = Robolectric.buildActivity(CategoryListActivity.class, cat).setup().get();
            assertEquals(cats.get(0), list.getSupportActionBar().getTitle());
            RecyclerView videos = list.findViewById(R.id.recycler_view);
            String query = "req=statuslist&video_type=1&category_id=" + catIds.get(0);
            pages(videos, query);
            // A refresh must go back to page 1 alone, dropping the page 2 that pages added.
            list.onRefresh();
            List<String> first = ask(query + "&page=1", "id");
            waitFor(() -> shown(videos).equals(first));
            shadowOf(list).clickMenuItem(android.R.id.home);
            assertTrue(list.isFinishing());
        }
    }

    @Test
    public void trendingListsMostViewedFirstPageByPage() throws Exception {
        for (String ori : new String[] {"1", "2"}) {
            // Tab 2 is Trending on both sides.
            RecyclerView list = open(ori.equals("2"), 2).getView().findViewById(R.id.recycler_view);
            pages(list, "req=popularstatus&video_type=" + ori);
            List<ModelVideoList> rows = ReflectionHelpers.getField(list.getAdapter(), "data");
            for (int i = 1; i < rows.size(); i++) {
                // View counts arrive as strings and are compared as numbers, so "9" ranks below
                // "10"; equal counts may come in either order.
                assertTrue(Long.parseLong(rows.get(i - 1).getView()) >= Long.parseLong(rows.get(i).getView()));
            }
        }
    }

    /** Submit, page, a new query, close (empties), then a query with no match. */
    private static void search(Fragment page, String ori) throws Exception {
        SearchView box = page.getView().findViewById(R.id.search_view);
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        // The box is opened first; setQuery with submit true then sends the query as a search key
        // press would.
        box.performClick();
        box.setQuery("love", true);
        pages(list, "req=searchstatus&video_type=" + ori + "&tag=love");
        box.setQuery("sad dance", true);
        // The space is written as %20 for the direct backend request.
        List<String> sadDance = ask("req=searchstatus&video_type=" + ori + "&tag=sad%20dance&page=1", "id");
        waitFor(() -> shown(list).equals(sadDance));
        View close = box.findViewById(android.support.v7.appcompat.R.id.search_close_btn);
        close.performClick(); // clears the text
        close.performClick(); // closes the search
        // Closing the search must empty the list rather than keep the last results.
        assertEquals(0, list.getAdapter().getItemCount());
        box.findViewById(android.support.v7.appcompat.R.id.search_button).performClick();
        box.setQuery("zzz", true);
        View loader = page.getView().findViewById(R.id.rel_screen_loder);
        // The loader shows right after submit and hides once the empty answer arrives, which must
        // leave the list empty.
        assertEquals(View.VISIBLE, loader.getVisibility());
        waitFor(() -> loader.getVisibility() == View.GONE);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void searchListsMatchingTagsAndClosingEmptiesTheGrid() throws Exception {
        // Search is landscape tab 3; in portrait it sits inside the More page's search_container.
        search(open(true, 3), "2");
        Fragment more = open(false, 3);
        search(more.getChildFragmentManager().findFragmentById(R.id.search_container), "1");
    }

    /** The pager comes to rest on page i, as a swipe there ends. */
    private static void swipe(ViewPager pager, int i) {
        // Without a smooth scroll the pager jumps straight there; idling the looper lets the page
        // change and any view teardown finish.
        pager.setCurrentItem(i, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void submit(Fragment search, String query) {
        SearchView box = search.getView().findViewById(R.id.search_view);
        box.performClick();
        box.setQuery(query, true);
    }

    /** A slow network: the app's requests wait behind one that gets no answer until the steps end. */
    private static void slowNetwork(Runnable steps) throws Exception {
        try (ServerSocket silent = new ServerSocket(0)) {
            // The silent call below takes the only slot, so every later request the app makes
            // waits in the queue.
            VideoScreens.client().dispatcher().setMaxRequests(1);
            // The socket is open but never answers, so this call gets no response while the steps
            // run.
            VideoScreens.client().newCall(new Request.Builder().url("http://127.0.0.1:" + silent.getLocalPort() + "/").build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) {
                }
            });
            // After the steps the socket is closed, which fails the silent call, and then the
            // finally block restores the limit and releases the queued requests.
            steps.run();
        } finally {
            // 64 is OkHttp's default limit.
            VideoScreens.client().dispatcher().setMaxRequests(64);
        }
    }

    /** The waiting trending request fails, as one cut off does. */
    private static void trendingFails() {
        for (Call call : VideoScreens.client().dispatcher().queuedCalls()) {
            // A call cancelled while queued is reported through onFailure when it would have run.
            if ("popularstatus".equals(call.request().url().queryParameter("req"))) call.cancel();
        }
    }

    /**
     * The user leaves a page before its answers are in (the landscape pager drops a view two tabs
     * away; leaving the app drops them all): the answers, and requests that fail, then reach
     * fragments without views and must not crash the app.
     */
    @Test
    public void answersAfterThePageIsLeftDoNotCrash() throws Exception {
        open(true, 0);
        ViewPager pager = main.findViewById(R.id.view_pager_one);
        // Page 4 is More, two pages past Search and three past Categories.
        swipe(pager, 4);
        VideoScreens.settled();
        // a search, then back to Categories before its answer
        submit(page(true, 3), "love");
        // Search is two pages from Categories, so its view is dropped before its answer arrives.
        swipe(pager, 1);
        VideoScreens.settled();
        // a pull to refresh on Trending, on to More, then the request fails
        swipe(pager, 2);
        slowNetwork(() -> {
            ((SwipeRefreshLayout.OnRefreshListener) page(true, 2)).onRefresh();
            swipe(pager, 4);
            // Cancelled while queued, so its failure reaches Trending after its view is gone.
            trendingFails();
        });
        VideoScreens.settled();
        // Categories made and left again before its two answers
        slowNetwork(() -> {
            // Returning to Categories sends its requests again; leaving at once means both answers
            // arrive after its view is gone.
            swipe(pager, 1);
            swipe(pager, 4);
        });
        VideoScreens.settled();

        // portrait: refreshes on Categories and Trending and a search, then the app is left and
        // Trending's request fails
        Fragment categories = open(false, 1), trending = open(false, 2), more = open(false, 3);
        slowNetwork(() -> {
            ((SwipeRefreshLayout.OnRefreshListener) categories).onRefresh();
            ((SwipeRefreshLayout.OnRefreshListener) trending).onRefresh();
            submit(more.getChildFragmentManager().findFragmentById(R.id.search_container), "love");
            // Destroying the activity drops every view while all three requests still wait.
            controller.pause().stop().destroy();
            trendingFails();
        });
        VideoScreens.settled();
    }

    @Test
    public void morePageOpensDownloadsFavoritesAndMoreApps() throws Exception {
        for (boolean landscape : new boolean[] {false, true}) {
            // More is tab 3 in portrait and tab 4 in landscape, after the extra Search tab.
            Fragment more = open(landscape, landscape ? 4 : 3);
            String ori = landscape ? "2" : "1";
            for (int id : new int[] {R.id.tv_downloads, R.id.tv_favorites}) {
                more.getView().findViewById(id).performClick();
                Intent intent = shadowOf(main).getNextStartedActivity();
                assertEquals(DownloadedListActivity.class.getName(), intent.getComponent().getClassName());
                // from is "1" for downloads and "2" for favourites, followed by the side.
                assertEquals((id == R.id.tv_downloads ? "1" : "2") + ori, intent.getStringExtra("from") + intent.getStringExtra("ori_type"));
            }
            View search = more.getView().findViewById(R.id.search_container);
            assertEquals(landscape ? View.GONE : View.VISIBLE, search.getVisibility());
            // Only the portrait More page holds a SearchFragment; the landscape one hides the
            // container.
            assertEquals(!landscape, more.getChildFragmentManager().findFragmentById(R.id.search_container) instanceof SearchFragment);
        }
        open(true, 4).getView().findViewById(R.id.tv_more_apps).performClick();
        // The dialog's row titles must match the moreapp answer's imgurl values, in order.
        List<String> apps = ask("req=moreapp", "imgurl");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recycler_viewmoreapp);
        waitFor(() -> {
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) titles.add(((TextView) list.getChildAt(i).findViewById(R.id.txtmoreapptitle)).getText().toString());
            return titles.equals(apps);
        });
    }

    /** Tab `selected` tinted darkOrchid, the others colorPrimaryDark, each showing its own icon. */
    private void tints(int tabLayout, int selected) {
        TabLayout tabs = main.findViewById(tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            Drawable icon = ((ImageView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_icon)).getDrawable();
            // Each tab's tag holds the resource its icon was created from.
            assertEquals(tabs.getTabAt(i).getTag(), shadowOf(icon).getCreatedFromResId());
            // The tint is read from the drawable's private filter field.
            BlendModeColorFilter tint = ReflectionHelpers.getField(icon, "mBlendModeFilter");
            assertEquals(main.getResources().getColor(i == selected ? R.color.darkOrchid : R.color.colorPrimaryDark), tint.getColor());
        }
    }

    @Test
    public void tabIconsRetintAndChangetabSwitchesPages() {
        ViewPager pager = main.findViewById(R.id.view_pager_main);
        ImageView changetab = main.findViewById(R.id.changetab);
        // At launch the first tab of both the main and portrait layouts is selected.
        tints(R.id.tab_layout_main, 0);
        tints(R.id.tab_layout, 0);
        open(false, 2);
        tints(R.id.tab_layout, 2);
        changetab.performClick();
        assertEquals(1, pager.getCurrentItem());
        // On the landscape side the changetab icon shows the landscape drawable.
        assertEquals(R.drawable.ic_stay_primary_landscape_black_24dp, shadowOf(changetab.getDrawable()).getCreatedFromResId());
        tints(R.id.tab_layout_one, 0);
        open(true, 3);
        tints(R.id.tab_layout_one, 3);
        ((TabLayout) main.findViewById(R.id.tab_layout_main)).getTabAt(1).select();
        tints(R.id.tab_layout_main, 1);
        // The pager is still on item 1 after the main layout's tab change, so this click takes it
        // back to 0.
        changetab.performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.drawable.ic_stay_primary_portrait_black_24dp, shadowOf(changetab.getDrawable()).getCreatedFromResId());
    }
}
