package com.norvirex.solutran;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.norvirex.solutran.activity.SplashActivity;
import com.norvirex.solutran.activity.UnauthenticatedLoginActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the backend stand-in and the app's launcher activity, prints
 * the screen it reaches and writes target/screen.png. Not a test: the plain test run skips it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppLauncher extends BackendTestBase {

    @Test
    public void launch() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity screen = next(UnauthenticatedLoginActivity.class);
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName() + "\n" + screenText(screen)
                + "Picture: target/screen.png");
    }
}
