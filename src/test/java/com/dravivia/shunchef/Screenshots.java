/*
 * Renders a view at its current size into an ARGB_8888 bitmap and saves it as a PNG. It then
 * prints the file's path and the size.
 */
package com.dravivia.shunchef;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** view.draw() into a Bitmap, Bitmap.compress() to target/screenshots/NAME (needs NATIVE graphics). */
public final class Screenshots {
  private Screenshots() {}

  public static File write(View root, String name) throws IOException {
    // A view that has not been laid out has width or height 0, and createBitmap throws for that.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    // The screenshot.dir system property overrides the folder; mkdirs creates any missing parents.
    File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
    dir.mkdirs();
    File out = new File(dir, name);
    try (OutputStream os = new FileOutputStream(out)) {
      // PNG is lossless, so the quality value of 100 has no effect on the output.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
    }
    System.out.println("screenshot: " + out.getAbsolutePath() + " " + root.getWidth() + "x" + root.getHeight());
    return out;
  }
}
