/*
 * A single Robolectric test: it starts ServerStub on the port of Constants.SERVER, opens
 * UnionActivity on the requested page with the given extras, waits in settle() for requests to
 * stop, then draws each visible window root into one screen-sized bitmap. Windows are read only
 * after settle(), so views filled in from server answers are captured.
 */
package com.vivo.unionsdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.vivo.unionsdk.stub.ServerStub;
import com.vivo.unionsdk.ui.UnionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;

/**
 * The README start command: opens a page in UnionActivity with the server stand-in, prints the
 * screen's texts and writes a PNG of it. System properties: page, params ("k=v,k=v"; a value may hold commas), png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartPage {

    @Test
    public void start() throws Exception {
        // Started before the activity exists, so requests sent while the page loads have something
        // listening.
        ServerStub server = ServerStub.start(URI.create(Constants.SERVER).getPort(), new File("stubs/data.json"));
        String page = System.getProperty("page");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnionActivity.class);
        // A dotted name is used as a full class name, and a bare one goes through pageClass; page
        // has no default and must be set.
        intent.putExtra(UnionActivity.EXTRA_PAGE, page.contains(".") ? page : pageClass(page));
        // Splits only at commas followed by a word and '=', so "a=1,2,b=x" gives "a=1,2" and
        // "b=x".
        for (String pair : System.getProperty("params", "").split(",(?=\\w+=)")) {
            int eq = pair.indexOf('=');
            // A piece with no '=' or starting with it (eq -1 or 0) adds nothing; each value goes
            // in as a String extra.
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        Robolectric.buildActivity(UnionActivity.class, intent).setup();
        settle();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        DisplayMetrics display = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        // At w360dp-h640dp and xhdpi (density 2) this is 720 by 1280 pixels.
        Bitmap screen = Bitmap.createBitmap(display.widthPixels, display.heightPixels, Bitmap.Config.ARGB_8888);
        // Grey stands for the game behind a window smaller than the screen.
        screen.eraseColor(Color.DKGRAY);
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root.getVisibility() != View.VISIBLE) {
                continue;
            }
            Canvas canvas = new Canvas(screen);
            // Centres the root: a 600 px wide root on the 720 px screen is shifted 60 px right,
            // while a full-screen root stays put; later roots paint over earlier ones.
            canvas.translate((screen.getWidth() - root.getWidth()) / 2f, (screen.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            printTexts(root);
        }
        try (FileOutputStream out = new FileOutputStream(System.getProperty("png", "screen.png"))) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }

    /**
     * Tries the account UI package, then the activities UI package, and returns the first class
     * that loads; a name found in neither comes back unchanged.
     */
    private static String pageClass(String page) {
        for (String pkg : new String[]{"com.vivo.sdkplugin.account.ui.", "com.vivo.sdkplugin.activities.ui."}) {
            try {
                return Class.forName(pkg + page).getName();
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        return page;
    }

    /** Idles the main looper until no request is running any more, five seconds at most. */
    private static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // Ends after five quiet checks in a row or after five seconds of wall time; idleFor
        // advances scheduler time, while the sleep gives request threads real time.
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            boolean busy = Thread.getAllStackTraces().keySet().stream()
                    .anyMatch(t -> t.getName().equals("RequestHelper"));
            quiet = busy ? 0 : quiet + 1;
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Text wins over hint, and an empty field with a hint prints with the hint in
            // parentheses.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() == null ? "" : "(" + text.getHint() + ")";
            if (!shown.isEmpty()) {
                System.out.println(view.getClass().getSimpleName() + ": " + shown);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
