package news.circle.circle.view.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

import news.circle.circle.R;
import news.circle.circle.databinding.ActivityThumbnailSelectionBinding;
import news.circle.circle.interfaces.ThumbnailClickListener;
import news.circle.circle.repository.networking.model.creation.BaseMediaComponent;
import news.circle.circle.repository.networking.model.creation.thumbnail.BitmapThumbnail;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.adapter.ThumbnailGridAdapter;

/**
 * Lets the user pick the post's thumbnail among the images of "medias", four frames of each of its
 * videos and the earlier "thumbnail", preview it, crop it in AddBlurCropActivity, and save it: the
 * file comes back as RESULT_OK "selectedThumbnailPath" (6752). Cancel and back return no result.
 */
@AndroidEntryPoint
public class ThumbnailSelectionActivity extends Hilt_ThumbnailSelectionActivity implements ThumbnailClickListener {

    public ActivityThumbnailSelectionBinding binding;
    public ThumbnailGridAdapter adapter;
    public List<BitmapThumbnail> thumbnails = new ArrayList<>();
    public BitmapThumbnail selected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_thumbnail_selection);
        binding.listTitle.setText(Utility.getLocalizedString(this, "str_cover_pic", R.string.str_cover_pic));
        binding.cancelCardText.setText(Utility.getLocalizedString(this, "str_cancel", R.string.str_cancel));
        binding.previewCardText.setText(Utility.getLocalizedString(this, "str_next", R.string.str_next));
        binding.changeButton.setText(Utility.getLocalizedString(this, "str_change_pic", R.string.str_change_pic));
        binding.editButton.setText(Utility.getLocalizedString(this, "str_edit", R.string.str_edit));
        binding.saveCardText.setText(Utility.getLocalizedString(this, "str_save", R.string.str_save));
        binding.previousNextLayout.setVisibility(View.GONE);

        adapter = new ThumbnailGridAdapter(this);
        adapter.setClickListener(this);
        binding.thumbnailRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        binding.thumbnailRecycler.setAdapter(adapter);

        binding.cancelCard.setOnClickListener(view -> finish());
        binding.previewCard.setOnClickListener(this::onPreviewClick);
        binding.changeButton.setOnClickListener(view -> showList());
        binding.editButton.setOnClickListener(this::onEditClick);
        binding.saveCard.setOnClickListener(this::onSaveClick);
        showList();

        String mediasJson = getIntent().getStringExtra("medias");
        String thumbnailJson = getIntent().getStringExtra("thumbnail");
        binding.progressBar.setVisibility(View.VISIBLE);
        // Video frames take a while to read, so the list is built off the UI thread.
        new Thread(() -> {
            List<BitmapThumbnail> list = buildThumbnails(mediasJson, thumbnailJson);
            runOnUiThread(() -> {
                binding.progressBar.setVisibility(View.GONE);
                thumbnails = list;
                adapter.setThumbnails(thumbnails);
                // The earlier thumbnail, else the first media, starts selected.
                if (thumbnails.size() > 0) {
                    onThumbnailClick(thumbnails.get(0), 0);
                }
            });
        }).start();
    }

    public final List<BitmapThumbnail> buildThumbnails(String mediasJson, String thumbnailJson) {
        List<BitmapThumbnail> list = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(thumbnailJson)) {
                BaseMediaComponent thumbnail = new Gson().fromJson(thumbnailJson, BaseMediaComponent.class);
                if (!TextUtils.isEmpty(thumbnail.getFilePath())) {
                    list.add(newThumbnail(thumbnail.getFilePath(), null));
                }
            }
            Type type = new com.google.gson.reflect.TypeToken<List<BaseMediaComponent>>() {
            }.getType();
            List<BaseMediaComponent> medias = new Gson().fromJson(mediasJson, type);
            for (BaseMediaComponent media : medias) {
                if (TextUtils.equals("image", media.getType())) {
                    list.add(newThumbnail(media.getFilePath(), null));
                } else if (TextUtils.equals("video", media.getType())) {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(media.getFilePath());
                        long durationUs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000;
                        for (int k = 0; k < 4; k++) {
                            Bitmap frame = retriever.getFrameAtTime(durationUs * k / 4, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                            if (frame != null) {
                                int width = Math.min(480, frame.getWidth());
                                list.add(newThumbnail(null, Bitmap.createScaledBitmap(frame, width, frame.getHeight() * width / frame.getWidth(), true)));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    retriever.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public final BitmapThumbnail newThumbnail(String filePath, Bitmap bitmap) {
        BitmapThumbnail thumbnail = new BitmapThumbnail();
        thumbnail.setType("image");
        thumbnail.setFilePath(filePath);
        thumbnail.setBitmap(bitmap);
        return thumbnail;
    }

    @Override
    public void onThumbnailClick(BitmapThumbnail thumbnail, int pos) {
        for (BitmapThumbnail t : thumbnails) {
            t.setSelected(t == thumbnail);
        }
        selected = thumbnail;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onThumbnailCleared() {
        for (BitmapThumbnail t : thumbnails) {
            t.setSelected(false);
        }
        selected = null;
        adapter.notifyDataSetChanged();
    }

    public final void showList() {
        binding.thumbnailListCard.setVisibility(View.VISIBLE);
        binding.cancelProceedLayout.setVisibility(View.VISIBLE);
        binding.selectedThumbnailCard.setVisibility(View.GONE);
        binding.changeEditLayout.setVisibility(View.GONE);
        binding.saveCard.setVisibility(View.GONE);
    }

    private void onPreviewClick(View view) {
        if (selected == null) {
            Toast.makeText(getApplicationContext(), Utility.getLocalizedString(this, "str_no_media_selected", R.string.str_no_media_selected), Toast.LENGTH_SHORT).show();
            return;
        }
        binding.thumbnailListCard.setVisibility(View.GONE);
        binding.cancelProceedLayout.setVisibility(View.GONE);
        binding.selectedThumbnailCard.setVisibility(View.VISIBLE);
        binding.changeEditLayout.setVisibility(View.VISIBLE);
        binding.saveCard.setVisibility(View.VISIBLE);
        if (selected.getBitmap() != null) {
            Glide.with(this).load(selected.getBitmap()).into(binding.selectedThumbnail);
        } else {
            Glide.with(this).load(selected.getFilePath()).into(binding.selectedThumbnail);
        }
    }

    private void onEditClick(View view) {
        String path = selectedPath();
        if (path != null) {
            Intent intent = new Intent(this, AddBlurCropActivity.class);
            intent.putExtra("path", path);
            intent.putExtra("action", "Crop");
            startActivityForResult(intent, 787);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cropped file replaces the selected thumbnail's image.
        if (requestCode == 787 && resultCode == RESULT_OK && data != null && selected != null) {
            selected.setFilePath(data.getStringExtra("path"));
            selected.setBitmap(null);
            adapter.notifyDataSetChanged();
            onPreviewClick(null);
        }
    }

    private void onSaveClick(View view) {
        String path = selectedPath();
        // A media already on the server (an edited post's) has no file here: the composer keeps its cover.
        if (path != null || selected != null) {
            Intent intent = new Intent();
            intent.putExtra("selectedThumbnailPath", path);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * The selected thumbnail as a file of its own: a video frame is written to one, an image copied to
     * one, so that the cover is uploaded apart from a media of the same file.
     */
    public final String selectedPath() {
        if (selected != null && (selected.getFilePath() != null || selected.getBitmap() != null)) {
            String path = Utility.getGeneratedFilePath(this, "thumbnail_" + System.currentTimeMillis() + ".jpg");
            try {
                if (selected.getFilePath() != null) {
                    Utility.copyFile(new File(selected.getFilePath()), new File(path));
                } else {
                    try (FileOutputStream out = new FileOutputStream(path)) {
                        selected.getBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                }
                selected.setFilePath(path);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), Utility.getLocalizedString(this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
            }
        }
        return selected != null ? selected.getFilePath() : null;
    }
}
