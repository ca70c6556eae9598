/*
 * Holds the editable state of a piece being composed. That state covers text fields such as
 * headline, subtitle, summary and notes, media components with separate background and cover
 * media, text components, a template, tag data, a status and a pin flag. Every field is public and
 * also has a getter and a setter that simply read or assign it, so field access and accessor calls
 * are interchangeable. It implements no Parcelable or other serialization interface of its own.
 */
package news.circle.circle.repository.db.entities;

import java.util.List;

import news.circle.circle.repository.networking.model.creation.BaseMediaComponent;
import news.circle.circle.repository.networking.model.creation.BaseTextComponent;
import news.circle.circle.repository.networking.model.creation.TemplateData;
import news.circle.circle.repository.networking.model.creation.tags.TagData;

public class Draft {

    public String category;
    public String slug;
    public String headline;
    public String subtitle;
    public String location;
    /**
     * List setters store the caller's list object itself, so later changes to that list show
     * through this draft and the other way round.
     */
    public List<BaseMediaComponent> mediaComponents;
    /**
     * Single media slots kept apart from mediaComponents, and nothing here links or copies values
     * between them.
     */
    public BaseMediaComponent backgroundMedia;
    public List<BaseTextComponent> textComponents;
    /**
     * No identifier is generated here, so it stays null until setDraftId or a direct assignment
     * fills it.
     */
    public String draftId;
    public TemplateData template;
    public BaseMediaComponent coverMedia;
    public TagData tagData;
    /**
     * Free text, and no set of allowed values is enforced in this class.
     */
    public String status;
    public String caption;
    /**
     * Boxed Boolean, so a draft that was never pinned or unpinned reports null rather than false
     * from getPinned.
     */
    public Boolean pinned;
    public String notes;
    public String text;
    public String summary;
    public String sourceUrl;

    /**
     * Setters do no validation, so null and empty values are stored exactly as given.
     */
    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setPinned(Boolean pinned) {
        this.pinned = pinned;
    }

    public void setTagData(TagData tagData) {
        this.tagData = tagData;
    }

    public void setTemplate(TemplateData template) {
        this.template = template;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTextComponents(List<BaseTextComponent> textComponents) {
        this.textComponents = textComponents;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setCoverMedia(BaseMediaComponent coverMedia) {
        this.coverMedia = coverMedia;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setBackgroundMedia(BaseMediaComponent backgroundMedia) {
        this.backgroundMedia = backgroundMedia;
    }

    public String getDraftId() {
        return draftId;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCategory() {
        return category;
    }

    public String getText() {
        return text;
    }

    public String getSummary() {
        return summary;
    }

    public List<BaseMediaComponent> getMediaComponents() {
        return mediaComponents;
    }

    public String getSlug() {
        return slug;
    }

    public String getNotes() {
        return notes;
    }

    public Boolean getPinned() {
        return pinned;
    }

    public TagData getTagData() {
        return tagData;
    }

    public TemplateData getTemplate() {
        return template;
    }

    public String getStatus() {
        return status;
    }

    public List<BaseTextComponent> getTextComponents() {
        return textComponents;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public BaseMediaComponent getCoverMedia() {
        return coverMedia;
    }

    public String getHeadline() {
        return headline;
    }

    public String getLocation() {
        return location;
    }

    public String getCaption() {
        return caption;
    }

    public BaseMediaComponent getBackgroundMedia() {
        return backgroundMedia;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setMediaComponents(List<BaseMediaComponent> mediaComponents) {
        this.mediaComponents = mediaComponents;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }
}
