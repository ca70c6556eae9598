package news.circle.circle.view.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import dagger.hilt.android.AndroidEntryPoint;

import news.circle.circle.R;
import news.circle.circle.utils.Utility;

/**
 * Writes the typed text onto the image at "path", centred where the user last tapped the image
 * (the middle at first). Done writes the image to a new file and returns its "path" with
 * RESULT_OK; back returns no result.
 */
@AndroidEntryPoint
public class AddTextActivity extends Hilt_AddTextActivity {

    public AppCompatImageView baseImage;
    public AppCompatEditText editText;
    public Bitmap bitmap, shown;
    public Paint paint;
    public float textX, textY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bitmap = AddBlurCropActivity.loadBitmap(getIntent().getStringExtra("path"));
        if (bitmap == null) {
            Toast.makeText(getApplicationContext(), Utility.getLocalizedString(this, "str_media_not_load", R.string.str_media_not_load), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_add_text);
        baseImage = findViewById(R.id.base_image);
        editText = findViewById(R.id.editText);
        AppCompatTextView title = findViewById(R.id.title);
        AppCompatTextView done = findViewById(R.id.done);
        title.setText(Utility.getLocalizedString(this, "str_text_head", R.string.str_text_head));
        done.setText(Utility.getLocalizedString(this, "str_done", R.string.str_done));
        editText.setHint(Utility.getLocalizedString(this, "str_start_typing", R.string.str_start_typing));

        // White text with a dark shadow, a twelfth of the image width high, readable on any image.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(bitmap.getWidth() / 12f);
        paint.setShadowLayer(4, 2, 2, Color.BLACK);
        textX = bitmap.getWidth() / 2f;
        textY = bitmap.getHeight() / 2f;
        shown = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        baseImage.setImageBitmap(shown);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                drawText(shown);
            }
        });
        baseImage.setOnTouchListener(this::onImageTouch);
        findViewById(R.id.back).setOnClickListener(view -> finish());
        done.setOnClickListener(view -> AddBlurCropActivity.returnBitmap(this, drawText(shown)));
    }

    private boolean onImageTouch(View view, MotionEvent event) {
        float[] point = {event.getX() - baseImage.getPaddingLeft(), event.getY() - baseImage.getPaddingTop()};
        Matrix inverse = new Matrix();
        baseImage.getImageMatrix().invert(inverse);
        inverse.mapPoints(point);
        textX = point[0];
        textY = point[1];
        drawText(shown);
        return true;
    }

    /**
     * Redraws target as the image with the current text on it.
     */
    public final Bitmap drawText(Bitmap target) {
        Canvas canvas = new Canvas(target);
        canvas.drawBitmap(bitmap, 0, 0, null);
        if (editText.getText() != null) {
            canvas.drawText(editText.getText().toString(), textX, textY, paint);
        }
        baseImage.invalidate();
        return target;
    }
}
