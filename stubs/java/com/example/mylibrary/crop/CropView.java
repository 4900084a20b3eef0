// Stand-in for the app's image crop module (com.example.mylibrary.crop). Own code.
package com.example.mylibrary.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the picture fitted to the view with the crop frame over it. Dragging inside the frame
 * moves it; dragging its lower right corner resizes it (kept square when asked). The frame starts
 * as the largest centred square (square) or the whole picture, and never leaves the picture.
 */
class CropView extends View {
    private static final float HANDLE = 48f;

    private final Bitmap bitmap;
    private final boolean square;
    /** The frame in picture pixels. */
    private final RectF crop = new RectF();
    private final Paint shade = new Paint();
    private final Paint frame = new Paint();
    private float scale = 1f;
    private float offsetX;
    private float offsetY;
    private float lastX;
    private float lastY;
    private boolean resizing;

    CropView(Context context, Bitmap bitmap, boolean square) {
        super(context);
        this.bitmap = bitmap;
        this.square = square;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (square) {
            int side = Math.min(w, h);
            crop.set((w - side) / 2f, (h - side) / 2f, (w + side) / 2f, (h + side) / 2f);
        } else {
            crop.set(0, 0, w, h);
        }
        shade.setColor(0x99000000);
        frame.setColor(Color.WHITE);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(3f);
    }

    Rect getCropRect() {
        Rect r = new Rect();
        crop.round(r);
        r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (r.width() < 1) r.right = Math.min(bitmap.getWidth(), r.left + 1);
        if (r.height() < 1) r.bottom = Math.min(bitmap.getHeight(), r.top + 1);
        return r;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        scale = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
        offsetX = (w - bitmap.getWidth() * scale) / 2f;
        offsetY = (h - bitmap.getHeight() * scale) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF dst = new RectF(offsetX, offsetY, offsetX + bitmap.getWidth() * scale, offsetY + bitmap.getHeight() * scale);
        canvas.drawBitmap(bitmap, null, dst, null);
        RectF f = toView(crop);
        canvas.drawRect(dst.left, dst.top, dst.right, f.top, shade);
        canvas.drawRect(dst.left, f.bottom, dst.right, dst.bottom, shade);
        canvas.drawRect(dst.left, f.top, f.left, f.bottom, shade);
        canvas.drawRect(f.right, f.top, dst.right, f.bottom, shade);
        canvas.drawRect(f, frame);
    }

    private RectF toView(RectF r) {
        return new RectF(offsetX + r.left * scale, offsetY + r.top * scale, offsetX + r.right * scale, offsetY + r.bottom * scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                RectF f = toView(crop);
                resizing = Math.abs(x - f.right) < HANDLE && Math.abs(y - f.bottom) < HANDLE;
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = (x - lastX) / scale;
                float dy = (y - lastY) / scale;
                lastX = x;
                lastY = y;
                if (resizing) {
                    resize(dx, dy);
                } else {
                    move(dx, dy);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void move(float dx, float dy) {
        dx = Math.max(-crop.left, Math.min(dx, bitmap.getWidth() - crop.right));
        dy = Math.max(-crop.top, Math.min(dy, bitmap.getHeight() - crop.bottom));
        crop.offset(dx, dy);
    }

    private void resize(float dx, float dy) {
        float min = 16f;
        float w = Math.max(min, Math.min(crop.width() + dx, bitmap.getWidth() - crop.left));
        float h = Math.max(min, Math.min(crop.height() + dy, bitmap.getHeight() - crop.top));
        if (square) {
            float side = Math.min(Math.min(w, h), Math.min(bitmap.getWidth() - crop.left, bitmap.getHeight() - crop.top));
            w = side;
            h = side;
        }
        crop.right = crop.left + w;
        crop.bottom = crop.top + h;
    }
}
