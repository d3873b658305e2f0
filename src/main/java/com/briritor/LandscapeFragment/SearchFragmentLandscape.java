/*
 * Runs a paged video search in a one-column list. A submitted query is stored, the list and paging
 * counters are cleared, and getVideoList fetches page 1 over Retrofit. Each reply overwrites page,
 * total_rec and limit and appends its rows to the data list that HomeAdapter draws from. The
 * endless-scroll listener asks for the next page while the server's total exceeds limit times the
 * current page. Closing the SearchView only clears, and queries are acted on only after the
 * SearchView has been clicked once.
 */
package com.briritor.LandscapeFragment;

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

public class SearchFragmentLandscape extends Fragment {

    @BindView(R.id.search_view)
    SearchView searchview;

    @BindView(R.id.recycler_view)
    RecyclerView search_recycler_view;

    @BindView(R.id.progressBar2)
    ProgressBar progressBar2;

    @BindView(R.id.rel_screen_loder)
    RelativeLayout relScreenLoder;

    Unbinder unbinder;

    private GridLayoutManager mLayoutManager;

    /**
     * Handed to HomeAdapter at creation and only changed in place (clear, add). Each change is
     * followed by notifyDataSetChanged.
     */
    private ArrayList<ModelVideoList> data = new ArrayList<>();

    private HomeAdapter videoListAdapter;

    /**
     * Paging state. page is the last page requested or reported by the server, and total_rec and
     * limit come from the last reply. Until the first reply they keep onLoadMore from firing,
     * since 0 > 0 is false.
     */
    private int page = 1, total_rec = 0, limit = 0;

    /**
     * Sent with every page request, including pages fetched by scrolling; it changes only on
     * submit.
     */
    String search_text = "";

    /**
     * Requests the current page for search_text and appends its rows when the reply arrives. The
     * full-screen loader shows only while the list is empty, so pages loaded by scrolling arrive
     * behind the rows already shown.
     */
    private void getVideoList() {


        if (data.size() == 0) {
            relScreenLoder.setVisibility(View.VISIBLE);
        }
        RequestInterface api = RetrofitClient.getClient().create(RequestInterface.class);

        // Arguments are the action name, the page number as text, the same literal "2" that
        // HomeAdapter receives, and the query.
        Call<ResponseBody> call = api.getSearchStatus("searchstatus", "" + page, "2", search_text);

        // Retrofit delivers both callbacks on the Android main thread, so views and the adapter
        // are touched directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // unbind in onDestroyView nulls the view fields. A reply arriving after the view
                // is gone therefore skips the loader instead of throwing.
                if (relScreenLoder != null) {
                    relScreenLoder.setVisibility(View.GONE);
                }

                // On a later page, this page's rows are appended to the existing ones.
                if (data.size() == 0) {
                    if (relScreenLoder != null) {
                        relScreenLoder.setVisibility(View.GONE);
                    }
                    data.clear();
                }


                try {
                    // body() is null for a non-2xx reply. That failure, a missing key or a
                    // non-numeric field all throw into the catch below, which skips
                    // notifyDataSetChanged.
                    String str = response.body().string();
                    JSONObject object = new JSONObject(str);

                    // These are read before success is checked, so they update even when success
                    // is not 1. getString also accepts numeric values and returns their text for
                    // parseInt.
                    page = Integer.parseInt(object.getString("page"));
                    total_rec = Integer.parseInt(object.getString("total_rec"));
                    limit = Integer.parseInt(object.getString("limit"));

                    if (object.getInt("success") == 1) {

                        JSONArray array = object.getJSONArray("data");
                        // Rows are appended in server order after those already shown, so page 2's
                        // first row follows page 1's last.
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

                        // One notify after the loop refreshes the list once per page rather than
                        // once per row.
                        videoListAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed call only hides the loader and prints the message. The list and paging
                // fields keep their values.
                if (relScreenLoder != null) {
                    relScreenLoder.setVisibility(View.GONE);
                }
                System.out.print("error" + t.getMessage());
            }
        });
    }

    /**
     * Empties the list and resets paging so the next request asks for page 1. Runs on each submit
     * and when the SearchView closes.
     */
    public void clearData() {
        data.clear();
        videoListAdapter.notifyDataSetChanged();

        // Zeroing total_rec and limit also blocks onLoadMore until the new page 1 reply arrives,
        // since 0 > 0 is false.
        page = 1;
        total_rec = 0;
        limit = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        this.search_recycler_view.setHasFixedSize(false);

        // A single span, so the grid lays items out as one column.
        this.mLayoutManager = new GridLayoutManager(getContext(), 1);
        this.mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Both branches return 1, so every position, for example 0 or 6, fills the single
                // column.
                return ((position == 0) || (((position + 1) % 7) == 0)) ? 1 : 1;
            }
        });
        this.search_recycler_view.setLayoutManager(this.mLayoutManager);

        videoListAdapter = new HomeAdapter(getContext(), data, "2");
        search_recycler_view.setAdapter(videoListAdapter);

        this.search_recycler_view.addOnScrollListener(new EndlessRecyclerOnScrollListenerForStrageredView(this.mLayoutManager) {

            @Override
            public void onLoadMore(int current_page) {

                // Example: with total_rec 45 and limit 20, page 2 passes (45 > 40) and page 3 is
                // fetched. On page 3 the check fails (45 > 60 is false), so loading stops.
                if (total_rec > limit * page) {
                    page++;
                    getVideoList();
                }
            }

            @Override
            public void onFirstVisibleItem(int position) {

            }
        });

        // The query listener is set inside this click handler, so no query is acted on until the
        // SearchView has been clicked once. Each click replaces the previous listener with a fresh
        // one.
        searchview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                searchview.onActionViewExpanded();

                searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {

                        // Searches only while the view is expanded. A new query replaces the
                        // current results with its page 1.
                        if (!searchview.isIconified()) {
                            search_text = query;
                            clearData();
                            getVideoList();
                        }
                        // Returning false leaves the SearchView's default submit handling in
                        // place.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String query) {

                        return false;
                    }
                });

            }
        });

        // Closing empties the list and resets paging. search_text keeps the last query until the
        // next submit.
        searchview.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                clearData();
                // Returning false lets the SearchView clear its text and collapse as it does by
                // default.
                return false;
            }
        });


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, which the null checks in the network callbacks rely on.
        unbinder.unbind();
    }
}
