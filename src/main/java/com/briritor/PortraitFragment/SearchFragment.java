/*
 * Lets the user type a query and pages matching items from the server into a two-column grid where
 * every seventh cell spans both columns. Submitting a query stores it in search_text, resets the
 * list and paging through clearData, and calls getVideoList. getVideoList sends the current page
 * and query through Retrofit and appends the parsed ModelVideoList items to data. The scroll
 * listener asks for the next page while the server-reported totals show more remain. getVideoList
 * and clearData use the adapter and bound views, so they must run only after onCreateView.
 */
package com.briritor.PortraitFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.briritor.R;
import com.briritor.adapter.HomeAdapter;
import com.briritor.model.ModelVideoList;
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

public class SearchFragment extends Fragment {
    Unbinder unbinder;

    @BindView(R.id.recycler_view)
    RecyclerView search_recycler_view;
    @BindView(R.id.search_view)
    SearchView searchview;
    @BindView(R.id.progressBar2)
    ProgressBar progressBar2;
    @BindView(R.id.rel_screen_loder)
    RelativeLayout relScreenLoder;

    private GridLayoutManager mLayoutManager;
    private HomeAdapter videoListAdapter;
    /**
     * The list given to HomeAdapter in onCreateView; items are appended here and the adapter is
     * then told through notifyDataSetChanged.
     */
    private ArrayList<ModelVideoList> data = new ArrayList<>();
    /**
     * page, total_rec and limit are overwritten from each response and drive the load-more check.
     * For example, total_rec 45 with limit 20 on page 2 gives 45 > 40, so page 3 is fetched; after
     * it, 45 > 60 fails and loading stops.
     */
    private int page = 1;
    private int total_rec = 0;
    private int limit = 0;
    /**
     * Kept after a submit and sent with every page request, including the load-more ones.
     */
    String search_text = "";


    /**
     * Fetches one page asynchronously for the current page and search_text. The response replaces
     * page, total_rec and limit and appends items to data, so the caller sets page and, for a new
     * query, clears the list first.
     */
    private void getVideoList() {

        // The full-screen loader shows only for the first, empty fill; later pages are appended
        // without it.
        if (data.size() == 0) {
            relScreenLoder.setVisibility(View.VISIBLE);
        }
        RequestInterface requestInterface = RetrofitClient.getClient().create(RequestInterface.class);
        Call<ResponseBody> call = requestInterface.getSearchStatus("searchstatus", page + "", "1", search_text);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // unbind sets the bound views to null in onDestroyView, and this callback can
                // arrive after that, hence the null check.
                if (relScreenLoder != null) {
                    relScreenLoder.setVisibility(View.GONE);
                }
                if (data.size() == 0) {
                    if (relScreenLoder != null) {
                        relScreenLoder.setVisibility(View.GONE);
                    }
                    clearData();
                }
                try {
                    // A missing body, malformed JSON, a missing key or a non-numeric paging value
                    // all throw here or below, and the catch only prints the stack trace.
                    String strReponse = response.body().string();
                    JSONObject jSOn = new JSONObject(strReponse);
                    // The paging values are parsed before the success check, so they are updated
                    // even when success is not 1.
                    page = Integer.parseInt(jSOn.getString("page"));
                    total_rec = Integer.parseInt(jSOn.getString("total_rec"));
                    limit = Integer.parseInt(jSOn.getString("limit"));

                    // Items are added only when success is 1. Any other value leaves the list as
                    // it is.
                    if (jSOn.getInt("success") == 1) {
                        JSONArray Mainarray = jSOn.getJSONArray("data");
                        for (int i = 0; i < Mainarray.length(); i++) {
                            JSONObject subarray = Mainarray.getJSONObject(i);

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
                        // The adapter is notified once, after the whole page has been appended.
                        videoListAdapter.notifyDataSetChanged();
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
                // page was already advanced by onLoadMore before this request, and it stays at
                // that value after a failure.
                System.out.print("error" + t.getMessage());
            }
        });
    }

    /**
     * Empties the list, refreshes the adapter and puts paging back to page 1 with no known totals.
     * videoListAdapter must already exist, so this must not run before onCreateView.
     */
    public void clearData() {
        data.clear();
        videoListAdapter.notifyDataSetChanged();
        page = 1;
        total_rec = 0;
        limit = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        unbinder = ButterKnife.bind(this, rootView);


        search_recycler_view.setHasFixedSize(false);
        mLayoutManager = new GridLayoutManager(getContext(), 2);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // (position + 1) % 7 == 0 picks positions 6, 13, 20 and so on. Position 6 gives 7
                // % 7 = 0, so it spans 2 columns, while position 5 takes 1.
                if (position != 0 && (position + 1) % 7 == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        search_recycler_view.setLayoutManager(mLayoutManager);
        videoListAdapter = new HomeAdapter(getContext(), data, "1");
        search_recycler_view.setAdapter(videoListAdapter);
        search_recycler_view.addOnScrollListener(new EndlessRecyclerOnScrollListenerForStrageredView(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {

                // More pages are assumed to remain only while the server total exceeds limit *
                // page.
                if (total_rec > (limit * page)) {
                    page = page + 1;
                    getVideoList();
                }
            }

            @Override
            public void onFirstVisibleItem(int firstVisibleItem) {

            }
        });


        // The query listener is installed when the search view is clicked, and each click replaces
        // the previous listener with a new one.
        searchview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchview.onActionViewExpanded();
                searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // A submit runs only while the view is expanded. It stores the query,
                        // resets to page 1 and fetches.
                        if (!searchview.isIconified()) {
                            search_text = query;
                            clearData();
                            getVideoList();
                        }
                        // Returning false lets SearchView carry on with its default handling of
                        // the submit.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String query) {
                        return false;
                    }
                });
            }
        });

        // Closing empties the list and resets paging but keeps search_text. Returning false keeps
        // SearchView's default clearing and collapsing.
        searchview.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                clearData();
                return false;
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null, which is why the network callbacks check
        // relScreenLoder first.
        unbinder.unbind();
    }

}
