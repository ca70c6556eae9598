package news.circle.circle.view.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import dagger.hilt.android.AndroidEntryPoint;

import news.circle.circle.R;
import news.circle.circle.utils.Utility;

/**
 * Rotates the image at "path" by a quarter turn clockwise on each tap of the rotate button. Done
 * writes it to a new file and returns its "path" with RESULT_OK; back returns no result.
 */
@AndroidEntryPoint
public class AddRotationActivity extends Hilt_AddRotationActivity {

    public AppCompatImageView baseImage;
    public Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bitmap = AddBlurCropActivity.loadBitmap(getIntent().getStringExtra("path"));
        if (bitmap == null) {
            Toast.makeText(getApplicationContext(), Utility.getLocalizedString(this, "str_media_not_load", R.string.str_media_not_load), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_add_rotation);
        baseImage = findViewById(R.id.base_image);
        AppCompatTextView title = findViewById(R.id.title);
        AppCompatTextView done = findViewById(R.id.done);
        title.setText(Utility.getLocalizedString(this, "str_rotate_head", R.string.str_rotate_head));
        done.setText(Utility.getLocalizedString(this, "str_done", R.string.str_done));
        baseImage.setImageBitmap(bitmap);
        findViewById(R.id.back).setOnClickListener(view -> finish());
        findViewById(R.id.rotate_btn).setOnClickListener(this::onRotateClick);
        done.setOnClickListener(view -> AddBlurCropActivity.returnBitmap(this, bitmap));
    }

    private void onRotateClick(View view) {
        bitmap = AddBlurCropActivity.rotate(bitmap, 90);
        baseImage.setImageBitmap(bitmap);
    }
}
