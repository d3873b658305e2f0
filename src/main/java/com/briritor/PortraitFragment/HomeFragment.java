/*
 * onCreateView binds the views, builds the grid and adapter over the shared data list, and
 * requests page 1 through getVideoList. The scroll listener raises page and calls getVideoList
 * again while the server reports more records and the fragment is visible. Each response
 * overwrites page, total_rec and limit with the server's values, and the next request builds on
 * them. onRefresh resets these three fields and the list before loading again. Every response
 * calls the host's LoadAd.load() when the host implements it.
 */
package com.briritor.PortraitFragment;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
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
import com.briritor.adapter.HomeAdapter;
import com.briritor.model.ModelVideoList;
import com.briritor.netutils.GlobalElements;
import com.briritor.netutils.RequestInterface;
import com.briritor.netutils.RetrofitClient;
import com.briritor.support.EndlessRecyclerOnScrollListenerForStrageredView;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Paged grid of type "1" status videos, two per row with every 7th row full width, with pull to
 * refresh, loading more on scroll and a back-to-top button. Tells a LoadAd host when a page has
 * loaded.
 */
public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.progressBar2)
    ProgressBar progressBar2;
    @BindView(R.id.rel_screen_loder)
    RelativeLayout relScreenLoder;
    @BindView(R.id.recycler_view)
    RecyclerView RecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.fabGoToTop)
    FloatingActionButton fabGoToTop;

    private GridLayoutManager mLayoutManager;
    private HomeAdapter Adapter;
    private ArrayList<ModelVideoList> data = new ArrayList<>();
    /**
     * page is the last page requested or returned. total_rec and limit come from the server and
     * decide whether another page exists.
     */
    private int page = 1, total_rec = 0, limit = 0;
    /**
     * Set only by setUserVisibleHint and false until then; onLoadMore loads nothing while it is
     * false.
     */
    private boolean isVisibleToUser;

    public HomeFragment() {
    }

    /**
     * Requests the current page. Page 1 replaces the list, a later page is appended to it.
     */
    private void getVideoList() {
        // The full-screen loader shows only when the list is empty; later pages load with no
        // indicator.
        if (data.size() == 0) {
            swipeRefreshLayout.setRefreshing(false);
            relScreenLoder.setVisibility(View.VISIBLE);
        }
        RequestInterface apiService = RetrofitClient.getClient().create(RequestInterface.class);
        // The type "1" sent here matches the type given to the adapter in onCreateView.
        Call<ResponseBody> call = apiService.getLatestStatus("statuslist", "1", "" + page);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // unbind nulls this field, so a response that arrives after the view is destroyed
                // must skip it.
                if (relScreenLoder != null) {
                    relScreenLoder.setVisibility(View.GONE);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    page = Integer.parseInt(jsonObject.getString("page"));
                    total_rec = Integer.parseInt(jsonObject.getString("total_rec"));
                    limit = Integer.parseInt(jsonObject.getString("limit"));
                    // The list is cleared even when success is not 1, so a failed first page
                    // leaves an empty list.
                    if (page == 1) {
                        data.clear();
                    }
                    if (jsonObject.getInt("success") == 1) {
                        JSONArray jArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jobj = jArray.getJSONObject(i);
                            ModelVideoList model = new ModelVideoList();
                            model.setId("" + jobj.getString("id"));
                            model.setName("" + jobj.getString("name"));
                            model.setImgurl("" + jobj.getString("imgurl"));
                            model.setVideourl("" + jobj.getString("videourl"));
                            model.setTag("" + jobj.getString("tag"));
                            model.setDownloads("" + jobj.getString("downloads"));
                            model.setView("" + jobj.getString("view"));
                            model.setShare("" + jobj.getString("share"));
                            model.setStatus("" + jobj.getString("status"));
                            model.setUser_id("" + jobj.getString("user_id"));
                            model.setUser_name("" + jobj.getString("user_name"));
                            model.setUser_imgurl("" + jobj.getString("user_imgurl"));
                            model.setDatetime("" + jobj.getString("datetime"));
                            data.add(model);
                        }
                    }
                    // Called whether or not rows were added, so an empty first page also redraws.
                    Adapter.notifyDataSetChanged();
                    // The host is told after every parsed response, including ones whose success
                    // is not 1.
                    if (getActivity() instanceof LoadAd) {
                        ((LoadAd) getActivity()).load();
                    }
                } catch (Exception e) {
                    // A null body or missing key lands here and is only printed; the loader is
                    // already hidden.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);

        RecyclerView.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 6, 13, 20 and so on take both columns and all others take one, giving
                // three rows of pairs and then one full-width item.
                return (position != 0 && (position + 1) % 7 == 0) ? 2 : 1;
            }
        });
        RecyclerView.setLayoutManager(mLayoutManager);
        RecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter holds the same list object, so changes to data show after
        // notifyDataSetChanged.
        Adapter = new HomeAdapter(getActivity(), data, "1");
        RecyclerView.setAdapter(Adapter);

        swipeRefreshLayout.setOnRefreshListener(this);

        final LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getActivity()) {
            @Override
            public int getVerticalSnapPreference() {
                // The scroller asks for this preference during a scroll, which is used to hide the
                // button once the scroll to the top is under way.
                fabGoToTop.setVisibility(View.GONE);
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        fabGoToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smoothScroller.setTargetPosition(0);
                mLayoutManager.startSmoothScroll(smoothScroller);
            }
        });

        RecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListenerForStrageredView(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Example: total_rec 45, limit 20. At page 2 (40 < 45) page 3 is requested; at
                // page 3 (60) loading stops.
                if (total_rec > (limit * page) && isVisibleToUser) {
                    page = page + 1;
                    getVideoList();
                }
            }

            @Override
            public void onFirstVisibleItem(int firstVisibleItem) {
                // The button shows once the first visible item is at index 3 or later.
                fabGoToTop.setVisibility(firstVisibleItem >= 3 ? View.VISIBLE : View.GONE);
            }
        });

        // data is a field and outlives onDestroyView, so a recreated view clears it and restarts
        // at page 1.
        data.clear();
        page = 1;
        getVideoList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls the bound views, which is why the callbacks check relScreenLoder for null.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // When offline, the current list and paging values stay as they were.
        if (GlobalElements.isConnectingToInternet(getActivity())) {
            data.clear();
            Adapter.notifyDataSetChanged();
            page = 1;
            total_rec = 0;
            limit = 0;
            getVideoList();
        } else {
            Toast.makeText(getActivity(), "No Network Present!!", Toast.LENGTH_SHORT).show();
        }
        // The pull spinner stops at once; with the list now empty, getVideoList shows the
        // full-screen loader instead.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored for the onLoadMore check.
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * Implemented by the host activity, which is told each time a page of videos has loaded.
     */
    public interface LoadAd {
        /**
         * Called from the request callback after each parsed page.
         */
        void load();
    }
}
