/*
 * The start command's host: Robolectric stands in for the device. It starts the backend stand-in,
 * points the app at it, launches the real MainActivity, lets the first requests finish and prints
 * what the screen shows. Run it with: mvn -B -q test -Dtest=StartApp
 */
package com.briritor.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.briritor.LandscapeFragment.HomeFragmentLandscape;
import com.briritor.MainActivity;
import com.briritor.PortraitFragment.HomeFragment;
import com.briritor.R;
import com.briritor.backend.Backend;
import com.briritor.netutils.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws InterruptedException {
        Backend backend = Backend.start(Integer.getInteger("backend.port", 0));
        RetrofitClient.service_url = backend.apiUrl();
        RetrofitClient.service_url1 = backend.notificationUrl();
        System.out.println("Backend stand-in: " + backend.apiUrl());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end
                && (homeTitles(activity, HomeFragment.class).isEmpty()
                || homeTitles(activity, HomeFragmentLandscape.class).isEmpty()); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("Pages: " + tabNames(activity.findViewById(R.id.tab_layout_main)));
        System.out.println("Portrait tabs: " + tabNames(activity.findViewById(R.id.tab_layout)));
        System.out.println("Landscape tabs: " + tabNames(activity.findViewById(R.id.tab_layout_one)));
        System.out.println("Home (portrait): " + homeTitles(activity, HomeFragment.class));
        System.out.println("Home (landscape): " + homeTitles(activity, HomeFragmentLandscape.class));
        backend.stop();
    }

    private static List<String> tabNames(TabLayout tabs) {
        List<String> names = new ArrayList<>();
        for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
            View custom = tabs.getTabAt(i).getCustomView();
            names.add(custom == null ? "" + tabs.getTabAt(i).getText()
                    : ((TextView) custom.findViewById(R.id.tv_tab)).getText().toString());
        }
        return names;
    }

    private static List<String> homeTitles(MainActivity activity, Class<? extends Fragment> type) {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i).isAdded()) fragments.addAll(fragments.get(i).getChildFragmentManager().getFragments());
        }
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
                for (int i = 0; i < list.getChildCount(); i++) {
                    TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
                    if (title != null) {
                        titles.add(title.getText().toString());
                    }
                }
            }
        }
        return titles;
    }
}
