/*
 * Renders an ordered list of BaseTextComponent items of type text, bullet, link and image in a
 * RecyclerView, where every row inflates one layout and shows only the sections that match the
 * component's type. onBindViewHolder copies component state into the row: display text, hint,
 * style, size, link metadata, image source and upload status. Each ViewHolder turns user input
 * back into state: a TextWatcher shared by both fields writes typed text into the component's
 * display and passes extra lines to the listener, and focus, delete-key and click handlers report
 * to the EditorClickListener with the component and its adapter position. The editable flag is
 * read when each holder is built and chooses between focusable fields with a soft keyboard and
 * read-only fields whose taps call onEditorDismiss. The components list is shared state: binding
 * reads it and the watcher changes its entries in place.
 */
package news.circle.circle.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import news.circle.circle.GlideApp;
import news.circle.circle.R;
import news.circle.circle.interfaces.EditorClickListener;
import news.circle.circle.repository.networking.model.creation.BaseTextComponent;
import news.circle.circle.utils.Utility;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * onCreateViewHolder ignores viewType, so every holder carries all four sections, and
 * onBindViewHolder must set the visibility of each section on every bind because a recycled holder
 * may last have shown another type.
 */
public class TextEditorListAdapter extends RecyclerView.Adapter<TextEditorListAdapter.ViewHolder> {

    /**
     * Read by getItemCount, by binding and by every holder callback, and changed in place through
     * setDisplay while the user types; it must be set before the adapter is attached, since
     * getItemCount calls size() on it.
     */
    public List<BaseTextComponent> components;
    /**
     * Used for the input method service, Glide requests and localized strings, and cast to
     * Activity when an image row is sized, so image rows need an Activity here.
     */
    public Context context;
    /**
     * May be null; every callback into it is guarded, so without a listener edits still update
     * display text but nothing else reacts.
     */
    public EditorClickListener listener;
    /**
     * Read once in each ViewHolder constructor, so it must be set before holders are created;
     * changing it later does not reach holders that already exist.
     */
    public boolean editable;

    @Override
    public int getItemCount() {
        // Counts every component, whatever its type, since each one gets exactly one row.
        return components.size();
    }

    /**
     * Converts with the system display density and truncates toward zero: at density 2.75, 80dp
     * gives 220px and 30dp gives 82.5, stored as 82.
     */
    public final int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }


    /**
     * Holds the views of all four row types together with the handlers that map user actions back
     * to the component at getAdapterPosition().
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public AppCompatEditText editText;
        public AppCompatTextView baseText;

        public LinearLayoutCompat bulletLayout;
        public AppCompatTextView bulletBaseText;
        public AppCompatEditText bulletEditText;

        public LinearLayoutCompat linkLayout;
        public AppCompatTextView urlText;
        public AppCompatTextView metaTitle;
        public AppCompatTextView domainText;
        public RelativeLayout metadataLayout;
        public AppCompatImageView metaImage;
        public AppCompatImageView cancelLink;
        public ProgressBar fetchProgress;

        public RelativeLayout imageLayout;
        public AppCompatImageView image;
        public AppCompatImageView cancelImage;
        public RelativeLayout overlay;
        public RelativeLayout failedLayout;
        public RelativeLayout pendingLayout;
        public RelativeLayout uploadingLayout;
        public ProgressBar uploadProgress;
        public ProgressBar indeterminateProgress;

        /**
         * One instance serves both editText and bulletEditText, and it finds its component by
         * adapter position, not by the field that changed.
         */
        public TextWatcher textWatcher;

        public ViewHolder(View itemView) {
            super(itemView);

            baseText = itemView.findViewById(R.id.edittext_base);
            bulletBaseText = itemView.findViewById(R.id.bullet_edittext_base);

            editText = itemView.findViewById(R.id.editText);
            // Keeps an empty field at least 80dp wide, 220px at density 2.75, so it still has an
            // area to tap when it holds no text.
            editText.setMinimumWidth(dpToPx(80));
            editText.clearFocus();

            bulletLayout = itemView.findViewById(R.id.bullet_layout);
            bulletEditText = itemView.findViewById(R.id.bullet_editText);
            bulletEditText.setMinimumWidth(dpToPx(80));
            bulletEditText.clearFocus();

            linkLayout = itemView.findViewById(R.id.link_layout);
            urlText = itemView.findViewById(R.id.url);
            metaTitle = itemView.findViewById(R.id.metaTitle);
            domainText = itemView.findViewById(R.id.domain);

            metadataLayout = itemView.findViewById(R.id.metadata);
            metaImage = itemView.findViewById(R.id.metaImage);
            cancelLink = itemView.findViewById(R.id.cancel_link);

            fetchProgress = itemView.findViewById(R.id.progress);

            imageLayout = itemView.findViewById(R.id.image_layout);
            image = itemView.findViewById(R.id.image);
            cancelImage = itemView.findViewById(R.id.cancel_image);

            overlay = itemView.findViewById(R.id.overlay);
            failedLayout = itemView.findViewById(R.id.failed_layout);
            pendingLayout = itemView.findViewById(R.id.pending_layout);
            uploadingLayout = itemView.findViewById(R.id.uploading_layout);

            uploadProgress = itemView.findViewById(R.id.progress_bar);
            indeterminateProgress = itemView.findViewById(R.id.indeterminate);

            // Taps on the base text views are replayed as clicks on the matching edit text, so
            // they go to whichever edit-text click handler the editable branch below installs.
            baseText.setOnClickListener(this::forwardEditClick);
            bulletBaseText.setOnClickListener(this::forwardBulletClick);

            // Editable rows show the cancel buttons and focus the tapped field with the soft
            // keyboard; read-only rows get the dismiss handlers instead.
            if (editable) {
                editText.setEnabled(true);
                bulletEditText.setEnabled(true);

                cancelImage.setVisibility(View.VISIBLE);
                cancelLink.setVisibility(View.VISIBLE);
                editText.setOnClickListener(this::focusEditText);
                bulletEditText.setOnClickListener(this::focusBulletEditText);
            } else {
                // With touch focus turned off, a tap no longer focuses the field or opens the
                // keyboard; setClickable(true) keeps the click handler firing so the tap can still
                // reach onEditorDismiss.
                editText.setFocusableInTouchMode(false);
                editText.setClickable(true);
                editText.setCursorVisible(false);

                bulletEditText.setFocusableInTouchMode(false);
                bulletEditText.setClickable(true);
                bulletEditText.setCursorVisible(false);

                cancelImage.setVisibility(View.GONE);
                cancelLink.setVisibility(View.GONE);

                editText.setOnClickListener(this::onEditTextDisabledClick);
                bulletEditText.setOnClickListener(this::onBulletEditDisabledClick);
                bulletLayout.setOnClickListener(this::onBulletLayoutClick);
                linkLayout.setOnClickListener(this::onLinkLayoutClick);
                image.setOnClickListener(this::onMetaImageClick);
                imageLayout.setOnClickListener(this::onImageLayoutClick);
            }

            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // getAdapterPosition() is -1 when the holder is not bound to a row, and the
                    // list may have shrunk, so both bounds are checked before indexing components.
                    final int adapterPositionFinal = getAdapterPosition();
                    if (adapterPositionFinal >= 0 && adapterPositionFinal < components.size()) {
                        BaseTextComponent component = components.get(adapterPositionFinal);
                        if (s == null)
                            return;

                        String finalText = s.toString();
                        // String.split drops trailing empty strings, which decides the branch
                        // below: "abc\n" gives ["abc"], "abc\ndef" gives ["abc","def"], and a lone
                        // "\n" gives an empty array, so nothing is updated.
                        String[] texts = finalText.split("\n");
                        int len = texts.length;
                        if (len > 0) {
                            if (len == 1) {
                                // A single line that still contains a newline means Enter was
                                // pressed at the end: for "abc\n" the display becomes "abc" and
                                // onTextEdit is reported.
                                if (finalText.contains("\n")) {
                                    components.get(adapterPositionFinal).setDisplay(finalText.substring(0, finalText.indexOf("\n")));
                                    if (listener != null)
                                        listener.onTextEdit(component, adapterPositionFinal);
                                } else {
                                    // Plain typing without a newline only updates the display and
                                    // calls no listener method.
                                    components.get(adapterPositionFinal).setDisplay(finalText);
                                }
                            } else {
                                // More than one piece means text with newlines was typed or
                                // pasted: for "abc\ndef\n\n ghi" the display becomes "abc" and the
                                // remaining ["def",""," ghi"] go through the filter below.
                                List<String> remainingTexts = new ArrayList<>();
                                String first = null;
                                remainingTexts.clear();
                                remainingTexts.addAll(Arrays.asList(texts));
                                first = remainingTexts.get(0);
                                Log.d("edcveec: ", "first: " + first);
                                components.get(adapterPositionFinal).setDisplay(first);
                                remainingTexts.remove(0);

                                List<String> finalRemainingTexts = new ArrayList<>();
                                finalRemainingTexts.clear();

                                for (String finalText2 : remainingTexts) {
                                    // Lines that are empty or whitespace-only are dropped, so
                                    // ["def",""," ghi"] becomes ["def"," ghi"]; kept lines are not
                                    // trimmed.
                                    if (finalText2.trim().length() > 0) {
                                        Log.d("edcveec: ", "added to final list: " + finalText2);
                                        finalRemainingTexts.add(finalText2);
                                    }
                                }

                                // The first line stays in this component; the non-blank remaining lines go to the listener.

                                if (listener != null)
                                    listener.onTextStyleApplied(component, adapterPositionFinal, finalRemainingTexts);
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            // Both fields stay attached at all times, and the watcher also fires when
            // onBindViewHolder calls setText, writing the same text back into the component.
            editText.addTextChangedListener(textWatcher);
            bulletEditText.addTextChangedListener(textWatcher);

            // Gaining focus reports onTextAlign and losing focus reports onTextDelete, so focus
            // changes made in onBindViewHolder can trigger these calls as well.
            editText.setOnFocusChangeListener(this::onEditTextFocusChange);
            editText.setOnKeyListener(this::onEditTextKey);

            bulletEditText.setOnFocusChangeListener(this::onBulletFocusChange);
            bulletEditText.setOnKeyListener(this::onBulletKey);

        }

        /**
         * Same focus rule as the plain field: focus gained goes to onTextAlign, focus lost goes to
         * onTextDelete, in both cases only while the holder's position is valid.
         */
        private void onBulletFocusChange(View v, boolean hasFocus) {
            int adapterPositionFinal = getAdapterPosition();
            if (adapterPositionFinal >= 0 && adapterPositionFinal < components.size()) {
                BaseTextComponent component = components.get(adapterPositionFinal);
                if (hasFocus) {
                    if (listener != null)
                        listener.onTextAlign(component, adapterPositionFinal);
                } else {
                    if (listener != null)
                        listener.onTextDelete(component, adapterPositionFinal);
                }
            }
        }

        private boolean onBulletKey(View view, int keyCode, KeyEvent event) {
            // Only the first key-down of DEL is handled, before the edit text removes a character,
            // so one press fires at most one call, and only when the field is already empty.
            // Returning false lets the edit text still process the key itself.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                int adapterPositionFinal = getAdapterPosition();
                if (adapterPositionFinal >= 0 && adapterPositionFinal < components.size()) {
                    BaseTextComponent component = components.get(adapterPositionFinal);
                    if (bulletEditText.getText() == null || bulletEditText.getText().length() == 0) {
                        if (listener != null)
                            listener.onTextMoveUp(component, adapterPositionFinal);
                    }
                }
            }
            return false;
        }

        /**
         * Used only in editable mode; it gives the field focus, shows the cursor and asks the
         * input method to open. The null check on the input method service keeps the focus change
         * even when no keyboard service is available.
         */
        private void focusEditText(View view) {
            editText.requestFocus();
            editText.setCursorVisible(true);
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, 0);
            }
        }

        /**
         * Bullet counterpart of focusEditText, with the same focus, cursor and keyboard steps on
         * bulletEditText.
         */
        private void focusBulletEditText(View view) {
            bulletEditText.requestFocus();
            bulletEditText.setCursorVisible(true);
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(bulletEditText, 0);
            }
        }

        /**
         * In read-only mode, taps on either field and on the bullet, link and image areas all end
         * in onEditorDismiss; this handler and the five below are attached only in the
         * non-editable branch.
         */
        private void onEditTextDisabledClick(View view) {
            if (listener != null) {
                listener.onEditorDismiss();
            }
        }

        private void onBulletEditDisabledClick(View view) {
            if (listener != null) {
                listener.onEditorDismiss();
            }
        }

        private void onBulletLayoutClick(View view) {
            if (listener != null) {
                listener.onEditorDismiss();
            }
        }

        private void onLinkLayoutClick(View view) {
            if (listener != null) {
                listener.onEditorDismiss();
            }
        }

        /**
         * Attached to image in read-only mode, but binding an image row replaces the image's click
         * listener with one that calls onImageClick.
         */
        private void onMetaImageClick(View view) {
            if (listener != null) {
                listener.onEditorDismiss();
            }
        }

        private void onImageLayoutClick(View view) {
            if (listener != null) {
                listener.onEditorDismiss();
            }
        }

        // Forward clicks on the base text views to the edit texts

        private void forwardEditClick(View view) {
            // performClick runs the edit text's current click listener, which is focusEditText or
            // onEditTextDisabledClick depending on editable.
            editText.performClick();
        }

        private void forwardBulletClick(View view) {
            bulletEditText.performClick();
        }

        /**
         * Runs for the plain text field; it reports the same listener calls as
         * onBulletFocusChange, keyed by the holder's current position.
         */
        private void onEditTextFocusChange(View view, boolean hasFocus) {
            int adapterPositionFinal = getAdapterPosition();
            if (adapterPositionFinal >= 0 && adapterPositionFinal < components.size()) {
                BaseTextComponent component = components.get(adapterPositionFinal);
                if (hasFocus) {
                    if (listener != null)
                        listener.onTextAlign(component, adapterPositionFinal);
                } else {
                    if (listener != null)
                        listener.onTextDelete(component, adapterPositionFinal);
                }
            }
        }

        /**
         * Same rule as onBulletKey, applied to editText: a first DEL key-down on an empty field
         * reports onTextMoveUp and the key is not consumed.
         */
        private boolean onEditTextKey(View view, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                int adapterPositionFinal = getAdapterPosition();
                if (adapterPositionFinal >= 0 && adapterPositionFinal < components.size()) {
                    BaseTextComponent component = components.get(adapterPositionFinal);
                    if (editText.getText() == null || editText.getText().length() == 0) {
                        if (listener != null)
                            listener.onTextMoveUp(component, adapterPositionFinal);
                    }
                }
            }
            return false;
        }

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_editor_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Captured at bind time for the anonymous click listeners below; those listeners pass this
        // position, not the holder's later adapter position.
        int finalPosition = position;
        BaseTextComponent component = components.get(position);

        // Each case clears focus on the field it does not use and sets the visibility of all six
        // sections; a type other than these four changes nothing on the row.
        switch (component.getType()) {

            case "text": {
                // Focus follows the component's isFocused flag, so the row that was focused gets
                // focus back after a rebind.
                if (!component.isFocused())
                    holder.editText.clearFocus();
                else
                    holder.editText.requestFocus();
                holder.bulletEditText.clearFocus();
                holder.editText.setVisibility(View.VISIBLE);
                holder.baseText.setVisibility(View.VISIBLE);
                holder.bulletBaseText.setVisibility(View.GONE);
                holder.bulletLayout.setVisibility(View.GONE);
                holder.linkLayout.setVisibility(View.GONE);
                holder.imageLayout.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(component.getHintText())) {
                    holder.editText.setHint(component.getHintText());
                } else {
                    // The hint is reset to empty when none is set, so a recycled row does not keep
                    // the previous component's hint.
                    holder.editText.setHint("");
                }
                if (!TextUtils.isEmpty(component.getDisplay())) {
                    holder.editText.setText(component.getDisplay());
                    // The cursor is placed at the length of the trimmed text: for a display of "hi
                    // " (length 4) it lands at 2, right after "hi".
                    holder.editText.setSelection(component.getDisplay().trim().length());
                } else {
                    holder.editText.setText("");
                }

                // Two flags map to four styles; setTypeface(null, style) applies the style to the
                // default family, and NORMAL resets a recycled row that was bold or italic.
                if (component.isBold() && component.isItalic()) {
                    holder.editText.setTypeface(null, Typeface.BOLD_ITALIC);

                } else if (component.isBold() && !component.isItalic()) {
                    holder.editText.setTypeface(null, Typeface.BOLD);

                } else if (component.isItalic() && !component.isBold()) {
                    holder.editText.setTypeface(null, Typeface.ITALIC);

                } else {
                    holder.editText.setTypeface(null, Typeface.NORMAL);

                }

                // A size of 0 means none was set and the field keeps its current size; any other
                // value is applied through setTextSize, which takes scaled pixels.
                if (component.getTextSize() != 0) {
                    holder.editText.setTextSize(component.getTextSize());
                }
            }
            break;

            // Mirrors the text case on the bullet views: bulletEditText, bulletBaseText and
            // bulletLayout are shown, and the plain field is cleared and hidden.
            case "bullet": {
                holder.editText.clearFocus();
                if (!component.isFocused())
                    holder.bulletEditText.clearFocus();
                else
                    holder.bulletEditText.requestFocus();
                holder.editText.setVisibility(View.GONE);
                holder.baseText.setVisibility(View.GONE);
                holder.bulletBaseText.setVisibility(View.VISIBLE);
                holder.bulletLayout.setVisibility(View.VISIBLE);
                holder.linkLayout.setVisibility(View.GONE);
                holder.imageLayout.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(component.getHintText())) {
                    holder.bulletEditText.setHint(component.getHintText());
                } else {
                    holder.bulletEditText.setHint("");
                }
                if (!TextUtils.isEmpty(component.getDisplay())) {
                    holder.bulletEditText.setText(component.getDisplay());
                    holder.bulletEditText.setSelection(component.getDisplay().trim().length());
                } else {
                    holder.bulletEditText.setText("");
                }

                if (component.isBold() && component.isItalic()) {
                    holder.bulletEditText.setTypeface(null, Typeface.BOLD_ITALIC);
                } else if (component.isBold() && !component.isItalic()) {
                    holder.bulletEditText.setTypeface(null, Typeface.BOLD);

                } else if (component.isItalic() && !component.isBold()) {
                    holder.bulletEditText.setTypeface(null, Typeface.ITALIC);
                } else {
                    holder.bulletEditText.setTypeface(null, Typeface.NORMAL);
                }

                if (component.getTextSize() != 0) {
                    holder.bulletEditText.setTextSize(component.getTextSize());
                }
            }
            break;

            case "link": {
                holder.editText.clearFocus();
                holder.bulletEditText.clearFocus();
                holder.baseText.setVisibility(View.GONE);
                holder.bulletBaseText.setVisibility(View.GONE);
                holder.editText.setVisibility(View.GONE);
                holder.bulletLayout.setVisibility(View.GONE);
                holder.linkLayout.setVisibility(View.VISIBLE);
                holder.imageLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(component.getDisplay())) {
                    holder.urlText.setText(component.getDisplay());
                } else {
                    holder.urlText.setText("");
                }
                // Set again on every bind so the cancel button always refers to the component and
                // position of this bind.
                holder.cancelLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onLinkClick(component, finalPosition, view);
                    }
                });

                // With no metadata the preview block is hidden; otherwise the fetched flag picks
                // between the finished preview and a loading state.
                if (component.getMetaData() != null) {
                    if (component.getMetaData().isFetched()) {
                        holder.metaImage.setVisibility(View.VISIBLE);
                        holder.fetchProgress.setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(component.getMetaData().getMetaTitle())) {
                            // The title is trimmed, and an empty title falls back to the localized
                            // "no preview" text looked up by key, with the string resource as
                            // default.
                            holder.metaTitle.setText(component.getMetaData().getMetaTitle().trim());
                        } else {
                            holder.metaTitle.setText(Utility.getLocalizedString(context, "str_link_no_preview", R.string.str_link_no_preview));
                        }
                        if (!TextUtils.isEmpty(component.getMetaData().getDomain())) {
                            holder.domainText.setText(component.getMetaData().getDomain());
                        } else {
                            holder.domainText.setText("");
                        }
                        if (!TextUtils.isEmpty(component.getMetaData().getMetaImage())) {
                            // thumbnail(0.1f) first shows a copy at one tenth of full size while
                            // the full image loads, the placeholder shows before any image
                            // arrives, and DiskCacheStrategy.ALL keeps both the source and the
                            // resized image on disk.
                            GlideApp
                                    .with(context)
                                    .load(component.getMetaData().getMetaImage())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .thumbnail(0.1f)
                                    .placeholder(R.drawable.no_preview_image)
                                    .into(holder.metaImage);
                        } else {
                            holder.metaImage.setVisibility(View.GONE);
                        }
                    } else {
                        holder.metaTitle.setText(Utility.getLocalizedString(context, "str_fetching_preview", R.string.str_fetching_preview));
                        // INVISIBLE keeps the image's space in the layout while the progress bar
                        // shows, so the row does not change shape when the preview arrives.
                        holder.metaImage.setVisibility(View.INVISIBLE);
                        holder.fetchProgress.setVisibility(View.VISIBLE);
                    }
                    holder.metadataLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.metadataLayout.setVisibility(View.GONE);
                }
            }
            break;

            case "image": {
                holder.editText.clearFocus();
                holder.bulletEditText.clearFocus();
                holder.baseText.setVisibility(View.GONE);
                holder.bulletBaseText.setVisibility(View.GONE);
                holder.editText.setVisibility(View.GONE);
                holder.linkLayout.setVisibility(View.GONE);
                holder.bulletLayout.setVisibility(View.GONE);
                holder.imageLayout.setVisibility(View.VISIBLE);


                // The row width is fixed and the height follows from the image's aspect ratio,
                // which is width divided by height.
                float imageRatio = ((float) component.getImgWidth()) / ((float) component.getImgHeight());
                // Screen width comes from the Activity's default display, which is why context
                // must be an Activity for image rows.
                Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
                Point screenSize = new Point();
                display.getSize(screenSize);
                // Example: a screen 1080px wide at density 3 gives 1080 - 90 = 990px of width.
                int layoutWidth = screenSize.x - dpToPx(30);
                // Continuing the example, a 4000x3000 image has ratio about 1.3333, so the height
                // is 990 / 1.3333 = 742.49, stored as 742px.
                int selectedHeight = (int) ((float) layoutWidth / imageRatio);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutWidth, selectedHeight);
                // Fresh LayoutParams replace any set by an earlier bind, with all margins at zero.
                layoutParams.setMargins(0, 0, 0, 0);
                holder.image.setLayoutParams(layoutParams);

                // A local file path takes precedence over the remote URL, so a picked image shows
                // from the device even when a URL is also set.
                if (!TextUtils.isEmpty(component.getFilePath())) {
                    GlideApp
                            .with(context)
                            .load(component.getFilePath())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .thumbnail(0.1f)
                            .into(holder.image);
                } else if (!TextUtils.isEmpty(component.getRemoteUrl())) {
                    GlideApp
                            .with(context)
                            .load(component.getRemoteUrl())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .thumbnail(0.1f)
                            .into(holder.image);
                } else {
                    // With no source, the pending Glide request is cancelled and the drawable
                    // removed, so a recycled row does not show the previous component's image.
                    GlideApp.with(context).clear(holder.image);
                    holder.image.setImageDrawable(null);
                }

                // Both image listeners are replaced on every bind; the remove button reports
                // onImageRemove and a tap on the image reports onImageClick, each with the
                // captured position.
                holder.cancelImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onImageRemove(component, finalPosition, view);
                    }
                });

                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onImageClick(component, finalPosition, view);
                    }
                });

                // The overlay and its three sublayouts show the upload state; pending, uploading
                // and the two failures each show the overlay with exactly one sublayout visible,
                // and uploaded hides the overlay.
                switch (component.getStatus()) {
                    case "pending":
                        holder.overlay.setVisibility(View.VISIBLE);
                        holder.failedLayout.setVisibility(View.GONE);
                        holder.pendingLayout.setVisibility(View.VISIBLE);
                        holder.uploadingLayout.setVisibility(View.GONE);
                        break;

                    case "uploading":
                        holder.overlay.setVisibility(View.VISIBLE);
                        holder.failedLayout.setVisibility(View.GONE);
                        holder.pendingLayout.setVisibility(View.GONE);
                        holder.uploadingLayout.setVisibility(View.VISIBLE);
                        // Progress of 0 or 100 shows the indeterminate spinner, and any other
                        // value shows the determinate bar: at 45 the bar is visible and set to 45.
                        if (component.getProgress() != 0 && component.getProgress() != 100) {
                            holder.uploadProgress.setVisibility(View.VISIBLE);
                            holder.indeterminateProgress.setVisibility(View.GONE);
                            holder.uploadProgress.setProgress(component.getProgress());
                        } else {
                            holder.uploadProgress.setVisibility(View.GONE);
                            holder.indeterminateProgress.setVisibility(View.VISIBLE);
                        }

                        break;

                    case "uploaded":
                        holder.overlay.setVisibility(View.GONE);
                        break;

                    // Compression failure and upload failure share one display: the overlay with
                    // the failed layout.
                    case "compression-failed":
                    case "upload-failed":
                        holder.overlay.setVisibility(View.VISIBLE);
                        holder.failedLayout.setVisibility(View.VISIBLE);
                        holder.pendingLayout.setVisibility(View.GONE);
                        holder.uploadingLayout.setVisibility(View.GONE);
                        break;

                }


            }
            break;

        }

    }

    /**
     * This method is triggered when user clicks the cancel button of a link.
     *
     * @param component This is the component which is being formatted/modified.
     * @param position  This is the index of the component which is being formatted/modified.
     * @param v         This is the view which is being clicked.
     */
    private void onLinkClick(BaseTextComponent component, int position, View v) {
        if (listener != null) {
            // Passes the bind-time component and position to onTextDuplicate; the clicked view is
            // not used.
            listener.onTextDuplicate(component, position);
        }
    }

    /**
     * This method is triggered when user clicks remove button of an image.
     *
     * @param component This is the component which is being formatted/modified.
     * @param position  This is the index of the component which is being formatted/modified.
     * @param v         This is the view which is being clicked.
     */
    private void onImageRemove(BaseTextComponent component, int position, View v) {
        if (listener != null) {
            // Passes the bind-time component and position to onTextFormat; the clicked view is not
            // used.
            listener.onTextFormat(component, position);
        }
    }

    /**
     * This method is triggered when user clicks an image.
     *
     * @param component This is the component which is being formatted/modified.
     * @param position  This is the index of the component which is being formatted/modified.
     * @param v         This is the view which is being clicked.
     */
    private void onImageClick(BaseTextComponent component, int position, View v) {
        if (listener != null) {
            // Passes the bind-time component and position to onTextClick; the clicked view is not
            // used.
            listener.onTextClick(component, position);
        }
    }


}
