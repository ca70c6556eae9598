package news.circle.circle.view.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import java.io.FileOutputStream;

import dagger.hilt.android.AndroidEntryPoint;
import jp.wasabeef.glide.transformations.internal.FastBlur;

import news.circle.circle.R;
import news.circle.circle.utils.Utility;

/**
 * Blurs or crops the image at "path", as "action" ("Blur" or "Crop") says. The user drags a
 * rectangle over the image: a blur is applied to it when the finger lifts, a crop is outlined and
 * cut on done ("purpose" "profile" keeps it square). Done writes the image to a new file and returns
 * its "path" with RESULT_OK; back returns no result.
 */
@AndroidEntryPoint
public class AddBlurCropActivity extends Hilt_AddBlurCropActivity {

    public AppCompatImageView baseImage;
    public Bitmap bitmap;
    public String action, purpose;
    public RectF selection;
    public float startX, startY;
    public GradientDrawable frame;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        action = getIntent().getStringExtra("action");
        purpose = getIntent().getStringExtra("purpose");
        bitmap = loadBitmap(getIntent().getStringExtra("path"));
        if (bitmap == null) {
            Toast.makeText(getApplicationContext(), Utility.getLocalizedString(this, "str_media_not_load", R.string.str_media_not_load), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_add_blur_crop);
        baseImage = findViewById(R.id.base_image);
        AppCompatTextView title = findViewById(R.id.title);
        AppCompatTextView done = findViewById(R.id.done);
        if ("Blur".equals(action)) {
            title.setText(Utility.getLocalizedString(this, "str_blur_head", R.string.str_blur_head));
        } else {
            title.setText(Utility.getLocalizedString(this, "str_crop_head", R.string.str_crop_head));
        }
        done.setText(Utility.getLocalizedString(this, "str_done", R.string.str_done));
        baseImage.setImageBitmap(bitmap);
        // The selection is drawn over the image view, in view coordinates.
        frame = new GradientDrawable();
        frame.setStroke(4, Color.WHITE);
        frame.setBounds(0, 0, 0, 0);
        baseImage.getOverlay().add(frame);
        baseImage.setOnTouchListener(this::onImageTouch);
        findViewById(R.id.back).setOnClickListener(view -> finish());
        done.setOnClickListener(this::onDoneClick);
    }

    private boolean onImageTouch(View view, MotionEvent event) {
        // The touch point in bitmap pixels, kept inside the bitmap.
        float[] point = {event.getX() - baseImage.getPaddingLeft(), event.getY() - baseImage.getPaddingTop()};
        Matrix inverse = new Matrix();
        baseImage.getImageMatrix().invert(inverse);
        inverse.mapPoints(point);
        float x = Math.max(0, Math.min(bitmap.getWidth(), point[0]));
        float y = Math.max(0, Math.min(bitmap.getHeight(), point[1]));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = x;
            startY = y;
            return true;
        }
        float width = x - startX, height = y - startY;
        if ("profile".equals(purpose)) {
            float side = Math.min(Math.abs(width), Math.abs(height));
            width = Math.signum(width) * side;
            height = Math.signum(height) * side;
        }
        selection = new RectF(startX, startY, startX + width, startY + height);
        selection.sort();
        if (event.getAction() == MotionEvent.ACTION_UP && "Blur".equals(action)) {
            blur(selection);
            selection = null;
        }
        showSelection();
        return true;
    }

    public final void showSelection() {
        if (selection == null) {
            frame.setBounds(0, 0, 0, 0);
        } else {
            RectF shown = new RectF();
            baseImage.getImageMatrix().mapRect(shown, selection);
            shown.offset(baseImage.getPaddingLeft(), baseImage.getPaddingTop());
            frame.setBounds((int) shown.left, (int) shown.top, (int) shown.right, (int) shown.bottom);
        }
        baseImage.invalidate();
    }

    public final void blur(RectF area) {
        Rect rect = new Rect();
        area.round(rect);
        if (rect.width() > 1 && rect.height() > 1) {
            Bitmap part = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
            new Canvas(bitmap).drawBitmap(FastBlur.blur(part, 25, false), rect.left, rect.top, null);
        }
    }

    private void onDoneClick(View view) {
        Bitmap result = bitmap;
        if ("Crop".equals(action) && selection != null) {
            Rect rect = new Rect();
            selection.round(rect);
            if (rect.width() > 1 && rect.height() > 1) {
                result = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
            }
        }
        returnBitmap(this, result);
    }

    /**
     * Decodes the image at path upright (as its EXIF orientation says) and mutable, scaled down
     * by powers of two to at most 2048 pixels a side. Returns null when it can't be read.
     */
    public static Bitmap loadBitmap(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > 2048) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            options.inMutable = true;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (bitmap != null && degrees != 0) {
                bitmap = rotate(bitmap, degrees);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true).copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Writes bitmap as a JPEG to a new file of its own, so earlier versions stay for undo, and
     * finishes the activity with RESULT_OK and the file in the "path" extra.
     */
    public static void returnBitmap(android.app.Activity activity, Bitmap bitmap) {
        String path = Utility.getGeneratedFilePath(activity, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            Intent intent = new Intent();
            intent.putExtra("path", path);
            activity.setResult(RESULT_OK, intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity.getApplicationContext(), Utility.getLocalizedString(activity, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
        }
        activity.finish();
    }
}
