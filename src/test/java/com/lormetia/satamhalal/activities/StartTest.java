/*
 * One test: launching EntryActivity fills its areas RecyclerView from the backend, so it waits
 * until three rows are laid out and then checks the city label of the first row.
 */
package com.lormetia.satamhalal.activities;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetia.satamhalal.AppTestBase;
import com.lormetia.satamhalal.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** The app's start: the launcher activity shows the backend's areas. */
public class StartTest extends AppTestBase {

    @Test
    public void launcherShowsTheAreas() throws Exception {
        EntryActivity activity = Robolectric.buildActivity(EntryActivity.class).setup().get();
        RecyclerView areas = activity.findViewById(R.id.areaRecycler);
        // The rows arrive asynchronously, so waitFor from AppTestBase is given the condition; the
        // view-holder lookup below needs row 0 laid out.
        waitFor(() -> areas.getChildCount() == 3);
        TextView first = areas.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.city);
        assertEquals("منطقة الرياض", first.getText().toString());
    }
}
