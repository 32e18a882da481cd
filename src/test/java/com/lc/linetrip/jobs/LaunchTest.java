/*
 * Runs app start-up under Robolectric. After a two-second pass the welcome screen forwards to the
 * guide on a first start, or straight to MainActivity once the guide flag is saved. MainActivity
 * then shows the agreement dialog, or an update dialog when the version check answers with a new
 * version. The preferences written before launch choose the path, so they have to be set first.
 */
package com.lc.linetrip.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.JobTest;
import com.lc.linetrip.R;
import com.lc.linetrip.activity.GuideActivity;
import com.lc.linetrip.activity.MainActivity;
import com.lc.linetrip.activity.WelcomeActivity;
import com.lc.linetrip.dialog.UpdateDialog;
import com.lc.linetrip.dialog.XieYiTipDialog;

import backend.Backend;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Splash, guide, agreement, version check, home feed. */
public class LaunchTest extends JobTest {

    @Test
    public void firstLaunchGoesThroughTheGuideToTheHomeFeed() {
        Activity welcome = launch(WelcomeActivity.class);
        // pass(2000) lets the welcome delay run out before the next activity is read.
        pass(2000);
        Activity guide = next(welcome);
        assertTrue(guide instanceof GuideActivity);

        // Leaving the guide saves the guide flag that the second test sets directly.
        click(guide, R.id.tv_onclick);
        Activity main = next(guide);
        assertTrue(main instanceof MainActivity);
        assertTrue(BaseApplication.BasePreferences.readIsGuide());
        assertTrue(texts(main.getWindow().getDecorView()).contains("长白山天池三日游"));
        assertTrue(dialog(XieYiTipDialog.class).isShowing());
    }

    @Test
    public void laterLaunchesGoStraightToMainAndTheAcceptedAgreementStaysAway() {
        BaseApplication.BasePreferences.saveIsGuide(true);
        Activity welcome = launch(WelcomeActivity.class);
        pass(2000);
        Activity main = next(welcome);
        assertTrue(main instanceof MainActivity);

        Dialog agreement = dialog(XieYiTipDialog.class);
        click(agreement.findViewById(R.id.tv_agree));
        assertFalse(agreement.isShowing());
        // Clearing the recorded dialogs means a null lookup after relaunch shows that no agreement
        // dialog was opened again.
        ShadowDialog.reset();
        launch(MainActivity.class);
        assertNull(dialog(XieYiTipDialog.class));
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateDialog() {
        // With the agreement already accepted, only the update dialog comes up, and the message
        // from the answer becomes its title.
        BaseApplication.BasePreferences.saveXieYi(true);
        Backend.answer("interfaces/index/versions",
                "{\"code\":200,\"message\":\"发现新版本 2.0\",\"data_url\":\"http://server.example/app.apk\"}");
        launch(MainActivity.class);
        UpdateDialog dialog = dialog(UpdateDialog.class);
        assertEquals("发现新版本 2.0", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
    }
}
