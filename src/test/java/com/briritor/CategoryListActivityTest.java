/*
 * Checks that a category the backend has no videos for ends in a "No record found" toast and an
 * empty list. The test starts CategoryListActivity with the same extras that ArtistAdapter sends.
 */
package com.briritor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryListActivityTest {

    @Test
    public void categoryWithoutVideosToastsNoRecordFound() {
        // Backends.get() runs before the activity is built, so its setup comes before the
        // activity's first request.
        Backends.get();
        // as ArtistAdapter sends it, for a category id the backend has no videos for
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity.class)
                .putExtra("type", "2").putExtra("catid", "99").putExtra("catname", "Empty").putExtra("ori_type", "1");
        CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class, intent).setup().get();
        // The answer arrives asynchronously, so waitFor polls until the latest toast carries the
        // text, rather than asserting right after setup.
        Backends.waitFor(() -> "No record found".equals(ShadowToast.getTextOfLatestToast()));
        // The adapter is set even when nothing comes back; getAdapter() returning null here would
        // throw.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
