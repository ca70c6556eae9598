/*
 * Click and preview callbacks, each passing a TemplateData and its position.
 */
package news.circle.circle.interfaces;

import news.circle.circle.repository.networking.model.creation.TemplateData;

public interface TemplateClickListener {
    void onTemplateClick(TemplateData templateData, int pos);
    void onTemplatePreview(TemplateData templateData, int pos);
}
