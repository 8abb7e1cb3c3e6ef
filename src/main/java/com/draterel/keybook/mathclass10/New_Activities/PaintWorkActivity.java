package com.draterel.keybook.mathclass10.New_Activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.draterel.keybook.mathclass10.R;
import com.draterel.keybook.mathclass10.util.ApplicationClass;

import app.textbook.CallbackListener;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows one page (the image at the "filePath" extra) and lets the user draw on it with a finger.
 * Save writes the drawing over the page file and tells the screen that opened it, if that is a
 * pages screen (a CallbackListener), that page "page" changed; then the screen closes.
 */
public class PaintWorkActivity extends Activity {
    private DrawingView drawingView;
    private String filePath;
    private int page;
    private CallbackListener opener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filePath = getIntent().getStringExtra("filePath");
        page = getIntent().getIntExtra("page", 0);
        Activity caller = ApplicationClass.resumedActivity;
        opener = caller instanceof CallbackListener ? (CallbackListener) caller : null;
        Bitmap pageImage = filePath == null ? null : BitmapFactory.decodeFile(filePath);
        if (pageImage == null) {
            Toast.makeText(this, "This page cannot be opened.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_paint_work);
        drawingView = new DrawingView(this, pageImage);
        ((FrameLayout) findViewById(R.id.paint_area)).addView(drawingView);
        findViewById(R.id.btnSave).setOnClickListener(v -> save());
    }

    private void save() {
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            drawingView.render().compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "The page could not be saved.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (opener != null) {
            opener.onEvent(page, filePath);
        }
        finish();
    }

    /**
     * The page fitted into the view, with the finger's strokes over it. The strokes are kept in
     * the page image's own coordinates, so they can be drawn onto the full-size image on save.
     */
    static class DrawingView extends View {
        private final Bitmap page;
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Matrix toView = new Matrix();
        private final Matrix toImage = new Matrix();

        DrawingView(Context context, Bitmap page) {
            super(context);
            this.page = page;
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6f);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            toView.setRectToRect(new RectF(0, 0, page.getWidth(), page.getHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
            toView.invert(toImage);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.concat(toView);
            canvas.drawBitmap(page, 0, 0, null);
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] point = {event.getX(), event.getY()};
            toImage.mapPoints(point);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(point[0], point[1]);
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    path.lineTo(point[0], point[1]);
                    break;
                default:
                    return false;
            }
            invalidate();
            return true;
        }

        /** The page at full size with the strokes drawn over it. */
        Bitmap render() {
            Bitmap result = page.copy(Bitmap.Config.ARGB_8888, true);
            new Canvas(result).drawPath(path, paint);
            return result;
        }
    }
}
