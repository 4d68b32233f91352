package com.lormetia.satamhalal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gun0912.tedpermission.provider.TedPermissionProvider;
import com.lormetia.satamhalal.activities.EntryActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android would, with Robolectric as the host: the manifest's application,
 * the library providers, then the launcher activity. It waits for the entry screen's data from the
 * backend (start the backend stand-in first), prints the screen's texts and writes a PNG of it.
 * Usage: Launcher [png path]
 */
public class Launcher {

    public static void main(String[] args) {
        // A property, not a field: the host runs in Robolectric's own class loader.
        System.setProperty("launcher.png", args.length > 0 ? args[0] : "entry.png");
        Result result = JUnitCore.runClasses(Host.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Host {

        @Test
        public void launch() throws Exception {
            Robolectric.setupContentProvider(PicassoProvider.class, "com.lormetia.satamhalal.com.squareup.picasso");
            Robolectric.setupContentProvider(TedPermissionProvider.class, "com.lormetia.satamhalal.tedpermissionprovider");
            Activity activity = Robolectric.buildActivity(EntryActivity.class).setup().get();
            View root = activity.getWindow().getDecorView();
            ViewGroup areas = activity.findViewById(R.id.areaRecycler);
            for (int i = 0; i < 100 && areas.getChildCount() == 0; i++) {
                shadowOf(activity.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(20);
            }
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            String png = System.getProperty("launcher.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen written to " + png);
        }

        static void printTexts(View view) {
            if (view.getVisibility() != View.VISIBLE) return;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
