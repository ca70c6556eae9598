/*
 * Captures List<String> as a Gson type token for typed parsing.
 */
package news.circle.circle.utils;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class StringListType extends TypeToken<List<String>> {
    public StringListType() {
    }
}
