/*
 * Subclassing TypeToken keeps the erased List<String> type available to Gson.
 */
package news.circle.circle.view.activities;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class StringListType extends TypeToken<List<String>> {}
