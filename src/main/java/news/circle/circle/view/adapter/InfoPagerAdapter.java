/*
 * Builds the pages of a swipeable pager of city info cards, one page per Content in the list.
 * instantiateItem reads each content's info type, inflates one of five card layouts and hands it
 * to the matching bind method, which fills the text fields and sets a click handler. Any other
 * type, or missing attributes, yields an empty LinearLayoutCompat page instead. Cards with images
 * go through loadThumbnail and loadMediaImage, which share the Glide RequestManager and the colors
 * palette. Every card click ends in openDeeplink, which starts MainNewActivity with the content
 * and logs an analytics event carrying the adapter's position field.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Deeplink;
import news.circle.circle.repository.db.entities.ImageInfo;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Heading;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Salary;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.MainNewActivity;

public class InfoPagerAdapter extends PagerAdapter {

    public List<Content> contents;
    public Context context;
    /**
     * Glide manager bound to the constructor's context, created once and shared by every image
     * load on every page.
     */
    public RequestManager requestManager;
    public ClevertapRepository clevertapRepository;
    public ClevertapUtils clevertapUtils;
    /**
     * Position handed in by the creator, not a page index. openDeeplink sends it as the event's
     * position, and instantiateItem's parameter of the same name hides it there.
     */
    public int position;
    /**
     * Placeholder fill colors. loadMediaImage picks one with nextInt(4), which returns 0 to 3, so
     * the array must keep at least four entries.
     */
    public String colors[] = {"#f3f8ff", "#deecff", "#c6cfff", "#e8d3ff"};

    public InfoPagerAdapter(Context context,
                            List<Content> contents,
                            ClevertapRepository clevertapRepository,
                            ClevertapUtils clevertapUtils,
                            int position) {
        this.context = context;
        this.contents = contents;
        this.clevertapRepository = clevertapRepository;
        this.clevertapUtils = clevertapUtils;
        this.position = position;
        this.requestManager = Glide.with(context);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // This reads the page index parameter, not the position field. A null entry skips the
        // switch and gets the empty page.
        Content content = contents.get(position);
        View view = null;
        // Every link of the chain is checked before switching, because a null info type cannot be
        // unboxed for the switch.
        if (content != null && content.getPolishedInfoAttributes() != null && content.getPolishedInfoAttributes().getInfoType() != null) {
            // Info types: 51 blood donation, 52 event, 56 job, 57 buy/rent, 58 discount
            switch (content.getPolishedInfoAttributes().getInfoType()) {
                case 51:
                    view = inflater.inflate(R.layout.layout_city_feed_blood_donation, container,false);
                    bindBloodDonationView(view, content);
                    break;

                case 56:
                    view = inflater.inflate(R.layout.layout_city_feed_job, container,false);
                    bindJobView(view, content);
                    break;

                case 52:
                    view = inflater.inflate(R.layout.layout_city_feed_event, container,false);
                    bindEventView(view, content);
                    break;

                case 57:
                    view = inflater.inflate(R.layout.layout_city_feed_buy_rent, container,false);
                    bindBuyRentView(view, content);
                    break;

                case 58:
                    view = inflater.inflate(R.layout.layout_city_feed_discount, container,false);
                    bindDiscountView(view, content);
                    break;
            }
        }

        // A type outside the five, for example 53, leaves view null. An empty layout is still
        // added so that every index up to getCount has a page.
        if (view == null) {
            LinearLayoutCompat llayout = new LinearLayoutCompat(context);
            container.addView(llayout);
            return llayout;
        } else {
            container.addView(view);
            return view;
        }
    }

    /**
     * Each card's click handler, like the four below, only forwards the content to openDeeplink.
     */
    private void onBuyRentClick(Content content, View v) {
        openDeeplink(content);
    }

    private void onDiscountClick(Content content, View v) {
        openDeeplink(content);
    }

    private void onBloodDonationClick(Content content, View v) {
        openDeeplink(content);
    }

    private void onEventClick(Content content, View v) {
        openDeeplink(content);
    }

    private void onJobClick(Content content, View v) {
        openDeeplink(content);
    }

    /**
     * Fills the buy/rent card: the heading goes into type, the subheading into category and the
     * salary's minimum into price. Each text field gets a value on every path, with blank strings
     * where data is missing.
     */
    public final void bindBuyRentView(View view, Content content) {
        AppCompatTextView title = view.findViewById(R.id.title);
        AppCompatTextView type = view.findViewById(R.id.type);
        AppCompatTextView category = view.findViewById(R.id.item_category);
        AppCompatTextView price = view.findViewById(R.id.price);
        AppCompatTextView locality = view.findViewById(R.id.locality);

        AppCompatImageView thumbnail = view.findViewById(R.id.thumbnail);
        loadThumbnail(content, thumbnail);

        title.setText(content.getTitle());
        if (content.getPolishedInfoAttributes() != null) {
            Heading h1 = content.getPolishedInfoAttributes().getHeading();
            Heading h2 = content.getPolishedInfoAttributes().getSubHeading();
            String loc = content.getPolishedInfoAttributes().getLocality();
            Salary salary = content.getPolishedInfoAttributes().getSalary();

            locality.setText(loc);
            if (h1 != null) {
                type.setText(h1.getDisplay());
            } else {
                type.setText("");
            }

            if (h2 != null) {
                category.setText(h2.getDisplay());
            } else {
                category.setText("");
            }

            if (salary != null) {
                // Only the minimum is shown as the price. Unlike bindJobView, a maximum is not
                // appended here.
                price.setText(salary.getMin());
            } else {
                price.setText("");
            }
        } else {
            type.setText("");
            category.setText("");
            locality.setText("");
            price.setText("");
        }

        // The lambda captures this content, so the click opens the deeplink of the card it was
        // bound with.
        view.setOnClickListener(v -> onBuyRentClick(content, v));
    }

    /**
     * Fills the discount card: the heading goes into the store name and the subheading into the
     * item name.
     */
    public final void bindDiscountView(View view, Content content) {
        AppCompatTextView title = view.findViewById(R.id.title);
        AppCompatTextView storeName = view.findViewById(R.id.store_name);
        AppCompatTextView itemName = view.findViewById(R.id.item_name);
        AppCompatTextView description = view.findViewById(R.id.description);
        AppCompatTextView locality = view.findViewById(R.id.locality);

        AppCompatImageView thumbnail = view.findViewById(R.id.thumbnail);
        loadThumbnail(content, thumbnail);

        title.setText(content.getTitle());
        // The description is set outside the attribute check, so it still shows when the
        // attributes are null.
        description.setText(content.getDescription());
        if (content.getPolishedInfoAttributes() != null) {
            Heading h1 = content.getPolishedInfoAttributes().getHeading();
            Heading h2 = content.getPolishedInfoAttributes().getSubHeading();
            String loc = content.getPolishedInfoAttributes().getLocality();

            locality.setText(loc);
            if (h1 != null) {
                storeName.setText(h1.getDisplay());
            } else {
                storeName.setText("");
            }

            if (h2 != null) {
                itemName.setText(h2.getDisplay());
            } else {
                itemName.setText("");
            }
        } else {
            storeName.setText("");
            itemName.setText("");
            locality.setText("");
        }

        view.setOnClickListener(v -> onDiscountClick(content, v));
    }

    /**
     * Fills the blood donation card. The headline comes from the attributes' own title, separate
     * from the content title in the title view.
     */
    public final void bindBloodDonationView(View view, Content content) {
        AppCompatTextView title = view.findViewById(R.id.title);
        AppCompatTextView headline = view.findViewById(R.id.headline);
        AppCompatTextView description = view.findViewById(R.id.description);
        AppCompatTextView address = view.findViewById(R.id.address);
        AppCompatTextView locality = view.findViewById(R.id.locality);

        AppCompatImageView thumbnail = view.findViewById(R.id.thumbnail);
        loadThumbnail(content,thumbnail);

        title.setText(content.getTitle());
        description.setText(content.getDescription());
        if (content.getPolishedInfoAttributes() != null) {
            String add = content.getPolishedInfoAttributes().getAddress();
            String loc = content.getPolishedInfoAttributes().getLocality();
            String head = content.getPolishedInfoAttributes().getTitle();
            address.setText(add);
            locality.setText(loc);
            headline.setText(head);
        } else {
            address.setText("");
            locality.setText("");
            headline.setText("");
        }

        view.setOnClickListener(v -> onBloodDonationClick(content, v));
    }

    /**
     * Fills the event card. Unlike the other four binders, it loads no thumbnail.
     */
    public final void bindEventView(View view, Content content) {
        AppCompatTextView title = view.findViewById(R.id.title);
        AppCompatTextView eventName = view.findViewById(R.id.event_name);
        AppCompatTextView eventTime = view.findViewById(R.id.event_time);
        AppCompatTextView eventDesc = view.findViewById(R.id.event_desc);
        AppCompatTextView locality = view.findViewById(R.id.locality);
        AppCompatTextView date = view.findViewById(R.id.date);
        AppCompatTextView day = view.findViewById(R.id.day);
        title.setText(content.getTitle());
        eventDesc.setText(content.getDescription());
        if (content.getPolishedInfoAttributes() != null) {
            Heading name = content.getPolishedInfoAttributes().getHeading();
            Heading time = content.getPolishedInfoAttributes().getSubHeading();
            String loc = content.getPolishedInfoAttributes().getLocality();
            // The local names differ from the getters: the date view shows getDate() and the day
            // view shows getDay().
            String dayOfWeek = content.getPolishedInfoAttributes().getDate();
            String month = content.getPolishedInfoAttributes().getDay();
            locality.setText(loc);
            date.setText(dayOfWeek);
            day.setText(month);
            if (name != null) {
                eventName.setText(name.getDisplay());
            } else {
                eventName.setText("");
            }

            if (time != null) {
                // The subheading display text is parsed as HTML. From API 24 fromHtml takes mode
                // flags; older releases only offer the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    eventTime.setText(Html.fromHtml(time.getDisplay(), Html.FROM_HTML_MODE_LEGACY | Html.FROM_HTML_MODE_COMPACT));
                } else {
                    eventTime.setText(Html.fromHtml(time.getDisplay()));
                }

            } else {
                eventTime.setText("");
            }
        } else {
            date.setText("");
            day.setText("");
            eventName.setText("");
            eventTime.setText("");
            locality.setText("");
        }
        view.setOnClickListener(v -> onEventClick(content, v));
    }

    /**
     * Fills the job card: the heading goes into the category, the subheading into the
     * organization, and the salary into a range plus a pay frequency.
     */
    public final void bindJobView(View view, Content content) {

        AppCompatTextView title = view.findViewById(R.id.title);
        AppCompatTextView jobCategory = view.findViewById(R.id.job_category);
        AppCompatTextView organization = view.findViewById(R.id.organization);
        AppCompatTextView minSalary = view.findViewById(R.id.min_salary);
        AppCompatTextView frequency = view.findViewById(R.id.frequency);
        AppCompatTextView locality = view.findViewById(R.id.locality);

        AppCompatImageView thumbnail = view.findViewById(R.id.thumbnail);
        loadThumbnail(content,thumbnail);

        title.setText(content.getTitle());
        if (content.getPolishedInfoAttributes() != null) {
            Heading h1 = content.getPolishedInfoAttributes().getHeading();
            Heading h2 = content.getPolishedInfoAttributes().getSubHeading();
            String loc = content.getPolishedInfoAttributes().getLocality();
            Salary salary = content.getPolishedInfoAttributes().getSalary();

            locality.setText(loc);
            if (h1 != null) {
                jobCategory.setText(h1.getDisplay());
            } else {
                jobCategory.setText("");
            }

            if (h2 != null) {
                organization.setText(h2.getDisplay());
            } else {
                organization.setText("");
            }

            if (salary != null) {
                if (!TextUtils.isEmpty(salary.getFrequency())) {
                    // The frequency string from the salary is passed through
                    // Utility.translateLanguageString before display.
                    frequency.setText(Utility.translateLanguageString(context, salary.getFrequency()));
                } else {
                    frequency.setText("");
                }

                // With min "10000" and max "15000" this shows "10000 - 15000". With an empty max
                // it shows just "10000".
                if (!TextUtils.isEmpty(salary.getMax())) {
                    minSalary.setText(salary.getMin() + " - " + salary.getMax());
                } else {
                    minSalary.setText(salary.getMin());
                }
            } else {
                minSalary.setText("");
                frequency.setText("");
            }
        } else {
            jobCategory.setText("");
            organization.setText("");
            locality.setText("");
            minSalary.setText("");
            frequency.setText("");
        }

        view.setOnClickListener(v -> onJobClick(content, v));
    }

    /**
     * Picks the first media item whose type is "generic" and loads it into the thumbnail.
     */
    public final void loadThumbnail(Content content, AppCompatImageView thumbnail) {
        try {
            Media mediaToShow = null;

            if (content != null && content.getMediaList() != null && content.getMediaList().size() > 0) {
                for (Media media : content.getMediaList()) {
                    if (media.getItemType() != null && media.getItemType().equals("generic")) {
                        // Only the first generic item is kept; later matches in the list are
                        // passed over.
                        if (mediaToShow == null) {
                            mediaToShow = media;
                        }
                    }
                }
            }

            if (mediaToShow != null) {
                loadMediaImage(mediaToShow, thumbnail);
            } else {
                // With no generic media the image is cleared, so the card shows no picture at all.
                thumbnail.setImageDrawable(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the page view that instantiateItem added for this position.
        container.removeView((LinearLayoutCompat) object);
    }

    @Override
    public int getCount() {
        // One page per list entry. Null entries count too, and each gets an empty page.
        return contents.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Matches by identity, since instantiateItem returns the very view it added.
        return view == ((LinearLayoutCompat) object);
    }

    /**
     * Opens the content's deeplink route in MainNewActivity and then records an analytics event.
     */
    public final void openDeeplink(Content content) {
        try {
            // A null action or deeplink throws here. The catch below takes it, so nothing is
            // started and no event is sent.
            Deeplink deeplink = content.getAction().getDeeplink();
            // An empty route does nothing: no activity is started and no event is sent.
            if (!TextUtils.isEmpty(deeplink.getRoute())) {
                Intent intent = new Intent(context, MainNewActivity.class);
                intent.putExtra("cid", content.getId());
                // The whole content travels as Gson JSON alongside its id, so the receiving
                // activity can rebuild it.
                intent.putExtra("content", new Gson().toJson(content, Content.class));
                intent.setData(Uri.parse(deeplink.getRoute()));
                // The stored context may not be an Activity, and starting an activity from a
                // non-Activity context requires a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

                // The event is sent only after startActivity returns. If that call throws, the
                // catch skips the event.
                if (content.getPolishedInfoAttributes() != null && content.getPolishedInfoAttributes().getInfoType() != null) {
                    HashMap<String, Object> data = new HashMap<>();
                    int type = content.getPolishedInfoAttributes().getInfoType();
                    String infoType = "";
                    // Maps the info type to the event's query label. Any other type is sent with
                    // an empty query string.
                    switch (type) {
                        case 52:
                            infoType = "event";
                            break;

                        case 51:
                            infoType = "blood_donation";
                            break;

                        case 56:
                            infoType = "job";
                            break;

                        case 57:
                            infoType = "buy_rent";
                            break;

                        case 58:
                            infoType = "discount";
                            break;
                    }

                    data.put("query", infoType);
                    // This is the constructor's position field, the same for every page of this
                    // adapter.
                    data.put("position", position);
                    clevertapRepository.sendEvent("RAW_LINK_OPENED", data, clevertapUtils.getCleverTapId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a media image with a random pastel placeholder, cross-fade and timing reports. Without
     * a URL it shows only the placeholder.
     */
    public final void loadMediaImage(Media media, AppCompatImageView appCompatImageView) {

        final DrawableCrossFadeFactory requestOptions = new DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true)
                .build();

        // Without ImageInfo both sizes stay 0, and they feed the placeholder size and the override
        // below.
        int imageWidth = 0;
        int imageHeight = 0;
        ImageInfo imageInfo = media.getImageInfo();
        if (imageInfo != null) {
            imageWidth = imageInfo.getImageWidth();
            imageHeight = imageInfo.getImageHeight();
        }

        Random random = new Random();
        // A fresh Random on every call picks an index 0 to 3 into colors, so placeholder tints
        // vary from card to card.
        int r = random.nextInt(4);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(colors[r]));
        gradientDrawable.setSize(imageWidth, imageHeight);

        // The gradient becomes a thumbnail request that shows while the real image loads; the same
        // drawable is also the error image.
        RequestBuilder<Drawable> thumbnailRequest = requestManager.load(gradientDrawable);

        if (!TextUtils.isEmpty(media.getImgUrl())) {
            final int finalImageWidth = imageWidth;
            final int finalImageHeight = imageHeight;
            // The start time is captured so both listener callbacks can report the elapsed
            // milliseconds.
            final long startTime = System.currentTimeMillis();

            requestManager
                    .load(Uri.parse(Utility.getResizedImageUrl(media)))
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            if (e != null) {
                                Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), endTime - startTime, "failure", e);
                            } else {
                                Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), endTime - startTime, "failure", null);
                            }

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            Utility.reportLoadEvent(context, Uri.parse(Utility.getResizedImageUrl(media)).toString(), endTime - startTime, "success", null);
                            return false;
                        }
                    })
                    .transition(DrawableTransitionOptions.withCrossFade(requestOptions))
                    .override(finalImageWidth, finalImageHeight)
                    .thumbnail(thumbnailRequest)
                    .priority(Priority.LOW)
                    .error(gradientDrawable)
                    .into(appCompatImageView);
        } else {
            // With no image URL only the gradient is loaded, at the same size and with the same
            // cross-fade.
            requestManager
                    .load(gradientDrawable)
                    .transition(DrawableTransitionOptions.withCrossFade(requestOptions))
                    .override(imageWidth, imageHeight)
                    .into(appCompatImageView);
        }
    }
}
