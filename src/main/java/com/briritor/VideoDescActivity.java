/*
 * Shows one video's detail screen: it plays the video passed in the launch intent, lists related
 * videos fetched from the server, and offers favourite, report, download, cancel and share
 * actions. onCreate wires the views, starts playback, records a view on the server and registers a
 * ManagerDW callback that moves the progress row and download icon as a download for this video
 * advances. Every share button and the download button first check storage permission, then either
 * use the file already on disk or start a ManagerDW download. The field imageAction carries the
 * chosen share target from the click to the completion callback, which shares the file once it
 * exists.
 */
package com.briritor;

import android.Manifest;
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.gms.ads.AdView;
import com.briritor.adapter.RelatedVideoAdapter;
import com.briritor.database.Database;
import com.briritor.model.ModelVideoList;
import com.briritor.netutils.GlobalElements;
import com.briritor.netutils.RequestInterface;
import com.briritor.netutils.RetrofitClient;
import com.briritor.support.FbAds;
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

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own click listener, so one switch in onClick routes the clicks of most buttons by
 * view id.
 */
public class VideoDescActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code passed with every storage permission prompt from this screen.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 3;
    /**
     * The video this screen shows; it stays this empty instance unless the launch extras carry
     * "ori_type", in which case onCreate replaces it with the serialized "data" extra.
     */
    ModelVideoList model = new ModelVideoList();
    @BindView(R.id.imgInstragramAction)
    ImageView imgInstragramAction;
    @BindView(R.id.imgShareAction)
    ImageView imgShareAction;
    @BindView(R.id.imgFavourite)
    ImageView imgFavourite;
    @BindView(R.id.imgSharefbandroid)
    ImageView imgSharefbandroid;
    @BindView(R.id.adView)
    AdView adView;
    @BindView(R.id.imgdownloadview)
    ImageView imgdownloadview;
    @BindView(R.id.progressBarDownloadNumber)
    NumberProgressBar progressBarDownloadNumber;
    @BindView(R.id.layoutProgress)
    LinearLayout layoutProgress;
    @BindView(R.id.imgCancelDownload)
    ImageView imgCancelDownload;
    @BindView(R.id.progressBarRelatednew)
    ProgressBar progressBarRelatednew;
    @BindView(R.id.recyclerViewRelated)
    RecyclerView recyclerViewRelated;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.imgPlayIco)
    ImageView imgPlayIco;
    @BindView(R.id.related_layout)
    LinearLayout relatedLayout;
    @BindView(R.id.imgShareWhatsandroid)
    ImageView imgShareWhatsandroid;
    @BindView(R.id.imgDownloadVideoDetails)
    ImageView imgDownloadVideoDetails;
    @BindView(R.id.imageViewThumbDetails)
    ImageView imageViewThumbDetails;
    @BindView(R.id.txtVideoTitleDetails)
    TextView txtVideoTitleDetails;
    @BindView(R.id.layout_share)
    LinearLayout layoutShare;
    @BindView(R.id.layoutAdsContainer)
    FrameLayout layoutAdsContainer;
    Database database;
    @BindView(R.id.layoutScrollContainer)
    LinearLayout layoutScrollContainer;
    @BindView(R.id.layoutHeaderContainer)
    FrameLayout layoutHeaderContainer;
    @BindView(R.id.layoutHeaderDetails)
    FrameLayout layoutHeaderDetails;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_report)
    ImageView imgReport;
    @BindView(R.id.img_user)
    CircleImageView imgUser;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    /**
     * Created in onCreate; each share path calls inilizeOnShare(model) on it before it shares.
     */
    SharingImage sharingImage;
    RelatedVideoAdapter relatedVideoListAdapter;
    /**
     * Only getRelatedStatus touches this list, trimming it when a response arrives; the related
     * videos themselves go into modelVideoListList.
     */
    ArrayList<ModelVideoList> data = new ArrayList<>();
    /**
     * Handed by reference to RelatedVideoAdapter in onCreate, so items appended here appear in the
     * list after notifyDataSetChanged.
     */
    private ArrayList<ModelVideoList> modelVideoListList = new ArrayList<>();
    /**
     * Passed unchanged as the "position" extra when the play icon opens VideoViewActivity.
     */
    int position = 0;
    int size = 0;
    /**
     * Built in onCreate as the video name plus the extension of the URL's last path segment, and
     * used as the target name for downloads and for the local file checks. It stays empty when no
     * extension can be found.
     */
    private String downloadImageFileName = "";
    /**
     * Share target picked by the last share button; onDownloadComplete reads it to decide which
     * share to run. Nothing resets it, so it keeps its last value for later downloads.
     */
    private String imageAction = "";
    boolean dataArrives =false;
    /**
     * Page number sent with the related-videos request; it is never changed here, so page 1 is
     * always asked for.
     */
    private int page=1;
    private int total_rec=0;
    private int limit=0;
    @BindView(R.id.video_view)
    VideoView videoView;

    private FbAds fbAds;
    private GoogleAds googleAds;

    /**
     * Posts a report for one video and shows a toast with the result; the blocking progress dialog
     * closes on success and on failure. Note that the interface takes the username last, after the
     * description, not in this method's parameter order.
     */
    private void ReportVideo(String type,String email,String username,String vid,String desc){
        try{

            // The user can dismiss the dialog with back while the request is still running; the
            // callbacks still fire and call dismiss again.
            ProgressDialog pd = new ProgressDialog(this);
            pd.setTitle("Please Wait");
            pd.setMessage("Loading");
            pd.setCancelable(true);
            pd.show();
            RequestInterface requestInterface = RetrofitClient.getClient().create(RequestInterface.class);
            // Each argument is prefixed with "" so a null value is sent as the text "null", not as
            // a missing field.
            Call<ResponseBody> callBackValue = requestInterface.report("reportvideo",
                    ""+type,""+email,""+vid,""+desc,""+username);
            // enqueue runs the call off the main thread and delivers both callbacks on the main
            // thread, so they can touch the dialog and show toasts.
            callBackValue.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    pd.dismiss();
                    Toast.makeText(VideoDescActivity.this, "Report Failed", Toast.LENGTH_LONG).show();
                    System.out.print("error"+t.getMessage());
                }
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        pd.dismiss();
                        // Retrofit gives a null body for unsuccessful HTTP responses. The
                        // resulting exception is caught below, which tells the user it failed.
                        String serverResponse = response.body().string();
                        JSONObject object = new JSONObject(serverResponse);
                        int result = object.getInt("success");
                        // A "success" value of 1 means the server accepted the report; any other
                        // value shows the server's own "ack_msg" text instead.
                        if (result==1){
                            Toast.makeText(VideoDescActivity.this, "Report Sent", Toast.LENGTH_LONG).show();
                        }else {
                            // A reply without an "ack_msg" key throws a JSONException here, which
                            // the catch below turns into "Report Failed".
                            Toast.makeText(VideoDescActivity.this.getApplicationContext(), "" + object.getString("ack_msg"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(VideoDescActivity.this, "Report Failed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Tells the server that this video got another event of the given type: "viewstatus" from
     * onCreate and "downlodsstatus" when a download finishes. Network failures are only printed,
     * so the user never sees them.
     */
    private void addToView(String type){
        try{

            RequestInterface requestInterface = RetrofitClient.getClient().create(RequestInterface.class);
            // Sends the id of the field model, so this must run after onCreate has replaced the
            // field with the launch extra.
            Call<ResponseBody> callBackValue = requestInterface.view(type,""+model.getId());
            callBackValue.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    System.out.print("error"+t.getMessage());
                }
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A null body or a reply that is not JSON throws and is only printed; no toast
                    // appears in that case.
                    try {
                        String serverResponse = response.body().string();
                        JSONObject object = new JSONObject(serverResponse);
                        int result = object.getInt("sucess");
                        // A toast appears only when the server rejects the count, showing its
                        // "ack_msg".
                        if (result!=1){
                            Toast.makeText(VideoDescActivity.this.getApplicationContext(), "" + object.getString("ack_msg"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Fetches popular videos and appends them to the adapter's list. onCreate calls it only after
     * the adapter exists, because the response handler calls notifyDataSetChanged on it.
     */
    private void getRelatedStatus() {
        RequestInterface requestInterface = RetrofitClient.getClient().create(RequestInterface.class);
        // Asks for the "popularstatus" list with "2" and the current page, all sent as strings.
        Call<ResponseBody> callBackValue = requestInterface.getLatestStatus("popularstatus", "2", "" + page);
        callBackValue.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressBarRelatednew.setVisibility(View.GONE);
                System.out.print("error" + t.getMessage());
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The spinner is hidden on both outcomes, so it never stays up after a reply or a
                // failure.
                progressBarRelatednew.setVisibility(View.GONE);

                // With an empty list clear does nothing; otherwise the last entry of data is
                // dropped before the new page is parsed.
                if (data.size() == 0)
                    data.clear();
                else
                    data.remove(data.size() - 1);
                try {
                    String serverResponse = response.body().string();
                    JSONObject object = new JSONObject(serverResponse);
                    int result = object.getInt("success");
                    // Anything but a "success" of 1 leaves the list unchanged, and no message is
                    // shown.
                    if (result == 1) {
                        dataArrives=true;
                            JSONArray jsonArray = object.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // This local model shadows the field, so the parsed entries never
                                // change the video this screen shows.
                                ModelVideoList model = new ModelVideoList();
                                model.setId("" + jsonObject.getString("id"));
                                model.setName("" + jsonObject.getString("name"));
                                model.setImgurl("" + jsonObject.getString("imgurl"));
                                model.setVideourl("" + jsonObject.getString("videourl"));
                                model.setTag("" + jsonObject.getString("tag"));
                                model.setDownloads("" + jsonObject.getString("downloads"));
                                model.setView("" + jsonObject.getString("view"));
                                model.setShare("" + jsonObject.getString("share"));
                                model.setStatus("" + jsonObject.getString("status"));
                                model.setDatetime("" + jsonObject.getString("datetime"));

                                model.setUser_id("" + jsonObject.getString("user_id"));
                                model.setUser_name("" + jsonObject.getString("user_name"));
                                model.setUser_imgurl("" + jsonObject.getString("user_imgurl"));

                                // If any entry lacks one of the keys read above, getString throws.
                                // The entries parsed before it stay in the list, but the catch
                                // skips notifyDataSetChanged, so they show only after the next
                                // refresh.
                                modelVideoListList.add(model);
                            }
                            // Called once after the whole page has been appended, not once per
                            // item.
                            relatedVideoListAdapter.notifyDataSetChanged();

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }


    /**
     * Loads the model's video URL into the player and starts it once it is prepared; starting
     * before prepare has finished would have nothing to play.
     */
    private void playVideo(){
        try{
            String download_video_url = model.getVideourl();
            // Pausing the current stream before the new URI is set keeps the old playback from
            // running on while the new source loads.
            if(videoView.isPlaying()){
                videoView.pause();
            }
            // Utils.getVideoUrifromPath turns the stored URL string into the Uri the player needs.
            videoView.setVideoURI(Utils.getVideoUrifromPath(download_video_url));
            // Playback starts only from this callback, after the player reports the source is
            // ready.
            videoView.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared() {
                    videoView.start();
                }
            });
            // The thumbnail is hidden as soon as the source is set, not when playback starts.
            imageViewThumbDetails.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Opens the report form over a paused video. The dialog cannot be dismissed with back or an
     * outside tap, so only Cancel, which also resumes playback, or Submit, which does not resume,
     * can close it.
     */
    private void showReportDialog(){
        // Paused first so the video does not keep playing behind the dialog.
        videoView.pause();
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.dialog_report_video);



        final TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        final TextView tv_submit = dialog.findViewById(R.id.tv_submit);
        RadioGroup radiogroup = dialog.findViewById(R.id.radiogroup);
        RadioButton rb_copy = dialog.findViewById(R.id.rb_copy);
        RadioButton rb_sexual = dialog.findViewById(R.id.rb_sexual);
        RadioButton rb_other = dialog.findViewById(R.id.rb_other);


        final EditText name_edt = dialog.findViewById(R.id.name_edt);
        final EditText email_edt = dialog.findViewById(R.id.email_edt);
        final EditText desc_edt = dialog.findViewById(R.id.desc_edt);

        TextInputLayout name_layout = dialog.findViewById(R.id.name_layout);
        TextInputLayout email_layout = dialog.findViewById(R.id.email_layout);
        TextInputLayout desc_layout = dialog.findViewById(R.id.desc_layout);

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int selectedId = radiogroup.getCheckedRadioButtonId();
                // A one-slot array lets the switch below fill in a value from inside the anonymous
                // listener. If no radio button is checked the slot stays null, and ReportVideo
                // sends it as the text "null".
                final String[] report_type = new String[1];
                // take the report type from the currently checked radio button
                switch (selectedId) {
                    case R.id.rb_copy:
                        report_type[0] = rb_copy.getText().toString();
                        break;
                    case R.id.rb_other:
                        report_type[0] = rb_other.getText().toString();
                        break;
                    case R.id.rb_sexual:
                        report_type[0] = rb_sexual.getText().toString();
                        break;
                }

                String email = email_edt.getText().toString();
                String name = name_edt.getText().toString();
                String desc = desc_edt.getText().toString();
                String vid= model.getId();
                // The report uses the id of the video this screen shows, read at submit time.
                ReportVideo(report_type[0],email,name,vid,desc);
                // Closes right away without waiting for the server; ReportVideo's own progress
                // dialog and toasts show the outcome.
                dialog.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel is the only path in this dialog that restarts the video paused when it
                // opened.
                dialog.dismiss();
                videoView.start();
            }
        });

        dialog.show();

    }
    String getfilename(String path) {
        String video_file_name = "";
        if(path.length()>4) {
            try {
                int end = path.lastIndexOf('/');
                // With no '/' at all, lastIndexOf gives -1 and substring(0) returns the whole
                // path.
                video_file_name = path.substring(end + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return video_file_name;

    }
    /**
     * Shared click handler for the profile, favourite, download, play, cancel and share buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Opens the uploader's profile and passes the uploader's id from the model with fixed
            // "user_type" and "ori_type" markers.
            case R.id.img_user:
                Intent intent = new Intent(this,ProfileActivity.class);
                intent.putExtra("user_type","1");
                intent.putExtra("user_id",model.getUser_id());
                intent.putExtra("ori_type","2");
                startActivity(intent);
                break;
            // Adds the video to the favourites, then redraws the heart so its filled or outline
            // state matches the stored state.
            case R.id.imgFavourite:
                Utils.addToFav(model, this);
                setFavouriteImageUI();
                break;
            // When the file is already on disk, this opens it in an external player; otherwise it
            // starts a download with the progress row shown. The "Download Process" toast below
            // appears on every path, including the permission prompt and the no-network case.
            case R.id.imgDownloadVideoDetails:
                googleAds.caclulateIntersialAds();
                int PermissionCheck2 = ContextCompat.checkSelfPermission(VideoDescActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Without storage permission this only asks for it; the user has to tap again once
                // it is granted.
                if (PermissionCheck2 != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(VideoDescActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                } else {
                    sharingImage.inilizeOnShare(model);
                    // The existence check uses the name from Utils.getFilenameWithExtension, while
                    // the file opened below uses downloadImageFileName.
                    if (ImageStorage.checkifImageExistsInDownload(Utils.getFilenameWithExtension(model.getVideourl(), model.getName()))) {
                        try {
                            googleAds.caclulateIntersialAds();
                            File videoFile = new File(Environment.getExternalStorageDirectory(), "Video/VideoStatus/" + downloadImageFileName);
                            // The authority must match the FileProvider authority declared in the
                            // manifest, or getUriForFile throws an IllegalArgumentException, which
                            // the outer catch only prints.
                            Uri videoURI = FileProvider.getUriForFile(getApplicationContext(),"com.briritor.provider",videoFile);
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, videoURI);
                            myIntent.setAction(Intent.ACTION_VIEW);
                            // setFlags replaces every other flag; the read grant lets the
                            // receiving player open the content URI.
                            myIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            myIntent.setDataAndType(videoURI, "video/mp4"); // Set your required Type
                            try {
                                startActivity(myIntent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(this, "No any suitable app found to play video",Toast.LENGTH_LONG).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        // The progress row replaces the share row until onDownloadComplete or a
                        // cancel swaps them back.
                        if (GlobalElements.isConnectingToInternet(this)) {
                            layoutProgress.setVisibility(View.VISIBLE);
                            layoutShare.setVisibility(View.GONE);
                            // Spaces in the URL are encoded first, for example "my clip.mp4"
                            // becomes "my%20clip.mp4"; ManagerDW reports progress and completion
                            // for this id through the callback set in videoUpdatemanager.
                            ManagerDW.getInstance()
                                    .callDownload(VideoDescActivity.this,
                                            model.getId(),
                                            model.getVideourl().replace(" ", "%20"),
                                            downloadImageFileName,
                                            model);

                        } else
                            Toast.makeText(this, "No Network Present", Toast.LENGTH_LONG).show();

                    }
                }
                Toast.makeText(this, "Download Process", Toast.LENGTH_SHORT).show();
                break;
            // Hands the whole model to VideoViewActivity as a Serializable extra together with the
            // position.
            case R.id.imgPlayIco:
                Intent intent2 = new Intent(VideoDescActivity.this, VideoViewActivity.class);
                intent2.putExtra("data", model);
                intent2.putExtra("position", position);
                startActivity(intent2);


                break;
            // Deletes any partly or fully downloaded file, resets the icon, and, if a download id
            // is stored for this video, stops that download and its notification.
            case R.id.imgCancelDownload:
                googleAds.caclulateIntersialAds();
                int PermissionCheck1 = ContextCompat.checkSelfPermission(VideoDescActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Unlike the other buttons, this one requests permission in the else branch, after
                // the granted check.
                if (PermissionCheck1 == PackageManager.PERMISSION_GRANTED) {
                    File videoFile = new File(Environment.getExternalStorageDirectory(), "Video/VideoStatus/"+downloadImageFileName);
                    if (videoFile.exists()) {
                        videoFile.delete();
                    }
                    // Run after the delete, so the icon returns to the not-downloaded state.
                    setDownloadImageUI();
                    // The stored download id is keyed by the video id; 0 means nothing is
                    // recorded, and then the progress row is left as it is.
                    int downloadID = Preferance.getDownloadFileValue(VideoDescActivity.this, model.getId());
                    if (downloadID != 0) {
                        ManagerDW.getInstance().cancleSpecifiedFile(downloadID);
                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        // The notification id is the numeric video id, so the id must parse as an
                        // int, or parseInt throws here.
                        notificationManager.cancel(Integer.parseInt(model.getId()));
                        // new Handler() binds to the main thread's looper here, so the layout swap
                        // runs on the UI thread 200 ms later.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutProgress.setVisibility(View.GONE);
                                layoutShare.setVisibility(View.VISIBLE);
                            }
                        }, 200);
                    }
                } else {
                    ActivityCompat.requestPermissions(VideoDescActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                }
                break;
            // General share: shares the file if it is already downloaded, otherwise downloads it
            // first and leaves the share to onDownloadComplete through imageAction.
            case R.id.imgShareAction:
                PermissionCheck2 = ContextCompat.checkSelfPermission(VideoDescActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (PermissionCheck2 != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(VideoDescActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                } else {
                    // Set before the download starts, so the completion callback knows which share
                    // to run.
                    imageAction = "share";
                    sharingImage.inilizeOnShare(model);
                    // Both the check and the shared file use the name from
                    // Utils.getFilenameWithExtension.
                    if (ImageStorage.checkifImageExistsInDownload(Utils.getFilenameWithExtension(model.getVideourl(), model.getName()))) {
                        sharingImage.generalShare(ImageStorage.getDownloadedImage(Utils.getFilenameWithExtension(model.getVideourl(), model.getName())));
                    } else {
                        // No network check here, unlike the download button; the share itself
                        // happens in onDownloadComplete.
                        ManagerDW.getInstance()
                                .callDownload(VideoDescActivity.this,
                                        model.getId(),
                                        model.getVideourl().replace(" ", "%20"),
                                        downloadImageFileName,
                                        model);

                    }
                }
                break;
        // Same flow as the general share, with the "instagram" target and its share helper.
        case R.id.imgInstragramAction:
            PermissionCheck2 = ContextCompat.checkSelfPermission(VideoDescActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (PermissionCheck2 != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(VideoDescActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                imageAction = "instagram";
                sharingImage.inilizeOnShare(model);
                if (ImageStorage.checkifImageExistsInDownload(Utils.getFilenameWithExtension(model.getVideourl(), model.getName()))) {
                    sharingImage.instagramShare(ImageStorage.getDownloadedImage(Utils.getFilenameWithExtension(model.getVideourl(), model.getName())));
                } else {
                    ManagerDW.getInstance()
                            .callDownload(VideoDescActivity.this,
                                    model.getId(),
                                    model.getVideourl().replace(" ", "%20"),
                                    downloadImageFileName,
                                    model);

                }
            }
            break;

            // Checks the same permission twice, then a third time inside. Both the existence check
            // and the download use downloadImageFileName.
            case R.id.imgShareWhatsandroid:
                PermissionCheck2 = ContextCompat.checkSelfPermission(VideoDescActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                PermissionCheck1 = ContextCompat.checkSelfPermission(VideoDescActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (PermissionCheck2 == PackageManager.PERMISSION_GRANTED && PermissionCheck1 == PackageManager.PERMISSION_GRANTED) {

                    sharingImage.inilizeOnShare(model);
                    PermissionCheck2 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (PermissionCheck2 == PackageManager.PERMISSION_GRANTED) {
                        if (ImageStorage.checkifImageExistsInDownload(downloadImageFileName)) {
                            sharingImage.whatsappShare(ImageStorage.getDownloadedImage(downloadImageFileName));
                        } else {
                            // Set only when a download is needed; an existing file is shared at
                            // once without touching imageAction.
                            imageAction = "whatsapp";
                            ManagerDW.getInstance()
                                    .callDownload(VideoDescActivity.this,
                                            model.getId(),
                                            model.getVideourl().replace(" ", "%20"),
                                            downloadImageFileName,
                                            model);
                        }
                    } else {
                        ActivityCompat.requestPermissions(VideoDescActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                    }
                } else {
                    ActivityCompat.requestPermissions(VideoDescActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                }
                break;
            // Same flow as the general share, with the "facebook" target and its share helper.
            case R.id.imgSharefbandroid:
                PermissionCheck2 = ContextCompat.checkSelfPermission(VideoDescActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (PermissionCheck2 != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(VideoDescActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                } else {
                    imageAction = "facebook";
                    sharingImage.inilizeOnShare(model);
                    if (ImageStorage.checkifImageExistsInDownload(Utils.getFilenameWithExtension(model.getVideourl(), model.getName()))) {
                        sharingImage.facebookShare(ImageStorage.getDownloadedImage(Utils.getFilenameWithExtension(model.getVideourl(), model.getName())));
                    } else {
                        ManagerDW.getInstance()
                                .callDownload(VideoDescActivity.this,
                                        model.getId(),
                                        model.getVideourl().replace(" ", "%20"),
                                        downloadImageFileName,
                                        model);

                    }
                }
                break;
        }
    }
    /**
     * Sets the screen up in a fixed order: bind the views, read the model from the intent, create
     * the helpers, compute the download name, start the related-videos fetch, load the thumbnail,
     * register the download callback, refresh the icons, show ads, start playback and record a
     * view. Any exception inside the big try skips every step after it and is only printed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_desc);
        ButterKnife.bind(this);

        FbAds.showNativeAd(this, findViewById(R.id.native_banner_ad_container));
        // The model is replaced only when "ori_type" is present; otherwise the default empty model
        // is used for everything below.
        if (getIntent().getExtras() != null) {
           if (getIntent().getExtras().containsKey("ori_type")){
                model = (ModelVideoList) getIntent().getSerializableExtra("data");
            }
        }

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        imgReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showReportDialog();
            }
        });

        // This accent-tinted outline is temporary: setFavouriteImageUI, called later, replaces it
        // with the primary-dark tinted icon that matches the stored favourite state.
        try {

            // Support for lower versions
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_favorite_border_black_24dp);
            // Wrap the drawable
            drawable =  DrawableCompat.wrap(drawable);
            // Set a color filter on our wrapped drawable
            DrawableCompat.setTint(drawable, getResources().getColor(R.color.colorAccent));
            imgFavourite.setImageDrawable(drawable);
            // database is needed by setDownloadImageUI and sharingImage by the click handlers, so
            // both must exist before those run.
            database = new Database(VideoDescActivity.this);
            sharingImage = new SharingImage(VideoDescActivity.this);
            adView = findViewById(R.id.adView);


            fbAds = new FbAds(getApplicationContext());
            googleAds = new GoogleAds(VideoDescActivity.this);


            imgDownloadVideoDetails.setOnClickListener(this);
            imgShareWhatsandroid.setOnClickListener(this);
            imgCancelDownload.setOnClickListener(this);
            imgInstragramAction.setOnClickListener(this);
            imgShareAction.setOnClickListener(this);
            imgFavourite.setOnClickListener(this);
            imgSharefbandroid.setOnClickListener(this);
            // The leading "" turns a null name into "null" instead of throwing.
            txtVideoTitleDetails.setText("" + model.getName());
            if (GlobalElements.isConnectingToInternet(this)) {
                textView2.setVisibility(View.GONE);
            } else {
                textView2.setVisibility(View.VISIBLE);

            }

            // For name "Sunset" and URL ".../clip.mp4": getfilename gives "clip.mp4", the last '.'
            // is at index 4, ext is ".mp4", so the result is "Sunset.mp4".
            try{
                String ext="";
                String fileName = getfilename(model.getVideourl());
                int last = fileName.lastIndexOf(".");
                // With no '.' lastIndexOf gives -1 and substring throws; the catch leaves
                // downloadImageFileName as "".
                ext = fileName.substring(last);
                downloadImageFileName = model.getName() + ext;
            }catch (Exception e){
                e.printStackTrace();
            }


            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);



            recyclerViewRelated = findViewById(R.id.recyclerViewRelated);
            recyclerViewRelated.setHasFixedSize(true);
            recyclerViewRelated.setLayoutManager(linearLayoutManager);
            // The adapter holds modelVideoListList itself, so getRelatedStatus can append to it
            // and only needs to notify.
            relatedVideoListAdapter = new RelatedVideoAdapter(VideoDescActivity.this, modelVideoListList,"1");
            recyclerViewRelated.setAdapter(relatedVideoListAdapter);
            // Called only after setAdapter, because its response handler notifies
            // relatedVideoListAdapter.
            getRelatedStatus();

            // Spaces in the thumbnail URL are encoded as %20 before loading; the same placeholder
            // is shown while loading and on error.
            String thumbnail = model.getImgurl().replace(" ", "%20");
            Picasso.with(this).load(thumbnail).placeholder(R.drawable.bg_default_album_art_empity).error(R.drawable.bg_default_album_art_empity).into(imageViewThumbDetails);


            // Registered before the icon refresh and playback, so progress from a download already
            // running for this video updates the UI.
            videoUpdatemanager();
            setDownloadImageUI();
            setFavouriteImageUI();

            // The banner is shown and loaded only when a connection is present at creation time.
            if (GlobalElements.isConnectingToInternet(this)) {
                adView.setVisibility(View.VISIBLE);
                googleAds.bannerAds(adView);

            }



            imgPlayIco.setOnClickListener(this);
            // Both the thumbnail and the play icon are hidden because playback starts inline right
            // away.
            imageViewThumbDetails.setVisibility(View.GONE);
            imgPlayIco.setVisibility(View.GONE);
            playVideo();
            videoView.setOnClickListener(this);
            // Counts one view per creation of this activity, not per resume.
            addToView("viewstatus");

                // equals is called on the URL, so a null user image URL throws here and skips the
                // username and profile click setup below.
                if(!model.getUser_imgurl().equals("")){
                    Picasso.with(this).load(model.getUser_imgurl()).placeholder(R.drawable.bg_default_album_art_empity).error(R.drawable.bg_default_album_art_empity).into(imgUser);
                }
                tvUsername.setText(""+model.getUser_name());
                imgUser.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Pauses inline playback when the screen leaves the foreground; onResume does not restart it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(videoView.isPlaying()){
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();



        // Registers this screen's download callback again each time it returns to the foreground.
        videoUpdatemanager();
    }




    /**
     * Shows the completed icon and records the video in the database when its file exists on disk,
     * otherwise the download icon. Any exception is swallowed without a trace.
     */
    void setDownloadImageUI() {
        try {
            if (!Utils.checkifVideoExistsInFolder(model.getVideourl(), model.getName())) {
                imgDownloadVideoDetails.setImageDrawable(getResources().getDrawable(R.drawable.ic_download_1));

            } else {
                imgDownloadVideoDetails.setImageDrawable(getResources().getDrawable(R.drawable.ic_download_complete));
                // Runs on every refresh where the file exists, so the same video can be passed to
                // addDownloadedStatus many times.
                database.addDownloadedStatus(model);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Draws the heart as filled when the video is a favourite and as an outline otherwise, both
     * tinted colorPrimaryDark. DrawableCompat.wrap lets the tint apply on older platform versions.
     */
    void setFavouriteImageUI() {
        try {

            Drawable drawable;

            if (!Utils.checkIfVideoAddedToFav(model.getId(), this)) {
                int imgRes = R.drawable.ic_favorite_border_black_24dp;
                drawable = ContextCompat.getDrawable(this, R.drawable.ic_favorite_border_black_24dp);

                if (!drawable.equals("")) {
                    // Support for lower versions
                    drawable =  DrawableCompat.wrap(drawable);
                    // Set a color filter on our wrapped drawable
                    DrawableCompat.setTint(drawable, getResources().getColor(R.color.colorPrimaryDark));
                    imgFavourite.setImageDrawable(drawable);
                } else {
                    imgFavourite.setImageResource(imgRes);
                    return;
                }
            } else {
                int imgRes = R.drawable.ic_favorite_black_24dp;
                drawable = ContextCompat.getDrawable(this, R.drawable.ic_favorite_black_24dp);
                if (!drawable.equals("")) {
                    // Support for lower versions
                    drawable =  DrawableCompat.wrap(drawable);
                    // Set a color filter on our wrapped drawable
                    DrawableCompat.setTint(drawable, getResources().getColor(R.color.colorPrimaryDark));
                    imgFavourite.setImageDrawable(drawable);
                } else {
                    imgFavourite.setImageResource(imgRes);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Registers a download listener that reacts only to events whose video id matches this
     * screen's model, so downloads of other videos leave this UI alone.
     */
    void videoUpdatemanager() {
        ManagerDW.getInstance();
        ManagerDW.setDownloadStatusIndicationInterface(new ManagerDW.DownloadStatusIndication() {
            @Override
            public void onDownloadComplete(String videoId, String fileName) {
                // Built from Utils.getFilenameWithExtension, while the shares below read the file
                // named by downloadImageFileName.
                final File imagePath = new File(Environment.getExternalStorageDirectory().getPath() + "/Video/VideoStatus/"+ Utils.getFilenameWithExtension(model.getVideourl(),model.getName()));
                // The media scan and the download count run only for this screen's video.
                if (videoId.equals(model.getId())) {
                    new SingleMediaScanner(VideoDescActivity.this, imagePath);
                    addToView("downlodsstatus");

                    setDownloadImageUI();
                    layoutProgress.setVisibility(View.GONE);
                    layoutShare.setVisibility(View.VISIBLE);
                    Utils.getfilenameFromVideoURL(model.getVideourl());
                    // A share runs only when the file is present, and the target comes from
                    // imageAction; an empty or unknown value shares nothing.
                    if (imagePath.exists()) {
                        if (imageAction.equals("share"))
                            sharingImage.generalShare(ImageStorage.getDownloadedImage(downloadImageFileName));

                        else if (imageAction.equals("whatsapp"))
                            sharingImage.whatsappShare(ImageStorage.getDownloadedImage(downloadImageFileName));
                        else if (imageAction.equals("hike"))
                            sharingImage.hikeShare(ImageStorage.getDownloadedImage(downloadImageFileName));
                        else if (imageAction.equals("messagner"))
                            sharingImage.fbmessagnerShare(ImageStorage.getDownloadedImage(downloadImageFileName));
                        else if (imageAction.equals("instagram"))
                            sharingImage.instagramShare(ImageStorage.getDownloadedImage(downloadImageFileName));
                        else if (imageAction.equals("facebook"))
                            sharingImage.facebookShare(ImageStorage.getDownloadedImage(downloadImageFileName));
                    }


                }
            }

            // Shows the progress row for this video on every update, which also restores it if the
            // activity was recreated mid-download.
            @Override
            public void onDownloadUpdate(String videoId, String fileName, int progress) {
                if (videoId.equals(model.getId())) {
                    layoutProgress.setVisibility(View.VISIBLE);
                    layoutShare.setVisibility(View.GONE);
                    // With a maximum of 100, the reported progress is read as a percentage; 45
                    // fills the bar to 45%.
                    progressBarDownloadNumber.setMax(100);
                    progressBarDownloadNumber.setProgress(progress);
                    progressBarDownloadNumber.getProgress();


                }
            }
        });

    }
}
