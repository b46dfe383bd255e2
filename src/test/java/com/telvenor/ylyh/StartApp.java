package com.telvenor.ylyh;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import server.StubServer;

/**
 * The app's start (README): runs the app in its host, Robolectric. The runner starts the server stand-in; Robolectric
 * creates the application from the manifest; this launches the manifest's launcher activity as Android does, runs
 * the main looper, follows the activities the app starts, prints the texts on screen and writes a screenshot of each
 * screen to target/screens/. -Dclicks="text1,text2" clicks those texts in turn ("back" presses back, "tab3" picks
 * the main screen's tab 3, "edit_phone=139..." types into the field of that id, "code:ACCOUNT" the code sent there).
 * Not a test: surefire's default patterns skip it; run it with -Dtest=StartApp.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private final File screens = new File(System.getProperty("screens", "target/screens"));
    private int step;
    private String toast;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Host.settle(Host.launch(launcher));
        show(activity);
        for (String text : System.getProperty("clicks", "").split(",")) {
            if (text.trim().isEmpty()) {
                continue;
            }
            System.out.println("-- click \"" + text.trim() + "\"");
            String[] typed = text.trim().split("=", 2);
            if ("back".equals(text.trim())) {
                activity.onBackPressed();
            } else if (text.trim().matches("tab[0-9]")) {
                ((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(text.trim().charAt(3) - '0');
            } else if (typed.length == 2) {
                // field=text types into the view of that id; code:ACCOUNT is the code the server sent there
                Host.type(activity, app.getResources().getIdentifier(typed[0], "id", app.getPackageName()),
                        typed[1].startsWith("code:") ? StubServer.shared().lastCode(typed[1].substring(5)) : typed[1]);
            } else if (!Host.click(text.trim(), activity)) {
                System.out.println("   (no such text on screen)");
            }
            activity = Host.settle(activity);
            show(activity);
        }
    }

    private void show(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Dialog dialog = Host.shownDialog();
        String name = activity.getClass().getSimpleName() + (dialog != null ? "+dialog" : "");
        System.out.println("== screen " + step + ": " + name);
        if (Host.toast() != null && !Host.toast().equals(toast)) {
            toast = Host.toast();
            System.out.println("   -- toast: " + toast);
        }
        for (String text : Host.texts(decor, new ArrayList<String>())) {
            System.out.println("   " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            View dialogDecor = dialog.getWindow().getDecorView();
            System.out.println("   -- dialog:");
            for (String text : Host.texts(dialogDecor, new ArrayList<String>())) {
                System.out.println("   " + text);
            }
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            canvas.translate((bitmap.getWidth() - dialogDecor.getWidth()) / 2f,
                    (bitmap.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
        }
        screens.mkdirs();
        File file = new File(screens, String.format("%02d-%s.png", step++, name));
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("   screenshot: " + file.getPath());
    }
}
