/*
 * Holds, for the whole process, the state of one post while it is composed and uploaded: the full
 * list of media components, a primary and a secondary component, the pending queue, the uploading
 * and ready flags, and many text and id fields. Screens share it through getInstance, which
 * creates the object lazily. reset starts a new empty component list and resets the two flags but
 * keeps every other field. destroy clears everything and drops the instance, so the next
 * getInstance call yields a fresh object while references obtained earlier still point at the
 * emptied one.
 */
package news.circle.circle.utils;

import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.model.creation.BaseMediaComponent;
import news.circle.circle.repository.networking.model.creation.tags.TagData;

public class SingletonMediaUploader {

    /**
     * The master list, scanned in order by getCurrentComponent and getGifComponent. reset and
     * setMediaComponents each install a new ArrayList, and destroy leaves it null, so readers must
     * handle null.
     */
    public List<BaseMediaComponent> mediaComponents;
    /**
     * primaryComponent and secondaryComponent change only through their setters and are
     * independent of mediaComponents; reset leaves them as they were.
     */
    public BaseMediaComponent primaryComponent;
    public BaseMediaComponent secondaryComponent;
    /**
     * reset and destroy both restore uploading=false and ready=true; apart from those two methods,
     * only the setters change them.
     */
    public boolean uploading = false;
    public boolean ready = true;
    /**
     * Set to null by destroy, which makes getInstance build a new object on its next call.
     */
    public static SingletonMediaUploader instance;
    public String title;
    public String caption;
    public String shareText;
    public String voiceOverUrl;
    /**
     * source is returned by getSource, getPostId and getEditStoryId alike, so all three always
     * agree.
     */
    public String layout, level, locality, localityForLevel, source, subject, mediaType, paymentLayout;
    public String campaignId;
    /**
     * Kept by reference from setPendingComponents rather than copied, so later changes to the
     * caller's list show up in isQueueFinished.
     */
    public List<BaseMediaComponent> pendingComponents;
    public Story singleStory;
    public Story campaignStory;
    public List<TagData> tags;
    public String templateId;
    public String userId;
    public String coverImage;
    public String mediaId;
    public String backgroundId;
    public String mediaSourceId;
    public String uploadUrl;
    /**
     * These question, location and channel fields have getters but no setters here; being public,
     * they are written directly, and destroy clears them.
     */
    public String questionText;
    public String questionTextSize;
    public String questionBackgroundIndex;
    public String latitude;
    public String longitude;
    public String channelId;
    public String oldChannelId;
    public Story createdStory;

    private SingletonMediaUploader(){}

    /**
     * The first call, and the first call after destroy, creates the object; every later call
     * returns the same one.
     */
    public static SingletonMediaUploader getInstance(){
        if (instance == null)
            instance = new SingletonMediaUploader();
        return instance;
    }

    public BaseMediaComponent getPrimaryComponent() {
        return primaryComponent;
    }

    public List<BaseMediaComponent> getMediaComponents() {
        return mediaComponents;
    }

    public BaseMediaComponent getSecondaryComponent() {
        return secondaryComponent;
    }

    /**
     * Unlike destroy, this changes only the component list and the two flags: title, tags,
     * stories, ids and the primary and secondary components keep their values. The old list object
     * is replaced rather than emptied, so anyone still holding it keeps its contents.
     */
    public void reset(){
        Log.d("gtbfghv: ", "SingletonMediaUploader initialized");
        mediaComponents = new ArrayList<>();
        mediaComponents.clear();
        uploading = false;
        ready = true;
    }

    public boolean isReady(){
        return ready;
    }

    public void setReady(boolean ready){
        this.ready = ready;
    }

    public boolean isUploading(){
        return uploading;
    }

    public void setUploading(boolean uploading){
        this.uploading = uploading;
    }

    public void setLevel(String level) {
        Log.d("5tc5tv: ", "level: " + level);
        this.level = level;
    }
    public void setLocality(String locality) {
        Log.d("5tc5tv: ", "locality: " + locality);
        this.locality = locality;
    }
    public void setLocalityForLevel(String localityForLevel) {
        Log.d("5tc5tv: ", "localityForLevel: " + localityForLevel);
        this.localityForLevel = localityForLevel;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setLayout(String layout) {
        Log.d("5tc5tv: ", "layout: " + layout);
        this.layout = layout;
    }

    public String getLayout() {
        return layout;
    }

    public void setPrimaryComponent(BaseMediaComponent component){
        this.primaryComponent = component;
    }

    public void setSecondaryComponent(BaseMediaComponent component){
        this.secondaryComponent = component;
    }

    /**
     * Copies the elements into a new list, so later changes to the caller's list do not reach this
     * one, although the components themselves are shared; a null argument makes addAll throw
     * NullPointerException.
     */
    public void setMediaComponents(List<BaseMediaComponent> mediaComponents) {
        this.mediaComponents = new ArrayList<>();
        this.mediaComponents.clear();
        this.mediaComponents.addAll(mediaComponents);
    }

    public void setCampaignId(String campaignId) {
        Log.d("5tc5tv: ", "campaignID: " + campaignId);
        this.campaignId = campaignId;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAutoPlayback(boolean markChecked) {
    }

    public String getTitle() {
        return title;
    }

    /**
     * Stores the caller's list itself; destroy only nulls this reference and leaves that list
     * untouched.
     */
    public void setTags(List<TagData> tags) {
        this.tags = tags;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public List<TagData> getTags() {
        return tags;
    }

    public String getLevel() {
        return level;
    }

    public String getLocality() {
        return locality;
    }

    public String getLocalityForLevel() {
        return localityForLevel;
    }

    public String getSubject() {
        return subject;
    }

    public void setTemplateId(String templateId) {
        Log.d("5tc5tv: ", "templateID: " + templateId);
        this.templateId = templateId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setPendingComponents(List<BaseMediaComponent> pendingComponents) {
        this.pendingComponents = pendingComponents;
    }

    public List<BaseMediaComponent> getPendingComponents() {
        return pendingComponents;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getCaption() {
        return caption;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getShareText() {
        return shareText;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setPaymentLayout(String paymentLayout) {
        Log.d("5tc5tv: ", "paymentLayout: " + paymentLayout);
        this.paymentLayout = paymentLayout;
    }

    public String getPaymentLayout() {
        return paymentLayout;
    }

    public void setCampaignStory(Story campaignStory) {
        this.campaignStory = campaignStory;
    }

    public Story getCampaignStory() {
        return campaignStory;
    }

    public String getVoiceOverUrl() {
        return voiceOverUrl;
    }

    public void setVoiceOverUrl(String voiceOverUrl) {
        this.voiceOverUrl = voiceOverUrl;
    }

    public String getMediaSourceId() {
        return mediaSourceId;
    }

    public void setMediaSourceId(String mediaSourceId) {
        this.mediaSourceId = mediaSourceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getUserId() {
        return userId;
    }

    public String getCoverImage() {
        return coverImage;
    }

    /**
     * The Gson serialization runs only to log the story as JSON when it is non-null; the same
     * object is stored either way.
     */
    public void setSingleStory(Story singleStory) {
        if(singleStory!= null){
            Gson gson = new Gson();
            String storyJson = gson.toJson(singleStory, Story.class);
            Log.d("5tc5tv: ", "singleton story: " + storyJson);
        }
        this.singleStory = singleStory;
    }

    public Story getSingleStory() {
        return singleStory;
    }
    
    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    /**
     * Sets every field back to the value a new object would hold and drops the instance reference.
     * Any exception is printed, and the assignments after it are skipped.
     */
    public void destroy() {
        try {
            Log.d("gtbfghv: ", "SingletonMediaUploader destroyed");
            // The list is emptied in place before it is dropped, so another holder of the same
            // list, such as a caller of getMediaComponents, also sees it empty.
            if (mediaComponents != null) {
                mediaComponents.clear();
            }
            mediaComponents = null;
            uploading = false;
            ready = true;
            title = null;
            caption = null;
            pendingComponents = null;
            primaryComponent = null;
            secondaryComponent = null;
            tags = null;
            singleStory = null;
            campaignStory = null;
            layout = null;
            templateId = null;
            paymentLayout = null;
            level = null;
            locality = null;
            localityForLevel = null;
            campaignId = null;
            source = null;
            subject = null;
            mediaType = null;
            voiceOverUrl = null;
            instance = null;
            userId = null;
            shareText = null;
            coverImage = null;
            backgroundId = null;
            mediaSourceId = null;
            mediaId = null;
            uploadUrl = null;
            questionText = null;
            questionTextSize = null;
            questionBackgroundIndex = null;
            latitude = null;
            longitude = null;
            channelId = null;
            oldChannelId = null;
            createdStory = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The published story being edited is the one the composer names with setSource(storyId); a
     * new post has none.
     */
    public String getPostId() {
        return source;
    }

    public String getQuestionText() {
        return questionText;
    }

    public String getQuestionTextSize() {
        return questionTextSize;
    }

    public String getQuestionBackgroundIndex() {
        return questionBackgroundIndex;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getOldChannelId() {
        return oldChannelId;
    }

    public String getEditStoryId() {
        return source;
    }

    public Story getCreatedStory() {
        return createdStory;
    }

    public void setCreatedStory(Story createdStory) {
        this.createdStory = createdStory;
    }

    /**
     * The upload queue is finished once no component is left pending.
     */
    public boolean isQueueFinished() {
        return pendingComponents == null || pendingComponents.isEmpty();
    }

    /**
     * The first media component that is not uploaded yet, or null when all are.
     */
    public BaseMediaComponent getCurrentComponent() {
        // Scans in list order and skips null entries. Because equals is called on the literal, a
        // null status counts as not uploaded. Example: statuses uploaded, null, pending return the
        // second component.
        if (mediaComponents != null) {
            for (BaseMediaComponent component : mediaComponents) {
                if (component != null && !"uploaded".equals(component.getStatus())) {
                    return component;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first component whose type is exactly gif, matched case-sensitively, or null
     * when the list is null or has no such component.
     */
    public BaseMediaComponent getGifComponent() {
        if (mediaComponents != null) {
            for (BaseMediaComponent component : mediaComponents) {
                if (component != null && "gif".equals(component.getType())) {
                    return component;
                }
            }
        }
        return null;
    }

}
