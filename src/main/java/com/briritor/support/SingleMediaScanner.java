package com.briritor.support;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Adds a downloaded file to the media store so galleries and players see it.
 */
public class SingleMediaScanner {

    public SingleMediaScanner(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
