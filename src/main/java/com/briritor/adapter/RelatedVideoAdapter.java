/*
 * Binds a list of video entries into grid cells and opens VideoDescActivity when a cell is tapped.
 * Each cell shows the entry's name and a thumbnail loaded by Picasso. onCreateViewHolder inflates
 * a cell, MyViewHolder looks up its title and image views once, and onBindViewHolder then fills
 * them from categoryList and attaches the click handler. The list and ori_type are kept from
 * construction, and ori_type is passed unchanged to every launched screen.
 */
package com.briritor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briritor.R;
import com.briritor.VideoDescActivity;
import com.briritor.model.ModelVideoList;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RelatedVideoAdapter extends RecyclerView.Adapter<RelatedVideoAdapter.MyViewHolder> {
    private ArrayList<ModelVideoList> categoryList;
    private Context mContext;
    private String ori_type = "";

    public RelatedVideoAdapter(Context mContext, ArrayList<ModelVideoList> categoryList, String ori_type) {
        this.categoryList = categoryList;
        this.mContext = mContext;
        this.ori_type = ori_type;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list shows no cells.
        return categoryList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ModelVideoList videoList = categoryList.get(position);

        holder.textCategoryName.setText(videoList.getName());

        // Spaces are encoded as %20 so that a URL containing spaces still loads, e.g. "a b.jpg"
        // becomes "a%20b.jpg".
        String imgThumb = categoryList.get(position).getImgurl().replace(" ", "%20");
        // The same drawable is shown while the image loads and if loading fails.
        Picasso.with(mContext).load(imgThumb).placeholder(R.drawable.bg_default_album_art_empity).error(R.drawable.bg_default_album_art_empity).into(holder.imgcategory);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time, so the tapped entry is looked up
                // again from the shared list when the click happens.
                ModelVideoList modelVideoList = categoryList.get(position);
                Intent intent = new Intent(mContext, VideoDescActivity.class);
                // Passing the whole model as an extra requires ModelVideoList to be Serializable
                // or Parcelable.
                intent.putExtra("data", modelVideoList);
                intent.putExtra("position", position);
                intent.putExtra("ori_type", ori_type);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_grid_video, parent, false);
        return new MyViewHolder(itemView);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textCategoryName, textCountWallpaper;
        ImageView imgcategory;

        public MyViewHolder(View view) {
            super(view);
            textCategoryName = view.findViewById(R.id.txtVideoTitle);
            imgcategory = view.findViewById(R.id.imgThumbVideo);

        }
    }
}
