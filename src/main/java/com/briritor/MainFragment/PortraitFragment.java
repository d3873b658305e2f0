/*
 * Sets up the portrait tab screen. Each time its view is created, it binds the tab bar and pager,
 * fills data with four tiles (Home, Categories, Trending, More) and feeds them to a
 * CustomerPagerAdapter before linking the tabs to the pager. Each tab then gets a custom view with
 * a label and an icon, and its tag keeps the icon resource id. The selection listener uses that
 * tag to switch the icon between the orchid selected tint and the dark primary unselected tint.
 * The bound views are cleared in onDestroyView and bound again on the next onCreateView.
 */
package com.briritor.MainFragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.briritor.R;
import com.briritor.model.GeneralModel;
import com.briritor.pageadapter.CustomerPagerAdapter;
import com.briritor.support.FbAds;

import java.util.ArrayList;

public class PortraitFragment extends Fragment {
    Unbinder unbinder;
    /**
     * Position i of this list is the source of tab i's label, icon and tag.
     */
    ArrayList<GeneralModel> data = new ArrayList<GeneralModel>();
    CustomerPagerAdapter pagerAdapter;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private FbAds fbAds;

    public PortraitFragment() {

    }

    /**
     * Runs only from onCreateView after binding, and builds a fresh adapter for the newly inflated
     * ViewPager each time.
     */
    private void LoadTiles() {
        // A view made again (the fragment kept) starts from an empty list, not the old tiles.
        data.clear();
        GeneralModel generalModel = new GeneralModel();
        generalModel.setId("1");
        generalModel.setName("Home");
        generalModel.setIcon(R.drawable.ic_home_black_24dp);
        data.add(generalModel);

        generalModel = new GeneralModel();
        generalModel.setId("2");
        generalModel.setName("Categories");
        generalModel.setIcon(R.mipmap.ic_category);
        data.add(generalModel);

        generalModel = new GeneralModel();
        generalModel.setId("3");
        generalModel.setName("Trending");
        generalModel.setIcon(R.drawable.ic_whatshot_black_24dp);
        data.add(generalModel);

        generalModel = new GeneralModel();
        generalModel.setId("4");
        generalModel.setName("More");
        generalModel.setIcon(R.drawable.ic_more_black_24dp);
        data.add(generalModel);


        // getChildFragmentManager nests the page fragments under this fragment rather than in the
        // activity's manager.
        pagerAdapter = new CustomerPagerAdapter(getChildFragmentManager(), data, getContext());
        viewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of 5 exceeds the three pages that are not current, so every
        // page stays alive once created; e.g. from More (index 3), Home at index 0 is still kept.
        viewPager.setOffscreenPageLimit(5);
        pagerAdapter.notifyDataSetChanged();
        // Must precede setupTabIcons, because it replaces the tabs with ones built from the
        // adapter and would drop custom views set earlier.
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();
    }

    private void setupTabIcons() {

        for (int i = 0; i < data.size(); i++) {

            // The custom view must be set first, because tv_tab and tab_icon exist only inside the
            // inflated tab layout.
            tabLayout.getTabAt(i).setCustomView(R.layout.tab_custom_layout);
            tabLayout.getTabAt(i).setTag(data.get(i).getIcon());

            TextView textView = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv_tab);
            // Concatenating with "" turns a null name into the text "null" instead of throwing.
            textView.setText("" + data.get(i).getName());

            Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), data.get(i).getIcon()));
            // Only index 0 starts orchid: it is the pager's starting page, and the listener below
            // is attached too late to tint it.
            if (i == 0)
                DrawableCompat.setTint(drawable, getResources().getColor(R.color.darkOrchid));
            else
                DrawableCompat.setTint(drawable, getResources().getColor(R.color.colorPrimaryDark));

            ImageView imageView = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_icon);
            imageView.setImageDrawable(drawable);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_portrait, container, false);
        unbinder = ButterKnife.bind(this, view);
        fbAds = new FbAds(getContext());
        LoadTiles();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Loads a fresh drawable from the stored resource id on each state change, rather
                // than retinting the current one.
                Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), Integer.parseInt(tab.getTag().toString())));
                DrawableCompat.setTint(drawable, getResources().getColor(R.color.darkOrchid));
                ImageView imageView = tab.getCustomView().findViewById(R.id.tab_icon);
                imageView.setImageDrawable(drawable);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), Integer.parseInt(tab.getTag().toString())));
                // Mirrors onTabSelected with the unselected colour; on each switch the old tab is
                // unselected and the new one selected.
                DrawableCompat.setTint(drawable, getResources().getColor(R.color.colorPrimaryDark));
                ImageView imageView = tab.getCustomView().findViewById(R.id.tab_icon);
                imageView.setImageDrawable(drawable);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, tabLayout and viewPager stay null until the next onCreateView binds them
        // again.
        unbinder.unbind();
    }
}
