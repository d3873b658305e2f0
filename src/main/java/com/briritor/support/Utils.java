package com.briritor.support;

import android.content.Context;
import android.net.Uri;

import com.briritor.database.Database;
import com.briritor.model.ModelVideoList;


/**
 * File-name, download-folder and favourite helpers shared by the video screens.
 */
public class Utils {

    public static Uri getImageUriFromPath(String path) {
        return Uri.parse(path);
    }

    public static Uri getVideoUrifromPath(String path) {
        return Uri.parse(path);
    }

    /**
     * The text after the last '/', e.g. "a/b/clip.mp4" gives "clip.mp4".
     */
    public static String getfilenameFromVideoURL(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * The title plus the extension of the URL's last segment, as the downloads are named: name
     * "Love" and URL ".../a/clip.mp4" give "Love.mp4". "" when the URL is 4 characters or shorter
     * or its last segment has no dot.
     */
    public static String getFilenameWithExtension(String url, String name) {
        try {
            if (url.length() <= 4) {
                return "";
            }
            String fileName = getfilenameFromVideoURL(url);
            return name + fileName.substring(fileName.lastIndexOf("."));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True when the video's download is a file in Video/VideoStatus on external storage.
     */
    public static boolean checkifVideoExistsInFolder(String url, String name) {
        return ImageStorage.checkifImageExistsInDownload(getFilenameWithExtension(url, name));
    }

    public static boolean checkIfVideoAddedToFav(String id, Context context) {
        return new Database(context).checkFavourite(id);
    }

    /**
     * Removes the video from the favourites when it is there, adds it otherwise.
     */
    public static void addToFav(ModelVideoList model, Context context) {
        Database database = new Database(context);
        if (database.checkFavourite(model.getId())) {
            database.deleteFavouriteStatus(model.getId());
        } else {
            database.addFavStatus(model);
        }
    }
}
