/*
 * Renders the options of one poll story in an AdapterView. Each Option is mapped to a view type
 * from its type string and the showVotes flag, and getView inflates a fresh row for that type. For
 * text and image rows it replaces the layers of the progress bar, draws an outline and, when votes
 * are shown or the poll is closed, animates the option's share of totalVotes. totalVotes is the
 * shared denominator and is recomputed by addOptions, computeTotalVotes and notifyDataSetChanged,
 * so the list and the flags should be set before the rows are redrawn. Image options are laid out
 * two per row, and each image URL loads through Glide with its outcome and elapsed time passed to
 * Utility.reportLoadEvent.
 */
package news.circle.circle.view.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import news.circle.circle.repository.db.entities.VoteActivity;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.viewholder.BaseViewHolder;

/**
 * getView inflates a new view on every call, so no per-row state carries over between calls and a
 * row's whole look comes from the current option and the current flags.
 */
public class PollAdapter extends BaseAdapter {
    public Context context;
    /**
     * Held by reference: the constructor stores the caller's list itself, so addOptions and
     * clearOptions change that same list, and it must not be null.
     */
    public ArrayList<Option> options;
    /**
     * showVotes selects the odd, results view types and the flag-only outline rule; closed alone
     * also turns on the vote figures; expired is only ever set to true, by checkExpiry, and
     * affects only the outline when votes are not shown.
     */
    public boolean showVotes, expired, closed;
    /**
     * Sum of VoteActivity.getTotal over all options and the denominator of every percentage; it
     * stays 0 until something calls computeTotalVotes, which the constructor does not.
     */
    public int totalVotes;

    /**
     * Starts with every flag off and totalVotes at 0 even if the given list already holds options;
     * a later notifyDataSetChanged or computeTotalVotes fills in the total.
     */
    public PollAdapter(@NonNull Context context, ArrayList<Option> options) {
        this.showVotes = false;
        this.expired = false;
        this.closed = false;
        this.totalVotes = 0;
        this.context = context;
        this.options = options;
    }

    /**
     * Appends and recounts totalVotes but does not notify observers, so the new options appear
     * only after notifyDataSetChanged; every added option needs a VoteActivity because the recount
     * reads it.
     */
    public void addOptions(List<Option> options) {
        this.options.addAll(options);
        computeTotalVotes();
    }

    /**
     * This is the override below, so the total is recounted as well and becomes 0 for the emptied
     * list.
     */
    public void clearOptions() {
        this.options.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return options.size();
    }

    /**
     * Maps the type string to a base code (text 0, pledge 2, image 4, text-image 6) and adds 1
     * when showVotes is on, so even codes give the voting look and odd codes the results look; for
     * example an image option with showVotes on gives 5.
     */
    @Override
    public int getItemViewType(int position) {
        Option option = options.get(position);
        if (this.isShowVotes()) {
            if (TextUtils.equals(option.getType(), "text")) {
                return 1;
            } else if (TextUtils.equals(option.getType(), "pledge")) {
                return 3;
            } else if (TextUtils.equals(option.getType(), "image")) {
                return 5;
            } else if (TextUtils.equals(option.getType(), "text-image")) {
                return 7;
            }
        } else {
            if (TextUtils.equals(option.getType(), "text")) {
                return 0;
            } else if (TextUtils.equals(option.getType(), "pledge")) {
                return 2;
            } else if (TextUtils.equals(option.getType(), "image")) {
                return 4;
            } else if (TextUtils.equals(option.getType(), "text-image")) {
                return 6;
            }

        }
        // Any other type string gets -1, which getView sends to its default case, an empty row.
        return -1;
    }

    @Override
    public Option getItem(int i) {
        return options.get(i);
    }

    /**
     * The position doubles as the id, so ids shift when options are added or cleared.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Switches on the view type and builds a new row; in text and image rows the figures are
     * driven by showVotes or closed, not by the code, so a closed poll with showVotes off still
     * shows percentages there.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View v;
        Option option = options.get(position);

        switch (type) {
            case 0:
            case 1:
                // Codes 0 and 1 share this branch; what differs between them comes from the
                // showVotes and closed flags read below, not from the code itself.
                v = layoutInflater.inflate(R.layout.list_item_poll_option, parent, false);
                OptionViewHolder vh = new OptionViewHolder(v, type);
                vh.labelPollOption.setText(option.getValue());
                float dp = Utility.dpToPx(8f, context);
                // RoundRectShape takes one x/y pair per corner in the order top-left, top-right,
                // bottom-right, bottom-left; all eight values are equal, so every corner of each
                // bar layer is rounded.
                float[] radii = new float[]{dp, dp, dp, dp, dp, dp, dp, dp};
                ShapeDrawable rs = new ShapeDrawable(new RoundRectShape(radii, null, null));
                rs.getPaint().setColor(Color.parseColor("#26D34848"));
                ShapeDrawable rs1 = new ShapeDrawable(new RoundRectShape(radii, null, null));
                rs1.getPaint().setColor(Color.parseColor("#DDDDDD"));

                ShapeDrawable rs2 = new ShapeDrawable(new RoundRectShape(radii, null, null));
                rs2.getPaint().setColor(Color.parseColor("#F8F8F8"));
                // now apply this drawable into your view.

                ClipDrawable progress = new ClipDrawable(rs, Gravity.START, ClipDrawable.HORIZONTAL);
                // Each layer is wrapped in a ClipDrawable clipped horizontally from the start
                // edge, so the progress bar shows only the part of the shape that matches its
                // current progress.
                ClipDrawable secondaryProgress = new ClipDrawable(rs1, Gravity.START, ClipDrawable.HORIZONTAL);
                ClipDrawable background = new ClipDrawable(rs2, Gravity.START, ClipDrawable.HORIZONTAL);
                // The cast requires the layout's bar to use a LayerDrawable; layers are swapped by
                // their standard ids, and an id the drawable does not contain is not added.
                LayerDrawable d = (LayerDrawable) vh.progressBar.getProgressDrawable();
                d.setDrawableByLayerId(android.R.id.progress, progress);
                d.setDrawableByLayerId(android.R.id.secondaryProgress, secondaryProgress);
                d.setDrawableByLayerId(android.R.id.background, background);
                vh.progressBar.setProgressDrawable(d);
                // Figures appear whenever votes are shown or the poll is closed; otherwise the bar
                // keeps its inflated progress and the figure texts are left untouched.
                if (showVotes || closed) {
                    VoteActivity va = option.getVoteActivity();
                    // Share of all votes as a float percentage: with totals 3 and 1 across two
                    // options, totalVotes is 4 and this option's 3 gives 75.0.
                    float percent = (va.getTotal() * 100f) / (float) totalVotes;
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, percent);
                    valueAnimator.setDuration(1000);
                    // The animator runs from 0 to the percentage over one second; each frame is
                    // rounded and written to the primary progress when this option's flag is set,
                    // otherwise to the secondary progress, so flagged and unflagged options fill
                    // with different layers.
                    valueAnimator.addUpdateListener((ValueAnimator va2) -> {
                        float val = (float) va2.getAnimatedValue();
                        if (va.isFlag()) {
                            vh.progressBar.setProgress(Math.round(val));
                        } else {
                            vh.progressBar.setSecondaryProgress(Math.round(val));
                        }
                    });
                    valueAnimator.start();
                    // Rounded for display only: three options with one vote each give 33.33 and
                    // show 33% apiece, so the labels need not add up to 100.
                    vh.optionPerc.setText(Math.round(percent) + "%");
                    vh.voteCount.setText(va.getTotal() + " votes");
                }
                // Outline of the option box; setCornerRadius takes pixels, and unlike the bar
                // radius this value is not passed through Utility.dpToPx.
                GradientDrawable gd = new GradientDrawable();
                gd.setCornerRadius(16f);
                // With votes shown, the stroke depends only on the option's flag.
                if (showVotes) {
                    Boolean status = option.getVoteActivity().isFlag();
                    if (status) {
                        gd.setStroke(1, Color.parseColor("#D34848"));
                    } else {
                        gd.setStroke(1, Color.parseColor("#CCCCCC"));
                    }
                } else {
                    Boolean status = option.getVoteActivity().isFlag();
                    // Otherwise the first stroke color is kept unless the option is unflagged and
                    // the poll is both closed and expired; for example closed true with expired
                    // false still gives the first color.
                    if (status || !(closed && expired)) {
                        gd.setStroke(1, Color.parseColor("#D34848"));

                    } else {
                        gd.setStroke(1, Color.parseColor("#CCCCCC"));

                    }
                }
                vh.optionLayout.setBackground(gd);
                break;
            case 2:
                // Pledge in the voting look: the text-row layout with a centred label on a filled
                // background with a 72 pixel corner radius, and no bar setup or figures.
                v = layoutInflater.inflate(R.layout.list_item_poll_option, parent, false);
                OptionViewHolder pvh = new OptionViewHolder(v, type);
                pvh.labelPollOption.setText(option.getValue());
                pvh.labelPollOption.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                pvh.labelPollOption.setTextColor(Color.parseColor("#FFFFFF"));
                GradientDrawable gd1 = new GradientDrawable();
                gd1.setCornerRadius(72);
                gd1.setColor(Color.parseColor("#009D00"));
                pvh.rootLayout.setBackground(gd1);
                break;
            case 3:
                // Pledge in the results look: same layout and centred label, but the root
                // background is removed and no vote figures are drawn.
                v = layoutInflater.inflate(R.layout.list_item_poll_option, parent, false);

                OptionViewHolder pvh1 = new OptionViewHolder(v, type);
                pvh1.labelPollOption.setText(option.getValue());
                pvh1.labelPollOption.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                pvh1.labelPollOption.setTextColor(Color.parseColor("#D34848"));
                pvh1.rootLayout.setBackground(null);
                break;
            case 4:
            case 5:
                // Image options are shown two per row; odd positions are drawn together with the previous one.
                if (position % 2 != 0) {
                    return layoutInflater.inflate(R.layout.list_item_empty, parent, false);
                }
                // Even positions build a row with this option in the first slot and, when it
                // exists, the next option in the second; with five image options, positions 0, 2
                // and 4 build rows and the row at 4 has no partner.
                v = layoutInflater.inflate(R.layout.list_item_poll_image_option, parent, false);
                OptionViewHolder vh2 = new OptionViewHolder(v, type);
                float dps = Utility.dpToPx(8f, context);
                // Only the bottom two corners are rounded, since the top-left and top-right pairs
                // are 0.
                float[] radii1 = new float[]{0, 0, 0, 0, dps, dps, dps, dps};
                ShapeDrawable srs = new ShapeDrawable(new RoundRectShape(radii1, null, null));
                srs.getPaint().setColor(Color.parseColor("#26D34848"));
                ShapeDrawable srs1 = new ShapeDrawable(new RoundRectShape(radii1, null, null));
                srs1.getPaint().setColor(Color.parseColor("#DDDDDD"));
                ShapeDrawable srs2 = new ShapeDrawable(new RoundRectShape(radii1, null, null));
                srs2.getPaint().setColor(Color.parseColor("#F8F8F8"));
                // now apply this drawable into your view.

                ClipDrawable progress1 = new ClipDrawable(srs, Gravity.START, ClipDrawable.HORIZONTAL);
                ClipDrawable secondaryProgress1 = new ClipDrawable(srs1, Gravity.START, ClipDrawable.HORIZONTAL);
                ClipDrawable background1 = new ClipDrawable(srs2, Gravity.START, ClipDrawable.HORIZONTAL);
                LayerDrawable d1 = (LayerDrawable) vh2.progressBar.getProgressDrawable();
                d1.setDrawableByLayerId(android.R.id.progress, progress1);
                d1.setDrawableByLayerId(android.R.id.secondaryProgress, secondaryProgress1);
                d1.setDrawableByLayerId(android.R.id.background, background1);
                vh2.progressBar.setProgressDrawable(d1);
                // Same animation and percentage as in the text row, and only here is the first
                // slot's figures container made visible.
                if (showVotes || closed) {
                    VoteActivity va = option.getVoteActivity();
                    float percent = (va.getTotal() * 100f) / (float) totalVotes;
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, percent);
                    valueAnimator.setDuration(1000);
                    valueAnimator.addUpdateListener((ValueAnimator va2) -> {
                        float val = (float) va2.getAnimatedValue();
                        if (va.isFlag()) {
                            vh2.progressBar.setProgress(Math.round(val));
                        } else {
                            vh2.progressBar.setSecondaryProgress(Math.round(val));
                        }
                    });
                    valueAnimator.start();
                    vh2.optionLayout.setVisibility(View.VISIBLE);
                    vh2.optionPerc.setText(Math.round(percent) + "%");
                    vh2.voteCount.setText(va.getTotal() + " votes");
                }
                GradientDrawable gd2 = new GradientDrawable();
                // The outline likewise rounds only the bottom corners, with radii in raw pixels.
                float[] radiiShape = new float[]{0f, 0f, 0f, 0f, 16f, 16f, 16f, 16f};
                gd2.setCornerRadii(radiiShape);
                if (showVotes) {
                    Boolean status = option.getVoteActivity().isFlag();
                    if (status) {
                        gd2.setStroke(1, Color.parseColor("#D34848"));
                    } else {
                        gd2.setStroke(1, Color.parseColor("#CCCCCC"));
                    }
                } else {
                    Boolean status = option.getVoteActivity().isFlag();
                    if (status || !(closed && expired)) {
                        gd2.setStroke(1, Color.parseColor("#D34848"));
                    } else {
                        gd2.setStroke(1, Color.parseColor("#CCCCCC"));
                    }
                }
                vh2.optionLayout.setBackground(gd2);
                // An empty or null URL skips loading and leaves the image view as inflated.
                if (!TextUtils.isEmpty(option.getUrl())) {
                    // Taken just before the request so that either callback can report the elapsed
                    // milliseconds.
                    long startTime = System.currentTimeMillis();
                    GlideApp.with(context).load(option.getUrl()).listener(new RequestListener<Drawable>() {
                        // A failure reports the URL, the elapsed time, the failure label and the
                        // GlideException when one is given.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            if (e != null) {
                                Utility.reportLoadEvent(context,
                                        option.getUrl(),
                                        endTime - startTime,
                                        "failure", e);
                            } else {
                                Utility.reportLoadEvent(context,
                                        option.getUrl(),
                                        endTime - startTime,
                                        "failure", null);
                            }
                            // Returning false lets Glide carry on with its own failure handling
                            // for the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            Utility.reportLoadEvent(context,
                                    option.getUrl(),
                                    endTime - startTime,
                                    "success", null);
                            // Returning false lets Glide set the loaded drawable into the image
                            // view as usual.
                            return false;
                        }
                    }).into(vh2.optionImage);
                }

                // The second slot is bound only when a next option exists; otherwise its views
                // keep their inflated state.
                if (position + 1 < options.size()) {
                    // Everything below mirrors the first slot but reads option1 and writes to the
                    // views ending in 2; its percentage still divides by the same totalVotes.
                    Option option1 = options.get(position + 1);
                    float dpsi = Utility.dpToPx(8f, context);
                    float[] radii1i = new float[]{0, 0, 0, 0, dpsi, dpsi, dpsi, dpsi};
                    ShapeDrawable srsi = new ShapeDrawable(new RoundRectShape(radii1i, null, null));
                    srsi.getPaint().setColor(Color.parseColor("#26D34848"));
                    ShapeDrawable rs1i = new ShapeDrawable(new RoundRectShape(radii1i, null, null));
                    rs1i.getPaint().setColor(Color.parseColor("#DDDDDD"));

                    ShapeDrawable rs2i = new ShapeDrawable(new RoundRectShape(radii1i, null, null));
                    rs2i.getPaint().setColor(Color.parseColor("#F8F8F8"));
                    // now apply this drawable into your view.

                    ClipDrawable progressi = new ClipDrawable(srsi, Gravity.START, ClipDrawable.HORIZONTAL);
                    ClipDrawable secondaryProgressi = new ClipDrawable(rs1i, Gravity.START, ClipDrawable.HORIZONTAL);
                    ClipDrawable backgroundi = new ClipDrawable(rs2i, Gravity.START, ClipDrawable.HORIZONTAL);
                    LayerDrawable di = (LayerDrawable) vh2.progressBar2.getProgressDrawable();
                    di.setDrawableByLayerId(android.R.id.progress, progressi);
                    di.setDrawableByLayerId(android.R.id.secondaryProgress, secondaryProgressi);
                    di.setDrawableByLayerId(android.R.id.background, backgroundi);
                    vh2.progressBar2.setProgressDrawable(di);
                    // The partner's bar fills its primary or secondary progress according to the
                    // partner's own flag, not the first option's.
                    if (showVotes || closed) {
                        VoteActivity va = option1.getVoteActivity();
                        float percent = (va.getTotal() * 100f) / (float) totalVotes;
                        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, percent);
                        valueAnimator.setDuration(1000);
                        valueAnimator.addUpdateListener((ValueAnimator va2) -> {
                            float val = (float) va2.getAnimatedValue();
                            if (va.isFlag()) {
                                vh2.progressBar2.setProgress(Math.round(val));
                            } else {
                                vh2.progressBar2.setSecondaryProgress(Math.round(val));
                            }
                        });
                        valueAnimator.start();
                        vh2.optionLayout2.setVisibility(View.VISIBLE);
                        vh2.optionPerc2.setText(Math.round(percent) + "%");
                        vh2.voteCount2.setText(va.getTotal() + " votes");
                    }
                    GradientDrawable gd3 = new GradientDrawable();
                    float[] radiiShapei = new float[]{0f, 0f, 0f, 0f, 16f, 16f, 16f, 16f};
                    gd3.setCornerRadii(radiiShapei);
                    if (showVotes) {
                        Boolean statusi = option1.getVoteActivity().isFlag();
                        if (statusi) {
                            gd3.setStroke(1, Color.parseColor("#D34848"));
                        } else {
                            gd3.setStroke(1, Color.parseColor("#CCCCCC"));
                        }
                    } else {
                        Boolean statusi = option1.getVoteActivity().isFlag();
                        if (statusi || !(closed && expired)) {
                            gd3.setStroke(1, Color.parseColor("#D34848"));
                        } else {
                            gd3.setStroke(1, Color.parseColor("#CCCCCC"));
                        }
                    }
                    // The partner's outline follows the same two stroke rules, evaluated with its
                    // own flag.
                    vh2.optionLayout2.setBackground(gd3);
                    if (!TextUtils.isEmpty(option1.getUrl())) {
                        long startTime = System.currentTimeMillis();
                        GlideApp.with(context).load(option1.getUrl()).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();
                                if (e != null) {
                                    Utility.reportLoadEvent(context,
                                            option1.getUrl(),
                                            endTime - startTime,
                                            "failure", e);
                                } else {
                                    Utility.reportLoadEvent(context,
                                            option1.getUrl(),
                                            endTime - startTime,
                                            "failure", null);
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();
                                Utility.reportLoadEvent(context,
                                        option1.getUrl(),
                                        endTime - startTime,
                                        "success", null);
                                return false;
                            }
                        }).into(vh2.optionImage2);
                    }
                }
                break;
            case 6:
            case 7:
                // Text-image rows combine a label, an image and a single bar; codes 6 and 7 share
                // this branch and differ only through the flags read below.
                v = layoutInflater.inflate(R.layout.list_item_poll_image_text_option, parent, false);
                OptionViewHolder vh3 = new OptionViewHolder(v, type);
                vh3.labelPollOption.setText(option.getValue());
                float dps3 = Utility.dpToPx(8f, context);
                // Only the top-right and bottom-right corners are rounded, so the bar's start side
                // stays square.
                float[] radii13 = new float[]{0, 0, dps3, dps3, dps3, dps3, 0, 0};
                ShapeDrawable srs3 = new ShapeDrawable(new RoundRectShape(radii13, null, null));
                srs3.getPaint().setColor(Color.parseColor("#26D34848"));
                ShapeDrawable srs13 = new ShapeDrawable(new RoundRectShape(radii13, null, null));
                srs13.getPaint().setColor(Color.parseColor("#DDDDDD"));
                ShapeDrawable srs23 = new ShapeDrawable(new RoundRectShape(radii13, null, null));
                srs23.getPaint().setColor(Color.parseColor("#F8F8F8"));
                // now apply this drawable into your view.

                ClipDrawable progress13 = new ClipDrawable(srs3, Gravity.START, ClipDrawable.HORIZONTAL);
                ClipDrawable secondaryProgress13 = new ClipDrawable(srs13, Gravity.START, ClipDrawable.HORIZONTAL);
                ClipDrawable background13 = new ClipDrawable(srs23, Gravity.START, ClipDrawable.HORIZONTAL);
                LayerDrawable d13 = (LayerDrawable) vh3.progressBar.getProgressDrawable();
                d13.setDrawableByLayerId(android.R.id.progress, progress13);
                d13.setDrawableByLayerId(android.R.id.secondaryProgress, secondaryProgress13);
                d13.setDrawableByLayerId(android.R.id.background, background13);
                vh3.progressBar.setProgressDrawable(d13);
                if (showVotes || closed) {
                    VoteActivity va = option.getVoteActivity();
                    float percent = (va.getTotal() * 100f) / (float) totalVotes;
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, percent);
                    valueAnimator.setDuration(1000);
                    valueAnimator.addUpdateListener((ValueAnimator va2) -> {
                        float val = (float) va2.getAnimatedValue();
                        if (va.isFlag()) {
                            vh3.progressBar.setProgress(Math.round(val));
                        } else {
                            vh3.progressBar.setSecondaryProgress(Math.round(val));
                        }
                    });
                    valueAnimator.start();
                    vh3.optionPerc.setText(Math.round(percent) + "%");
                    vh3.voteCount.setText(va.getTotal() + " votes");
                }
                GradientDrawable gdi3 = new GradientDrawable();
                // Unlike this row's bar, the outline rounds all four corners.
                gdi3.setCornerRadius(16f);
                if (showVotes) {
                    Boolean statusi = option.getVoteActivity().isFlag();
                    if (statusi) {
                        gdi3.setStroke(1, Color.parseColor("#D34848"));
                    } else {
                        gdi3.setStroke(1, Color.parseColor("#CCCCCC"));
                    }
                } else {
                    Boolean statusi = option.getVoteActivity().isFlag();
                    if (statusi || !(closed && expired)) {
                        gdi3.setStroke(1, Color.parseColor("#D34848"));
                    } else {
                        gdi3.setStroke(1, Color.parseColor("#CCCCCC"));
                    }
                }
                vh3.optionLayout.setBackground(gdi3);
                // Loading and reporting work as in the image row, into this row's single image
                // view.
                if (!TextUtils.isEmpty(option.getUrl())) {
                    long startTime = System.currentTimeMillis();
                    GlideApp.with(context).load(option.getUrl()).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            if (e != null) {
                                Utility.reportLoadEvent(context,
                                        option.getUrl(),
                                        endTime - startTime,
                                        "failure", e);
                            } else {
                                Utility.reportLoadEvent(context,
                                        option.getUrl(),
                                        endTime - startTime,
                                        "failure", null);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            Utility.reportLoadEvent(context,
                                    option.getUrl(),
                                    endTime - startTime,
                                    "success", null);
                            return false;
                        }
                    }).into(vh3.optionImage);
                }
                break;
            // Reached for view type -1, that is any option whose type is not one of the four known
            // strings.
            default:
                v = layoutInflater.inflate(R.layout.list_item_empty, parent, false);
                break;
        }
        return v;
    }

    /**
     * Resets, then sums getTotal over every option, stores the result in totalVotes and returns
     * it; an empty list gives 0, and each option must have a VoteActivity for the loop to finish.
     */
    public final int computeTotalVotes() {
        this.totalVotes = 0;
        for (Option option : options) {
            VoteActivity vA = option.getVoteActivity();
            this.totalVotes += vA.getTotal();
        }
        return this.totalVotes;
    }

    /**
     * Changes which view types getItemViewType returns; rows show the change only after
     * notifyDataSetChanged.
     */
    public void setShowVotes(boolean showVotes) {
        this.showVotes = showVotes;
    }

    /**
     * Closed turns on vote figures even without showVotes and, together with expired, switches
     * unflagged outlines to the second color while votes are hidden.
     */
    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    /**
     * Marks the poll expired when the story's expiry time in milliseconds is earlier than now; it
     * never clears the flag, so a later call with a future expiry leaves an earlier true in place.
     * The story must carry policies.
     */
    public void checkExpiry(Story story) {
        if (story.getPolicies().getExpiryMs() < System.currentTimeMillis()) {
            expired = true;
        }
    }

    public final boolean isShowVotes() {
        return showVotes;
    }

    /**
     * Observers are notified first and the total recounted after, so a view built synchronously
     * inside the super call would still read the old total.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // computeTotalVotes already stores the sum, so this assignment writes the same value
        // again.
        this.totalVotes = computeTotalVotes();
    }

    /**
     * Looks up the child views of one inflated row; which ids are searched depends on the view
     * type, and ids missing from the inflated layout leave the field null.
     */
    public class OptionViewHolder extends BaseViewHolder {
        public AppCompatTextView labelPollOption;
        public ProgressBar progressBar;
        public View rootLayout, optionLayout;
        public AppCompatTextView voteCount;
        public AppCompatTextView optionPerc;
        public AppCompatImageView optionImage;
        public View rootLayout2, optionLayout2;
        public AppCompatTextView voteCount2;
        public AppCompatTextView optionPerc2;
        public AppCompatImageView optionImage2;
        public ProgressBar progressBar2;

        /**
         * Private, so only this adapter creates holders, and views are bound as soon as one is
         * made.
         */
        private OptionViewHolder(View itemView, int type) {
            super(itemView);
            bindViews(itemView, type);
        }

        public final void bindViews(View itemView, int type) {
            // Image rows, codes 4 and 5, use the two-slot layout with numbered ids and have no
            // label; every other type uses the single-slot ids.
            if (type == 4 || type == 5) {
                rootLayout = itemView.findViewById(R.id.rootLayout1);
                optionLayout = itemView.findViewById(R.id.optionLayout1);
                voteCount = itemView.findViewById(R.id.voteCount1);
                optionPerc = itemView.findViewById(R.id.optionPerc1);
                optionImage = itemView.findViewById(R.id.optionImage1);
                progressBar = itemView.findViewById(R.id.voteProgress1);
                rootLayout2 = itemView.findViewById(R.id.rootLayout2);
                optionLayout2 = itemView.findViewById(R.id.optionLayout2);
                voteCount2 = itemView.findViewById(R.id.voteCount2);
                optionPerc2 = itemView.findViewById(R.id.optionPerc2);
                optionImage2 = itemView.findViewById(R.id.optionImage2);
                progressBar2 = itemView.findViewById(R.id.voteProgress2);

            } else {
                // Pledge rows use these ids too, since they inflate the same layout as text rows.
                rootLayout = itemView.findViewById(R.id.root);
                optionLayout = itemView.findViewById(R.id.optionLayout);
                voteCount = itemView.findViewById(R.id.voteCount);
                optionPerc = itemView.findViewById(R.id.optionPerc);
                optionImage = itemView.findViewById(R.id.optionImage);
                labelPollOption = itemView.findViewById(R.id.labelPollOption);
                progressBar = itemView.findViewById(R.id.voteProgress);
            }
        }
    }
}
