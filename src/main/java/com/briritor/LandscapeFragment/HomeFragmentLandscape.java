/*
 * Shows a paged list of videos from the "statuslist" request, one item per row. getVideoList sends
 * the current page number. Its callback stores the server's page, total_rec and limit, then
 * appends the returned rows to data, the list HomeAdapter reads. An endless-scroll listener asks
 * for the next page while records remain and the fragment is visible. onCreateView and
 * pull-to-refresh both go back to page 1 with an empty list, and a floating button returns to the
 * top after the user scrolls down.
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

/**
 * Acts as the swipe layout's refresh listener. setUserVisibleHint feeds the visibility flag that
 * is checked before more pages load.
 */
public class HomeFragmentLandscape extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private GridLayoutManager mLayoutManager;

    private HomeAdapter Adapter;
    /**
     * The one list that HomeAdapter reads. Rows are appended in place, and the list is emptied
     * only on a reset to page 1.
     */
    private ArrayList<ModelVideoList> data = new ArrayList<>();
    @BindView(R.id.recycler_view)
    RecyclerView RecyclerView;

    /**
     * page is the last page asked for and is then overwritten by the page the reply reports.
     * total_rec and limit start at 0, so total_rec > limit * page (0 > 0) is false and no further
     * page is asked for before the first reply.
     */
    private int page = 1, total_rec = 0, limit = 0;

    @BindView(R.id.progressBar2)
    ProgressBar progressBar2;

    @BindView(R.id.rel_screen_loder)
    RelativeLayout relScreenLoder;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.fabGoToTop)
    FloatingActionButton fabGoToTop;

    /**
     * Requests the current page with type "2". An empty data list marks a first page, and in that
     * case the swipe spinner is switched off before sending.
     */
    private void getVideoList() {
        if (data.size() == 0) {
            swipeRefreshLayout.setRefreshing(false);
        }
        RequestInterface apiService = RetrofitClient.getClient().create(RequestInterface.class);
        String type = "2";
        // The page number is sent as text.
        Call<ResponseBody> call = apiService.getLatestStatus("statuslist", type, "" + page);

        call.enqueue(new Callback<ResponseBody>() {
            @Override

            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A first page (empty list) fills the list; a later page is appended to it.
                if (data.size() == 0) {
                    data.clear();
                }
                try {
                    String jsonresponse = response.body().string();
                    JSONObject jsonObject = new JSONObject(jsonresponse);
                    // The paging values are parsed before success is checked. If any of them is
                    // missing or not a number, the exception skips every row of this reply.
                    page = Integer.parseInt(jsonObject.getString("page"));
                    total_rec = Integer.parseInt(jsonObject.getString("total_rec"));
                    limit = Integer.parseInt(jsonObject.getString("limit"));
                    // Rows are added only when success is 1; otherwise data keeps the earlier
                    // pages.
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
                        // One notify after all of this page's rows are appended.
                        Adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed call leaves data unchanged and only prints the message to standard
                // output.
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
     * Public no-argument constructor, so the framework can recreate the fragment.
     */
    public HomeFragmentLandscape() {
    }

    public static HomeFragmentLandscape newInstance(String sectionNumber) {
        HomeFragmentLandscape fragment = new HomeFragmentLandscape();
        Bundle args = new Bundle();
        args.putString(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);

        //Setup Grid View For All Videos RecyclerView
        RecyclerView.setHasFixedSize(true);
        // Span count 1 gives one item per row.
        mLayoutManager = new GridLayoutManager(getActivity(), 1);

        // Every branch returns 1, so each item fills the single column. For example, position 6
        // ((6 + 1) % 7 == 0) also gets 1.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 1;

                } else {
                    if ((position + 1) % 7 == 0) {
                        return 1;
                    } else {
                        return 1;

                    }
                }
            }
        });

        RecyclerView.setLayoutManager(mLayoutManager);
        RecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is built over data before any request, so the callback's notify always has
        // an adapter.
        Adapter = new HomeAdapter(getActivity(), data, "2");
        RecyclerView.setAdapter(Adapter);

        //Swipe To Refresh Layout
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The posted task runs once the view is attached and turns the spinner off.
        swipeRefreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                }
        );

        //goto top button hidden

        final LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getActivity()) {
            // The scroller hides the button when it works out where to snap. SNAP_TO_START brings
            // the target item's top to the list's top.
            @Override
            public int getVerticalSnapPreference() {
                fabGoToTop.setVisibility(View.GONE);
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };


        fabGoToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One scroller object is reused, and its target is set to item 0 on each click.
                smoothScroller.setTargetPosition(0);
                mLayoutManager.startSmoothScroll(smoothScroller);
            }
        });

        // The listener is given the grid's layout manager and calls the two methods below as the
        // list scrolls.
        RecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListenerForStrageredView(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Example: with total_rec 45 and limit 20 on page 2, 45 > 40 holds, so page 3 is
                // fetched. On page 3, 45 > 60 fails and loading stops. Loading is also skipped
                // while isVisibleToUser is false.
                if (total_rec > (limit * page) && isVisibleToUser) {
                    page = page + 1;
                    getVideoList();
                }
            }

            @Override
            public void onFirstVisibleItem(int firstvisibleItem) {
                // The button shows from first visible position 3 onward and hides at positions 0
                // to 2.
                if (firstvisibleItem >= 3) {
                    fabGoToTop.setVisibility(View.VISIBLE);
                } else {
                    fabGoToTop.setVisibility(View.GONE);
                }
            }

        });


        // Emptied and back to page 1: the pager drops this view two tabs away and makes it again.
        data.clear();
        page = 1;
        // data is empty here, so the reply is handled as a first page.
        getVideoList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the unbinder throws if it is called a second time.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        if (GlobalElements.isConnectingToInternet(getActivity())) {
            // Paging state goes back to page 1, and the empty list makes the response count as a
            // first page. The list is told at once, so a scroll before the answer finds no old rows.
            data.clear();
            Adapter.notifyDataSetChanged();
            page = 1;
            total_rec = 0;
            limit = 0;
            getVideoList();
            swipeRefreshLayout.setRefreshing(true);
        } else {
            // When offline, the rows already loaded are kept and only a toast is shown.
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getActivity(), "No Network Present!!", Toast.LENGTH_SHORT).show();
        }
        // Runs after either branch, so the spinner switched on above stops within the same call.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Stays false until the framework passes true to setUserVisibleHint; onLoadMore checks it.
     */
    private boolean isVisibleToUser;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Calls the superclass first so the framework keeps its own copy of the hint.
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    public interface LoadAd {
        void load();
    }

}
