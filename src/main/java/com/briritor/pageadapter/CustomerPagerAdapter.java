package com.briritor.pageadapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.briritor.MainFragment.MoreFragment;
import com.briritor.PortraitFragment.CategoryFragment;
import com.briritor.PortraitFragment.HomeFragment;
import com.briritor.PortraitFragment.TrendingFragment;
import com.briritor.model.GeneralModel;

import java.util.ArrayList;

/**
 * Pages of the portrait section, chosen by each tile's id: Home, Categories, Trending, More.
 */
public class CustomerPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<GeneralModel> data;
    private Context context;

    public CustomerPagerAdapter(FragmentManager fm, ArrayList<GeneralModel> data, Context context) {
        super(fm);
        this.data = data;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        String id = data.get(position).getId();
        switch (id) {
            case "2":
                return CategoryFragment.newInstance(id);
            case "3":
                return TrendingFragment.newInstance(id);
            case "4":
                return MoreFragment.newInstance("1");
            default:
                return new HomeFragment();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).getName();
    }
}
