/*
 * Lists other apps inside an AlertDialog, one item_more_app row per GSMoreapp, each with a
 * scrolling title and a logo. Tapping a row dismisses the dialog passed to the constructor and
 * opens the entry's URL with an ACTION_VIEW intent.
 */
package com.briritor.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briritor.R;
import com.briritor.model.GSMoreapp;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MoreappAdapter extends RecyclerView.Adapter<MoreappAdapter.MyViewHolder> {
    private Context context;
    private List<GSMoreapp> moreappList;
    /**
     * The dialog that holds this list; a row click dismisses it before starting the intent.
     */
    AlertDialog alertDialog;

    public MoreappAdapter(Context context, List<GSMoreapp> albumList, AlertDialog alertDialog) {
        this.moreappList = albumList;
        this.context = context;
        this.alertDialog = alertDialog;

    }

    @Override
    public int getItemCount() {
        return moreappList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtmoreapptitle;

        LinearLayout LLcatclick;
        ImageView imgmoreapplogo;

        public MyViewHolder(View view) {
            super(view);

            txtmoreapptitle = view.findViewById(R.id.txtmoreapptitle);
            LLcatclick = view.findViewById(R.id.LLcatclick);
            imgmoreapplogo = view.findViewById(R.id.imgmoreapplogo);
            // A marquee only scrolls while the view is selected, so selection, marquee ellipsizing
            // and single-line mode are set together, once per holder.
            txtmoreapptitle.setSelected(true);
            txtmoreapptitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            txtmoreapptitle.setSingleLine(true);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final GSMoreapp moreApp = moreappList.get(position);
        // An icon that cannot be loaded (Picasso throws on an empty one) shows the error icon in
        // place of the one this recycled holder showed before.
        try {
            holder.txtmoreapptitle.setText(moreApp.getImgurl());
            //for setImage
            Picasso.with(context).load(moreApp.getIcon())
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(holder.imgmoreapplogo);

        } catch (Exception e) {
            holder.imgmoreapplogo.setImageResource(R.mipmap.ic_launcher);
        }
        // The listener is replaced on every bind, so a recycled row opens its current entry.
        holder.LLcatclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first closes the dialog before the other app opens; the intent is
                // still started from this adapter's context.
                alertDialog.dismiss();
                String url = moreApp.getUrl();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Uri.parse needs a non-null url; the intent goes to whatever app handles its
                // scheme.
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView adds the row to the parent
        // itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_more_app, parent, false);

        return new MyViewHolder(itemView);
    }

}
