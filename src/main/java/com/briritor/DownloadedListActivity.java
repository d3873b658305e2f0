/*
 * Lists either saved downloads or favourite statuses from the local Database in a two-column grid,
 * chosen by the "from" extra ("1" for downloads, anything else for favourites). onCreate loads the
 * rows once into modelVideoListList, and the inner adapter keeps that same list reference, so both
 * work on one list. Tapping an item opens VideoViewActivity. The delete icon asks for
 * confirmation, then removes the database row, the list entry and, for downloads, the saved video
 * file. It shows the empty-state layout when nothing is left, and isInsideFolder guards the file
 * removal.
 */
package com.briritor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briritor.database.Database;
import com.briritor.model.ModelVideoList;
import com.briritor.support.FbAds;
import com.briritor.support.SharingImage;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class DownloadedListActivity extends AppCompatActivity {

    @BindView(R.id.download_recycler_view)
    RecyclerView downloadRecyclerView;

    @BindView(R.id.relNoFavouriteRecode)
    RelativeLayout relNoFavouriteRecode;

    @BindView(R.id.txtMessage)
    TextView txtMessage;

    @BindView(R.id.button2)
    Button button2;

    private DownloadVideoListAdapter downloadVideoListAdapter;
    private GridLayoutManager mLayoutManager;

    Database database;
    /**
     * from decides both which table is read and which delete call runs; onCreate overwrites it
     * with the intent extra.
     */
    String from = "1";
    private ArrayList<ModelVideoList> modelVideoListList = new ArrayList<>();
    private static final String ARG_SECTION_NUMBER = "section_number";
    FbAds fbAds;
    /**
     * ori_type is only forwarded to VideoViewActivity when an item is opened; it stays empty when
     * the extra is absent.
     */
    private String ori_type="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_list);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("ori_type")) {
            ori_type = getIntent().getExtras().getString("ori_type");
        }
        from = getIntent().getStringExtra("from");
        fbAds = new FbAds(this);
        database = new Database(this);
        modelVideoListList.clear();
        if (from.equals("1")) {
            getSupportActionBar().setTitle("Downloads");
            modelVideoListList.addAll(database.getAllDownloadedStatus());
        } else {
            getSupportActionBar().setTitle("Favorites");
            modelVideoListList.addAll(database.getAllFavStatus());
        }

        // The empty-state layout shows only when the chosen table returned no rows.
        if (modelVideoListList.isEmpty()) relNoFavouriteRecode.setVisibility(View.VISIBLE);
        else relNoFavouriteRecode.setVisibility(View.GONE);

        downloadRecyclerView.setHasFixedSize(false);

        mLayoutManager = new GridLayoutManager(this, 2);
        downloadRecyclerView.setLayoutManager(mLayoutManager);
        downloadVideoListAdapter = new DownloadVideoListAdapter(this, modelVideoListList);
        downloadRecyclerView.setAdapter(downloadVideoListAdapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Compares canonical paths, which resolve "..", "." and symbolic links, so a name like ../x
     * that leads outside base returns false. The separator is appended so that a sibling such as
     * VideoStatus2 does not match the prefix VideoStatus. An IOException while resolving counts as
     * outside.
     */
    private boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    public class DownloadVideoListAdapter extends RecyclerView.Adapter<DownloadVideoListAdapter.MainViewHolder> {
        /**
         * A null entry in the list is shown with the progress layout instead of a video card.
         */
        private final int VIEW_ITEM = 1;
        private final int VIEW_PROG = 0;
        private Context mContext;
        private ArrayList<ModelVideoList> modelVideoLists;
        SharingImage sharingImage;


        public DownloadVideoListAdapter(Context mContext, ArrayList<ModelVideoList> modelVideoLists) {
            this.mContext = mContext;
            // The list is kept by reference, so removals from modelVideoListList in the delete
            // handler change what getItemCount returns.
            this.modelVideoLists = modelVideoLists;
            sharingImage = new SharingImage(mContext);
        }

        @Override
        public int getItemCount() {
            return modelVideoLists.size();
        }

        @Override
        public int getItemViewType(int position) {
            return modelVideoLists.get(position) != null ? VIEW_ITEM : VIEW_PROG;
        }

        public class ItemViewHeader extends MainViewHolder {
            public TextView txtVideoTitle;
            ImageView imgThumbVideo;
            ImageView imgDeleteVideo;
            CardView layoutItemClicked;


            public ItemViewHeader(View itemView) {
                super(itemView);
                txtVideoTitle = itemView.findViewById(R.id.txtVideoTitle);
                imgThumbVideo = itemView.findViewById(R.id.imgThumbVideo);
                imgDeleteVideo = itemView.findViewById(R.id.imgDeleteVideo);
                layoutItemClicked = itemView.findViewById(R.id.layoutItemClicked);
                // The delete icon is made visible on every card in this screen.
                imgDeleteVideo.setVisibility(View.VISIBLE);

            }
        }

        public class ProgressViewHolder extends MainViewHolder {
            public ProgressBar progressBar;

            public ProgressViewHolder(View v) {
                super(v);
                progressBar = v.findViewById(R.id.progressBar);
            }
        }

        public class MainViewHolder extends RecyclerView.ViewHolder {
            public MainViewHolder(View itemView) {
                super(itemView);
            }


        }

        /**
         * Returns the text after the last '/', so "videos/clip.mp4" gives "clip.mp4". A path of 4
         * characters or fewer gives "". A path with no '/' is returned whole, because lastIndexOf
         * gives -1 and the start becomes 0.
         */
        String getfilename(String fullpath) {
            String fileName = "";
            if (fullpath.length() > 4) {
                try {
                    int startIndex = fullpath.lastIndexOf('/') + 1;
                    fileName = fullpath.substring(startIndex);
                } catch (Exception e) {
                }
            }
            return fileName;
        }

        /**
         * Returns everything up to and including the last '/', so "img/a.jpg" gives "img/". With
         * no '/' the result is "", and a null path throws inside the try and also gives "".
         */
        String getfilepath(String fullpath) {
            String fileName = "";
            try {
                int startIndex = fullpath.lastIndexOf('/') + 1;
                fileName = fullpath.substring(0, startIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return fileName;
        }

        /**
         * Splits the same way as getfilename but without the length check, so short names are
         * still returned.
         */
        String getfilename1(String fullpath) {
            String fileName = "";
            try {
                int startIndex = fullpath.lastIndexOf('/') + 1;
                fileName = fullpath.substring(startIndex);
            } catch (Exception e) {
            }

            return fileName;
        }


        @Override
        public void onBindViewHolder(final MainViewHolder holder, final int position) {

            if (holder.getItemViewType() == VIEW_ITEM) {

                final ModelVideoList mdl = modelVideoLists.get(position);
                final ItemViewHeader itemViewHeader = (ItemViewHeader) holder;


                itemViewHeader.txtVideoTitle.setText(mdl.getName());
                // Spaces become %20 and "200x200_" is put in front of the file name to load the
                // small thumbnail, so "img/a b.jpg" becomes "img/200x200_a%20b.jpg". The
                // placeholder image stays if loading fails.
                String imgurl = mdl.getImgurl().replace(" ", "%20");
                Picasso.with(mContext).load(getfilepath(imgurl) + "200x200_" + getfilename1(imgurl)).placeholder(R.drawable.bg_default_album_art_empity).error(R.drawable.bg_default_album_art_empity).into(itemViewHeader.imgThumbVideo);
                Log.d("imgurlimgurl", "" + imgurl);

                itemViewHeader.layoutItemClicked.setOnClickListener(v -> {
                    // The position captured at bind time picks the item passed to
                    // VideoViewActivity, together with ori_type.
                    Intent send = new Intent(mContext, VideoViewActivity.class);
                    send.putExtra("data", modelVideoLists.get(position));
                    send.putExtra("position", position);
                    send.putExtra("ori_type", ori_type);
                    mContext.startActivity(send);
                });


                itemViewHeader.imgDeleteVideo.setOnClickListener(v -> {

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DownloadedListActivity.this);

                    alertDialogBuilder.setTitle("Confirm Delete...");

                    alertDialogBuilder.setMessage("Are you sure you want delete this?");
                    alertDialogBuilder.setIcon(R.mipmap.ic_delete);

                    alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                            // The item is read before removal so its id and URL are still
                            // available for the database and file steps below.
                            final ModelVideoList data = modelVideoListList.get(position);

                            if (from.equals("1")){
                                // Only the table shown on this screen loses the row.
                                database.deleteDownloadStatus(data.getId());
                            }else{
                                database.deleteFavouriteStatus(data.getId());
                            }

                            // Because the adapter holds this same list, removing the entry here
                            // shrinks the adapter's item count before it is notified.
                            modelVideoListList.remove(position);

                            downloadVideoListAdapter.notifyDataSetChanged();
                            notifyItemRemoved(position);

                            String fname = getfilename(data.getVideourl());

                            // the saved copy is named after the video title with the original extension
                            String fname1 = "";
                            try {
                                fname1 = getfilename(data.getVideourl());
                                // The extension runs from the last '.', so a URL ending in
                                // clip.mp4 with the title Sunset gives Sunset.mp4. Without a '.',
                                // substring(-1) throws and fname1 keeps the URL's own file name.
                                String ext = fname1.substring(fname1.lastIndexOf("."));
                                fname1 = data.getName() + ext ;

                            }catch (Exception e){}

                            // Only files under Video/VideoStatus on external storage are deleted.
                            // A title containing path parts that lead elsewhere fails
                            // isInsideFolder. An empty fname1 resolves to the folder itself, which
                            // also fails the check. Removing a favourite keeps a downloaded file.
                            File videoDir = new File(Environment.getExternalStorageDirectory(), "Video/VideoStatus");
                            File mFile = new File(videoDir, fname1);
                            if (from.equals("1") && mFile.exists() && isInsideFolder(videoDir, mFile)) mFile.delete();

                            // The empty-state layout is shown again once the last row has been
                            // removed.
                            if (modelVideoListList.size() == 0) {
                                relNoFavouriteRecode.setVisibility(View.VISIBLE);
                            } else {
                                relNoFavouriteRecode.setVisibility(View.GONE);
                            }



                            downloadVideoListAdapter.notifyDataSetChanged();
                        }
                    });

                    alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // NO closes the dialog and changes nothing.
                            dialog.cancel();
                        }
                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();

                    alertDialog.show();
                });

            }
        }

        @Override
        public MainViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // The view type from getItemViewType picks the card layout for real entries and the
            // progress layout for null ones.
            switch (viewType) {
                case VIEW_ITEM:
                    View itemView = LayoutInflater.from(mContext).inflate(R.layout.list_item_video, viewGroup, false);
                    return new ItemViewHeader(itemView);
                case VIEW_PROG:
                    View pro = LayoutInflater.from(mContext).inflate(R.layout.spical_screen_progress, viewGroup, false);
                    return new ProgressViewHolder(pro);
            }
            return null;
        }

    }

}
