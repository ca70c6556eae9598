/*
 * Subclassing TypeToken keeps List<TemplateData> available at runtime, so Gson builds TemplateData
 * elements.
 */
package news.circle.circle.view.activities;

import java.util.List;

import news.circle.circle.repository.networking.model.creation.TemplateData;

import com.google.gson.reflect.TypeToken;

class TemplateDataListType extends TypeToken<List<TemplateData>> {}
