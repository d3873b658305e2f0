/*
 * Shows popular videos in a one-column paged list. It loads page 1 when its view is created and
 * appends further pages while scrolling. getVideoList sends the request, and its callback
 * overwrites page, total_rec and limit from the reply and appends rows to the data list shown by
 * HomeAdapter. Scroll-driven loads happen only while setUserVisibleHint has marked the fragment
 * visible. Pull-to-refresh starts over at page 1 when a network check passes, and a floating
 * button smooth-scrolls back to the top.
 */
package com.briritor.LandscapeFragment;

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

public class TrendingFragmentLandscape extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Key under which newInstance stores the section number in the arguments bundle.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    @BindView(R.id.recycler_view)
    RecyclerView RecyclerView;

    @BindView(R.id.progressBar2)
    ProgressBar progressBar2;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.fabGoToTop)
    FloatingActionButton fabGoToTop;

    @BindView(R.id.rel_screen_loder)
    RelativeLayout relScreenLoder;

    private GridLayoutManager mLayoutManager;
    private HomeAdapter Adapter;
    Unbinder unbinder;

    private int page = 1, total_rec = 0, limit = 0;
    private ArrayList<ModelVideoList> data = new ArrayList<>();

    /**
     * Mirrors the latest visibility hint and is false until setUserVisibleHint(true) is called. It
     * gates only scroll-triggered loads, not the first load in onCreateView.
     */
    private boolean isVisibleToUser = false;

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static TrendingFragmentLandscape newInstance(String sectionNumber) {
        TrendingFragmentLandscape fragment = new TrendingFragmentLandscape();
        Bundle args = new Bundle();
        args.putString(ARG_SECTION_NUMBER, sectionNumber);
        // The framework keeps arguments set this way when it recreates the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requests the current page of popular videos and appends its rows when the reply arrives.
     * Only while the list is empty does it turn off the pull indicator and show the full-screen
     * loader.
     */
    private void getVideoList() {

        if (data.size() == 0) {
            swipeRefreshLayout.setRefreshing(false);
            relScreenLoder.setVisibility(View.VISIBLE);
        }
        RequestInterface api = RetrofitClient.getClient().create(RequestInterface.class);

        // Arguments are the action name, the literal "2" also given to HomeAdapter, then the page
        // as text. This order differs from the search request's.
        Call<ResponseBody> call = api.getLatestStatus("popularstatus", "2", "" + page);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Null after unbind, so a reply that outlives the view skips the loader instead of
                // throwing.
                if (relScreenLoder != null) {
                    relScreenLoder.setVisibility(View.GONE);
                }
                // On a later page, this page's rows are appended to the existing ones.
                if (data.size() == 0) {
                    data.clear();
                }

                try {
                    String str = response.body().string();
                    JSONObject object = new JSONObject(str);

                    // Read before success is checked. A non-2xx reply (null body), a missing key
                    // or a non-numeric value throws into the catch, which skips
                    // notifyDataSetChanged.
                    page = Integer.parseInt(object.getString("page"));
                    total_rec = Integer.parseInt(object.getString("total_rec"));
                    limit = Integer.parseInt(object.getString("limit"));

                    if (object.getInt("success") == 1) {

                        JSONArray array = object.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {

                            JSONObject jsonObject = array.getJSONObject(i);

                            ModelVideoList objVideolist = new ModelVideoList();
                            objVideolist.setId("" + jsonObject.getString("id"));
                            objVideolist.setName("" + jsonObject.getString("name"));
                            objVideolist.setImgurl("" + jsonObject.getString("imgurl"));
                            objVideolist.setVideourl("" + jsonObject.getString("videourl"));
                            objVideolist.setTag("" + jsonObject.getString("tag"));
                            objVideolist.setDownloads("" + jsonObject.getString("downloads"));
                            objVideolist.setView("" + jsonObject.getString("view"));
                            objVideolist.setShare("" + jsonObject.getString("share"));
                            objVideolist.setStatus("" + jsonObject.getString("status"));
                            objVideolist.setDatetime("" + jsonObject.getString("datetime"));
                            objVideolist.setUser_id("" + jsonObject.getString("user_id"));
                            objVideolist.setUser_name("" + jsonObject.getString("user_name"));
                            objVideolist.setUser_imgurl("" + jsonObject.getString("user_imgurl"));

                            data.add(objVideolist);

                        }

                        Adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // On failure only the loader is hidden. The list and paging fields keep their
                // values.
                if (relScreenLoder != null) {
                    relScreenLoder.setVisibility(View.GONE);
                }
                System.out.print("error" + t.getMessage());
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Tells RecyclerView that its own size does not depend on the adapter's contents, so item
        // changes need no full relayout of the RecyclerView.
        this.RecyclerView.setHasFixedSize(true);
        this.mLayoutManager = new GridLayoutManager(getActivity(), 1);
        this.mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Both branches return 1, so every position fills the single column.
                return ((position == 0) || (((position + 1) % 7) == 0)) ? 1 : 1;
            }
        });

        RecyclerView.setLayoutManager(mLayoutManager);
        RecyclerView.setItemAnimator(new DefaultItemAnimator());


        Adapter = new HomeAdapter(getActivity(), data, "2");
        RecyclerView.setAdapter(Adapter);

        // Looks up the same id the binding already filled, then registers this fragment so that a
        // pull calls onRefresh.
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Posted, so it runs from the message queue after the current work and the indicator
        // starts off.
        swipeRefreshLayout.post(
                new Runnable() {
                    @Override
                    public void run() {

                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );

        // getVerticalSnapPreference is queried while the scroll toward the target runs, so the
        // button hides as the jump starts. SNAP_TO_START aligns item 0 with the top edge.
        final LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getActivity()) {
            @Override
            public int getVerticalSnapPreference() {
                fabGoToTop.setVisibility(View.GONE);
                return SNAP_TO_START;
            }
        };
        fabGoToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The one scroller instance is reused, with its target reset to position 0 on each
                // tap.
                smoothScroller.setTargetPosition(0);
                mLayoutManager.startSmoothScroll(smoothScroller);
            }
        });

        this.RecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListenerForStrageredView(this.mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Example: with total_rec 30 and limit 10, pages 2 and 3 load, then 30 > 30 fails
                // and loading stops. A tab whose isVisibleToUser is false fetches no further
                // pages.
                if (total_rec > limit * page && isVisibleToUser) {
                    page++;
                    getVideoList();
                }
            }

            @Override
            public void onFirstVisibleItem(int position) {
                // Example: the button is hidden when position 2 is reported and shown at 3.
                if (position >= 3) {
                    fabGoToTop.setVisibility(View.VISIBLE);
                } else {
                    fabGoToTop.setVisibility(View.GONE);
                }
            }
        });

        // The one request for page 1 at creation; the pager also makes this view again two tabs away.
        data.clear();
        page = 1;
        getVideoList();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. The callbacks' null checks on relScreenLoder depend on this.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // Without a connection, the current rows stay and only a toast is shown.
        if (GlobalElements.isConnectingToInternet(getActivity())) {
            // Clearing data first makes getVideoList show the full-screen loader. Zero total_rec
            // and limit hold off scroll loads until page 1's reply arrives.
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

        // Whichever branch ran, the pull indicator is off when this returns. After a connected
        // refresh, the full-screen loader shows the progress instead.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored for onLoadMore. A hidden tab keeps its rows but stops paging until it is shown
        // again.
        this.isVisibleToUser = isVisibleToUser;
    }
}
