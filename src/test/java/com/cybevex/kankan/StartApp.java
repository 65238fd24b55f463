/*
 * Boots the app under Robolectric and reports what its first real screen shows. start brings up
 * the local backend, opens the launcher activity through open, and follows at most one further
 * activity start. It then walks the final window with printTexts and paints that window, with any
 * dialogs still showing, into one bitmap. open turns an intent's component into an activity class,
 * builds it and drains the main looper for a while. printTexts recurses depth-first through
 * visible views.
 */
package com.cybevex.kankan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.BindException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, with Robolectric as the phone: runs the backend stand-in, launches the manifest's
 * launcher activity, follows it to the screen it opens, prints the texts on that screen and draws
 * it to target/screen.png.
 * Not a test: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        try {
            // A BindException means the backend's port is already held, so the run goes on against
            // whatever server is listening there instead of failing.
            BackendServer.start(new File("stubs/backend/data.json"));
        } catch (BindException e) {
            System.out.println("Using the backend stand-in already running");
        }
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = open(launcher);
        // Pops the first intent Robolectric recorded as started; null means the launcher opened
        // nothing, and only this one hop is followed.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) { // the launcher opens the main screen
            System.out.println("Launcher " + activity.getClass().getSimpleName() + " opened " + next.getComponent().getShortClassName());
            activity = open(next);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName() + ", user " + BookApplication.user_id + " " + BookApplication.user_phone);
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // getShownDialogs also keeps dialogs that were later dismissed, hence the isShowing
        // filter.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            View view = dialog.getWindow().getDecorView();
            System.out.println("Dialog:");
            printTexts(view);
            // Each showing dialog first dims everything drawn so far with translucent black, so
            // two dialogs darken the screen twice.
            canvas.drawColor(0x99000000);
            canvas.save();
            // Centres the dialog: for a 1080-wide screen and an 800-wide dialog the x offset is
            // 140.
            canvas.translate((screen.getWidth() - view.getWidth()) / 2f, (screen.getHeight() - view.getHeight()) / 2f);
            view.draw(canvas);
            canvas.restore();
        }
        // The target directory must already exist, as FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Drawn to target/screen.png");
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        // The component's class must be on the test classpath; the cast is unchecked because
        // Class.forName returns Class<?>.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // About two seconds of sleeping between idles gives other threads, such as network
        // callbacks, real time to post work that the next idle then runs.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return activity;
    }

    private static void printTexts(View view) {
        // A hidden view hides its whole subtree, so neither its own text nor any child's is
        // printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
