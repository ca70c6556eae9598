package news.circle.circle.utils;

import java.util.List;

import news.circle.circle.model.StateModel;

import com.google.gson.reflect.TypeToken;

/**
 * Carries the same List<StateModel> type as PreferenceManager$10, in a separate class.
 */
class PreferenceManager$11 extends TypeToken<List<StateModel>> {
    public PreferenceManager$11() {
    }
}
