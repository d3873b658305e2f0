package com.briritor.support;

import android.os.Environment;

import java.io.File;

/**
 * Files in the download folder, Video/VideoStatus on external storage.
 */
public class ImageStorage {

    public static File getDownloadedImage(String name) {
        return new File(Environment.getExternalStorageDirectory(), "Video/VideoStatus/" + name);
    }

    public static boolean checkifImageExistsInDownload(String name) {
        return getDownloadedImage(name).isFile();
    }
}
