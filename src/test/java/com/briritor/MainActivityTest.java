/*
 * Robolectric tests of MainActivity's home screen once the backend's app-update answer carries
 * status "0". The main ViewPager then gets two pages, Portrait and Landscape, each holding its own
 * inner pager. Tests that edit the update entries held by Backends put them back in a finally
 * block.
 */
package com.briritor;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsPortraitAndLandscapePages() {
        // Status "0" asks for no update, so the pages load instead of the update dialog.
        Backends.get().setUpdateStatus("0");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager_main);
        // The adapter is set only after the update answer is handled, so the test waits for it.
        Backends.waitFor(() -> pager.getAdapter() != null);

        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Portrait", pager.getAdapter().getPageTitle(0));
        assertEquals("Landscape", pager.getAdapter().getPageTitle(1));
        TabLayout tabs = activity.findViewById(R.id.tab_layout_main);
        // Each tab shows a custom view whose tv_tab text matches the page title.
        assertEquals("Portrait", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_tab)).getText());
        assertEquals("Landscape", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_tab)).getText());
        // The banner is shown and the native ad is rendered into its container.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ads1).getVisibility());
        ViewGroup nativeAd = activity.findViewById(R.id.native_banner_ad_container);
        // The container must end with exactly one child, the rendered native ad.
        Backends.waitFor(() -> nativeAd.getChildCount() == 1);
    }

    @Test
    public void pagesComeOnceForTwoUpdateEntriesAndAfterABrokenAnswer() {
        // appUpdates returns the list Backends answers from, so edits here change the next
        // response.
        List<Map<String, String>> updates = Backends.get().appUpdates();
        Map<String, String> entry = updates.get(0);
        try {
            entry.put("status", "0");
            // A second, identical entry is added; two pages, not four, show the pages are built
            // only once.
            updates.add(new LinkedHashMap<>(entry));
            assertEquals(2, launchedPages());
            // An entry without its status breaks the answer; the pages still come.
            updates.remove(1);
            // The entry count goes back to one before the status key is removed, so only the
            // missing status breaks the answer.
            entry.remove("status");
            assertEquals(2, launchedPages());
        } finally {
            while (updates.size() > 1) updates.remove(1);
            entry.put("status", "0");
        }
    }

    @Test
    public void sectionPagesComeBackWholeWhenTheirViewIsMadeAgain() {
        Backends.get().setUpdateStatus("0");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager_main);
        Backends.waitFor(() -> pager.getAdapter() != null);
        FragmentManager fm = activity.getSupportFragmentManager();
        for (int page = 0; page < 2; page++) {
            // FragmentPagerAdapter tags the fragments it adds "android:switcher:<pager
            // id>:<position>".
            Fragment section = fm.findFragmentByTag("android:switcher:" + R.id.view_pager_main + ":" + page);
            // Detach then attach destroys and recreates the section's view while keeping the same
            // fragment.
            fm.beginTransaction().detach(section).commitNow();
            fm.beginTransaction().attach(section).commitNow();
            ViewPager inner = section.getView().findViewById(page == 0 ? R.id.view_pager : R.id.view_pager_one);
            // The recreated inner pager must again have 4 pages for Portrait and 5 for Landscape.
            assertEquals(page == 0 ? 4 : 5, inner.getAdapter().getCount());
            // The Home page shows again in the new pager, with its videos.
            Backends.waitFor(() -> {
                RecyclerView list = inner.findViewById(R.id.recycler_view);
                return list != null && list.getChildCount() > 0;
            });
        }
    }

    /** Launches MainActivity and counts its pages once the update answer has been handled. */
    private static int launchedPages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager_main);
        Backends.waitFor(() -> pager.getAdapter() != null);
        return pager.getAdapter().getCount();
    }
}
