/*
 * Lets a signed-in user pick a video from the device, check it and upload it with a title to a
 * server. A tap on the choose area either asks for storage permission or opens a video picker.
 * getPath turns the picked content Uri into a file path, onActivityResult size-checks it and keeps
 * it in imagePath. A tap on the upload button runs validationSuccess and a check on the stored
 * user id, then UploadVideo sends a multipart request through Retrofit and reports the JSON reply
 * in a toast. imagePath and ori_type are the state these steps share.
 */
package com.briritor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.briritor.netutils.MyPreferences;
import com.briritor.netutils.RequestInterface;
import com.briritor.netutils.RetrofitClient;
import com.briritor.support.FbAds;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener; onClick tells the two clickable views apart by reference.
 */
public class UploadVideoActivity extends AppCompatActivity implements View.OnClickListener {


    private Button buttonUpload;
    private RelativeLayout RRchoosevideo;
    private TextView textView;
    /**
     * Request code for the picker; onActivityResult acts only on results that carry it.
     */
    private static final int SELECT_VIDEO = 3;
    /**
     * Absolute file path of the current pick. It is null until a pick resolves to a path that
     * passes the size check, and it is reset to null when the pick is too large; validationSuccess
     * and UploadVideo read it.
     */
    String imagePath;
    /**
     * Rebuilt from imagePath on every upload.
     */
    File sourceFile;

    private String UPLOAD_SERVER_URI = "http://videoshare.example/admin_panel/api/deenew_api.php?req=fileUpload";

    long imageSize = 0;

    private ProgressDialog pDialog;
    /**
     * Request code sent with the storage permission request and matched in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 4;
    private String type = "1";
    MyPreferences myPreferences;
    EditText editvideotitle;
    /**
     * Orientation code sent with each upload and compared in checkType; it stays "1" unless the
     * launching intent overrides it.
     */
    private String ori_type = "1";

    private AdView mAdView;

    private FbAds fbAds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_video);

        // Needs a theme with an action bar; getSupportActionBar() returns null otherwise and this
        // line would throw.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Upload Video");


        FbAds.showNativeAd(this, findViewById(R.id.native_banner_ad_container));

        myPreferences = new MyPreferences(this);
        // Only an extra under the key "ori_type" replaces the default.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("ori_type")) {
                ori_type = getIntent().getExtras().getString("ori_type");
            }
        }


        mAdView = findViewById(R.id.adView);

        fbAds = new FbAds(getApplicationContext());

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCanceledOnTouchOutside(false);

        RRchoosevideo = findViewById(R.id.RRchoosevideo);
        buttonUpload = findViewById(R.id.buttonUpload);
        textView = findViewById(R.id.textView);
        editvideotitle = findViewById(R.id.editvideotitle);

        // Both listeners point at this activity, so onClick handles the choose area and the upload
        // button.
        RRchoosevideo.setOnClickListener(this);
        buttonUpload.setOnClickListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the item is still passed to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {

                // On a grant nothing more happens here, so the picker opens only on the next tap
                // of the choose area. An empty result array, as when the request is interrupted,
                // counts as a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {



                } else {
                    Toast.makeText(this, "We Need Permission to this action", Toast.LENGTH_SHORT).show();
                }
                return;
            }


        }
    }

    /**
     * Starts one asynchronous upload of imagePath and returns at once. It needs imagePath to be
     * non-null, which onClick ensures through validationSuccess. Its own cancelable dialog, not
     * pDialog, shows while the request runs, and both callbacks dismiss it.
     */
    private void UploadVideo() {

        try {

            final ProgressDialog pd = new ProgressDialog(this);
            pd.setTitle("Please Wait");
            pd.setMessage("Loading");
            pd.setCancelable(true);
            pd.show();

            RequestInterface requestInterface = RetrofitClient.getClient().create(RequestInterface.class);

            sourceFile = new File(imagePath);

            // The whole file goes as the body of the form part named "image", with a wildcard
            // media type. OkHttp reads the file when the request is written, not on this line.
            RequestBody video = RequestBody.create(MediaType.parse("*/*"), sourceFile);
            MultipartBody.Part vBody = MultipartBody.Part.createFormData("image", sourceFile.getName(), video);

            // User id saved at login; onClick has already refused an empty one.
            String id=myPreferences.getPreferences(MyPreferences.id);


            // Sends the fixed request name "fileUpload", the orientation code, the user id and the
            // title as fields ahead of the video part; the "" + prefixes turn each value into a
            // String.
            Call<ResponseBody> call = requestInterface.uploadVideo(
                    "fileUpload",
                    "" + ori_type,
                    "" + id,
                    ""+editvideotitle.getText().toString(),
                    vBody);
            // On Android, Retrofit runs these callbacks on the main thread, so the toasts and view
            // updates below can run there.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {

                        pd.dismiss();

                        // Retrofit's body() is null for non-2xx responses. The resulting exception
                        // is caught below, and such replies show the failure.
                        String strResponse = response.body().string();

                        JSONObject job = new JSONObject(strResponse);

                        // Only an "error" value that reads as "false" counts as success. A missing
                        // key throws and is caught below; both show the failure.
                        if (job.getString("error").equals("false")) {

                            Toast.makeText(UploadVideoActivity.this, "Uploaded Successfully", Toast.LENGTH_SHORT).show();
                            // Only the title and the label are reset. imagePath keeps the uploaded
                            // file, so another tap of Upload sends the same file again.
                            editvideotitle.setText("");
                            textView.setText("Choose File Max Allow 5.0 MB");
                        } else {
                            Toast.makeText(UploadVideoActivity.this, "Upload Failed", Toast.LENGTH_SHORT).show();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(UploadVideoActivity.this, "Upload Failed", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                  // Called when no HTTP reply arrives at all, for example on a network error or a
                  // timeout.
                  pd.dismiss();
                  Toast.makeText(UploadVideoActivity.this, "Upload Failed", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Errors thrown while the request is being built end here, and the user sees no toast
            // for them.
            e.printStackTrace();
        }

    }


    /**
     * Floors the size to whole mebibytes before comparing, so any file under 6 MiB passes. For
     * example, 6,291,455 bytes gives 5 and passes, while 6,291,456 gives 6 and fails. A missing
     * file has length 0 and passes.
     */
    private boolean checkIfLessThen5MB(String filePath) {
        File file = new File(filePath);
        long length = file.length() / 1024 / 1024;
        return length <= 5;

    }


    /**
     * Reads the video's pixel size and compares it with ori_type. "1" accepts only height greater
     * than width, so 1080x1920 gives true. "2" accepts only width greater than height. A square
     * video, or any other ori_type, gives false. Missing width or height metadata makes
     * Integer.valueOf throw NumberFormatException, and a Uri that cannot be opened makes
     * setDataSource throw.
     */
    private boolean checkType(Uri uri) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        retriever.setDataSource(this, uri);
        int widthOFVideo = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int heightOfVideo = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        retriever.release();

        if (ori_type.equals("1")) {
            if (heightOfVideo > widthOFVideo) {
                return true;
            }

            return false;
        } else if (ori_type.equals("2")) {
            if (heightOfVideo < widthOFVideo) {
                return true;
            }

            return false;
        }


        return false;
    }

    /**
     * Opens the system chooser over apps that return video content; the pick comes back in
     * onActivityResult under SELECT_VIDEO.
     */
    private void chooseVideo() {

        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select a Video "), SELECT_VIDEO);


    }

    /**
     * The title is checked first, and when it is empty the field shows an error and the video is
     * not checked. A title made only of spaces passes.
     */
    private Boolean validationSuccess() {

        if (editvideotitle.getText().toString().equals("")) {
            editvideotitle.setError("Plz enter Video Title");
            return false;
        }
        if (imagePath == null) {
            Toast.makeText(this, "Please Select Video", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }

    }


    /**
     * Maps a picked Uri to a file path in two queries. Column 0 of the first row for the picked
     * Uri is read as an id, and that id is then looked up in the external video table to read its
     * DATA column.
     */
    public String getPath(Uri uri) {

        Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
        // Only the first row of each query is read. A provider that gives no row has no path.
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) cursor.close();
            return null;
        }

        // The document id may be prefixed like "video:123"; keep only the part after the colon
        String document_id = cursor.getString(0);
        // Without a colon, lastIndexOf gives -1 and the substring starts at 0, so the whole value
        // is kept.
        document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
        cursor.close();
        // The trimmed id is passed as a bound selection argument, not pasted into the selection
        // text.
        cursor = this.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Video.Media._ID + " = ? ", new String[]{document_id}, null);

        // An item of another provider (a file manager, a cloud app) has no row there: no path.
        String path = null;
        if (cursor != null && cursor.moveToFirst()) path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
        if (cursor != null) cursor.close();
        return path;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A canceled pick changes nothing, so an earlier imagePath stays selected.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == SELECT_VIDEO) {
                System.out.println("SELECT_VIDEO");

                // data is used without a null check, because a RESULT_OK reply from the picker is
                // expected to carry the Uri.
                imagePath = getPath(data.getData());
                // The label shows the resolved path in place of the size hint.
                textView.setText(imagePath);
                // A video with no file path can't be uploaded; imagePath stays null.
                if (imagePath == null) return;

                if (!checkIfLessThen5MB(imagePath)) {
                    Toast.makeText(this, "Max file size allowed 5.0MB", Toast.LENGTH_SHORT).show();
                    // An oversized pick is dropped and the picker reopens so another video can be
                    // chosen.
                    imagePath = null;
                    chooseVideo();
                    return;
                }
            }
        }
    }


    @Override
    public void onClick(View view) {

        // With the permission already held, the picker opens at once; otherwise only the request
        // is made.
        if (view == RRchoosevideo) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            } else
                chooseVideo();
        }

        if (view == buttonUpload) {

            if (validationSuccess()) {

                // An empty stored id means the user has not logged in, and the upload is refused.
                if (myPreferences.getPreferences(MyPreferences.id).equals("")) {

                    Toast.makeText(this, "Login First", Toast.LENGTH_SHORT).show();

                } else {
                    UploadVideo();
                }
            }


        }
    }
}
