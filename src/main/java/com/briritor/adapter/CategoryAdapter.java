/*
 * Shows categories in a RecyclerView, one item_category row per GSCategory, with a name and an
 * image. Binding loads the image with Picasso and sets a click on the row. The click opens
 * CategoryListActivity with the category's name and id, the type "1" and the ori_type from the
 * constructor. It matches ArtistAdapter except for the layout, the visible image and the type
 * value.
 */
package com.briritor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briritor.CategoryListActivity;
import com.briritor.R;
import com.briritor.model.GSCategory;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    private ArrayList<GSCategory> categoryList;
    private Context mContext;
    /**
     * Forwarded as the "ori_type" extra of each click intent.
     */
    String ori_type;

    public CategoryAdapter(Context context, ArrayList<GSCategory> albumList,String ori_type) {
        this.categoryList = albumList;
        this.mContext = context;
        this.ori_type=ori_type;

    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textCategoryName, textCountWallpaper;
        RelativeLayout LLcatclick;
        ImageView imgcategory;

        public MyViewHolder(View view) {
            super(view);
            textCategoryName = view.findViewById(R.id.textCategoryName);
            textCountWallpaper = view.findViewById(R.id.textCountWallpaper);
            // item_category must declare LLcatclick as a RelativeLayout, or this assignment throws
            // ClassCastException when the holder is built.
            LLcatclick = view.findViewById(R.id.LLcatclick);
            imgcategory = view.findViewById(R.id.imgcategory);

        }
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final GSCategory album = categoryList.get(position);
        holder.textCategoryName.setText(album.getCategory_name());


            // The placeholder and the error drawable are both the empty album art, so a recycled
            // row shows that art, not the old image, while the new one loads or if it fails.
            Picasso.with(mContext).load(album.getCategory_image())
                    .placeholder(R.drawable.bg_default_album_art_empity)
                    .error(R.drawable.bg_default_album_art_empity)
                    .into(holder.imgcategory);

        holder.LLcatclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time to look the category up again in the
                // list.
                GSCategory clickdata = categoryList.get(position);
                Intent i = new Intent(mContext, CategoryListActivity.class);
                i.putExtra("catname", clickdata.getCategory_name());
                i.putExtra("catid", clickdata.getCategory_id());
                // Type "1" marks a category row; the artist list sends "2".
                i.putExtra("type", "1");
                i.putExtra("ori_type", ori_type);
                mContext.startActivity(i);
            }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_category, parent, false);

        return new MyViewHolder(itemView);
    }

}
