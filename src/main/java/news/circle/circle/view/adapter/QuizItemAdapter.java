/*
 * Renders the answer options of a quiz as rows of a list-style AdapterView, choosing a layout for
 * each option from its type string and from answerMode. getItemViewType maps "text", "image" and
 * "text-image" to codes 0, 4 and 6 in question mode and to 1, 5 and 7 in answer mode, and returns
 * -1 for anything else. getView switches on that code, inflates a fresh layout, wraps it in an
 * OptionViewHolder to find its child views, and paints a GradientDrawable background or overlay
 * from the option's vote activity flag and answer value. Image options are drawn two to a row, and
 * image URLs load through GlideApp with a listener that reports load time to
 * Utility.reportLoadEvent. The options list and answerMode are read on every getView call, and
 * neither addOptions nor setAnswerMode notifies observers, so changes reach the screen only when
 * rows are rebuilt.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import news.circle.circle.GlideApp;
import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Option;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.viewholder.BaseViewHolder;

public class QuizItemAdapter extends BaseAdapter {

    /**
     * Serves as the source of the LayoutInflater, the scope of every Glide request and the context
     * passed to Utility.reportLoadEvent from the load listeners.
     */
    public Context context;
    /**
     * Held by reference and not copied, so addOptions and any outside change to the same ArrayList
     * change what getCount, getItemViewType and getView see; a position indexes straight into this
     * list.
     */
    public ArrayList<Option> options;

    /**
     * Selects between the question-mode codes (0, 4, 6) and the answer-mode codes (1, 5, 7); in
     * answer mode the option whose answer is TRUE is marked even when its vote activity flag is
     * unset.
     */
    public boolean answerMode = false;

    public QuizItemAdapter(Context ctx, ArrayList<Option> options) {
        this.context = ctx;
        this.options = options;
    }


    /**
     * Appends to the same list object given to the constructor. Nothing here calls
     * notifyDataSetChanged, so the caller must do so for the new rows to appear.
     */
    public void addOptions(List<Option> options) {
        this.options.addAll(options);
    }

    public final boolean isAnswerMode() {
        return answerMode;
    }

    /**
     * Only stores the flag; rows already on screen keep their old styling until the adapter is
     * asked to draw them again.
     */
    public void setAnswerMode(boolean answerMode) {

        this.answerMode = answerMode;
    }

    public void setStory(Story story) {

    }


    @Override
    public int getCount() {
        // Counts every option, including odd-position image options that render as empty layouts,
        // so a row showing two images still takes up two positions.
        return options.size();
    }

    /**
     * Returns the Option itself as an Object, so callers cast it back to Option.
     */
    @Override
    public Object getItem(int i) {
        return options.get(i);
    }

    /**
     * Uses the position as the id, so an id names a slot in the list rather than a particular
     * option.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }


    /**
     * Compares the type with TextUtils.equals, which treats null as unequal to each literal, so a
     * null or unrecognised type falls through to -1 and getView draws an empty layout. Example: an
     * "image" option gives 5 when answerMode is true and 4 when it is false.
     */
    @Override
    public int getItemViewType(int position) {

        Option op = options.get(position);

        if (isAnswerMode()) {

            if (TextUtils.equals(op.getType(), "text")) {
                return 1;
            } else if (TextUtils.equals(op.getType(), "image")) {
                return 5;
            } else if (TextUtils.equals(op.getType(), "text-image")) {
                return 7;
            }
        } else {
            if (TextUtils.equals(op.getType(), "text")) {
                return 0;
            } else if (TextUtils.equals(op.getType(), "image")) {
                return 4;
            } else if (TextUtils.equals(op.getType(), "text-image")) {
                return 6;
            }
        }

        return -1;
    }

    // returns the question item view.
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a new layout and builds a new OptionViewHolder; convertView is not
        // read, so no row view is reused. The view type is worked out again here from the current
        // answerMode, which fixes the layout for this call.
        View itemView = null;
        int itemViewType = getItemViewType(position);
        LayoutInflater inflater = LayoutInflater.from(context);

        // Declared final so the anonymous Glide listeners created below can read this option's URL
        // after getView has returned.
        final Option option = options.get(position);

        switch (itemViewType) {

            // Text option in question mode. Cases 0 and 1 run the same steps, and the isAnswerMode
            // check inside decides the styling.
            case 0: {
                // Passing parent with attachToRoot false gives the row LayoutParams from the
                // parent without attaching it, since the AdapterView adds the returned view
                // itself.
                itemView = inflater.inflate(R.layout.list_item_quiz_question_text, parent, false);
                OptionViewHolder optionViewHolder = new OptionViewHolder(itemView, itemViewType);
                optionViewHolder.getOptionText().setText(option.getValue());

                // One drawable per row, so the colours set below never leak into another row; the
                // corner radius of 16 is in pixels.
                GradientDrawable gd = new GradientDrawable();
                gd.setCornerRadius(16);

                // Answer mode looks at two things: the vote activity flag chooses whether the row
                // gets a filled colour either way, and getAnswer() chooses the check or close
                // icon. getVoteActivity() is dereferenced without a check, so every option needs a
                // non-null vote activity.
                if (isAnswerMode()) {

                    // Flagged option: white text and a visible answer icon, with a filled
                    // background whose colour depends on whether this option is the answer.
                    if (option.getVoteActivity().isFlag()) {

                        optionViewHolder.getAnswerImage().setVisibility(View.VISIBLE);
                        optionViewHolder.getOptionText().setTextColor(Color.WHITE);

                        // getAnswer() can be null; testing for null first keeps a null answer from
                        // throwing on unboxing and makes it count as not the answer.
                        if (option.getAnswer() != null && option.getAnswer()) {

                            optionViewHolder.getAnswerImage().setImageResource(R.drawable.icon_check_white);
                            // Stroke and fill share #36BD05, so the 1-pixel outline blends into
                            // the fill.
                            gd.setStroke(1, Color.parseColor("#36BD05"));
                            gd.setColor(Color.parseColor("#36BD05"));
                        } else {

                            // Flagged but not the answer: close icon with #BD0537 stroke and fill.
                            optionViewHolder.getAnswerImage().setImageResource(R.drawable.icon_close_white);
                            gd.setStroke(1, Color.parseColor("#BD0537"));
                            gd.setColor(Color.parseColor("#BD0537"));
                        }

                    } else {

                        // Unflagged option: the check icon and #36BD05 fill appear only when it is
                        // the answer; otherwise the row keeps the icon visibility and text colour
                        // the layout gives it and gets a #CCCCCC outline with no fill.
                        if (option.getAnswer() != null && option.getAnswer()) {

                            optionViewHolder.getAnswerImage().setVisibility(View.VISIBLE);
                            optionViewHolder.getAnswerImage().setImageResource(R.drawable.icon_check_white);
                            optionViewHolder.getOptionText().setTextColor(Color.WHITE);

                            gd.setStroke(1, Color.parseColor("#36BD05"));
                            gd.setColor(Color.parseColor("#36BD05"));

                        } else {
                            gd.setStroke(1, Color.parseColor("#CCCCCC"));
                        }
                    }

                } else {

                    // Question mode hides the answer icon, and the 1-pixel outline alone shows the
                    // flag: #562080 when set and #CCCCCC when not.
                    optionViewHolder.getAnswerImage().setVisibility(View.GONE);
                    if (option.getVoteActivity().isFlag()) {
                        gd.setStroke(1, Color.parseColor("#562080"));
                    } else {
                        gd.setStroke(1, Color.parseColor("#CCCCCC"));
                    }

                }
                // Replaces whatever background rootLayout1 had in its layout with the drawable
                // built above.
                optionViewHolder.getRootLayout1().setBackground(gd);
                break;
            }
            // Text option in answer mode; same steps as case 0, so a change to the text styling
            // has to be made in both cases.
            case 1: {
                itemView = inflater.inflate(R.layout.list_item_quiz_question_text, parent, false);
                OptionViewHolder optionViewHolder = new OptionViewHolder(itemView, itemViewType);
                optionViewHolder.getOptionText().setText(option.getValue());
                GradientDrawable gd = new GradientDrawable();
                gd.setCornerRadius(16);

                if (isAnswerMode()) {

                    if (option.getVoteActivity().isFlag()) {

                        optionViewHolder.getAnswerImage().setVisibility(View.VISIBLE);
                        optionViewHolder.getOptionText().setTextColor(Color.WHITE);

                        if (option.getAnswer() != null && option.getAnswer()) {

                            optionViewHolder.getAnswerImage().setImageResource(R.drawable.icon_check_white);
                            gd.setStroke(1, Color.parseColor("#36BD05"));
                            gd.setColor(Color.parseColor("#36BD05"));
                        } else {

                            optionViewHolder.getAnswerImage().setImageResource(R.drawable.icon_close_white);
                            gd.setStroke(1, Color.parseColor("#BD0537"));
                            gd.setColor(Color.parseColor("#BD0537"));
                        }

                    } else {

                        if (option.getAnswer() != null && option.getAnswer()) {

                            optionViewHolder.getAnswerImage().setVisibility(View.VISIBLE);
                            optionViewHolder.getAnswerImage().setImageResource(R.drawable.icon_check_white);
                            optionViewHolder.getOptionText().setTextColor(Color.WHITE);

                            gd.setStroke(1, Color.parseColor("#36BD05"));
                            gd.setColor(Color.parseColor("#36BD05"));

                        } else {
                            gd.setStroke(1, Color.parseColor("#CCCCCC"));
                        }
                    }

                } else {

                    optionViewHolder.getAnswerImage().setVisibility(View.GONE);
                    if (option.getVoteActivity().isFlag()) {
                        gd.setStroke(1, Color.parseColor("#562080"));
                    } else {
                        gd.setStroke(1, Color.parseColor("#CCCCCC"));
                    }
                }
                optionViewHolder.getRootLayout1().setBackground(gd);
                break;
            }

            // Image options pair up. An odd position returns list_item_empty, and the option there
            // is drawn as the right-hand image by the even position before it. Example with five
            // image options: position 0 draws options 0 and 1, position 2 draws 2 and 3, position
            // 4 draws option 4 alone, and positions 1 and 3 are empty. Pairing uses the absolute
            // position, so it relies on image options starting at an even index.
            case 4: {
                if (position % 2 != 0) {
                    itemView = inflater.inflate(R.layout.list_item_empty, parent, false);
                    break;
                }
                // A paired row uses list_item_quiz_image, whose holder binds optionImage,
                // overlayLayout1 and answerImage1 for the left image and the ...2 fields for the
                // right.
                itemView = inflater.inflate(R.layout.list_item_quiz_image, parent, false);
                OptionViewHolder optionViewHolder = new OptionViewHolder(itemView, itemViewType);

                GradientDrawable gd = new GradientDrawable();
                // Alpha 120 out of 255 keeps the overlay partly transparent, so the image shows
                // through the tint.
                gd.setAlpha(120);
                if (isAnswerMode()) {

                    // Same decision as the text rows, but applied to a tinted overlay over the
                    // image instead of the row background: #36BD05 with the check icon for the
                    // answer, #BD0537 with the close icon for a flagged wrong option.
                    if (option.getVoteActivity().isFlag()) {

                        optionViewHolder.getOverlayLayout1().setVisibility(View.VISIBLE);

                        if (option.getAnswer() != null && option.getAnswer()) {

                            optionViewHolder.getAnswerImage1().setImageResource(R.drawable.icon_check_white);
                            gd.setColor(Color.parseColor("#36BD05"));
                        } else {

                            optionViewHolder.getAnswerImage1().setImageResource(R.drawable.icon_close_white);
                            gd.setColor(Color.parseColor("#BD0537"));
                        }

                    } else {

                        // An unflagged wrong option leaves the drawable uncoloured and keeps the
                        // overlay at the visibility the layout gives it.
                        if (option.getAnswer() != null && option.getAnswer()) {

                            optionViewHolder.getOverlayLayout1().setVisibility(View.VISIBLE);
                            optionViewHolder.getAnswerImage1().setImageResource(R.drawable.icon_check_white);
                            gd.setColor(Color.parseColor("#36BD05"));
                        }
                    }

                } else {
                    // Question mode hides the overlay, so an image row shows no sign of the vote
                    // activity flag there.
                    optionViewHolder.getOverlayLayout1().setVisibility(View.GONE);
                }

                gd.setCornerRadius(16);
                optionViewHolder.getOverlayLayout1().setBackground(gd);

                // TextUtils.isEmpty is true for null as well as "", so an option without a URL
                // skips loading and leaves the image view as inflated.
                if (!TextUtils.isEmpty(option.getUrl())) {
                    // Taken just before the request is built, so the time reported covers
                    // everything up to the callback, cache lookup or network fetch included.
                    long startTime = System.currentTimeMillis();
                    GlideApp.with(context)
                            .load(option.getUrl())
                            .addListener(new RequestListener<Drawable>() {
                                // Returning false lets Glide go on to set the drawable into the
                                // target; the listener only measures and reports.
                                @Override
                                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    long time = System.currentTimeMillis() - startTime;
                                    Utility.reportLoadEvent(QuizItemAdapter.this.context, option.getUrl(), time, "success", null);
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean isFirstResource) {
                                    long time = System.currentTimeMillis() - startTime;
                                    if (e != null)
                                        Utility.reportLoadEvent(QuizItemAdapter.this.context, option.getUrl(), time, "failure", e);
                                    else
                                        Utility.reportLoadEvent(QuizItemAdapter.this.context, option.getUrl(), time, "failure", null);
                                    return false;
                                }
                            }).into(optionViewHolder.getOptionImage());
                }

                // right side image.
                if ((position + 1) < options.size()) {

                    // Reached only while position + 1 < size, so an even-position image that is
                    // last in the list is drawn alone and the right-hand views stay as inflated.
                    // The right-hand option is drawn as an image whatever its own type string
                    // says.
                    Option option1 = options.get(position + 1);

                    // Right-hand overlay: same alpha and radius as the left, but it uses #259A3F
                    // and #BB3939 where the left side uses #36BD05 and #BD0537.
                    GradientDrawable gd1 = new GradientDrawable();
                    gd1.setCornerRadius(16);
                    gd1.setAlpha(120);
                    if (isAnswerMode()) {

                        // Same flag and answer rules as the left-hand overlay, applied to option1
                        // and the ...2 views.
                        if (option1.getVoteActivity().isFlag()) {

                            optionViewHolder.getOverlayLayout2().setVisibility(View.VISIBLE);


                            if (option1.getAnswer() != null && option1.getAnswer()) {

                                optionViewHolder.getAnswerImage2().setImageResource(R.drawable.icon_check_white);
                                gd1.setColor(Color.parseColor("#259A3F"));
                            } else {

                                optionViewHolder.getAnswerImage2().setImageResource(R.drawable.icon_close_white);
                                gd1.setColor(Color.parseColor("#BB3939"));
                            }

                        } else {

                            if (option1.getAnswer() != null && option1.getAnswer()) {

                                optionViewHolder.getOverlayLayout2().setVisibility(View.VISIBLE);
                                optionViewHolder.getAnswerImage2().setImageResource(R.drawable.icon_check_white);

                                gd1.setColor(Color.parseColor("#259A3F"));

                            }
                        }

                    } else {
                        // Hidden in question mode, matching the left overlay.
                        optionViewHolder.getOverlayLayout2().setVisibility(View.GONE);
                    }

                    optionViewHolder.getOverlayLayout2().setBackground(gd1);

                    if (!TextUtils.isEmpty(option1.getUrl())) {
                        // Separate start time for the right-hand request; each listener reports
                        // the URL of the option it loads.
                        long startTime = System.currentTimeMillis();
                        GlideApp.with(context)
                                .load(option1.getUrl())
                                .addListener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        long time = System.currentTimeMillis() - startTime;
                                        Utility.reportLoadEvent(QuizItemAdapter.this.context, option1.getUrl(), time, "success", null);
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean isFirstResource) {
                                        long time = System.currentTimeMillis() - startTime;
                                        if (e != null)
                                            Utility.reportLoadEvent(QuizItemAdapter.this.context, option1.getUrl(), time, "failure", e);
                                        else
                                            Utility.reportLoadEvent(QuizItemAdapter.this.context, option1.getUrl(), time, "failure", null);
                                        return false;
                                    }
                                }).into(optionViewHolder.getOptionImage2());
                    }
                }
                break;
            }
            // Image option in answer mode; same steps as case 4, including the odd-position empty
            // row and the right-hand partner.
            case 5: {
                if (position % 2 != 0) {
                    itemView = inflater.inflate(R.layout.list_item_empty, parent, false);
                    break;
                }
                itemView = inflater.inflate(R.layout.list_item_quiz_image, parent, false);
                OptionViewHolder optionViewHolder = new OptionViewHolder(itemView, itemViewType);
                // Alpha is set before the colour; GradientDrawable keeps the alpha, so the colour
                // set later is still drawn at 120 of 255.
                GradientDrawable gd = new GradientDrawable();
                gd.setAlpha(120);
                if (isAnswerMode()) {

                    if (option.getVoteActivity().isFlag()) {

                        optionViewHolder.getOverlayLayout1().setVisibility(View.VISIBLE);

                        if (option.getAnswer() != null && option.getAnswer()) {

                            optionViewHolder.getAnswerImage1().setImageResource(R.drawable.icon_check_white);
                            gd.setColor(Color.parseColor("#36BD05"));
                        } else {

                            optionViewHolder.getAnswerImage1().setImageResource(R.drawable.icon_close_white);
                            gd.setColor(Color.parseColor("#BD0537"));
                        }

                    } else {

                        if (option.getAnswer() != null && option.getAnswer()) {

                            optionViewHolder.getOverlayLayout1().setVisibility(View.VISIBLE);
                            optionViewHolder.getAnswerImage1().setImageResource(R.drawable.icon_check_white);
                            gd.setColor(Color.parseColor("#36BD05"));
                        }
                    }

                } else {
                    optionViewHolder.getOverlayLayout1().setVisibility(View.GONE);
                }

                gd.setCornerRadius(16);
                optionViewHolder.getOverlayLayout1().setBackground(gd);


                // Same URL check and timed load as case 4 for the left-hand image.
                if (!TextUtils.isEmpty(option.getUrl())) {
                    long startTime = System.currentTimeMillis();
                    GlideApp.with(context)
                            .load(option.getUrl())
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    long time = System.currentTimeMillis() - startTime;
                                    Utility.reportLoadEvent(QuizItemAdapter.this.context, option.getUrl(), time, "success", null);
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean isFirstResource) {
                                    long time = System.currentTimeMillis() - startTime;
                                    if (e != null)
                                        Utility.reportLoadEvent(QuizItemAdapter.this.context, option.getUrl(), time, "failure", e);
                                    else
                                        Utility.reportLoadEvent(QuizItemAdapter.this.context, option.getUrl(), time, "failure", null);
                                    return false;
                                }
                            }).into(optionViewHolder.getOptionImage());
                }


                // right side image.
                if ((position + 1) < options.size()) {

                    // Right-hand partner, drawn only when one exists at position + 1.
                    Option option1 = options.get(position + 1);

                    GradientDrawable gd1 = new GradientDrawable();
                    gd1.setCornerRadius(16);
                    gd1.setAlpha(120);
                    if (isAnswerMode()) {

                        if (option1.getVoteActivity().isFlag()) {

                            optionViewHolder.getOverlayLayout2().setVisibility(View.VISIBLE);

                            if (option1.getAnswer() != null && option1.getAnswer()) {

                                optionViewHolder.getAnswerImage2().setImageResource(R.drawable.icon_check_white);
                                gd1.setColor(Color.parseColor("#259A3F"));
                            } else {

                                optionViewHolder.getAnswerImage2().setImageResource(R.drawable.icon_close_white);
                                gd1.setColor(Color.parseColor("#BB3939"));
                            }

                        } else {

                            if (option1.getAnswer() != null && option1.getAnswer()) {

                                optionViewHolder.getOverlayLayout2().setVisibility(View.VISIBLE);
                                optionViewHolder.getAnswerImage2().setImageResource(R.drawable.icon_check_white);

                                gd1.setColor(Color.parseColor("#259A3F"));

                            }
                        }

                    } else {
                        optionViewHolder.getOverlayLayout2().setVisibility(View.GONE);
                    }

                    optionViewHolder.getOverlayLayout2().setBackground(gd1);


                    if (!TextUtils.isEmpty(option1.getUrl())) {
                        long startTime = System.currentTimeMillis();
                        GlideApp.with(context)
                                .load(option1.getUrl())
                                .addListener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        long time = System.currentTimeMillis() - startTime;
                                        Utility.reportLoadEvent(QuizItemAdapter.this.context, option1.getUrl(), time, "success", null);
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean isFirstResource) {
                                        long time = System.currentTimeMillis() - startTime;
                                        if (e != null)
                                            Utility.reportLoadEvent(QuizItemAdapter.this.context, option1.getUrl(), time, "failure", e);
                                        else
                                            Utility.reportLoadEvent(QuizItemAdapter.this.context, option1.getUrl(), time, "failure", null);
                                        return false;
                                    }
                                }).into(optionViewHolder.getOptionImage2());
                    }
                }
                break;
            }


            // Text-image option in question mode: one option per row, with both its text and its
            // image.
            case 6: {
                itemView = inflater.inflate(R.layout.list_item_quiz_question_image_text, parent, false);
                OptionViewHolder optionViewHolder = new OptionViewHolder(itemView, itemViewType);
                optionViewHolder.getOptionText().setText(option.getValue());

                GradientDrawable gd = new GradientDrawable();
                gd.setCornerRadius(16);

                // The image request starts before the styling below, but it completes
                // asynchronously and does not affect the background chosen here.
                if (!TextUtils.isEmpty(option.getUrl())) {
                    long startTime = System.currentTimeMillis();
                    GlideApp.with(context).load(option.getUrl()).addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            long time = System.currentTimeMillis() - startTime;
                            Utility.reportLoadEvent(QuizItemAdapter.this.context, option.getUrl(), time, "success", null);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean isFirstResource) {
                            long time = System.currentTimeMillis() - startTime;
                            if (e != null)
                                Utility.reportLoadEvent(QuizItemAdapter.this.context, option.getUrl(), time, "failure", e);
                            else
                                Utility.reportLoadEvent(QuizItemAdapter.this.context, option.getUrl(), time, "failure", null);
                            return false;
                        }
                    }).into(optionViewHolder.getOptionImage());
                }


                // Reads the field directly, which is the same value isAnswerMode() returns. This
                // case uses #259A3F and #BB3939 for the fill, not the #36BD05 and #BD0537 of the
                // text rows.
                if (answerMode) {

                    if (option.getVoteActivity().isFlag()) {

                        optionViewHolder.getAnswerImage().setVisibility(View.VISIBLE);
                        optionViewHolder.getOptionText().setTextColor(Color.WHITE);

                        if (option.getAnswer() != null && option.getAnswer()) {
                            optionViewHolder.getAnswerImage().setImageResource(R.drawable.icon_check_white);
                            gd.setStroke(1, Color.parseColor("#259A3F"));
                            gd.setColor(Color.parseColor("#259A3F"));
                        } else {
                            optionViewHolder.getAnswerImage().setImageResource(R.drawable.icon_close_white);
                            gd.setStroke(1, Color.parseColor("#BB3939"));
                            gd.setColor(Color.parseColor("#BB3939"));
                        }

                    } else if (option.getAnswer() != null && option.getAnswer()) {

                        optionViewHolder.getAnswerImage().setVisibility(View.VISIBLE);
                        optionViewHolder.getAnswerImage().setImageResource(R.drawable.icon_check_white);
                        optionViewHolder.getOptionText().setTextColor(Color.WHITE);

                        gd.setStroke(1, Color.parseColor("#259A3F"));
                        gd.setColor(Color.parseColor("#259A3F"));
                    } else {
                        gd.setStroke(1, Color.parseColor("#CCCCCC"));
                    }

                } else {

                    // Question mode: icon hidden, with a #562080 outline for a flagged option and
                    // #CCCCCC otherwise.
                    optionViewHolder.getAnswerImage().setVisibility(View.GONE);
                    if (option.getVoteActivity().isFlag()) {
                        gd.setStroke(1, Color.parseColor("#562080"));
                    } else {
                        gd.setStroke(1, Color.parseColor("#CCCCCC"));
                    }
                }
                optionViewHolder.getRootLayout1().setBackground(gd);
                break;
            }
            // Text-image option in answer mode; same steps as case 6.
            case 7: {
                itemView = inflater.inflate(R.layout.list_item_quiz_question_image_text, parent, false);
                OptionViewHolder optionViewHolder = new OptionViewHolder(itemView, itemViewType);
                optionViewHolder.getOptionText().setText(option.getValue());
                GradientDrawable gd = new GradientDrawable();
                gd.setCornerRadius(16);

                if (!TextUtils.isEmpty(option.getUrl())) {
                    long startTime = System.currentTimeMillis();
                    // Timed load of the single image, reported the same way as the other cases.
                    GlideApp.with(context).load(option.getUrl()).addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            long time = System.currentTimeMillis() - startTime;
                            Utility.reportLoadEvent(QuizItemAdapter.this.context, option.getUrl(), time, "success", null);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean isFirstResource) {
                            long time = System.currentTimeMillis() - startTime;
                            if (e != null)
                                Utility.reportLoadEvent(QuizItemAdapter.this.context, option.getUrl(), time, "failure", e);
                            else
                                Utility.reportLoadEvent(QuizItemAdapter.this.context, option.getUrl(), time, "failure", null);
                            return false;
                        }
                    }).into(optionViewHolder.getOptionImage());
                }

                // Same answer-mode styling as case 6.
                if (answerMode) {

                    if (option.getVoteActivity().isFlag()) {

                        optionViewHolder.getAnswerImage().setVisibility(View.VISIBLE);
                        optionViewHolder.getOptionText().setTextColor(Color.WHITE);
                        if (option.getAnswer() != null && option.getAnswer()) {
                            optionViewHolder.getAnswerImage().setImageResource(R.drawable.icon_check_white);
                            gd.setStroke(1, Color.parseColor("#259A3F"));
                            gd.setColor(Color.parseColor("#259A3F"));
                        } else {
                            optionViewHolder.getAnswerImage().setImageResource(R.drawable.icon_close_white);
                            gd.setStroke(1, Color.parseColor("#BB3939"));
                            gd.setColor(Color.parseColor("#BB3939"));
                        }

                    } else if (option.getAnswer() != null && option.getAnswer()) {

                        optionViewHolder.getAnswerImage().setVisibility(View.VISIBLE);
                        optionViewHolder.getAnswerImage().setImageResource(R.drawable.icon_check_white);
                        optionViewHolder.getOptionText().setTextColor(Color.WHITE);

                        gd.setStroke(1, Color.parseColor("#259A3F"));
                        gd.setColor(Color.parseColor("#259A3F"));

                    } else {
                        gd.setStroke(1, Color.parseColor("#CCCCCC"));
                    }

                } else {

                    optionViewHolder.getAnswerImage().setVisibility(View.GONE);
                    if (option.getVoteActivity().isFlag()) {
                        gd.setStroke(1, Color.parseColor("#562080"));
                    } else {
                        gd.setStroke(1, Color.parseColor("#CCCCCC"));
                    }
                }

                optionViewHolder.getRootLayout1().setBackground(gd);
                break;
            }
            // Reached for -1, the code for an unrecognised or null type, so that position still
            // gets a view without any content.
            default: {
                itemView = inflater.inflate(R.layout.list_item_empty, parent, false);
                break;
            }
        }
        // Never null, since every branch of the switch assigns itemView.
        return itemView;
    }

    /**
     * Finds a row's child views once. Which fields are set depends on the item type, and the rest
     * stay null: types 4 and 5 bind the paired image views, and every other type binds the
     * single-option views, so getAnswerImage() and getOptionText() return null on a holder for a
     * paired image row.
     */
    public class OptionViewHolder extends BaseViewHolder {

        public View rootLayout2;
        public View overlayLayout1;
        public View overlayLayout2;
        public AppCompatImageView optionImage2;
        public AppCompatImageView answerImage1;
        public AppCompatImageView answerImage2;
        public AppCompatImageView optionImage;
        public AppCompatTextView optionText;
        public AppCompatImageView answerImage;
        public View rootLayout1;

        /**
         * Private, so only the enclosing adapter creates holders; itemType has to be the code the
         * layout was inflated for, or the ids looked up will not match the layout.
         */
        private OptionViewHolder(View v, int itemType) {
            super(v);
            initViews(v, itemType);
        }

        /**
         * Types 4 and 5 map optionImage to the optionImage1 id, so getOptionImage() means the left
         * image in a paired row and the single image in every other row.
         */
        public final void initViews(View v, int itemType) {

            switch (itemType) {

                // Case 4 falls through into case 5, so both image codes share one binding.
                case 4:
                case 5: {
                    rootLayout1 = v.findViewById(R.id.rootLayout1);
                    optionImage = v.findViewById(R.id.optionImage1);
                    rootLayout2 = v.findViewById(R.id.rootLayout2);
                    optionImage2 = v.findViewById(R.id.optionImage2);
                    overlayLayout1 = v.findViewById(R.id.overlayLayout1);
                    overlayLayout2 = v.findViewById(R.id.overlayLayout2);
                    answerImage1 = v.findViewById(R.id.option_answer_image1);
                    answerImage2 = v.findViewById(R.id.option_answer_image2);
                    break;
                }

                // Used by the text and text-image codes (0, 1, 6, 7) and also by any other code
                // passed in.
                default: {
                    rootLayout1 = v.findViewById(R.id.rootLayout1);
                    answerImage = v.findViewById(R.id.option_answer_image);
                    optionText = v.findViewById(R.id.option_text);
                    optionImage = v.findViewById(R.id.optionImage);
                    break;
                }
            }


        }

        public AppCompatTextView getOptionText() {
            return optionText;
        }

        public AppCompatImageView getOptionImage2() {
            return optionImage2;
        }


        /**
         * Null for holders built for types 4 and 5, which use answerImage1 and answerImage2
         * instead.
         */
        public AppCompatImageView getAnswerImage() {
            return answerImage;
        }

        public View getRootLayout1() {
            return rootLayout1;
        }

        public View getOverlayLayout1() {
            return overlayLayout1;
        }

        public AppCompatImageView getAnswerImage1() {
            return answerImage1;
        }


        public AppCompatImageView getOptionImage() {
            return optionImage;
        }


        public View getOverlayLayout2() {
            return overlayLayout2;
        }

        public AppCompatImageView getAnswerImage2() {
            return answerImage2;
        }
    }
}
