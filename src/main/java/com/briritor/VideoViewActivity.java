/*
 * Plays one video passed in the intent and offers download, share, WhatsApp share, favourite,
 * report and uploader-profile actions for it. onCreate reads the ModelVideoList from the "data"
 * extra, or hands the video straight to VideoDescActivity when "ori_type" is "2". Otherwise it
 * binds views, starts playback and posts a "viewstatus" count. It then registers a ManagerDW
 * callback that drives the progress row and finishes a pending share. The shared state is model,
 * downloadImageFileName and imageAction: a share click stores its target in imageAction before
 * starting a download, and onDownloadComplete reads it to pick the share once the file is on disk.
 * Retrofit calls report videos and count views, and their replies are parsed as JSON with an
 * integer status key and an "ack_msg" text.
 */
package com.briritor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdView;
import com.briritor.database.Database;
import com.briritor.model.ModelVideoList;
import com.briritor.netutils.GlobalElements;
import com.briritor.netutils.RequestInterface;
import com.briritor.netutils.RetrofitClient;
import com.briritor.support.GoogleAds;
import com.briritor.support.ImageStorage;
import com.briritor.support.ManagerDW;
import com.briritor.support.Preferance;
import com.briritor.support.SharingImage;
import com.briritor.support.SingleMediaScanner;
import com.briritor.support.Utils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

public class VideoViewActivity extends AppCompatActivity implements  View.OnClickListener{
    /**
     * Request code used by every WRITE_EXTERNAL_STORAGE request in onClick. A click that has to
     * ask for the permission does not go on with its action, so once the user grants it the action
     * only runs on a later click.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 3;
    /**
     * Replaced in onCreate by the "data" extra. Every handler reads the id, URLs, name and
     * uploader fields from it, so the extra must be present or the first getter call throws.
     */
    ModelVideoList model=new ModelVideoList();

    @BindView(R.id.imageViewThumbDetails)
    ImageView imageViewThumbDetails;

    @BindView(R.id.imgShareWhatsandroid)
    ImageView imgShareWhatsandroid;

    @BindView(R.id.imgDownloadAction)
    ImageView imgDownloadAction;

    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.img_user)
    CircleImageView imgUser;


    @BindView(R.id.img_report)
    ImageView imgReport;

    @BindView(R.id.imgCancelDownload)
    ImageView imgCancelDownload;

    @BindView(R.id.imgShareAction)
    ImageView imgShareAction;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.imgFavourite)
    ImageView imgFavourite;

    @BindView(R.id.tv_status_name)
    TextView tvStatusName;


    Activity activity;
    Database database;
    @BindView(R.id.tv_username)
    TextView tvUsername;

    @BindView(R.id.layoutProgress)
    LinearLayout layoutProgress;

    @BindView(R.id.progressBarDownloadNumber)
    NumberProgressBar progressBarDownloadNumber;

    @BindView(R.id.layoutShare)
    LinearLayout layoutShare;

    @BindView(R.id.layoutHeaderDetails)
    FrameLayout layoutHeaderDetails;

    ArrayList<ModelVideoList> data=new ArrayList<>();

    @BindView(R.id.video_view)
    VideoView videoView;

    @BindView(R.id.imgPlayIco)
    ImageView imgPlayIco;

    @BindView(R.id.banner_layout)
    FrameLayout adContainer;

    @BindView(R.id.ll_download)
    RelativeLayout llDownload;

    int position=0;
    int size=0;
    int play_control_height=200;
    boolean issaved = false;
    /**
     * Records what a pending download should lead to once it completes. onClick sets it to "share"
     * or "whatsapp", and onDownloadComplete compares it against its share targets. While it stays
     * empty, as after a plain download tap, a finished download shares nothing.
     */
    private  String imageAction="";
    /**
     * Built in onCreate as the video name plus the extension of the URL's last path segment. For
     * example, name "Sunset" and URL ".../v/clip.mp4" give "Sunset.mp4". It stays "" if the URL
     * segment has no dot.
     */
    private String downloadImageFileName="";
    private AdView mAdView;
    private GoogleAds googleAds;
    SharingImage sharingImage;
    private boolean playVisible = false;
    /**
     * Taken from the intent in onCreate. The value "2" diverts to VideoDescActivity there, and the
     * value is passed on to ProfileActivity when the uploader avatar is tapped.
     */
    String ori_type = "";

    /**
     * Sends a "reportvideo" request and shows a cancellable progress dialog until either Retrofit
     * callback closes it. A JSON reply with "success" equal to 1 shows "Report Sent". Any other
     * value shows the server's "ack_msg" text, and an unreadable reply shows "Report Failed".
     */
    private void ReportVideo(String type,String email,String name,String vid,String des)
    {
        try {

            final ProgressDialog pd = new ProgressDialog(this);
            pd.setTitle("Please Wait");
            pd.setMessage("Loading");
            pd.setCancelable(true);
            pd.show();
            Retrofit retrofit = RetrofitClient.getClient();
            RequestInterface requestInterface = retrofit.create(RequestInterface.class);
            // Each value is concatenated onto "", so a null argument reaches the request as the
            // text "null". This happens, for example, when no report reason radio button was
            // checked.
            Call<ResponseBody> call = requestInterface.report("reportvideo", ""+type, ""+email, ""+vid, ""+des, ""+name);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    try
                    {
                        // Dismissed before the body is read, so the dialog also closes when
                        // reading or parsing the reply throws.
                        pd.dismiss();
                        // For an unsuccessful HTTP response Retrofit's body() is null. The
                        // resulting exception is caught below, which tells the user it failed.
                        final String myresponse = response.body().string();
                        final JSONObject obj = new JSONObject(myresponse);
                        // getInt throws a JSONException when the key is missing or not numeric.
                        // The catch below turns that into "Report Failed".
                        if (obj.getInt("success") == 1) {

                            Toast.makeText(VideoViewActivity.this, "Report Sent", Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            Toast.makeText(VideoViewActivity.this.getApplicationContext(), ""+obj.getString("ack_msg"), Toast.LENGTH_LONG).show();
                        }

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Toast.makeText(VideoViewActivity.this, "Report Failed", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable e) {
                    pd.dismiss();
                    Toast.makeText(VideoViewActivity.this, "Report Failed", Toast.LENGTH_LONG).show();
                    // Covers network errors and failures to build the response. The user sees the
                    // toast, and the message goes only to standard output.
                    System.out.print("error"+e.getMessage());

                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Posts a counter action, "viewstatus" from onCreate or "downlodsstatus" after a finished
     * download, for the current video id. It gives no feedback unless the reply's status value is
     * something other than 1, in which case the server's "ack_msg" is toasted. Parse and network
     * failures are only logged.
     */
    private void addToView(String val)
    {
        try {

      final ProgressDialog pd = new ProgressDialog(this);
            pd.setTitle("Please Wait");
            pd.setMessage("Loading");
            pd.setCancelable(true);

            Retrofit retrofit = RetrofitClient.getClient();
            RequestInterface requestInterface = retrofit.create(RequestInterface.class);
            // The first argument selects the server action and the second is the video id as a
            // string.
            Call<ResponseBody> call = requestInterface.view(val, ""+model.getId());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    try
                    {

                        final String myresponse = response.body().string();

                        final JSONObject obj = new JSONObject(myresponse);

                        if (obj.getInt("sucess") == 1) {

                        }
                        else
                        {
                            Toast.makeText(VideoViewActivity.this.getApplicationContext(), ""+obj.getString("ack_msg"), Toast.LENGTH_LONG).show();
                        }

                    }
                    catch (Exception e)
                    {e.printStackTrace();}
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable e) {

                    System.out.print("error"+e.getMessage());

                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void playVideo()
    {
        // Only spaces are encoded before loading the thumbnail. For example, "my clip.jpg" becomes
        // "my%20clip.jpg", and other unsafe characters pass through unchanged.
        final String path = model.getImgurl().replace(" ","%20");

        Picasso.with(VideoViewActivity.this)
                .load(Utils.getImageUriFromPath(path))
                .placeholder(R.drawable.bg_default_album_art_empity)
                .error(R.drawable.bg_default_album_art_empity)
                .into(imageViewThumbDetails);

        final String video_url = model.getVideourl();


        // Pauses any current playback before the URI is replaced, so the old media stops before
        // the new source is set.
        if(videoView.isPlaying())
        {
            videoView.pause();
        }
        videoView.setVideoURI(Utils.getVideoUrifromPath(video_url));



        // Starts playback as soon as the media is prepared, so the video autoplays when the screen
        // opens.
        videoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                videoView.start();

            }
        });

        // The thumbnail is hidden right away, and setPlayButton hides it again whenever playback
        // is running.
        imageViewThumbDetails.setVisibility(View.GONE);

        // On completion reload the video and keep it paused at the start: the reload is not
        // started by the prepared listener.
        videoView.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion() {
                // Must be cleared before setVideoURI, or the prepare that follows the reload would
                // call start again and loop the video. Nothing here puts the listener back, so
                // after the first completion playback resumes only through togglePlayer or the
                // report dialog's cancel.
                videoView.setOnPreparedListener(null);
                videoView.setVideoURI(Utils.getVideoUrifromPath(video_url));
                videoView.pause();

            }
        });
    }

    private void setLayoutParams()
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width =displayMetrics.widthPixels;
        videoView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        videoView.setMeasureBasedOnAspectRatioEnabled(true);
        videoView.setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.img_user:
                googleAds.caclulateIntersialAds();
                Intent intent = new Intent(VideoViewActivity.this,ProfileActivity.class);
                // ProfileActivity receives user_type "1", the uploader id from the model and the
                // orientation type this screen got.
                intent.putExtra("user_type","1");
                intent.putExtra("user_id",model.getUser_id());
                intent.putExtra("ori_type",ori_type);
                startActivity(intent);
                break;

            case R.id.imgDownloadAction:
                googleAds.caclulateIntersialAds();
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                } else {
                    sharingImage.inilizeOnShare(model);

                    // If a copy already exists it is opened in an external player. Otherwise a
                    // download starts, but only when a network connection is reported. ManagerDW
                    // callbacks then switch the rows back.
                    boolean isFileExits = ImageStorage.checkifImageExistsInDownload(Utils.getFilenameWithExtension(model.getVideourl(),model.getName()));
                    if (!isFileExits) {

                        if(GlobalElements.isConnectingToInternet(this))
                        {

                            // The progress row replaces the share row until onDownloadComplete
                            // swaps them back. The URL is space-encoded the same way as for the
                            // thumbnail.
                            layoutProgress.setVisibility(View.VISIBLE);
                            layoutShare.setVisibility(View.GONE);
                            ManagerDW.getInstance().callDownload(VideoViewActivity.this,model.getId(), model.getVideourl().replace(" ", "%20"), downloadImageFileName, model);
                        }
                        else
                        {
                            Toast.makeText(VideoViewActivity.this, "No Network Present", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        try {

                            File videoFile = new File(Environment.getExternalStorageDirectory(), "Video/VideoStatus/" + downloadImageFileName);

                            // The authority must match a FileProvider declared for this app. The
                            // content URI lets the receiving player read the file without needing
                            // storage access itself.
                            Uri videoURI = FileProvider.getUriForFile(getApplicationContext(), "com.briritor.provider", videoFile);

                            Intent intent_video = new Intent(Intent.ACTION_VIEW,videoURI);
                            intent_video.setAction(Intent.ACTION_VIEW);
                            // setFlags replaces all existing flags with the read grant for the
                            // URI.
                            intent_video.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // setDataAndType sets the URI and the MIME type together, so apps
                            // registered for video/mp4 can resolve the intent.
                            intent_video.setDataAndType(videoURI, "video/mp4");

                            try {
                                startActivity(intent_video);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(VideoViewActivity.this, "No any suitable app found to play video", Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

                // Runs after every branch above, so the toast also appears when the permission was
                // only requested or an existing file was opened.
                Toast.makeText(activity, "Download Process", Toast.LENGTH_SHORT).show();
                break;

            case R.id.imgCancelDownload: {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                } else {

                    // Deletes whatever is at the target path, finished or partial, before the
                    // download icon is refreshed from the disk state.
                    File videoFile = new File(Environment.getExternalStorageDirectory(), "Video/VideoStatus/" + downloadImageFileName);
                    if (videoFile.exists()) {
                        videoFile.delete();
                    }
                    setDownloadImageUI();

                    // A stored value of 0 means no download id was recorded for this video. In
                    // that case nothing is cancelled and the progress and share rows keep their
                    // current visibility.
                    int manager_downloadId = Preferance.getDownloadFileValue(this, model.getId());
                    if (manager_downloadId != 0) {
                        ManagerDW.getInstance().cancleSpecifiedFile(manager_downloadId);

                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        // The notification id is the video id parsed as an int, so this line
                        // assumes the id is numeric.
                        notificationManager.cancel(Integer.parseInt(model.getId()));

                        final Handler handler = new Handler();
                        // Restores the share row 200 ms after the cancel request instead of at
                        // once.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutProgress.setVisibility(View.GONE);
                                layoutShare.setVisibility(View.VISIBLE);
                            }
                        }, 200);

                    }
                }

            }
            break;

            case R.id.video_view:
                // Tapping the video never pauses it. It only refreshes and flashes the play icon.
                toggle();
                break;

            case R.id.imgPlayIco:
                if (videoView != null) {
                    togglePlayer();

                }

                break;

            case R.id.imgShareAction:

                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                } else {
                    // The target is stored before a possible download, so onDownloadComplete can
                    // share the file once it exists. When the file is already there, it is shared
                    // at once.
                    imageAction = "share";
                    sharingImage.inilizeOnShare(model);
                    boolean isFileExits = ImageStorage.checkifImageExistsInDownload(Utils.getFilenameWithExtension(model.getVideourl(),model.getName()));
                    if (isFileExits) {
                        //Share the file which is already downloaded
                        sharingImage.generalShare(ImageStorage.getDownloadedImage(Utils.getFilenameWithExtension(model.getVideourl(),model.getName())));
                    } else {
                        //Call File Download
                        layoutProgress.setVisibility(View.VISIBLE);
                        layoutShare.setVisibility(View.GONE);
                        ManagerDW.getInstance().callDownload(VideoViewActivity.this,model.getId(), model.getVideourl().replace(" ", "%20"), downloadImageFileName, model);
                    }
                }
                break;

            case  R.id.imgFavourite:{
                Utils.addToFav(model,VideoViewActivity.this);
                // Redraws the heart from the favourite state after Utils.addToFav has changed it.
                setFavouriteImageUI();
            }
            break;
            case R.id.imgShareWhatsandroid:
                //Check Permission
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                } else {
                    sharingImage.inilizeOnShare(model);
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                    } else {
                        //File exists
                        if (ImageStorage.checkifImageExistsInDownload(downloadImageFileName)) {
                            sharingImage.whatsappShare(ImageStorage.getDownloadedImage(downloadImageFileName));
                        } else {
                            //Call File Download
                            imageAction = "whatsapp";
                            ManagerDW.getInstance().callDownload(VideoViewActivity.this,model.getId(), model.getVideourl().replace(" ", "%20"), downloadImageFileName, model);
                        }
                    }

                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        ButterKnife.bind(this);

        activity = this;
        Window w = activity.getWindow();
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Clearing the translucent flag and enabling system bar drawing is what lets the
        // transparent status bar color take effect.
        w.setStatusBarColor(ContextCompat.getColor(activity, R.color.transparent));
        final NativeAdLayout  nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        model = (ModelVideoList) getIntent().getSerializableExtra("data");

        // A landscape video is handed over to VideoDescActivity, which plays it and counts the view.
        if(getIntent().getExtras() != null &&  getIntent().getExtras().containsKey("ori_type")){
            ori_type = getIntent().getExtras().getString("ori_type");
            if(ori_type.equals("2")){
                Intent intent = new Intent(VideoViewActivity.this,VideoDescActivity.class);
                intent.putExtra("data",model);
                intent.putExtra("ori_type",ori_type);
                startActivity(intent);
                // The return skips all setup below, so no player is started and no view is counted
                // on this screen for a landscape video.
                finish();
                return;
            }
        }
        googleAds = new GoogleAds(this);
        mAdView = findViewById(R.id.adView);
        database = new Database(this);
        sharingImage=new SharingImage(this);

        // Concatenation shows a null name as the text "null" instead of throwing.
        tvStatusName.setText("" + model.getName());
        tvUsername.setText("" + model.getUser_name());

        try {

            String fileName = getfilename(model.getVideourl());
            // For "clip.mp4" this gives ".mp4". A name with no dot makes lastIndexOf return -1,
            // substring(-1) throws, the catch absorbs it and downloadImageFileName stays "".
            String ext = fileName.substring(fileName.lastIndexOf("."));

            downloadImageFileName = model.getName() + ext;
        } catch (Exception e) {
            e.printStackTrace();
        }



        position=getIntent().getIntExtra("position",0);

        // This accent-tinted outline heart is only an initial image. setFavouriteImageUI replaces
        // it further down with the state-based icon.
        Drawable wrappedDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.ic_favorite_border_black_24dp));
        DrawableCompat.setTint(wrappedDrawable, getResources().getColor(R.color.colorAccent));
        imgFavourite.setImageDrawable(wrappedDrawable);
        imgFavourite.setOnClickListener(this);
        imgDownloadAction.setOnClickListener(this);
        imgCancelDownload.setOnClickListener(this);
        imgShareAction.setOnClickListener(this);
        imgPlayIco.setOnClickListener(this);
        videoView.setOnClickListener(this);
        imgShareWhatsandroid.setOnClickListener(this);
        imgUser.setOnClickListener(this);

        // An empty avatar URL skips the load, so the layout's own image stays in place.
        if(!model.getUser_imgurl().equals("")){
            Picasso.with(VideoViewActivity.this)
                    .load(model.getUser_imgurl())
                    .placeholder(R.drawable.bg_default_album_art_empity)
                    .error(R.drawable.bg_default_album_art_empity)
                    .into(imgUser);
        }

        videoView.getVideoControls();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReportDialog();
            }
        });

        // Draws the download and favourite icons from the current disk and favourite state before
        // playback begins.
        setDownloadImageUI();
        setFavouriteImageUI();
        playVideo();
        addToView("viewstatus");


        // The banner is made visible and loaded only when a network connection is reported.
        // Otherwise the ad view keeps its layout visibility.
        if (GlobalElements.isConnectingToInternet(this))
        {
            mAdView.setVisibility(View.VISIBLE);
            googleAds.bannerAds(mAdView);

        }
        // Registered after playback starts. From then on, progress and completion callbacks for
        // this video's id update this screen.
        videoUpdatemanager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoView.reset();
        imgPlayIco.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_circle_filled_black_48dp));
        videoView = null;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(videoView.isPlaying()) {
            // In this screen the pause drawable marks the paused state, matching setPlayButton.
            imgPlayIco.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_circle_filled_black_48dp));
            videoView.pause();
        }
    }

    /**
     * Shows the completed icon when Utils finds the video in the download folder, and then records
     * the video through database.addDownloadedStatus. Any exception is swallowed and leaves the
     * current icon in place.
     */
    void setDownloadImageUI() {
        try {

            if (!Utils.checkifVideoExistsInFolder(model.getVideourl(),model.getName())) {
                imgDownloadAction.setImageDrawable(getResources().getDrawable(R.drawable.ic_download_1));
            } else {
                imgDownloadAction.setImageDrawable(getResources().getDrawable(R.drawable.ic_download_complete));
                database.addDownloadedStatus(model);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Chooses the outline heart for a non-favourite and the filled heart for a favourite. Both are
     * tinted with colorPrimaryDark, so only the shape tells the two states apart.
     */
    void setFavouriteImageUI()
    {
        try {
            if (!Utils.checkIfVideoAddedToFav(model.getId(),this)) {

                int imgRes=R.drawable.ic_favorite_border_black_24dp;
                Drawable mDrawable = ContextCompat.getDrawable(this,R.drawable.ic_favorite_border_black_24dp);
                if(mDrawable.equals(""))
                {
                    imgFavourite.setImageResource(imgRes);
                }
                else
                {

                    Drawable mWrappedDrawable = DrawableCompat.wrap(mDrawable);
                    DrawableCompat.setTint(mWrappedDrawable, getResources().getColor(R.color.colorPrimaryDark));
                    imgFavourite.setImageDrawable(mWrappedDrawable);
                }

            }
            else{
                int imgRes=R.drawable.ic_favorite_black_24dp;

                Drawable mDrawable = ContextCompat.getDrawable(this,R.drawable.ic_favorite_black_24dp);
                if(mDrawable.equals(""))
                {
                    imgFavourite.setImageResource(imgRes);
                }
                else
                {

                    Drawable mWrappedDrawable = DrawableCompat.wrap(mDrawable);
                    DrawableCompat.setTint(mWrappedDrawable, getResources().getColor(R.color.colorPrimaryDark));
                    imgFavourite.setImageDrawable(mWrappedDrawable);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text after the last '/'. For example, ".../v/clip.mp4" gives "clip.mp4". A path
     * with no slash is returned whole, and a path of four characters or fewer gives "".
     */
    String getfilename(String path)
    {
        String video_file_name="";
        if (path.length() > 4) {
            try {
                video_file_name = path.substring(path.lastIndexOf('/') + 1);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return video_file_name;
    }



    /**
     * Pauses playback and shows a non-cancellable dialog, so only its two buttons close it. Cancel
     * resumes playback, while submit sends the report and leaves the video paused.
     */
    private void showReportDialog() {
        videoView.pause();
        final Dialog dialog = new Dialog(VideoViewActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_report_video);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_submit = dialog.findViewById(R.id.tv_submit);
        final RadioGroup radiogroup = dialog.findViewById(R.id.radiogroup);
        final RadioButton rb_copy = dialog.findViewById(R.id.rb_copy);
        final RadioButton rb_sexual = dialog.findViewById(R.id.rb_sexual);
        final RadioButton rb_other = dialog.findViewById(R.id.rb_other);
        EditText name_edt = dialog.findViewById(R.id.name_edt);
        EditText email_edt = dialog.findViewById(R.id.email_edt);
        EditText desc_edt = dialog.findViewById(R.id.desc_edt);
        TextInputLayout name_layout = dialog.findViewById(R.id.name_layout);
        TextInputLayout email_layout = dialog.findViewById(R.id.email_layout);
        TextInputLayout desc_layout = dialog.findViewById(R.id.desc_layout);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // When no reason is checked, getCheckedRadioButtonId returns -1. No case matches,
               // and report_type[0] stays null.
               final int checkId = radiogroup.getCheckedRadioButtonId();
               final String report_type[] = new String[1];
                switch (checkId) {
                    case R.id.rb_copy:
                        report_type[0] = rb_copy.getText().toString();
                        break;

                    case R.id.rb_sexual:
                        report_type[0] = rb_sexual.getText().toString();
                        break;

                    case R.id.rb_other:
                        report_type[0] = rb_other.getText().toString();
                        break;
                }

               // The fields are sent as typed, so empty name, email or description values are sent
               // as empty strings.
               String email = email_edt.getText().toString();
               String name = name_edt.getText().toString();
               String desc = desc_edt.getText().toString();
               String vid = model.getId();

                ReportVideo(report_type[0],email,name,vid,desc);
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                videoView.start();
            }
        });

        dialog.show();

    }

    /**
     * Only flashes the play icon. playVisible is flipped here and is not read anywhere else in
     * this activity.
     */
    private void toggle() {
        setPlayButton();
        playVisible = !playVisible;
    }

    /**
     * Switches between playing and paused, then refreshes the icon to match the new state.
     */
    private void togglePlayer() {
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
        setPlayButton();
    }

    /**
     * While playing, shows the play drawable and hides the thumbnail. While paused, makes the icon
     * visible with the pause drawable. The fade below leaves the icon visible but fully
     * transparent, so it still receives taps.
     */
    private void setPlayButton() {

        if (videoView.isPlaying()) {
            imgPlayIco.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_circle_filled_black_48dp));
            imageViewThumbDetails.setVisibility(View.GONE);
        } else {
            imgPlayIco.setVisibility(View.VISIBLE);
            imgPlayIco.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_circle_filled_black_48dp));
        }
        // Show the icon briefly, then fade it out
        imgPlayIco.animate().cancel();
        imgPlayIco.setAlpha(1.0f);
        imgPlayIco.animate().alpha(0.0f).setDuration(600).setStartDelay(1000);

    }

    /**
     * Registers the listener through which ManagerDW reports progress and completion. Each
     * callback compares its videoId with the current model id before touching this screen.
     */
    void videoUpdatemanager() {

        ManagerDW.getInstance().setDownloadStatusIndicationInterface(new ManagerDW.DownloadStatusIndication() {
            @Override
            public void onDownloadComplete(String videoId, String imageName) {

                // The path comes from Utils.getFilenameWithExtension. It decides whether the share
                // below runs, while the share itself loads downloadImageFileName.
                File file = new File(Environment.getExternalStorageDirectory().getPath() + "/Video/VideoStatus/" + Utils.getFilenameWithExtension(model.getVideourl(),model.getName()));

                // Callbacks whose videoId is another video's are not scanned or counted here and
                // change none of this screen's UI.
                if (videoId.equals(model.getId())) {
                    // The media scan lets other apps find the new file. The "downlodsstatus" call
                    // counts the download on the server.
                    new SingleMediaScanner(VideoViewActivity.this, file);
                    addToView("downlodsstatus");

                    setDownloadImageUI();
                    layoutProgress.setVisibility(View.GONE);
                    layoutShare.setVisibility(View.VISIBLE);
                    Utils.getfilenameFromVideoURL(model.getVideourl());
                    if (file.exists()) {


                        // Only "share" and "whatsapp" are assigned in this activity. An empty
                        // imageAction, as after a plain download tap, matches no branch.
                        if (imageAction.equals("share")) {
                            sharingImage.generalShare(ImageStorage.getDownloadedImage(downloadImageFileName));
                        } else if (imageAction.equals("whatsapp")) {
                            sharingImage.whatsappShare(ImageStorage.getDownloadedImage(downloadImageFileName));
                        } else if (imageAction.equals("hike")) {
                            sharingImage.hikeShare(ImageStorage.getDownloadedImage(downloadImageFileName));
                        }else if (imageAction.equals("messagner")) {
                            sharingImage.fbmessagnerShare(ImageStorage.getDownloadedImage(downloadImageFileName));
                        }
                        else if (imageAction.equals("instagram")) {
                            sharingImage.instagramShare(ImageStorage.getDownloadedImage(downloadImageFileName));
                        }
                        else if (imageAction.equals("facebook")) {
                            sharingImage.facebookShare(ImageStorage.getDownloadedImage(downloadImageFileName));
                        }

                    }

                }
            }

            @Override
            public void onDownloadUpdate(String videoId, String imageName, int percentage) {

                // Updates from other videos are ignored. Each update for this video also makes the
                // progress row visible, which covers the WhatsApp path that never switched the
                // rows itself.
                if (videoId.equals(model.getId())) {

                    layoutProgress.setVisibility(View.VISIBLE);
                    layoutShare.setVisibility(View.GONE);

                    // With a maximum of 100 the percentage is shown as is. For example, 45 fills
                    // 45 of 100.
                    progressBarDownloadNumber.setMax(100);
                    progressBarDownloadNumber.setProgress(percentage);
                    progressBarDownloadNumber.getProgress();
                }

            }


        });

    }
}
