/*
 * Drives the home video feed, a RecyclerView adapter that mixes ModelVideoList rows with native ad
 * rows at a fixed spacing. getItemCount adds ad slots to the video count, getItemViewType marks
 * every seventh position as an ad, and getRealPosition maps a list position back to its index in
 * data. These three must keep the same spacing rule, or rows bind the wrong video or read past the
 * end of the list. Video rows load their images with Picasso and open ProfileActivity or
 * VideoViewActivity on click, each after a call on googleAds. loadCustomAd fills a custom ad row
 * from the "advertise" request.
 */
package com.briritor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.NativeAdLayout;
import com.briritor.ProfileActivity;
import com.briritor.R;
import com.briritor.VideoViewActivity;
import com.briritor.model.ModelVideoList;
import com.briritor.netutils.RequestInterface;
import com.briritor.netutils.RetrofitClient;
import com.briritor.support.GoogleAds;
import com.briritor.support.Utils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Spacing of ad slots.
     */
    private static final int LIST_AD_DELTA = 7;
    private ArrayList<ModelVideoList> data;
    private Context mContext;
    /**
     * Created in the constructor from the same context; its interstitial call runs before each
     * click navigation.
     */
    GoogleAds googleAds;
    private String ori_type = "";

    public HomeAdapter(Context mContext, ArrayList<ModelVideoList> data, String ori_type) {
        this.data = data;
        this.mContext = mContext;
        this.ori_type = ori_type;
        googleAds = new GoogleAds(mContext);
    }

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; their values only need to differ from each other.
     */
    private int AD_TYPE = 1;
    private int CONTENT_TYPE = 2;
    private int CUSTOM_AD = 3;

    @Override
    public int getItemCount() {
        int dataCount = data.size();

        // Example: 14 videos give (14 + 14/7) / 7 = (14 + 2) / 7 = 2 extra slots, so 16 rows. With
        // 6 or fewer videos no slots are added.
        if (dataCount > 0 && dataCount >= LIST_AD_DELTA) {
            // one ad slot for every LIST_AD_DELTA rows, counting the ad rows themselves
            dataCount += (dataCount + dataCount / LIST_AD_DELTA) / LIST_AD_DELTA;
        } else {
            return dataCount;
        }

        return dataCount;
    }

    @Override
    public int getItemViewType(int position) {

        // Positions 6, 13, 20 and so on are ads, the last slot of each block of seven.
        if (position > 0 && (position + 1) % LIST_AD_DELTA == 0) {
            return AD_TYPE;
        }
        else {
            return CONTENT_TYPE;
        }
    }

    /**
     * Returns the text after the last '/', e.g. "a/b/c.jpg" gives "c.jpg". A string with no '/' is
     * returned whole, since lastIndexOf gives -1 and the substring starts at 0; a null string
     * gives "".
     */
    String getfilename(String strURL) {
        String strFilename = "";
        try {
            strFilename = strURL.substring(strURL.lastIndexOf('/') + 1);
        } catch (Exception e) {
            strFilename = "";
        }
        return strFilename;
    }

    /**
     * Returns everything up to and including the last '/', e.g. "a/b/c.jpg" gives "a/b/". With no
     * '/' the result is "", and a null string also leaves "" after printing the exception.
     */
    String getfilepath(String strURL) {
        String strFilepath = "";
        try {
            strFilepath = strURL.substring(0, strURL.lastIndexOf('/') + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strFilepath;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder rholder, int position) {
        if (getItemViewType(position) == AD_TYPE) {
            AdViewHolder adholder = (AdViewHolder) rholder;

            // The cast needs mContext to be an Activity; an application or service context throws
            // ClassCastException here.
            GoogleAds.refreshAd((Activity) mContext, adholder.flAdplaceholder);
        } else if (getItemViewType(position) == CUSTOM_AD) {
            CustomAdViewHolder holder = (CustomAdViewHolder) rholder;

            loadCustomAd(holder);

        } else {

            MyViewHolder holder = (MyViewHolder) rholder;
            // Ad slots are skipped in data, e.g. position 7 reads data[6] and position 14 reads
            // data[12].
            final ModelVideoList model = data.get(getRealPosition(position));

            final int realPOsition = getRealPosition(position);

            holder.tvTitle.setText(model.getName());
            holder.tvUsername.setText(model.getUser_name());
            String user_img = model.getUser_imgurl();
            String video_img = model.getImgurl();
            // Spaces are encoded as %20 before the URI is built; both URLs must be non-null, or
            // replace throws.
            user_img = user_img.replace(" ", "%20");
            video_img = video_img.replace(" ", "%20");
            Picasso.with(mContext).load(Utils.getImageUriFromPath(video_img))
                    .placeholder(R.color.cardview_dark_background)
                    .error(R.drawable.bg_default_album_art_empity)
                    .into(holder.imgStatus);

            // The avatar shows the launcher icon while it loads; both images fall back to the
            // empty album art on error.
            Picasso.with(mContext).load(Utils.getImageUriFromPath(user_img))
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.drawable.bg_default_album_art_empity)
                    .into(holder.imgUserIamge);

            holder.imgUserIamge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    googleAds.caclulateIntersialAds();
                    Intent i = new Intent(mContext, ProfileActivity.class);
                    i.putExtra("user_type", "1");
                    i.putExtra("user_id", model.getUser_id());
                    i.putExtra("image", model.getUser_imgurl());
                    i.putExtra("name", model.getUser_name());
                    i.putExtra("ori_type", ori_type);
                    mContext.startActivity(i);

                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    googleAds.caclulateIntersialAds();
                    // Reads the model at realPOsition, captured at bind time, and passes the whole
                    // object as an extra, so ModelVideoList must be Serializable or Parcelable.
                    ModelVideoList data = HomeAdapter.this.data.get(realPOsition);
                    Intent i = new Intent(mContext, VideoViewActivity.class);
                    i.putExtra("data", data);
                    i.putExtra("position", realPOsition);
                    i.putExtra("ori_type", ori_type);
                    mContext.startActivity(i);

                }
            });


        }
    }


    private int getRealPosition(int position) {
        // Subtracts one for each ad slot before this position, e.g. 13 - 13/7 = 12 and 15 - 15/7 =
        // 13. It only gives a meaningful index for content positions; an ad position maps onto the
        // next video's index.
        return position - (position / LIST_AD_DELTA);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_status)
        ImageView imgStatus;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.img_user_iamge)
        CircleImageView imgUserIamge;
        @BindView(R.id.tv_username)
        TextView tvUsername;

        public MyViewHolder(View view) {
            super(view);
            // bind finds the matching HomeAdapter$MyViewHolder_ViewBinding and fills the four
            // @BindView fields from the row view.
            ButterKnife.bind(this, view);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Each view type gets its own layout and holder, which the casts in onBindViewHolder
        // depend on.
        if (viewType == AD_TYPE) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_ad, parent, false);

            holder = new AdViewHolder(itemView);
        } else if (viewType == CUSTOM_AD) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_custom_ad, parent, false);

            holder = new CustomAdViewHolder(itemView);

        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_home, parent, false);

            holder = new MyViewHolder(itemView);
        }
        return holder;
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fl_adplaceholder)
        FrameLayout flAdplaceholder;
        NativeAdLayout native_banner_ad_container;

        public AdViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class CustomAdViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_icon)
        ImageView imgIcon;

        @BindView(R.id.btn_install)
        Button btnInstall;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.card_install)
        CardView cardInstall;

        public CustomAdViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Requests the "advertise" list and, when it arrives, writes an icon, message and link into
     * the holder's views. Each entry overwrites the previous one, so the holder ends up showing
     * the last entry in the array.
     */
    private void loadCustomAd(CustomAdViewHolder holder) {

        RequestInterface api = RetrofitClient.getClient().create(RequestInterface.class);
        Call<ResponseBody> call = api.getMoreApp("advertise");


        // enqueue runs the call off the main thread, and Retrofit on Android delivers the callback
        // on the main thread, where the views may be changed.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                try {
                    // A non-success response has a null body; the exception this causes is caught
                    // by the outer catch and printed.
                    final JSONObject jObj = new JSONObject(response.body().string());

                    try {
                        final JSONArray jsonArray = jObj.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jo = jsonArray.getJSONObject(i);

                            // Every key is read with getString, so an entry missing any of them
                            // throws JSONException and stops the loop; views set by earlier
                            // entries keep their values.
                            String sid = jo.getString("id");
                            String icon = jo.getString("icon");
                            String message = jo.getString("message");

                            String link = jo.getString("link");
                            String linktype = jo.getString("linktype");
                            String clickedcount = jo.getString("clickedcount");
                            String order = jo.getString("order");
                            Picasso.with(mContext).load(Utils.getImageUriFromPath(icon))
                                    .placeholder(R.drawable.bg_default_album_art_empity)
                                    .error(R.drawable.bg_default_album_art_empity)
                                    .into(holder.imgIcon);

                            holder.tvTitle.setText(message);

                            // The listener opens the link in whichever app handles ACTION_VIEW for
                            // that URI; a link with no handler makes startActivity throw
                            // ActivityNotFoundException.
                            holder.cardInstall.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(link));
                                    mContext.startActivity(intent);
                                }
                            });

                        }
                    } catch (JSONException ex) {
                        Log.d("From Method", "");
                        ex.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Failures are only printed; the ad row keeps whatever it showed before.
                System.out.print("error" + t.getMessage());

            }
        });


    }
}
