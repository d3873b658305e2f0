/*
 * Stores video entries locally in two SQLite tables with the same eleven columns: bookmark for
 * favourites and download for downloads. Each add method copies every field of a ModelVideoList
 * into a row and sets the flags, with status 0 and is_fav 1 for favourites and status 1 and is_fav
 * 0 for downloads. The matching getAll method selects rows by that flag and rebuilds models from
 * them. checkFavourite and the two delete methods look rows up by id only. SQLiteOpenHelper opens
 * the file on the first getReadableDatabase or getWritableDatabase call and runs onCreate or
 * onUpgrade at that point.
 */
package com.briritor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.briritor.model.ModelVideoList;

import java.util.ArrayList;

public class Database extends SQLiteOpenHelper {
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 8;

    // Database Name
    private static final String DATABASE_NAME = "PandeVideoStatus";

    // table name of bookmark
    private static final String TABLE_BOOKMARK = "bookmark";

    // table name of download
    private static final String TABLE_download = "download";

    // video table column names
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_IMAGE_URL = "imgurl";
    private static final String KEY_VIDEO_URL = "videourl";
    private static final String KEY_TAG = "tag";
    private static final String KEY_VIEW = "view";
    private static final String KEY_DOWNLOAD = "downloads";
    private static final String KEY_SHARE = "share";
    private static final String KEY_STATUS = "status";
    private static final String KEY_DATE_TIME = "datetime";
    private static final String KEY_IS_FAVOURITE = "is_fav";

    // bookmark table create statement
    private static final String CREATE_TABLE_BOOKMARK = "CREATE TABLE " + TABLE_BOOKMARK
            + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT,"
            + KEY_IMAGE_URL + " TEXT," + KEY_VIDEO_URL + " TEXT,"
            + KEY_TAG + " TEXT," + KEY_DOWNLOAD + " TEXT,"
            + KEY_VIEW + " TEXT," + KEY_SHARE + " TEXT,"
            + KEY_STATUS + " TEXT," + KEY_DATE_TIME + " TEXT,"
            + KEY_IS_FAVOURITE + " TEXT"
            + ")";

    // download table create statement
    private static final String CREATE_TABLE_download = "CREATE TABLE " + TABLE_download
            + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT,"
            + KEY_IMAGE_URL + " TEXT," + KEY_VIDEO_URL + " TEXT,"
            + KEY_TAG + " TEXT," + KEY_DOWNLOAD + " TEXT,"
            + KEY_VIEW + " TEXT," + KEY_SHARE + " TEXT,"
            + KEY_STATUS + " TEXT," + KEY_DATE_TIME + " TEXT,"
            + KEY_IS_FAVOURITE + " TEXT"
            + ")";

    public Database(Context context) {
        // The version passed here is compared with the one stored in the database file; a higher
        // value here makes the helper call onUpgrade.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // create bookmark table
        db.execSQL(CREATE_TABLE_BOOKMARK);
        // create download table
        db.execSQL(CREATE_TABLE_download);
    }

    /**
     * Any upward version change drops both tables and recreates them empty, so all stored
     * favourites and downloads are discarded and no row is carried over.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKMARK);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_download);

        // create new tables
        onCreate(db);
    }


    public void addFavStatus(ModelVideoList modelVideoList) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // id is the INTEGER PRIMARY KEY, so adding an id already in the table fails;
        // SQLiteDatabase.insert reports that by returning -1 rather than throwing, and the
        // existing row stays as it was.
        values.put(KEY_ID, modelVideoList.getId());
        values.put(KEY_NAME, modelVideoList.getName());
        values.put(KEY_IMAGE_URL, modelVideoList.getImgurl());
        values.put(KEY_VIDEO_URL, modelVideoList.getVideourl());
        values.put(KEY_TAG, modelVideoList.getTag());
        values.put(KEY_DOWNLOAD, modelVideoList.getDownloads());
        values.put(KEY_VIEW, modelVideoList.getView());
        values.put(KEY_SHARE, modelVideoList.getShare());
        // status 0 and is_fav 1 mark the row as a favourite; getAllFavStatus and checkFavourite
        // filter on is_fav.
        values.put(KEY_STATUS, "0");
        values.put(KEY_DATE_TIME, modelVideoList.getDatetime());
        values.put(KEY_IS_FAVOURITE, "1");

        // Inserting Row
        db.insert(TABLE_BOOKMARK, null, values);
        // After this close, the next getWritableDatabase or getReadableDatabase call reopens the
        // file.
        db.close(); // Closing database connection
    }

    public void addDownloadedStatus(ModelVideoList modelVideoList) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID, modelVideoList.getId());
        values.put(KEY_NAME, modelVideoList.getName());
        values.put(KEY_IMAGE_URL, modelVideoList.getImgurl());
        values.put(KEY_VIDEO_URL, modelVideoList.getVideourl());
        values.put(KEY_TAG, modelVideoList.getTag());
        values.put(KEY_DOWNLOAD, modelVideoList.getDownloads());
        values.put(KEY_VIEW, modelVideoList.getView());
        values.put(KEY_SHARE, modelVideoList.getShare());
        // Download rows are flagged status 1 and is_fav 0; getAllDownloadedStatus selects on
        // status = 1.
        values.put(KEY_STATUS, "1");
        values.put(KEY_DATE_TIME, modelVideoList.getDatetime());
        values.put(KEY_IS_FAVOURITE, "0");

        // Inserting Row
        db.insert(TABLE_download, null, values);
        db.close(); // Closing database connection
    }

    //All Favourite
    public ArrayList<ModelVideoList> getAllFavStatus() {

        ArrayList<ModelVideoList> videoList = new ArrayList<ModelVideoList>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_BOOKMARK + " where " + KEY_IS_FAVOURITE + " = 1";

        // A writable handle also serves read queries, so this works for the SELECT below.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ModelVideoList modelVideoList = new ModelVideoList();
                // Columns are read by name, so their order in the CREATE statement does not
                // matter; is_fav is not copied back into the model.
                modelVideoList.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                modelVideoList.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                modelVideoList.setImgurl(cursor.getString(cursor.getColumnIndex(KEY_IMAGE_URL)));
                modelVideoList.setVideourl(cursor.getString(cursor.getColumnIndex(KEY_VIDEO_URL)));
                modelVideoList.setTag(cursor.getString(cursor.getColumnIndex(KEY_TAG)));
                modelVideoList.setDownloads(cursor.getString(cursor.getColumnIndex(KEY_DOWNLOAD)));
                modelVideoList.setView(cursor.getString(cursor.getColumnIndex(KEY_VIEW)));
                modelVideoList.setShare(cursor.getString(cursor.getColumnIndex(KEY_SHARE)));
                modelVideoList.setStatus(cursor.getString(cursor.getColumnIndex(KEY_STATUS)));
                modelVideoList.setDatetime(cursor.getString(cursor.getColumnIndex(KEY_DATE_TIME)));
                // One new model is built per row, in the order SQLite returns the rows; there is
                // no ORDER BY, so that order is not fixed.
                videoList.add(modelVideoList);
            } while (cursor.moveToNext());
        }
        // Only the cursor is closed here and the database stays open; an empty table gives an
        // empty list, never null.
        cursor.close();
        // return video list
        return videoList;
    }

    //All Downloaded Status
    public ArrayList<ModelVideoList> getAllDownloadedStatus() {

        ArrayList<ModelVideoList> videoList = new ArrayList<ModelVideoList>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_download + " where " + KEY_STATUS + " = 1";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ModelVideoList modelVideoList = new ModelVideoList();
                // The field mapping is the same as in getAllFavStatus; a column change has to be
                // made in both readers and both writers.
                modelVideoList.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                modelVideoList.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                modelVideoList.setImgurl(cursor.getString(cursor.getColumnIndex(KEY_IMAGE_URL)));
                modelVideoList.setVideourl(cursor.getString(cursor.getColumnIndex(KEY_VIDEO_URL)));
                modelVideoList.setTag(cursor.getString(cursor.getColumnIndex(KEY_TAG)));
                modelVideoList.setDownloads(cursor.getString(cursor.getColumnIndex(KEY_DOWNLOAD)));
                modelVideoList.setView(cursor.getString(cursor.getColumnIndex(KEY_VIEW)));
                modelVideoList.setShare(cursor.getString(cursor.getColumnIndex(KEY_SHARE)));
                modelVideoList.setStatus(cursor.getString(cursor.getColumnIndex(KEY_STATUS)));
                modelVideoList.setDatetime(cursor.getString(cursor.getColumnIndex(KEY_DATE_TIME)));
                videoList.add(modelVideoList);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return video list
        return videoList;
    }

    //Check in Favourite
    public Boolean checkFavourite(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The id is passed as a bound argument rather than pasted into the SQL text, so quotes in
        // it are not interpreted as SQL.
        Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_BOOKMARK + " where " + KEY_ID + "=?"
                + " and " + KEY_IS_FAVOURITE + "=1", new String[]{String.valueOf(id)});
        int count = cursor.getCount();
        cursor.close();
        // Any matching row counts, and at most one can exist because id is the primary key.
        return count > 0 ? true : false;
    }

    // Delete Favourite status
    public void deleteFavouriteStatus(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Rows are removed by id alone, without checking is_fav; an id that is not present deletes
        // nothing and raises no error.
        db.delete(TABLE_BOOKMARK, KEY_ID + " = ?", new String[]{
                String.valueOf(id)
        });
    }

    // Delete Downloaded status
    public void deleteDownloadStatus(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Works the same way as deleteFavouriteStatus, but against the download table.
        db.delete(TABLE_download, KEY_ID + " = ?", new String[]{
                String.valueOf(id)
        });
    }


}
