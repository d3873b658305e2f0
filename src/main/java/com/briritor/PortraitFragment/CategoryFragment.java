/*
 * Shows two lists fed by the server: a two-column grid filled by getartist and a horizontal row
 * filled by getCategory. Both requests run asynchronously through Retrofit. Each callback hides
 * the loading overlay, parses a JSON object whose success field must equal 1, refills its backing
 * list and notifies the adapter built on that list. categoryAdapter is built on artist_data and
 * artistAdapter on gsCategories. Pull-to-refresh reloads only the horizontal row, and only when a
 * connection is present.
 */
package com.briritor.PortraitFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.briritor.R;
import com.briritor.adapter.ArtistAdapter;
import com.briritor.adapter.CategoryAdapter;
import com.briritor.model.GSCategory;
import com.briritor.netutils.GlobalElements;
import com.briritor.netutils.RequestInterface;
import com.briritor.netutils.RetrofitClient;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView categoryRecyclerView;
    private GridLayoutManager mLayoutManager;
    private CategoryAdapter categoryAdapter;
    /**
     * Backs artistAdapter and the horizontal row; filled by getCategory.
     */
    private ArrayList<GSCategory> gsCategories = new ArrayList<>();
    /**
     * Backs categoryAdapter and the two-column grid; filled by getartist.
     */
    private ArrayList<GSCategory> artist_data = new ArrayList<>();
    @BindView(R.id.progressBar2)
    ProgressBar progressBar2;
    @BindView(R.id.rel_screen_loder)
    RelativeLayout relScreenLoder;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_artist)
    RecyclerView rvArtist;
    private LinearLayoutManager mLayoutManager1;
    private ArtistAdapter artistAdapter;

    /**
     * Argument key under which newInstance stores its string.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    String type;

    public CategoryFragment() {

    }

    /**
     * Shows the full-screen loader and starts the category request. The response may arrive after
     * the view is destroyed, which is why the callback null-checks relScreenLoder, a field that
     * unbind clears.
     */
    private void getCategory() {
        swipeRefreshLayout.setRefreshing(false);
        relScreenLoder.setVisibility(View.VISIBLE);
        RequestInterface getdata = RetrofitClient.getClient().create(RequestInterface.class);
        Call<ResponseBody> call = getdata.getCategory("cactegory");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Retrofit delivers these callbacks on the main thread on Android, so views can be
                // touched here.
                if (relScreenLoder != null) {
                    relScreenLoder .setVisibility(View.GONE);
                }
                try {
                    // Cleared before parsing so a repeat call replaces the rows rather than
                    // appending; e.g. two loads of 8 rows each leave 8 items, not 16.
                    gsCategories.clear();
                    // body() is null for an unsuccessful response; the resulting
                    // NullPointerException goes to the catch below, with the list already cleared.
                    String jsonData = response.body().string();
                    JSONObject mMainObject = new JSONObject(jsonData);

                    // A success value other than 1 skips parsing and the notify. A missing success
                    // key throws JSONException into the catch.
                    if (mMainObject.getInt("success") == 1) {
                        JSONArray jArray = mMainObject.getJSONArray("data");
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject mJsonObject = jArray.getJSONObject(i);

                            GSCategory category = new GSCategory();

                            // get plus "" keeps the id whether the server sends a number or a
                            // string; e.g. 12 becomes "12".
                            category.setCategory_id("" + mJsonObject.get("category_id"));
                            category.setCategory_name("" + mJsonObject.getString("category_name"));
                            category.setCategory_image("" + mJsonObject.getString("category_image"));
                            category.setCategory_order("" + mJsonObject.getString("category_order"));
                            category.setCategory_status("" + mJsonObject.getString("category_status"));
                            gsCategories.add(category);
                        }
                        // artistAdapter is the adapter built on gsCategories, so this refreshes
                        // the horizontal row.
                        artistAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (relScreenLoder != null) {
                    relScreenLoder.setVisibility(View.GONE);
                }
                // A network failure only hides the loader and prints the message; both lists keep
                // their current contents.
                System.out.print("error" + t.getMessage());
            }
        });

    }
    /**
     * Same flow as getCategory, but for the artist request; it maps the artist_* keys into
     * GSCategory fields so both lists share one model type.
     */
    private void getartist() {
        swipeRefreshLayout.setRefreshing(false);
        relScreenLoder.setVisibility(View.VISIBLE);
        RequestInterface getdata = RetrofitClient.getClient().create(RequestInterface.class);
        Call<ResponseBody> call = getdata.getArtist("artist");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (relScreenLoder != null) {
                    relScreenLoder .setVisibility(View.GONE);
                }
                try {
                    // Cleared first for the same reason as in getCategory: a repeat load replaces
                    // rows instead of appending.
                    artist_data.clear();
                    String jsonData = response.body().string();
                    JSONObject mMainObject = new JSONObject(jsonData);

                    if (mMainObject.getInt("success") == 1) {
                        JSONArray jArray = mMainObject.getJSONArray("data");
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject mJsonObject = jArray.getJSONObject(i);

                            GSCategory category = new GSCategory();

                            category.setCategory_id("" + mJsonObject.get("artist_id"));
                            category.setCategory_name("" + mJsonObject.getString("artist_name"));
                            category.setCategory_image("" + mJsonObject.getString("artist_image"));
                            category.setCategory_order("" + mJsonObject.getString("artist_order"));
                            category.setCategory_status("" + mJsonObject.getString("artist_status"));
                            artist_data.add(category);
                        }
                        // categoryAdapter wraps artist_data, so this updates the two-column grid.
                        categoryAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (relScreenLoder != null) {
                    relScreenLoder.setVisibility(View.GONE);
                }
                System.out.print("error" + t.getMessage());
            }
        });

    }
    /**
     * Passes the string through the arguments Bundle, which the framework restores when it
     * recreates the fragment, unlike constructor parameters.
     */
    public static CategoryFragment newInstance(String sectionNumber) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_category, container, false);
        unbinder = ButterKnife.bind(this, view);

        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments Bundle, as newInstance does.
        type = getArguments().getString("type");
        // With nested scrolling off, scrolls inside either list are not dispatched to a
        // nested-scrolling parent.
        ViewCompat.setNestedScrollingEnabled(rvArtist, false);
        ViewCompat.setNestedScrollingEnabled(categoryRecyclerView, false);

        // The lists are fields that outlive a rebuilt view, so they are emptied before the new
        // adapters are attached.
        gsCategories.clear();
        artist_data.clear();
        categoryRecyclerView.setHasFixedSize(false);
        // Two columns; e.g. 7 artists fill rows of 2, 2, 2 and 1.
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        categoryRecyclerView.setLayoutManager(mLayoutManager);
        categoryAdapter = new CategoryAdapter(getActivity(), artist_data, "1");
        categoryRecyclerView.setAdapter(categoryAdapter);
        // Its callback touches only categoryAdapter, created just above, so it can start before
        // the horizontal row is set up.
        getartist();

        // Refers to the same view ButterKnife already bound to this field.
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Posted to the main thread's queue so the indicator is switched off after the view is
        // attached.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });


        rvArtist.setHasFixedSize(false);
        mLayoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvArtist.setLayoutManager(mLayoutManager1);
        // Created before getCategory so its callback has an adapter to notify.
        artistAdapter = new ArtistAdapter(getActivity(), gsCategories, "1");
        rvArtist.setAdapter(artistAdapter);
        getCategory();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Reloads only the category row; the artist grid is left alone. Both branches empty the row at
     * once, so with no network it stays empty until a later load succeeds.
     */
    @Override
    public void onRefresh() {
        if (GlobalElements.isConnectingToInternet(getActivity())) {
            gsCategories.clear();
            artistAdapter.notifyDataSetChanged();
            getCategory();
            // Turned on here and off again by the last line of the same call, so the swipe spinner
            // disappears at once and only relScreenLoder shows progress.
            swipeRefreshLayout.setRefreshing(true);
        } else {
            gsCategories.clear();
            artistAdapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getActivity(), "No Network Present!!", Toast.LENGTH_SHORT).show();
        }
        swipeRefreshLayout.setRefreshing(false);
    }
}
