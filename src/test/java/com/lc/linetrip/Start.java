package com.lc.linetrip;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lc.linetrip.activity.GuideActivity;
import com.lc.linetrip.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README: mvn -B -q test -Pstart): does the host's part and no more. Robolectric
 * creates the real BaseApplication; this starts the back end's stand-in, launches WelcomeActivity,
 * lets the splash go on, walks the first-run guide to its end, and prints the texts of each screen
 * shown, saving a PNG of each under target/.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends JobTest {

    @Test
    public void start() throws Exception {
        Activity screen = launch(WelcomeActivity.class);
        show(screen);
        pass(2000);
        screen = next(screen);
        show(screen);
        if (screen instanceof GuideActivity) {
            View end = screen.findViewById(R.id.tv_onclick);
            click(end);
            screen = next(screen);
            show(screen);
        }
    }

    private static void show(Activity screen) throws Exception {
        String name = screen.getClass().getSimpleName();
        View root = screen.getWindow().getDecorView();
        System.out.println("== " + name + ": " + String.join(" | ", texts(root)));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + png.getPath());
    }
}
