/*
 * Robolectric tests of MainActivity's two dialogs. An app_update status of "1" shows an update
 * dialog in place of the pages. Back shows an exit dialog listing the moreapp entries, with rate,
 * cancel and exit actions. Expected values are read from the backend with the same requests before
 * they are compared.
 */
package com.briritor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainDialogsTest {

    @Test
    public void updateStatusShowsUpdateDialogInsteadOfPages() throws Exception {
        // Status "1" is set before launch, and the finally block restores "0" for other tests.
        Backends.get().setUpdateStatus("1");
        try {
            JSONObject update = Backends.ask("req=app_update").getJSONArray("data").getJSONObject(0);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Backends.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(update.getString("message"), ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
            // While an update is required, the main pager never gets an adapter.
            assertNull(((ViewPager) main.findViewById(R.id.view_pager_main)).getAdapter());

            dialog.findViewById(R.id.btn_update).performClick();
            Intent open = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals(update.getString("link"), open.getDataString());
            dialog.findViewById(R.id.btn_exit).performClick();
            // The exit button finishes the activity.
            assertTrue(main.isFinishing());
        } finally {
            Backends.get().setUpdateStatus("0");
        }
    }

    @Test
    public void backShowsExitDialogWithMoreApps() throws Exception {
        Backends.get().setUpdateStatus("0");
        JSONArray apps = Backends.ask("req=moreapp").getJSONArray("data");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView grid = dialog.findViewById(R.id.recyclerViewMoreApp);
        // Waits both for the full item count and for the last row to be bound, so every row read
        // in the loop exists.
        Backends.waitFor(() -> grid.getAdapter().getItemCount() == apps.length()
                && grid.findViewHolderForAdapterPosition(apps.length() - 1) != null);
        for (int i = 0; i < apps.length(); i++) {
            RecyclerView.ViewHolder row = grid.findViewHolderForAdapterPosition(i);
            // Each row is checked for its entry's imgurl in the app-name view and the literal
            // "url" in the company view.
            assertEquals(apps.getJSONObject(i).getString("imgurl"), text(row, R.id.txtAppName));
            assertEquals("url", text(row, R.id.txtCompanyName));
        }
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llClick).performClick();
        // Tapping the second row opens that entry's url.
        assertEquals(apps.getJSONObject(1).getString("url"), shadowOf(main).getNextStartedActivity().getDataString());

        dialog.findViewById(R.id.txtrate).performClick();
        // Rate closes the dialog and opens the store link for the app's own package.
        assertFalse(dialog.isShowing());
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.briritor", rate.getDataString());

        main.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        // Cancel dismisses the dialog and keeps the activity running.
        dialog.findViewById(R.id.txtcancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // Each back press shows a fresh dialog; exit finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtexit).performClick();
        assertTrue(main.isFinishing());
    }

    private static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }
}
