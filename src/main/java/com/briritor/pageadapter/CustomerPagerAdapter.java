/*
 * Builds each page of the portrait section from the id of the tile at that position, using the
 * data list kept by MainPagerAdapter. Ids "2", "3" and "4" map to their fragments, and any other
 * id gets a new HomeFragment.
 */
package com.briritor.pageadapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.briritor.MainFragment.MoreFragment;
import com.briritor.PortraitFragment.CategoryFragment;
import com.briritor.PortraitFragment.HomeFragment;
import com.briritor.PortraitFragment.TrendingFragment;
import com.briritor.model.GeneralModel;

import java.util.ArrayList;

/**
 * Pages of the portrait section, chosen by each tile's id: Home, Categories, Trending, More.
 */
public class CustomerPagerAdapter extends MainPagerAdapter {

    public CustomerPagerAdapter(FragmentManager fm, ArrayList<GeneralModel> data, Context context) {
        super(fm, data, context);
    }

    @Override
    public Fragment getItem(int position) {
        // The tile list order sets the page order, and the id string alone picks the fragment.
        String id = data.get(position).getId();
        switch (id) {
            case "2":
                return CategoryFragment.newInstance(id);
            case "3":
                return TrendingFragment.newInstance(id);
            case "4":
                // Passes "1" rather than the tile id, so the portrait More page hosts the search.
                return MoreFragment.newInstance("1");
            // Any other id, including "1", gives a fresh HomeFragment.
            default:
                return new HomeFragment();
        }
    }
}
