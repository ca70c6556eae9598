package news.circle.circle.utils;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Keeps List<String> as the generic supertype so getType() survives erasure.
 */
class PreferenceManager$4 extends TypeToken<List<String>> {
    public PreferenceManager$4() {
    }
}
