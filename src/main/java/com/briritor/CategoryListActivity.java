/*
 * Shows a paged grid of status videos for one category or artist, fetched as JSON over Retrofit
 * and appended to one list that feeds the RecyclerView adapter. onCreate reads the category id,
 * list type and display type from the intent extras. It then builds the layout manager, adapter,
 * go-to-top button and endless scroll listener, and requests page 1. Scrolling near the end calls
 * onLoadMore, which advances page and calls getCategory while the server's total exceeds limit
 * times page. Pull-to-refresh resets page, total_rec and limit and starts again; getCategory, its
 * callback and these listeners all share page, total_rec, limit and data.
 */
package com.briritor;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.briritor.adapter.HomeAdapter;
import com.briritor.model.ModelVideoList;
import com.briritor.netutils.GlobalElements;
import com.briritor.netutils.RequestInterface;
import com.briritor.netutils.RetrofitClient;
import com.briritor.support.EndlessRecyclerOnScrollListenerForStrageredView;
import com.briritor.support.FbAds;
import com.briritor.support.NpaGridLayoutManager;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    Unbinder unbinder;
    @BindView(R.id.progressBar2)
    ProgressBar progressBar2;

    @BindView(R.id.rel_screen_loder)
    RelativeLayout relScreenLoder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.fabGoToTop)
    FloatingActionButton fabGoToTop;
    private HomeAdapter Adapter;
    private NpaGridLayoutManager mLayoutManager;
    /**
     * page is the page last requested or, after a reply, the page number the server reported; it
     * starts at 1 so the first request asks for page 1.
     */
    private int page = 1;
    /**
     * total_rec and limit stay 0 until the first reply, so onLoadMore's test 0 > 0 fails and no
     * further page is requested before then.
     */
    private int total_rec = 0;
    private int limit = 0;
    /**
     * Every page's rows accumulate here; onCreate and onRefresh clear it in place rather than
     * replacing it with a new list.
     */
    private ArrayList<ModelVideoList> data = new ArrayList<>();
    private FbAds fbAds;
    private static final String ARG_SECTION_NUMBER = "section_number";

    private String catid = "", catname = "";
    /**
     * type chooses the endpoint in getCategory ("2" for the category call, anything else for the
     * artist call). ori_type is sent with each request, chooses a two-column or one-column grid,
     * and is passed to the adapter.
     */
    private String type = "1",ori_type="1";

    @BindView(R.id.adView)
    AdView adView;

    @BindView(R.id.ad_container)
    LinearLayout adContainer;

    /**
     * Requests the current page and adds its rows to data. The full-screen loader appears only
     * when nothing is shown yet, so later pages load without covering the list.
     */
    private void getCategory() {
        if (data.size() == 0) {
            swipeRefreshLayout.setRefreshing(false);
            relScreenLoder.setVisibility(View.VISIBLE);
        }

        RequestInterface ri = RetrofitClient.getClient().create(RequestInterface.class);

        Call<ResponseBody> request;
        // Both calls take the same arguments in the same order: the fixed action name, catid,
        // ori_type and page.
        if (type.equals("2")) {
            request = ri.getStatusListFromCat("statuslist", "" + catid, "" + ori_type,"" + page);
        } else {
            request = ri.getStatusListFromArtist("statuslist", "" + catid, "" + ori_type,"" + page);
        }

        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                // The loader is hidden before parsing so it does not stay up when the parsing
                // below throws.
                relScreenLoder.setVisibility(View.GONE);
                try {
                    // On later pages the new rows are appended to the ones already shown.
                    if (data.size() == 0) {
                        swipeRefreshLayout.setRefreshing(false);
                        relScreenLoder.setVisibility(View.GONE);
                        data.clear();
                    }
                    // A missing body or malformed JSON throws here and ends in the catch, so
                    // nothing is added to data.
                    JSONObject jsonObj = new JSONObject(response.body().string());

                    // These three values come from the server's reply and feed the next onLoadMore
                    // test. For example, total_rec 45, limit 20 and page 2 give 45 > 40, so page 3
                    // is requested; after that, 45 > 60 is false and loading stops.
                    page = Integer.parseInt(jsonObj.getString("page"));
                    total_rec = Integer.parseInt(jsonObj.getString("total_rec"));
                    limit = Integer.parseInt(jsonObj.getString("limit"));


                    // Rows are read only when success is 1; any other value leaves the list
                    // unchanged and shows no message.
                    if (jsonObj.getInt("success") == 1) {
                        JSONArray jsonArray = jsonObj.getJSONArray("data");
                        // list is the same object as data, so each row is appended straight to the
                        // accumulated list and the assignment after the loop keeps the same
                        // reference.
                        ArrayList<ModelVideoList> list = data;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jobj = jsonArray.getJSONObject(i);
                            // Each field is read with getString, which throws when the key is
                            // absent. One incomplete row therefore ends parsing of the rest of
                            // this page, while rows added before it stay in the list.
                            ModelVideoList mdl = new ModelVideoList();
                            mdl.setId("" + jobj.getString("id"));
                            mdl.setName("" + jobj.getString("name"));
                            mdl.setImgurl("" + jobj.getString("imgurl"));
                            mdl.setVideourl("" + jobj.getString("videourl"));
                            mdl.setTag("" + jobj.getString("tag"));
                            mdl.setDownloads("" + jobj.getString("downloads"));
                            mdl.setView("" + jobj.getString("view"));
                            mdl.setShare("" + jobj.getString("share"));
                            mdl.setStatus("" + jobj.getString("status"));
                            mdl.setDatetime("" + jobj.getString("datetime"));
                            mdl.setUser_id("" + jobj.getString("user_id"));
                            mdl.setUser_name("" + jobj.getString("user_name"));
                            mdl.setUser_imgurl("" + jobj.getString("user_imgurl"));

                            list.add(mdl);
                        }

                        data = list;
                        Adapter.notifyDataSetChanged();

                        // The message appears only when the whole list is still empty after a
                        // successful reply, not when a later page brings no rows.
                        if (data.isEmpty()) Toast.makeText(CategoryListActivity.this, "No record found", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                relScreenLoder.setVisibility(View.GONE);
                // A later page that failed was not loaded, so the counter goes back to the last one.
                if (page > 1) page = page - 1;
                System.out.print("error" + t.getMessage());
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        ButterKnife.bind(this);
        FbAds.showNativeAd(this, findViewById(R.id.native_banner_ad_container));

        adView=findViewById(R.id.adView);

        fbAds = new FbAds(getApplicationContext());
        // Each extra is read only if present, so a missing one keeps its field default: empty
        // catid and catname, and "1" for type and ori_type.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("catid")) {
            catid = getIntent().getExtras().getString("catid");
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("type")) {
            type = getIntent().getExtras().getString("type");
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("ori_type")) {
            ori_type = getIntent().getExtras().getString("ori_type");
        }

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("catname")) {
            catname = getIntent().getExtras().getString("catname");
            // The action bar title changes only when catname is supplied.
            getSupportActionBar().setTitle(catname);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView.setHasFixedSize(false);
        if (ori_type.equals("1")){
            mLayoutManager = new NpaGridLayoutManager(this, 2);

            // every seventh item spans the full width
            mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override public int getSpanSize(int position) {
                    // With two columns, position 6 gives (6+1)%7 == 0 and takes both spans, as do
                    // positions 13 and 20. Position 0 is handled apart, and every other position
                    // takes one span.
                    if (position == 0 ) {

                        return 1;
                    } else {

                        if ((position + 1) % 7 == 0) {
                            return 2;
                        } else {
                            return 1;
                        }
                    }
                }
            });
        }else{
            // With a single column, getSpanSize returns 1 on every path, so each row takes the
            // full width whatever its position.
            mLayoutManager = new NpaGridLayoutManager(this, 1);

            mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override public int getSpanSize(int position) {
                    if (position == 0 ) {

                        return 1;
                    } else {

                        if ((position + 1) % 7 == 0) {

                        }else {
                            return 1;
                        }
                    }
                    return 1;
                }
            });
        }

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is built over data and ori_type; getCategory and onRefresh change data and
        // then call notifyDataSetChanged on it.
        Adapter = new HomeAdapter(this, data,ori_type);
        // This removes the default animator set just above, so list changes appear without item
        // animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(Adapter);


        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The call is posted to run on a later pass of the message queue, after the view is
        // attached, so the spinner starts hidden.
        swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(false));


        final RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(this) {
            @Override
            public int getVerticalSnapPreference() {
                // The go-to-top button is hidden whenever the scroller asks for its snap
                // preference, which happens while it scrolls toward position 0.
                fabGoToTop.setVisibility(View.GONE);
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        fabGoToTop.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                smoothScroller.setTargetPosition(0);
                mLayoutManager.startSmoothScroll(smoothScroller);
            }
        });


        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListenerForStrageredView(mLayoutManager) {
            @Override
            public void onFirstVisibleItem(int firstVisibleItem) {
                // The button shows once the first visible item has index 3 or more, and hides
                // again near the top.
                fabGoToTop.setVisibility(firstVisibleItem >= 3 ? View.VISIBLE : View.GONE);

            }

            @Override
            public void onLoadMore(int current_page) {
                // The current_page argument is not used; page is advanced here instead, and
                // nothing more is requested once limit * page reaches total_rec.
                if (total_rec > (limit * page)) {
                    page = page + 1;
                    getCategory();
                }

            }


        });

        // data is emptied before the first request so that getCategory shows the full-screen
        // loader.
        data.clear();
        getCategory();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the activity; the superclass is still called for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // Without a connection, the list and counters stay as they were and only a message is
        // shown.
        if (GlobalElements.isConnectingToInternet(this)) {
            // Clearing data and zeroing total_rec and limit makes getCategory show the loader and
            // start again from page 1, as in onCreate.
            data.clear();
            Adapter.notifyDataSetChanged();
            page = 1;
            total_rec = 0;
            limit = 0;
            getCategory();
            swipeRefreshLayout.setRefreshing(true);
        } else {
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(CategoryListActivity.this, "No Network Present!!", Toast.LENGTH_SHORT).show();
        }
        swipeRefreshLayout.setRefreshing(false);

    }


}
