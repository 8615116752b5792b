/*
 * Runs the app's launch path as one JUnit test and reports what a user would see. The service is
 * created and its binder registered before any activity starts, so a bindService call for that
 * component during launch reaches it. SplashActivity runs only to yield its forward intent, which
 * a non-empty link property replaces. The screen is printed and drawn only after idle() has
 * drained the main looper, so results posted from other threads have reached the views.
 */
package org.strongswan.android;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.strongswan.android.logic.VpnStateService;
import org.strongswan.android.ui.activity.SplashActivity;
import org.strongswan.android.ui.activity.StartActivity;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, the Android host here: `mvn -q test -Dtest=Launcher`
 * (optionally -Dlink='sig://profile?uuid=...&pass=...', -Dtab=report to open the Report tab after it,
 * -Dheight=... for a taller screen). It does the host's part only: runs
 * SplashActivity, follows its intent to StartActivity, hands VpnStateService's binder to bindService,
 * lets the main looper run, then prints the texts on screen and writes target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // create() runs the service's onCreate, so the binder comes from a set-up instance.
        VpnStateService state = Robolectric.buildService(VpnStateService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, VpnStateService.class), state.onBind(new Intent()));

        Robolectric.buildActivity(SplashActivity.class).setup();
        // Robolectric records started activities instead of launching them, so the splash's
        // forward intent is read here and launched by hand below.
        Intent next = shadowOf(app).getNextStartedActivity();
        String link = System.getProperty("link");
        if (link != null && !link.isEmpty()) {
            // An explicit StartActivity component with the link as data replaces the splash intent
            // entirely.
            next = new Intent(StartActivity.ACTION_VIEW, Uri.parse(link), app, StartActivity.class);
        }
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, next).setup().get();
        idle();
        // Comparing from the literal side keeps this null-safe when the tab property is absent.
        if ("report".equals(System.getProperty("tab"))) {
            activity.setNavigationItemSelected(R.id.actionReportScreen);
            idle();
        }

        View root = activity.getWindow().getDecorView();
        print(root);
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Integer.getInteger falls back to 800 when the property is missing or not a number.
        int height = Integer.getInteger("height", 800);
        // Exact specs force a frame of 480 by height pixels, so the drawn view matches the
        // bitmap's size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, height);
        Bitmap bitmap = Bitmap.createBitmap(480, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/launcher.png");
    }

    /**
     * Fifty rounds with 100 ms sleeps give about five seconds for background work to post back;
     * the final idle runs whatever the last round queued.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(View view) {
        // A hidden or gone view is skipped with its whole subtree, so only visible text is
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels print; empty texts are left
        // out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
