package com.briritor;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsPortraitAndLandscapePages() {
        Backends.get().setUpdateStatus("0");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager_main);
        Backends.waitFor(() -> pager.getAdapter() != null);

        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Portrait", pager.getAdapter().getPageTitle(0));
        assertEquals("Landscape", pager.getAdapter().getPageTitle(1));
        TabLayout tabs = activity.findViewById(R.id.tab_layout_main);
        assertEquals("Portrait", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_tab)).getText());
        assertEquals("Landscape", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_tab)).getText());
        // The banner is shown and the native ad is rendered into its container.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ads1).getVisibility());
        ViewGroup nativeAd = activity.findViewById(R.id.native_banner_ad_container);
        Backends.waitFor(() -> nativeAd.getChildCount() == 1);
    }
}
