/*
 * Builds the landscape tab screen. onCreateView inflates the layout and binds the tab bar and
 * pager. LoadTiles then fills data with five tiles, hands them to a LandscapePagerAdapter and
 * links the TabLayout to the ViewPager. setupTabIcons gives each tab a custom view with a label
 * and a tinted icon, and stores the icon resource id in the tab's tag. The listener added
 * afterwards reads that tag back to tint the icon orchid on select and the dark primary colour on
 * unselect. The bound views are valid only between onCreateView and onDestroyView.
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
import com.briritor.pageadapter.LandscapePagerAdapter;
import com.briritor.support.FbAds;

import java.util.ArrayList;

public class LandscapeFragment extends Fragment {
    Unbinder unbinder;
    /**
     * Tile list shared by the adapter and setupTabIcons; entry i supplies the label, icon and tag
     * of tab i.
     */
    ArrayList<GeneralModel> data = new ArrayList<GeneralModel>();
    LandscapePagerAdapter pagerAdapter;
    @BindView(R.id.tab_layout_one)
    TabLayout tabLayout;
    @BindView(R.id.view_pager_one)
    ViewPager viewPager;
    private FbAds fbAds;

    public LandscapeFragment() {

    }

    /**
     * Needs tabLayout and viewPager already bound, so it may only run after ButterKnife.bind in
     * onCreateView.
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
        // Ids here run 1, 2, 3, 5, 4, but setupTabIcons labels tabs by list position, so Search is
        // the fourth tab and More the fifth.
        generalModel.setId("5");
        generalModel.setName("Search");
        generalModel.setIcon(R.mipmap.ic_action_action_search);
        data.add(generalModel);

        generalModel = new GeneralModel();
        generalModel.setId("4");
        generalModel.setName("More");
        generalModel.setIcon(R.drawable.ic_more_black_24dp);
        data.add(generalModel);


        pagerAdapter = new LandscapePagerAdapter(getChildFragmentManager(), data, getContext());
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one; e.g. on Trending (index 2), pages 1 and
        // 3 stay alive while pages further away are handed back to the adapter.
        viewPager.setOffscreenPageLimit(1);
        pagerAdapter.notifyDataSetChanged();
        // setupWithViewPager rebuilds the tab list from the adapter, which would discard custom
        // views set earlier, so setupTabIcons must run after it.
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();
    }

    private void setupTabIcons() {

        // getTabAt(i) is dereferenced for each index of data, so the adapter must yield at least
        // data.size() tabs or this throws NullPointerException.
        for (int i = 0; i < data.size(); i++) {

            tabLayout.getTabAt(i).setCustomView(R.layout.tab_custom_layout);
            // The listener only receives the Tab, so the icon resource id is kept in its tag to
            // rebuild the drawable later.
            tabLayout.getTabAt(i).setTag(data.get(i).getIcon());

            TextView textView = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv_tab);
            textView.setText("" + data.get(i).getName());

            // wrap makes the drawable accept DrawableCompat tinting on older platform versions.
            Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), data.get(i).getIcon()));
            // Tab 0 gets the selected colour by hand because the pager starts on page 0 and the
            // listener is attached only after setup, so it never sees that first selection.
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
        final View view = inflater.inflate(R.layout.fragment_landscape, container, false);
        // Binding must come before LoadTiles, which uses tabLayout and viewPager.
        unbinder = ButterKnife.bind(this, view);
        fbAds = new FbAds(getContext());
        LoadTiles();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag holds an Integer; toString followed by parseInt turns it back into the
                // int resource id.
                Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), Integer.parseInt(tab.getTag().toString())));
                DrawableCompat.setTint(drawable, getResources().getColor(R.color.darkOrchid));
                ImageView imageView = tab.getCustomView().findViewById(R.id.tab_icon);
                imageView.setImageDrawable(drawable);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), Integer.parseInt(tab.getTag().toString())));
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
        // Nulls tabLayout and viewPager; the next onCreateView binds them again.
        unbinder.unbind();
    }
}
