/*
 * Runs the main screen: a two-page pager switched by a tab strip and a toggle icon, an upload
 * button that needs a stored login id, banner and native ads, and dialogs filled from a remote
 * JSON endpoint. After binding views, onCreate starts an asynchronous "app_update" request. Its
 * callback either shows a blocking update dialog for entries with status "1" or builds the pages
 * through LoadTiles. The back button opens an exit dialog that loads the "moreapp" list into a
 * three-column grid through the inner DataAdapter. A local broadcast receiver, registered in
 * onResume and removed in onPause, sends the stored push registration id and the device's Android
 * id to a second server client.
 */
package com.briritor;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.briritor.PortraitFragment.HomeFragment;
import com.briritor.adapter.MoreappAdapter;
import com.briritor.model.GSMoreapp;
import com.briritor.model.GeneralModel;
import com.briritor.netutils.GlobalElements;
import com.briritor.netutils.MyPreferences;
import com.briritor.netutils.RequestInterface;
import com.briritor.netutils.RetrofitClient;
import com.briritor.pageadapter.MainPagerAdapter;
import com.briritor.support.FbAds;
import com.briritor.support.GoogleAds;
import com.squareup.picasso.Picasso;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements HomeFragment.LoadAd {
    @BindView(R.id.drawer_layout)
    LinearLayout drawerLayout;
    @BindView(R.id.tab_layout_main)
    TabLayout tabLayout;
    @BindView(R.id.view_pager_main)
    ViewPager viewPager;
    @BindView(R.id.changetab)
    ImageView changetab;
    @BindView(R.id.fab_upload)
    FloatingActionButton fabUpload;
    @BindView(R.id.ad_container)
    LinearLayout adContainer;

    @BindView(R.id.adView)
    AdView adView;
    @BindView(R.id.ads1)
    AdView adView1;
    MainPagerAdapter pagerAdapter;
    GoogleAds googleAds;
    /**
     * Tiles for the pager and the tab strip. A tile's index here is its tab position, so portrait
     * is at 0 and landscape at 1, matching the setCurrentItem(0) and setCurrentItem(1) calls in
     * the toggle.
     */
    ArrayList<GeneralModel> data = new ArrayList<>();
    /**
     * Holds the latest "More Apps" dialog built by getMoreApp. exitDialog declares a local of the
     * same name that hides this field inside that method.
     */
    AlertDialog alertDialog;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private RecyclerView recyclerViewmoreapp;
    private MoreappAdapter moreappAdapter;
    MyPreferences myPreferences;
    /**
     * exitDialog replaces this with a new list on each call, and DataAdapter keeps that same
     * reference, so the callback's clear and add calls show up after notifyDataSetChanged.
     */
    ArrayList<GSMoreapp> arrayMoreApps;
    RecyclerView recyclerViewMoreApp;
    ProgressBar progress;
    RecyclerView.Adapter adapter;
    /**
     * Both flags are set by load() when a fragment calls back through HomeFragment.LoadAd.
     */
    boolean dataArrives = false;
    private boolean adLoaded = false;


    private CallbackManager callbackManager;
    RelativeLayout LLapp;

    /**
     * Builds the two fixed tiles, gives them to MainPagerAdapter, then wires the toggle icon and
     * the tab tinting. It is called only from checkUpdate's callbacks, which Retrofit's enqueue
     * delivers on the Android main thread, so the view calls here run on the UI thread.
     */
    private void LoadTiles() {
        // The pages are built once, whatever number of update entries or failures asks for them.
        if (pagerAdapter != null) return;
        GeneralModel landscapeTile = new GeneralModel();
        GeneralModel portraitTile = new GeneralModel();

        portraitTile.setId("1");
        portraitTile.setName("Portrait");
        portraitTile.setSlug("1");
        portraitTile.setIcon(R.drawable.ic_stay_primary_portrait_black_24dp);
        // The order of the adds sets tab positions, with portrait first and landscape second.
        data.add(portraitTile);

        landscapeTile.setId("2");
        landscapeTile.setName("Landscape");
        landscapeTile.setSlug("2");
        landscapeTile.setIcon(R.drawable.ic_stay_primary_landscape_black_24dp);
        data.add(landscapeTile);


        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), data, this);
        viewPager.setAdapter(pagerAdapter);
        // With a limit of 1 and only two pages, the page that is not shown is kept alive next to
        // the visible one.
        viewPager.setOffscreenPageLimit(1);
        pagerAdapter.notifyDataSetChanged();
        changetab.setOnClickListener(new View.OnClickListener() {
            // This flag belongs to the listener and starts true to match page 0. The first click
            // shows the landscape icon and moves to page 1, and the next click returns to page 0
            // with the portrait icon.
            boolean portrait = true;

            @Override
            public void onClick(View v) {
                if (portrait) {
                    changetab.setImageDrawable(getResources().getDrawable(R.drawable.ic_stay_primary_landscape_black_24dp));
                    portrait = false;

                    viewPager.setCurrentItem(1);
                } else if (!portrait) {
                    changetab.setImageDrawable(getResources().getDrawable(R.drawable.ic_stay_primary_portrait_black_24dp));
                    portrait = true;
                    viewPager.setCurrentItem(0);
                }
                pagerAdapter.notifyDataSetChanged();
            }
        });
        // setupTabIcons indexes tabs by positions in data, so it must run after both tiles have
        // been added.
        setupTabIcons();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag holds the drawable resource id that setupTabIcons stored, and toString
                // plus parseInt turn it back into an int id. Selected tabs use darkOrchid and
                // unselected ones colorPrimaryDark, the same colours setupTabIcons gives to index
                // 0 and to the other tabs.
                Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(MainActivity.this, Integer.parseInt(tab.getTag().toString())));
                DrawableCompat.setTint(drawable, getResources().getColor(R.color.darkOrchid));
                ImageView tabIcon = tab.getCustomView().findViewById(R.id.tab_icon);
                tabIcon.setImageDrawable(drawable);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(MainActivity.this, Integer.parseInt(tab.getTag().toString())));
                DrawableCompat.setTint(drawable, getResources().getColor(R.color.colorPrimaryDark));
                ImageView tabIcon = tab.getCustomView().findViewById(R.id.tab_icon);
                tabIcon.setImageDrawable(drawable);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Asks the endpoint for "app_update" and goes through its "data" array in order. An entry with
     * status "1" shows a dialog that cannot be cancelled, and any other status builds the tiles.
     * For example, [{status "0"}] builds the tiles once. [{status "1"}] shows only the dialog and
     * leaves the pager without tiles. With [{status "1"}, {status "0"}] the dialog appears and the
     * tiles are built behind it.
     */
    private void checkUpdate() {
        RequestInterface requestInterface = RetrofitClient.getClient().create(RequestInterface.class);
        retrofit2.Call<ResponseBody> call = requestInterface.getMoreApp("app_update");
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                System.out.print("error" + t.getMessage());
                // On a network failure the pages are still built, so the screen is not left empty
                // when offline.
                LoadTiles();
            }

            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {

                    // A non-success response has a null body. The call throws, the outer catch
                    // takes it, and the pages are shown without an update dialog.
                    String jsonData = response.body().string();
                    JSONObject resobject = new JSONObject(jsonData);
                    try {
                        JSONArray jsonArray = resobject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject object = jsonArray.getJSONObject(i);

                            // getString throws JSONException when a key is missing, so each entry
                            // needs all six keys even though only message, link and status are
                            // used. A missing key jumps to the inner catch, and entries handled
                            // before it keep their effect.
                            String id = object.getString("id");
                            String icon = object.getString("icon");
                            String message = object.getString("message");
                            final String link = object.getString("link");
                            String status = object.getString("status");
                            String order = object.getString("order");
                            if (status.equals("1")) {
                                final Dialog dialog = new Dialog(MainActivity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                                // Back presses and outside taps do not close this dialog. It ends
                                // only through Exit, which finishes the activity, or through
                                // Update.
                                dialog.setCancelable(false);
                                dialog.setContentView(R.layout.dialog_update);

                                TextView btnExit = dialog.findViewById(R.id.btn_exit);
                                TextView btnUpdate = dialog.findViewById(R.id.btn_update);
                                TextView tvMsg = dialog.findViewById(R.id.tv_msg);
                                tvMsg.setText(message);
                                btnExit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();

                                    }
                                });
                                btnUpdate.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The link goes to the system through ACTION_VIEW. The
                                        // dialog stays showing underneath when the user comes
                                        // back.
                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                        i.setData(Uri.parse(link));
                                        startActivity(i);

                                    }
                                });
                                dialog.show();
                            } else {

                                // The tiles and the pager adapter are built here, or after a
                                // failed call or response; an empty "data" array leaves the pager
                                // without tiles. Later entries find them built already.
                                LoadTiles();
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed "data" array or entry still leads to the pages being built.
                        Log.d("From Method", "");
                        e.printStackTrace();
                        LoadTiles();
                    }

                } catch (Exception e) {
                    // This catches a failed body read or a top-level JSON parse error and falls
                    // back to the pages as well.
                    e.printStackTrace();
                    LoadTiles();
                }
            }
        });

    }

    /**
     * One list, reused across calls. It is cleared on each successful body parse before refilling
     * and is handed to MoreappAdapter.
     */
    private List<GSMoreapp> moreappList = new ArrayList<GSMoreapp>();

    /**
     * Fetches "moreapp", fills moreappList with id, icon, imgurl and url, then builds a "More
     * Apps" dialog with a vertical list. The dialog is shown even when parsing "data" fails
     * partway, holding only the entries added before the failure. For example, if the third entry
     * lacks "url", two rows appear.
     */
    public void getMoreApp() {

        RequestInterface requestInterface = RetrofitClient.getClient().create(RequestInterface.class);
        retrofit2.Call<ResponseBody> call = requestInterface.getMoreApp("moreapp");
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                System.out.print("error" + t.getMessage());
            }

            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {

                    String jsonData = response.body().string();
                    JSONObject resobject = new JSONObject(jsonData);
                    moreappList.clear();
                    try {
                        JSONArray jsonArray = resobject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject object = jsonArray.getJSONObject(i);

                            String id = object.getString("id");
                            String icon = object.getString("icon");
                            String imgUrl = object.getString("imgurl");
                            String url = object.getString("url");
                            GSMoreapp gsMoreapp = new GSMoreapp();
                            gsMoreapp.setId(id);
                            gsMoreapp.setIcon(icon);
                            gsMoreapp.setImgurl(imgUrl);
                            gsMoreapp.setUrl(url);
                            moreappList.add(gsMoreapp);
                        }

                    } catch (JSONException e) {
                        Log.d("From Method", "");
                        e.printStackTrace();
                    }

                    // This call has an empty body, so it changes nothing before the dialog is
                    // built.
                    showAlert();
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

                    builder.setTitle("More Apps");

                    // The FrameLayout is given to the builder before create(), and dialog_layout
                    // is inflated into that same instance afterwards, so the list ends up inside
                    // the created dialog.
                    final FrameLayout frameView = new FrameLayout(MainActivity.this);
                    builder.setView(frameView);

                    alertDialog = builder.create();
                    LayoutInflater inflater = alertDialog.getLayoutInflater();
                    View dialoglayout = inflater.inflate(R.layout.dialog_layout, frameView);
                    recyclerViewmoreapp = dialoglayout.findViewById(R.id.recycler_viewmoreapp);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(MainActivity.this);
                    recyclerViewmoreapp.setLayoutManager(mLayoutManager);
                    recyclerViewmoreapp.setItemAnimator(new DefaultItemAnimator());

                    // The adapter gets the same list instance that the loop filled, together with
                    // the dialog.
                    moreappAdapter = new MoreappAdapter(MainActivity.this, moreappList, alertDialog);
                    recyclerViewmoreapp.setAdapter(moreappAdapter);

                    moreappAdapter.notifyDataSetChanged();

                    alertDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void sendFirebaseRegId() {

        // An empty stored id means no registration id has been saved, and nothing is sent.
        String token_reg = myPreferences.getPreferences(MyPreferences.regId);
        if (!token_reg.equals("")) {
            String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            sendToken(token_reg, android_id);
        }
    }

    private void sendToken(String keyToken, String deviceid) {
        RequestInterface requestInterface = RetrofitClient.getClient1().create(RequestInterface.class);
        // Prefixing with "" turns a null argument into the text "null" instead of passing null.
        // This call uses getClient1, a separate client from the one the other requests use, and
        // the response content is not read.
        retrofit2.Call<ResponseBody> sendToken = requestInterface.sendToken("" + keyToken, "" + deviceid);
        sendToken.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                System.out.print("error" + t.getMessage());
            }

            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                Log.i("", " ");
            }
        });
    }

    /**
     * For each tile, sets the custom tab view, stores the icon id as the tab tag, sets the label,
     * and tints the icon. Index 0 starts highlighted. getTabAt returns null for a missing index,
     * so the tab strip must already hold at least data.size() tabs.
     */
    private void setupTabIcons() {


        for (int i = 0; i < data.size(); i++) {
            tabLayout.getTabAt(i).setCustomView(R.layout.tab_custom_layout_main);
            tabLayout.getTabAt(i).setTag(data.get(i).getIcon());
            TextView textView = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv_tab);
            textView.setText("" + data.get(i).getName());
            Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(MainActivity.this, data.get(i).getIcon()));
            if (i == 0) {
                DrawableCompat.setTint(drawable, getResources().getColor(R.color.darkOrchid));
            } else {
                DrawableCompat.setTint(drawable, getResources().getColor(R.color.colorPrimaryDark));
            }
            ImageView tabIcon = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_icon);
            tabIcon.setImageDrawable(drawable);
        }
    }

    private void showAlert() {

    }

    @Override
    public void onBackPressed() {
        exitDialog();
    }

    /**
     * Builds an Exit, Rate and Cancel dialog and shows it right away, while a grid of apps loads
     * in the background and a progress bar shows until then. Each back press creates a new dialog,
     * a new list, a new adapter and a new request.
     */
    void exitDialog() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);


        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        View layout = getLayoutInflater().inflate(R.layout.dialog_layout_exit, null);
        builder.setView(layout);
        final TextView txtExit = layout.findViewById(R.id.txtexit);
        TextView txtRate = layout.findViewById(R.id.txtrate);
        TextView txtCancel = layout.findViewById(R.id.txtcancel);
        progress = layout.findViewById(R.id.progressBar);
        recyclerViewMoreApp = layout.findViewById(R.id.recyclerViewMoreApp);
        LLapp = layout.findViewById(R.id.LLapp);
        recyclerViewMoreApp.setVisibility(View.VISIBLE);
        recyclerViewMoreApp.setHasFixedSize(true);
        // Three columns per row, so six apps fill two rows.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerViewMoreApp.setLayoutManager(mLayoutManager);
        arrayMoreApps = new ArrayList<GSMoreapp>();
        // The listeners below capture this local dialog, so Rate and Cancel dismiss the dialog
        // built in this call.
        final AlertDialog alertDialog = builder.create();
        adapter = new DataAdapter(arrayMoreApps);
        recyclerViewMoreApp.setAdapter(adapter);

        RequestInterface requestInterface = RetrofitClient.getClient().create(RequestInterface.class);
        retrofit2.Call<ResponseBody> call = requestInterface.getMoreApp("moreapp");
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                System.out.print("error" + t.getMessage());
            }

            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {

                    String jsonData = response.body().string();
                    JSONObject resobject = new JSONObject(jsonData);
                    // The list is emptied before parsing, so entries from an earlier response
                    // never mix with the new ones.
                    arrayMoreApps.clear();


                    try {
                        JSONArray jsonArray = resobject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);

                            String id = object.getString("id");
                            String icon = object.getString("icon");
                            String imgUrl = object.getString("imgurl");
                            String url = object.getString("url");
                            GSMoreapp gsMoreapp = new GSMoreapp();
                            gsMoreapp.setId(id);
                            // In this grid the name line shows the imgurl value and the developer
                            // line shows the literal text "url". getMoreApp stores the same keys
                            // through setImgurl instead.
                            gsMoreapp.setDevname("url");
                            gsMoreapp.setIcon(icon);
                            gsMoreapp.setName(imgUrl);
                            gsMoreapp.setUrl(url);
                            arrayMoreApps.add(gsMoreapp);


                        }
                        // The grid refreshes and the progress bar hides only after the whole array
                        // parses. After a failure or a parse error the bar stays visible.
                        adapter.notifyDataSetChanged();
                        progress.setVisibility(View.GONE);
                    } catch (JSONException e) {
                        Log.d("From Method", "");
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Exit closes this activity with finish().
        txtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                finish();
            }
        });
        txtRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The market URI is built from this app's own package name. The dialog is
                // dismissed first so it is not still open when the user returns.
                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                startActivity(intent);
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    public void load() {
        dataArrives = true;
        if (!adLoaded) {
            adLoaded = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        checkUpdate();
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        FbAds.showNativeAd(this,nativeAdLayout);
        googleAds = new GoogleAds(MainActivity.this);
        // The banner loads only when the connectivity check passes at creation time, and it is not
        // retried later.
        if (GlobalElements.isConnectingToInternet(this)) {
            adView1.setVisibility(View.VISIBLE);
            googleAds.bannerAds(adView1);
        }

        Log.e("uuid", UUID.randomUUID().toString());
        // Logs the SHA hash of each signing certificate
        try {
            // Reads the signing certificates of the named package. If that package is not
            // installed, NameNotFoundException is caught and nothing is logged.
            PackageInfo info = getPackageManager().getPackageInfo("com.makewellvideostatus", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // "SHA" is the standard alias for SHA-1, and a new instance per signature keeps
                // each digest separate. The 20-byte digest encodes to 28 Base64 characters, and
                // Base64.DEFAULT adds a trailing newline.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Only "registrationComplete" triggers sending the id. "pushNotification"
                // broadcasts reach this receiver too but do nothing here.
                if (intent.getAction().equals("registrationComplete")) {

                    sendFirebaseRegId();
                }
            }
        };
        // "2.1" stays only if the lookup of this app's own package fails.
        String versionName = "2.1";
        try {
            versionName = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String token = FirebaseInstanceId.getInstance().getToken();


        myPreferences = new MyPreferences(this);

        fabUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty stored id counts as logged out, so the user goes to LoginActivity under
                // request code 101. onActivityResult then checks again.
                if (myPreferences.getPreferences(MyPreferences.id).equals("")) {
                    Intent i = new Intent(MainActivity.this, LoginActivity.class);
                    startActivityForResult(i, 101);
                } else {
                    Intent i = new Intent(MainActivity.this, UploadVideoActivity.class);
                    startActivity(i);
                }

            }
        });

    }

    @Override
    public void onPause() {
        // Pairs with the registrations in onResume, so broadcasts sent while the activity is
        // paused are not delivered to it.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The same receiver is registered under two filters.
        // LocalBroadcastManager.unregisterReceiver removes both at once in onPause.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        // registering the receiver for new notification
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored and the stored id decides. Leaving the login screen without
        // logging in opens nothing.
        if (requestCode == 101) {
            if (!myPreferences.getPreferences(MyPreferences.id).equals("")) {
                startActivity(new Intent(MainActivity.this, UploadVideoActivity.class));
            }
        }
    }

    /**
     * An inner class, so rows can use the activity's getApplicationContext and startActivity. It
     * keeps the caller's list by reference, which is how exitDialog's callback changes what it
     * shows.
     */
    public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> {

        private ArrayList<GSMoreapp> moreApp;

        public DataAdapter(ArrayList<GSMoreapp> moreApp) {
            this.moreApp = moreApp;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_more_app_list_exit, parent, false);
            return new ViewHolder(v);
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            final GSMoreapp gsMoreApp = moreApp.get(position);
            holder.txtAppName.setText(gsMoreApp.getName());
            holder.txtCompanyName.setText(gsMoreApp.getDevname());
            // Joins size and rate into one line; for example, size "5MB" and rate "4.2" give "5MB
            // · 4.2 ⋆".
            holder.txtSizeAndRate.setText(gsMoreApp.getSize() + " · " + gsMoreApp.getRate() + " ⋆");
            // The icon URL is trimmed before loading. fit() waits until the ImageView has been
            // measured, the placeholder colour shows while loading, and black shows if loading
            // fails.
            Picasso.with(getApplicationContext()).load(gsMoreApp.getIcon().trim()).fit().placeholder(R.color.cardview_dark_background)
                    .error(R.color.black).into(holder.imgIcon);
            // A new listener is set on every bind and captures this position's item, so recycled
            // rows open the URL of the app they now show.
            holder.llClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(gsMoreApp.getUrl()));
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            // The count follows the list's size, so after clear() and notifyDataSetChanged the
            // grid is empty.
            return moreApp.size();
        }

        /**
         * Looks up each row's views once when the row is inflated, so binding only sets their
         * content.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView imgIcon;
            private TextView txtAppName,
                    txtCompanyName, txtSizeAndRate;
            private LinearLayout llClick;

            public ViewHolder(View view) {
                super(view);
                imgIcon = itemView.findViewById(R.id.imgIcon);
                txtAppName = itemView.findViewById(R.id.txtAppName);
                txtCompanyName = itemView.findViewById(R.id.txtCompanyName);
                txtSizeAndRate = itemView.findViewById(R.id.txtSizeAndRate);
                llClick = itemView.findViewById(R.id.llClick);

            }
        }

    }




}
