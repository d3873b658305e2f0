/*
 * Shows a paged list of popular items in a two-column grid where every seventh cell spans both
 * columns. onCreateView sets up the grid, pull-to-refresh and a back-to-top button, then starts
 * the first fetch. getVideoList requests the current page through Retrofit, replaces page,
 * total_rec and limit from the response and appends the parsed ModelVideoList items to data.
 * Scrolling near the end fetches the next page only while more records remain and the fragment is
 * marked visible through setUserVisibleHint. onRefresh resets the list and paging and refetches
 * from page 1 when a connection is present.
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

public class TrendingFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Key under which newInstance stores the section number in the arguments bundle.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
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
    /**
     * Replaced from every response and used by onLoadMore. For example, total_rec 30 with limit 10
     * on page 3 gives 30 > 30, which fails, so no further page is requested.
     */
    private int page = 1;
    private int total_rec = 0;
    private int limit = 0;
    private ArrayList<ModelVideoList> data = new ArrayList<>();
    /**
     * Set only by setUserVisibleHint and starts false, so load-more stays off until the fragment
     * is marked visible.
     */
    private boolean isVisibleToUser;

    public TrendingFragment() {
    }

    /**
     * Sends an asynchronous request for the current page and appends the parsed items. The caller
     * must set page before calling, and clear data beforehand for a fresh start.
     */
    private void getVideoList() {

        // For an empty list, the swipe spinner is turned off and the full-screen loader is shown
        // in its place.
        if (data.size() == 0) {
            swipeRefreshLayout.setRefreshing(false);
            relScreenLoder.setVisibility(View.VISIBLE);
        }
        RequestInterface requestInterface = RetrofitClient.getClient().create(RequestInterface.class);
        Call<ResponseBody> call = requestInterface.getLatestStatus("popularstatus", "1", page + "");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The bound views are nulled by unbind in onDestroyView, and a late response must
                // not touch them.
                if (relScreenLoder != null) {
                    relScreenLoder.setVisibility(View.GONE);
                }
                if (data.size() == 0) {
                    data.clear();
                }
                try {
                    String strReponse = response.body().string();
                    JSONObject jSOn = new JSONObject(strReponse);
                    // The paging values are parsed before success is checked, so they change even
                    // when no items are added. Any parse or JSON error jumps to the catch below.
                    page = Integer.parseInt(jSOn.getString("page"));
                    total_rec = Integer.parseInt(jSOn.getString("total_rec"));
                    limit = Integer.parseInt(jSOn.getString("limit"));

                    if (jSOn.getInt("success") == 1) {
                        JSONArray array = jSOn.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject subarray = array.getJSONObject(i);
                            ModelVideoList video = new ModelVideoList();
                            video.setId("" + subarray.getString("id"));
                            video.setName("" + subarray.getString("name"));
                            video.setImgurl("" + subarray.getString("imgurl"));
                            video.setVideourl("" + subarray.getString("videourl"));
                            video.setTag("" + subarray.getString("tag"));
                            video.setDownloads("" + subarray.getString("downloads"));
                            video.setView("" + subarray.getString("view"));
                            video.setShare("" + subarray.getString("share"));
                            video.setStatus("" + subarray.getString("status"));
                            video.setDatetime("" + subarray.getString("datetime"));
                            video.setUser_id("" + subarray.getString("user_id"));
                            video.setUser_name("" + subarray.getString("user_name"));
                            video.setUser_imgurl("" + subarray.getString("user_imgurl"));
                            data.add(video);
                        }

                        // The adapter is notified once per page, after all its items are in data.
                        Adapter.notifyDataSetChanged();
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
                // page stays at the value onLoadMore advanced it to, even though this request
                // failed.
                System.out.print("error" + t.getMessage());
            }
        });
    }

    /**
     * Stores the section number in the arguments bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static TrendingFragment newInstance(String sectionNumber) {
        TrendingFragment fragment = new TrendingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        RecyclerView.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions where (position + 1) is a multiple of 7 take both columns. Position 13
                // gives 14 % 7 = 0, so it takes 2, while position 12 takes 1.
                if (position != 0 && (position + 1) % 7 == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        RecyclerView.setLayoutManager(mLayoutManager);
        RecyclerView.setItemAnimator(new DefaultItemAnimator());
        Adapter = new HomeAdapter(getActivity(), data, "1");
        RecyclerView.setAdapter(Adapter);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Posted so that setRefreshing(false) runs on the view's message queue after the current
        // setup has finished.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });


        // The snap preference is requested as the scroll starts, so the back-to-top button hides
        // at that point. SNAP_TO_START lines the target item up with the top of the list.
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(getActivity()) {
            @Override
            public int getVerticalSnapPreference() {
                fabGoToTop.setVisibility(View.GONE);
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        // fab on_click to scrolling RecyclerView to position 0
        fabGoToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One scroller object is reused, so its target is set again on each click before
                // the scroll starts.
                smoothScroller.setTargetPosition(0);
                mLayoutManager.startSmoothScroll(smoothScroller);
            }
        });


        RecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListenerForStrageredView(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Beyond the remaining-records check, a page is fetched only while the fragment is
                // marked visible to the user.
                if (total_rec > (limit * page) && isVisibleToUser) {
                    page = page + 1;
                    getVideoList();
                }
            }

            @Override
            public void onFirstVisibleItem(int firstVisibleItem) {
                // The button shows once the first visible index reaches 3. Index 2 hides it and
                // index 3 shows it.
                if (firstVisibleItem >= 3) fabGoToTop.setVisibility(View.VISIBLE);
                else fabGoToTop.setVisibility(View.GONE);
            }
        });

        // The list is emptied so that getVideoList shows the full-screen loader. page, total_rec
        // and limit are not reset here, so the request uses whatever page the fragment already
        // holds.
        data.clear();
        getVideoList();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * With a connection, the list and paging are reset and page 1 is fetched. Without one, a toast
     * is shown and the data is left untouched.
     */
    @Override
    public void onRefresh() {
        if (GlobalElements.isConnectingToInternet(getActivity())) {
            data.clear();
            Adapter.notifyDataSetChanged();
            page = 1;
            total_rec = 0;
            limit = 0;
            getVideoList();
            swipeRefreshLayout.setRefreshing(true);
        } else {
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getActivity(), "No Network Present!!", Toast.LENGTH_SHORT).show();
        }
        // Whichever branch ran, the spinner ends switched off. Progress for an empty list comes
        // from relScreenLoder in getVideoList.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Records the visibility flag that onLoadMore checks before it fetches another page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }
}
