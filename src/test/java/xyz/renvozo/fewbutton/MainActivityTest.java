/*
 * Launches the activity through its full lifecycle under Robolectric and checks the built layout:
 * a GridLayout as the content root, all six buttons visible and the ad view present. It also
 * checks that an unknown property key gives null.
 */
package xyz.renvozo.fewbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsSixButtonsAndTheAdView() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof GridLayout);
        int[] buttons = {R.id.tombol1, R.id.tombol2, R.id.tombol3, R.id.tombol4, R.id.tombol5, R.id.tombol6};
        for (int id : buttons) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertNotNull(activity.findViewById(R.id.adView));
        // An unknown key must yield null without throwing, so callers can test the result.
        assertNull(MainActivity.getProperty("no_such_key", activity));
    }
}
