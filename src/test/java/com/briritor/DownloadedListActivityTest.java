/*
 * Checks DownloadedListActivity in its two modes: "from" "1" lists downloads recorded in the
 * database, and "2" lists favourites. Tests seed rows with downloaded, which writes a one-byte
 * file at DownloadTest.saved's path and records the model. Favourites are added with
 * Utils.addToFav. Row and titles read bound rows after idling the main looper. Delete taps a row's
 * delete icon and then a dialog button, so each test can check the row, the table entry and the
 * file.
 */
package com.briritor;

import static com.briritor.DownloadTest.saved;
import static com.briritor.DownloadTest.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.briritor.database.Database;
import com.briritor.model.ModelVideoList;
import com.briritor.support.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadedListActivityTest {
    /**
     * Built on the same application context the activity uses, so it reads the records the
     * activity changes.
     */
    private final Database database = new Database(RuntimeEnvironment.getApplication());

    /** Opens the list as the More page does. */
    private static DownloadedListActivity openList(String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadedListActivity.class)
                .putExtra("from", from).putExtra("ori_type", "1");
        return Robolectric.buildActivity(DownloadedListActivity.class, intent).setup().get();
    }

    private static ModelVideoList downloaded(ModelVideoList model) throws Exception {
        // Files.write does not create parent directories; without mkdirs it throws
        // NoSuchFileException.
        new File(Environment.getExternalStorageDirectory(), "Video/VideoStatus").mkdirs();
        // One byte is enough because tests only check that the file exists.
        Files.write(saved(model).toPath(), new byte[]{1});
        new Database(RuntimeEnvironment.getApplication()).addDownloadedStatus(model);
        return model;
    }

    private static View row(DownloadedListActivity activity, int position) {
        // findViewHolderForAdapterPosition returns null for positions not yet laid out. Idling
        // first lets the pending layout run, avoiding a NullPointerException on itemView.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.downloadRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> titles(DownloadedListActivity activity) {
        List<String> titles = new ArrayList<>();
        RecyclerView.Adapter<?> adapter = activity.downloadRecyclerView.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            titles.add(((TextView) row(activity, i).findViewById(R.id.txtVideoTitle)).getText().toString());
        }
        return titles;
    }

    /**
     * Button is DialogInterface.BUTTON_POSITIVE to confirm or BUTTON_NEGATIVE to back out.
     */
    private static void delete(DownloadedListActivity activity, int position, int button) {
        row(activity, position).findViewById(R.id.imgDeleteVideo).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling after the dialog click lets the adapter update reach the list before the next
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsDownloadsOrFavouritesAndOpensRow() throws Exception {
        ModelVideoList first = downloaded(video("1", 8));
        ModelVideoList second = downloaded(video("1", 9));
        ModelVideoList favourite = video("2", 8);
        Utils.addToFav(favourite, RuntimeEnvironment.getApplication());

        DownloadedListActivity downloads = openList("1");
        // Both sides are sorted because the test does not fix the list's order, only its contents.
        assertEquals(List.of(second.getName(), first.getName()).stream().sorted().toList(),
                titles(downloads).stream().sorted().toList());
        assertEquals(View.GONE, downloads.relNoFavouriteRecode.getVisibility());
        // The row is found by title, since its position is not fixed.
        int at = titles(downloads).indexOf(second.getName());
        row(downloads, at).findViewById(R.id.layoutItemClicked).performClick();
        Intent open = shadowOf(downloads).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(second.getId(), ((ModelVideoList) open.getSerializableExtra("data")).getId());
        assertEquals("1", open.getStringExtra("ori_type"));

        // The favourites mode shows the favourite alone, not the two downloads.
        assertEquals(List.of(favourite.getName()), titles(openList("2")));
    }

    @Test
    public void deleteAsksThenRemovesRowTableRowAndFile() throws Exception {
        ModelVideoList kept = downloaded(video("1", 8));
        ModelVideoList gone = downloaded(video("1", 9));
        DownloadedListActivity activity = openList("1");

        int at = titles(activity).indexOf(gone.getName());
        // Backing out of the dialog must leave the row, the table entry and the file untouched.
        delete(activity, at, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, titles(activity).size());
        assertEquals(2, database.getAllDownloadedStatus().size());
        assertTrue(saved(gone).isFile());

        // The position is still valid because the negative click removed nothing.
        delete(activity, at, DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of(kept.getName()), titles(activity));
        assertEquals(kept.getId(), database.getAllDownloadedStatus().get(0).getId());
        assertFalse(saved(gone).exists());
        assertTrue(saved(kept).isFile());
        // The empty-state view stays hidden while one row remains; it appears only after the last
        // delete.
        assertEquals(View.GONE, activity.relNoFavouriteRecode.getVisibility());

        delete(activity, 0, DialogInterface.BUTTON_POSITIVE);
        assertTrue(database.getAllDownloadedStatus().isEmpty());
        assertFalse(saved(kept).exists());
        assertEquals(View.VISIBLE, activity.relNoFavouriteRecode.getVisibility());
    }

    @Test
    public void deletingAFavouriteKeepsItsDownload() throws Exception {
        ModelVideoList model = downloaded(video("1", 8));
        // The same video is both downloaded and a favourite, so the test can show that deleting in
        // favourites mode touches only the favourite.
        Utils.addToFav(model, RuntimeEnvironment.getApplication());
        DownloadedListActivity activity = openList("2");
        delete(activity, 0, DialogInterface.BUTTON_POSITIVE);
        assertTrue(database.getAllFavStatus().isEmpty());
        assertTrue(saved(model).isFile());
        assertEquals(model.getId(), database.getAllDownloadedStatus().get(0).getId());
    }

    @Test
    public void deleteLeavesFilesOutsideTheDownloadFolder() throws Exception {
        ModelVideoList model = video("1", 8);
        // The saved path becomes external storage/Video/Outside.mp4, one level above
        // Video/VideoStatus.
        model.setName("../Outside");
        File outside = saved(model);
        downloaded(model);
        DownloadedListActivity activity = openList("1");
        delete(activity, 0, DialogInterface.BUTTON_POSITIVE);
        assertTrue(database.getAllDownloadedStatus().isEmpty());
        // The record is removed, but a file that resolves outside the download folder is not
        // deleted.
        assertTrue(outside.isFile());
    }
}
