/*
 * Reads the id of the GeneralModel at the tab's position in the list inherited from
 * MainPagerAdapter, which also supplies the tab count and titles, and builds that tab's fragment
 * from it. Any id other than "2" to "5" falls through to the Home page.
 */
package com.briritor.pageadapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.briritor.LandscapeFragment.CategoryFragmentLandscape;
import com.briritor.LandscapeFragment.HomeFragmentLandscape;
import com.briritor.LandscapeFragment.SearchFragmentLandscape;
import com.briritor.LandscapeFragment.TrendingFragmentLandscape;
import com.briritor.MainFragment.MoreFragment;
import com.briritor.model.GeneralModel;

import java.util.ArrayList;

/**
 * Pages of the landscape section, chosen by each tile's id: Home, Categories, Trending, Search
 * ("5") and More ("4").
 */
public class LandscapePagerAdapter extends MainPagerAdapter {

    public LandscapePagerAdapter(FragmentManager fm, ArrayList<GeneralModel> data, Context context) {
        super(fm, data, context);
    }

    @Override
    public Fragment getItem(int position) {
        // Ids are matched as exact strings, so an id such as "02" is not "2" and opens Home.
        String id = data.get(position).getId();
        switch (id) {
            case "2":
                return CategoryFragmentLandscape.newInstance(id);
            case "3":
                return TrendingFragmentLandscape.newInstance(id);
            case "4":
                // More always receives "2", not this tab's own id "4".
                return MoreFragment.newInstance("2");
            case "5":
                // Search is the only page built without an id argument.
                return new SearchFragmentLandscape();
            default:
                return HomeFragmentLandscape.newInstance(id);
        }
    }
}
