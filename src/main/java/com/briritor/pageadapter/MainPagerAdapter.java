package com.briritor.pageadapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.briritor.MainFragment.LandscapeFragment;
import com.briritor.MainFragment.PortraitFragment;
import com.briritor.model.GeneralModel;

import java.util.ArrayList;

/**
 * The two top pages of MainActivity: id "1" portrait, id "2" landscape. The section adapters
 * share its titles and count and pick their own pages.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    protected final ArrayList<GeneralModel> data;

    public MainPagerAdapter(FragmentManager fm, ArrayList<GeneralModel> data, Context context) {
        super(fm);
        this.data = data;
    }

    @Override
    public Fragment getItem(int position) {
        if (data.get(position).getId().equals("2")) {
            return new LandscapeFragment();
        }
        return new PortraitFragment();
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
