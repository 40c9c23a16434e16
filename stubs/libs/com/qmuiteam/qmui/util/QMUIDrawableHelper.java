// Stand-in for QMUI 1.x QMUIDrawableHelper: draws a laid-out view into a bitmap.
package com.qmuiteam.qmui.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class QMUIDrawableHelper {

    public static Bitmap createBitmapFromView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
