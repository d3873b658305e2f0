package com.briritor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.briritor.model.ModelVideoList;
import com.briritor.netutils.RetrofitClient;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.robolectric.Robolectric;

/** Steps shared by the video screen tests: Home lists, intents, list rows, the backend's answers. */
final class VideoScreens {
    private VideoScreens() {
    }

    /** Starts MainActivity and returns the list of its Home fragment of that class once rows show. */
    static RecyclerView homeList(Class<? extends Fragment> type) {
        Backends.get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView[] list = new RecyclerView[1];
        Backends.waitFor(() -> {
            for (Fragment f : fragments(main)) {
                if (type.isInstance(f) && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.recycler_view);
                }
            }
            return list[0] != null && list[0].findViewHolderForAdapterPosition(0) != null;
        });
        return list[0];
    }

    /** The activity's fragments and, after them, the fragments that each added one holds. */
    static List<Fragment> fragments(FragmentActivity activity) {
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).isAdded()) all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return all;
    }

    /** Taps row 0 of that Home list and returns the intent it starts. */
    static Intent tapFirstRow(Class<? extends Fragment> home) {
        RecyclerView list = homeList(home);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return next((Activity) list.getContext(), VideoViewActivity.class);
    }

    /** The intent `from` started last, checked to target that class. */
    static Intent next(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T open(Intent intent, Class<T> type) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static ModelVideoList data(Intent intent) {
        return (ModelVideoList) intent.getSerializableExtra("data");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Binds each row of the list through its adapter and returns the video rows' titles. */
    static List<String> titles(RecyclerView list, int titleId) {
        List<String> titles = new ArrayList<>();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            TextView title = bound(list, p).itemView.findViewById(titleId);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** The row at p, bound through the adapter as the list would bind it. */
    static RecyclerView.ViewHolder bound(RecyclerView list, int p) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(p));
        adapter.bindViewHolder(holder, p);
        return holder;
    }

    /** The HTTP client behind the app's requests. */
    static OkHttpClient client() {
        return (OkHttpClient) RetrofitClient.getClient().callFactory();
    }

    /** Waits until every request the app enqueued is answered, then runs the answers' callbacks. */
    static void settled() {
        Dispatcher d = client().dispatcher();
        Backends.waitFor(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The values under `key` of the videos the backend answers to the query, pages 1 to `pages`. */
    static List<String> values(String query, int pages, String key) throws Exception {
        List<String> values = new ArrayList<>();
        for (int page = 1; page <= pages; page++) {
            JSONArray data = Backends.ask(query + "&page=" + page).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                values.add(data.getJSONObject(i).getString(key));
            }
        }
        return values;
    }

    /** The video's view count on the backend now. */
    static int views(ModelVideoList video) throws Exception {
        int at = values("req=statuslist", 10, "id").indexOf(video.getId());
        return Integer.parseInt(values("req=statuslist", 10, "view").get(at));
    }

    /** Waits until the image view shows the image the URL serves (compared pixel by pixel). */
    static void waitForImage(ImageView view, String url) throws Exception {
        Bitmap served;
        try (InputStream in = new URL(url).openStream()) {
            served = BitmapFactory.decodeStream(in);
        }
        Backends.waitFor(() -> view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(served));
    }
}
