/*
 * Starts each of the fifteen filler activities in three packages through its full lifecycle. For
 * each one, it checks that the first child of the content frame carries a tag equal to a fixed
 * prefix plus the layout name paired with that class. This proves each screen sets its own layout,
 * and a changed layout or tag fails the test for that class.
 */
package com.thread.wgmxa;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FillerActivitiesTest {

    @Test
    public void eachFillerScreenShowsItsOwnLayout() throws Exception {
        // Each row pairs a class path relative to com.thread.wgmxa with the layout name its root
        // view's tag must end with.
        String[][] screens = {
                {"fillerone.FifthFillerActivity", "twwumi8_activity_onuyye4"},
                {"fillerone.FirstFillerActivity", "twwumi8_activity_cctkub1"},
                {"fillerone.FourthFillerActivity", "twwumi8_activity_nnytdc2"},
                {"fillerone.SecondFillerActivity", "twwumi8_activity_hebrmd3"},
                {"fillerone.ThirdFillerActivity", "twwumi8_activity_jorbka0"},
                {"fillerthree.FifthFillerActivity", "uyoclk10_activity_mulayc2"},
                {"fillerthree.FirstFillerActivity", "uyoclk10_activity_crnchd3"},
                {"fillerthree.FourthFillerActivity", "uyoclk10_activity_kkvsce4"},
                {"fillerthree.SecondFillerActivity", "uyoclk10_activity_doqyyb1"},
                {"fillerthree.ThirdFillerActivity", "uyoclk10_activity_eahaca0"},
                {"fillertwo.FifthFillerActivity", "uanfbe4_activity_vthuxa0"},
                {"fillertwo.FirstFillerActivity", "uanfbe4_activity_duefzd3"},
                {"fillertwo.FourthFillerActivity", "uanfbe4_activity_vqxifc2"},
                {"fillertwo.SecondFillerActivity", "uanfbe4_activity_hhmhvb1"},
                {"fillertwo.ThirdFillerActivity", "uanfbe4_activity_qquiue4"},
        };
        for (String[] screen : screens) {
            // A class missing from the build throws `ClassNotFoundException`, and one that is not
            // an Activity throws `ClassCastException`; either fails the test.
            Class<? extends Activity> type = Class.forName("com.thread.wgmxa." + screen[0]).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            // The class path is the assertion message, so a failure names the screen.
            assertEquals(screen[0], "monster_com_thread_wgmxa_" + screen[1], content.getChildAt(0).getTag());
        }
    }
}
