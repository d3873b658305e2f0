package com.briritor.support;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.briritor.model.ModelVideoList;

import java.io.File;

/**
 * Shares a downloaded video file through the chooser or straight to one app. The file goes out as
 * a content URI of the app's FileProvider, with the video's title as text.
 */
public class SharingImage {
    private Context context;
    private ModelVideoList model = new ModelVideoList();

    public SharingImage(Context context) {
        this.context = context;
    }

    public void inilizeOnShare(ModelVideoList model) {
        this.model = model;
    }

    public void generalShare(File file) {
        share(file, null, "Sharing app");
    }

    public void whatsappShare(File file) {
        share(file, "com.whatsapp", "WhatsApp");
    }

    public void hikeShare(File file) {
        share(file, "com.bsb.hike", "Hike");
    }

    public void fbmessagnerShare(File file) {
        share(file, "com.facebook.orca", "Messenger");
    }

    public void instagramShare(File file) {
        share(file, "com.instagram.android", "Instagram");
    }

    public void facebookShare(File file) {
        share(file, "com.facebook.katana", "Facebook");
    }

    /**
     * Sends the file to the app with that package, or through the chooser when it is null.
     */
    private void share(File file, String packageName, String appName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.briritor.provider", file));
        intent.putExtra(Intent.EXTRA_TEXT, model.getName());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (packageName != null) {
            intent.setPackage(packageName);
        } else {
            intent = Intent.createChooser(intent, "Share via");
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, appName + " not installed", Toast.LENGTH_SHORT).show();
        }
    }
}
