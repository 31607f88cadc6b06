/*
 * Turns the -Dstart value into an intent, asks the package manager which activity serves it, and
 * runs that activity through Robolectric's full lifecycle before inspecting it. A value that loads
 * as an Activity subclass is taken as a class name; anything else becomes an action limited to the
 * app's own package. The text dump, the dialog check and the check for a started activity all run
 * after the main looper has gone idle, and the picture is drawn last from the same decor view.
 */
package com.prironix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command: starts an activity under Robolectric by its intent action or class name
 * (-Dstart=..., default the launcher), prints the texts of its visible views and writes a PNG of
 * its window to target/start.png. Run with: mvn -B -ntp test -Dtest=Launch [-Dstart=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

  @Test
  public void start() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    String start = System.getProperty("start", "");
    Intent intent;
    if (start.isEmpty()) {
      // Limiting the launcher intent to the app's package resolves this app's entry activity and
      // no other.
      intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
    } else if (isClass(start)) {
      intent = new Intent().setClassName(context, start);
    } else {
      intent = new Intent(start).setPackage(context.getPackageName());
    }
    // resolveActivity returns null when nothing in the manifest matches; that is reported as a
    // readable failure instead of a NullPointerException further down.
    ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
    if (info == null) {
      throw new AssertionError("no activity in the manifest serves " + intent);
    }
    @SuppressWarnings("unchecked")
    Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
    // setup() runs create, start, resume and makes the activity visible, so its views are laid out
    // and have a size before they are read or drawn.
    Activity activity = Robolectric.buildActivity(type, intent).setup().get();
    // Runs work posted during startup, such as dialogs or screen changes, before anything is
    // printed.
    ShadowLooper.idleMainLooper();
    System.out.println("Started " + type.getName() + " for " + intent);
    View window = activity.getWindow().getDecorView();
    printTexts(window);
    // The latest dialog may already have been dismissed during startup; isShowing skips it then.
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      System.out.println("Dialog:");
      printTexts(dialog.getWindow().getDecorView());
    }
    // Reports an activity the started one launched on its own, such as a redirect when it finished
    // at once.
    Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
    if (next != null) {
      System.out.println("It then starts " + next);
    }
    // createBitmap rejects a zero width or height, so a window that never got a size yields a 1x1
    // picture instead of an exception.
    Bitmap bitmap = Bitmap.createBitmap(Math.max(window.getWidth(), 1), Math.max(window.getHeight(), 1), Bitmap.Config.ARGB_8888);
    window.draw(new Canvas(bitmap));
    File png = new File("target/start.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Window " + window.getWidth() + "x" + window.getHeight() + " written to " + png);
  }

  /**
   * Class.forName also initialises the class it loads; only ClassNotFoundException counts as "not
   * a class name", other errors still fail the run.
   */
  private static boolean isClass(String name) {
    try {
      return Activity.class.isAssignableFrom(Class.forName(name));
    } catch (ClassNotFoundException e) {
      return false;
    }
  }

  private static void printTexts(View view) {
    // isShown is false when the view or any ancestor is hidden, so a hidden group skips its whole
    // subtree.
    if (!view.isShown()) {
      return;
    }
    if (view instanceof TextView) {
      CharSequence text = ((TextView) view).getText();
      if (text != null && text.length() > 0) {
        System.out.println("  " + text);
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        printTexts(group.getChildAt(i));
      }
    }
  }
}
