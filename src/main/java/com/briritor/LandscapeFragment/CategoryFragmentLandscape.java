/*
 * Loads two lists from the server and shows them on one screen: a horizontal strip filled by
 * getCategory and a two-column grid filled by getartist. onCreateView binds the views and gives
 * each RecyclerView an adapter over one of the two lists. It then starts both requests. Each
 * Retrofit callback refills its list in place from the JSON "data" array and notifies the adapter
 * built over that list. A loader overlay is shown when a request starts and hidden on a reply, and
 * swipe-to-refresh reloads only the strip.
 */
package com.briritor.LandscapeFragment;

import android.os.Bundle;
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

/**
 * Implements OnRefreshListener so that the swipe layout calls onRefresh on this fragment.
 */
public class CategoryFragmentLandscape extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
    //LinearLayoutManager
    private LinearLayoutManager mLayoutManager1;

    /**
     * Holds the rows of the "cactegory" request. The same list object is handed to ArtistAdapter,
     * so it is only cleared and refilled, never replaced.
     */
    private ArrayList<GSCategory> gsCategories = new ArrayList<>();
    /**
     * Built in onCreateView over artist_data; getartist's reply notifies it.
     */
    private CategoryAdapter categoryAdapter;

    @BindView(R.id.rv_artist)
    RecyclerView rvArtist;
    /**
     * Built over gsCategories; getCategory's reply and onRefresh notify it.
     */
    private ArtistAdapter artistAdapter;

    @BindView(R.id.progressBar2)
    ProgressBar progressBar2;

    /**
     * Overlay shared by both requests. unbind sets it to null, which is why the callbacks check it
     * before hiding it.
     */
    @BindView(R.id.rel_screen_loder)
    RelativeLayout relScreenLoder;

    /**
     * Holds artist rows, stored as GSCategory objects through the category_* setters.
     */
    private ArrayList<GSCategory> artist_data = new ArrayList<>();

    @BindView(R.id.recycler_view)
    RecyclerView categoryRecyclerView;
    /**
     * Grid with a span count of 2, so the grid shows two items per row.
     */
    private GridLayoutManager mLayoutManager;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Stops the swipe spinner, shows the overlay and enqueues the "cactegory" request. The reply
     * replaces gsCategories and notifies artistAdapter, so that adapter must exist before any
     * reply can arrive.
     */
    private void getCategory() {
        swipeRefreshLayout.setRefreshing(false);
        relScreenLoder.setVisibility(View.VISIBLE);
        RequestInterface api = RetrofitClient.getClient().create(RequestInterface.class);
        Call<ResponseBody> call = api.getCategory("cactegory");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                //hUD Not Visibal
                if (relScreenLoder != null) {
                    // Either request's reply hides the one shared overlay, so with both requests
                    // pending it disappears when the first one answers.
                    relScreenLoder.setVisibility(View.GONE);
                }
                try {
                    // The list is emptied before the body is read. If the body cannot be parsed,
                    // or success is not 1, the list stays empty and the adapter is not told.
                    gsCategories.clear();
                    String jsonresponse = response.body().string();
                    JSONObject jsonObject = new JSONObject(jsonresponse);
                    if (jsonObject.getInt("success")==1)
                    {
                        JSONArray jArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jobj = jArray.getJSONObject(i);
                            GSCategory category = new GSCategory();
                            // Concatenating with "" turns the id into text whether the JSON holds
                            // a number or a string. A missing key throws JSONException, and the
                            // catch below then skips the notify.
                            category.setCategory_id(""+jobj.get("category_id"));
                            category.setCategory_name(""+jobj.getString("category_name"));
                            category.setCategory_image(""+jobj.getString("category_image"));
                            category.setCategory_order(""+jobj.getString("category_order"));
                            category.setCategory_status(""+jobj.getString("category_status"));
                            gsCategories.add(category);
                        }
                        // One notify after the whole loop, so the strip redraws once per reply.
                        artistAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // Errors only print a stack trace; the overlay was already hidden above.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                //hUD Not Visibal
                if (relScreenLoder != null) {
                    relScreenLoder.setVisibility(View.GONE);
                }
                // On a failed call the list keeps its current rows and the message goes to
                // standard output.
                System.out.print("error" + t.getMessage());
            }

        });
    }

    /**
     * Same steps as getCategory, but for the "artist" request. The reply refills artist_data and
     * notifies categoryAdapter.
     */
    private void getartist() {
        swipeRefreshLayout.setRefreshing(false);
        relScreenLoder.setVisibility(View.VISIBLE);
        RequestInterface api = RetrofitClient.getClient().create(RequestInterface.class);
        Call<ResponseBody> call = api.getArtist("artist");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                //hide Progress
                if (relScreenLoder != null) {
                    relScreenLoder.setVisibility(View.GONE);
                }
                try {
                    artist_data.clear();
                    String jsonresponse = response.body().string();
                    JSONObject jsonObject = new JSONObject(jsonresponse);
                    if (jsonObject.getInt("success")==1)
                    {
                        JSONArray jArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jobj = jArray.getJSONObject(i);
                            GSCategory category = new GSCategory();
                            // Artist keys are copied into the category_* setters, so
                            // CategoryAdapter reads artists through the same GSCategory fields.
                            category.setCategory_id(""+jobj.get("artist_id"));
                            category.setCategory_name(""+jobj.getString("artist_name"));
                            category.setCategory_image(""+jobj.getString("artist_image"));
                            category.setCategory_order(""+jobj.getString("artist_order"));
                            category.setCategory_status(""+jobj.getString("artist_status"));
                            artist_data.add(category);
                        }
                        categoryAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                //hide Progress
                if (relScreenLoder != null) {
                    relScreenLoder.setVisibility(View.GONE);
                }
                System.out.print("error" + t.getMessage());
            }

        });
    }
    /**
     * Bundle key under which newInstance stores its argument.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    Unbinder unbinder;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment, so arguments
     * go through newInstance instead.
     */
    public CategoryFragmentLandscape() {
    }

    /**
     * Stores sectionNumber in the arguments bundle, which the framework keeps across recreation.
     */
    public static CategoryFragmentLandscape newInstance(String sectionNumber) {
        CategoryFragmentLandscape fragment = new CategoryFragmentLandscape();
        Bundle args = new Bundle();
        args.putString(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        // Must run before any @BindView field is used below.
        unbinder= ButterKnife.bind(this,view);
        // With nested scrolling off, both lists keep their scroll events instead of passing them
        // to a nested-scrolling parent.
        ViewCompat.setNestedScrollingEnabled(rvArtist, false);
        ViewCompat.setNestedScrollingEnabled(categoryRecyclerView, false);
        // The lists are fragment fields and outlive a destroyed view, so they are emptied before a
        // new view gets adapters.
        gsCategories.clear();
        artist_data.clear();

        categoryRecyclerView.setHasFixedSize(false);
        mLayoutManager =new GridLayoutManager(getActivity(), 2);
        categoryRecyclerView.setLayoutManager(mLayoutManager);
        // The grid adapter is created before getartist starts, because that request's reply
        // notifies categoryAdapter.
        categoryAdapter =new CategoryAdapter(getActivity(),artist_data,"2");
        categoryRecyclerView.setAdapter(categoryAdapter);
        //getArtist Data in method
        getartist();

        //Setup Swipe Refresh To Refresh Screen
        swipeRefreshLayout= view.findViewById(R.id.swipe_refresh_layout);
        // The swipe layout is looked up again by the same id that ButterKnife bound, and this
        // fragment is registered as its listener.
        swipeRefreshLayout.setOnRefreshListener(this);
        // The posted task runs once the view is attached and turns the spinner off.
        swipeRefreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                }
        );
        //swipe to refresh end here

        rvArtist.setHasFixedSize(false);
        // Horizontal and not reversed, so the strip scrolls sideways from the left.
        mLayoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvArtist.setLayoutManager(mLayoutManager1);
        artistAdapter =new ArtistAdapter(getActivity(),gsCategories,"2");
        rvArtist.setAdapter(artistAdapter);
        // Started only after artistAdapter exists, since this request's reply notifies
        // artistAdapter.
        getCategory();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields. A reply that arrives later finds relScreenLoder null and skips
        // hiding it.
        unbinder.unbind();
    }

    /**
     * Reloads only the strip; the grid and artist_data are left as they are.
     */
    @Override
    public void onRefresh() {
        if (GlobalElements.isConnectingToInternet(getActivity())) {
            // Emptied and redrawn at once, so the strip is blank until the reply refills it.
            gsCategories.clear();
            artistAdapter.notifyDataSetChanged();
            getCategory();
            swipeRefreshLayout.setRefreshing(true);
        } else {
            // When offline, the strip is also emptied, then a toast is shown.
            gsCategories.clear();
            artistAdapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getActivity(), "No Network Present!!", Toast.LENGTH_SHORT).show();
        }
        // Runs after either branch, so the spinner stops at once; the overlay shown by getCategory
        // marks the reload instead.
        swipeRefreshLayout.setRefreshing(false);
    }
}
