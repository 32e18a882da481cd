package com.lc.linetrip.jobs;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.JobTest;
import com.lc.linetrip.R;
import com.lc.linetrip.activity.MainActivity;
import com.lc.linetrip.fragment.HotelFragment;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** J23-J26: cabins (villas): browse, book, orders, VIP. */
public class VillaTest extends JobTest {

    @Test
    public void theHotelTabShowsTheCabinHome() {
        BaseApplication.BasePreferences.saveXieYi(true);
        MainActivity main = launch(MainActivity.class);
        located();
        click(main, R.id.ll_hotel);
        List<String> shown = texts(main.findViewById(R.id.fl));
        System.out.println(shown);
        assertTrue(shown.contains("松花江畔木屋"));
    }

    /** Waits (real time) until the AMap location client has answered and the app stored a place. */
    private static void located() {
        for (long end = System.currentTimeMillis() + 20000; BaseApplication.BasePreferences.getLatitude().isEmpty()
                && System.currentTimeMillis() < end; ) {
            pass(200);
        }
    }
}
