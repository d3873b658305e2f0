/*
 * onCreate reads the user and orientation type from the intent extras, shows any name and avatar
 * given, picks a grid layout by orientation, and requests the first page. getVideos asks for one
 * user's videos of that orientation. Each response overwrites page, total_rec and limit, and the
 * scroll listener uses them to decide whether to request the next page. When the name or avatar is
 * missing, it is taken from the first loaded video and shown again.
 */
package com.briritor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.TextView;

import com.briritor.adapter.HomeAdapter;
import com.briritor.model.ModelVideoList;
import com.briritor.netutils.RequestInterface;
import com.briritor.netutils.RetrofitClient;
import com.briritor.support.EndlessRecyclerOnScrollListenerForStrageredView;
import com.briritor.support.NpaGridLayoutManager;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * An uploader's page: avatar, name and their videos of one orientation, loaded page by page.
 * Callers that send only the user id get the name and avatar from the first loaded video.
 */
public class ProfileActivity extends AppCompatActivity {

    private CircleImageView imgUser;
    private TextView tvUsername;
    private RecyclerView recyclerView;
    private NpaGridLayoutManager mLayoutManager;
    private HomeAdapter Adapter;
    private ArrayList<ModelVideoList> data = new ArrayList<>();
    private int page = 1, total_rec = 0, limit = 0;
    /**
     * Each extra falls back to these defaults when absent, so an intent without user_id sends an
     * empty user id.
     */
    private String user_id = "", image = "", name = "", ori_type = "1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getString with a default returns that default when the key is absent or its
            // value is null.
            user_id = extras.getString("user_id", user_id);
            image = extras.getString("image", image);
            name = extras.getString("name", name);
            ori_type = extras.getString("ori_type", ori_type);
        }

        imgUser = findViewById(R.id.img_user);
        tvUsername = findViewById(R.id.tv_username);
        recyclerView = findViewById(R.id.recycler_view);
        // Either value may still be empty here; getVideos fills it in after the first page.
        showUser();

        // Type "1" uses two columns with items 6, 13, 20 and so on spanning both. Every other type
        // gets a single column.
        if (ori_type.equals("1")) {
            mLayoutManager = new NpaGridLayoutManager(this, 2);
            mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (position != 0 && (position + 1) % 7 == 0) ? 2 : 1;
                }
            });
        } else {
            mLayoutManager = new NpaGridLayoutManager(this, 1);
        }
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter holds the same list object and gets the same orientation type.
        Adapter = new HomeAdapter(this, data, ori_type);
        recyclerView.setAdapter(Adapter);
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListenerForStrageredView(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Unlike HomeFragment, there is no visibility check. Example: total_rec 45, limit
                // 20 loads page 3 after page 2 and stops after page 3.
                if (total_rec > (limit * page)) {
                    page = page + 1;
                    getVideos();
                }
            }

            // Left empty because this screen has no back-to-top button.
            @Override
            public void onFirstVisibleItem(int firstVisibleItem) {
            }
        });

        getVideos();
    }

    private void showUser() {
        tvUsername.setText(name);
        getSupportActionBar().setTitle(name);
        // An empty image skips loading entirely. Spaces are encoded, so "a b.jpg" becomes
        // "a%20b.jpg".
        if (!image.equals("")) {
            Picasso.with(this).load(image.replace(" ", "%20"))
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.drawable.bg_default_album_art_empity)
                    .into(imgUser);
        }
    }

    private void getVideos() {
        RequestInterface requestInterface = RetrofitClient.getClient().create(RequestInterface.class);
        // This overload also sends user_id, so only that user's videos of the given orientation
        // are listed.
        Call<ResponseBody> call = requestInterface.getLatestStatus("statuslist", ori_type, user_id, "" + page);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject jsonObj = new JSONObject(response.body().string());
                    page = Integer.parseInt(jsonObj.getString("page"));
                    total_rec = Integer.parseInt(jsonObj.getString("total_rec"));
                    limit = Integer.parseInt(jsonObj.getString("limit"));
                    // The list is cleared even when success is not 1, so a failed first page
                    // leaves it empty.
                    if (page == 1) {
                        data.clear();
                    }
                    if (jsonObj.getInt("success") == 1) {
                        JSONArray jsonArray = jsonObj.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jobj = jsonArray.getJSONObject(i);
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
                            data.add(mdl);
                        }
                    }
                    Adapter.notifyDataSetChanged();
                    // Runs only while a field is still empty and a video exists. If the first
                    // video's user_imgurl is itself empty, this repeats on every page.
                    if (!data.isEmpty() && (name.equals("") || image.equals(""))) {
                        // Only the missing values are filled, so values passed in the intent are
                        // kept.
                        if (name.equals("")) name = data.get(0).getUser_name();
                        if (image.equals("")) image = data.get(0).getUser_imgurl();
                        // Sets the title and text again and reloads the avatar with the new
                        // values.
                        showUser();
                    }
                } catch (Exception e) {
                    // A null body or missing key is only printed; the list keeps its earlier rows.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failure is only logged, and page keeps the value already raised by onLoadMore.
                System.out.print("error" + t.getMessage());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
