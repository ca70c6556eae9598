package news.circle.circle.repository.converters;

import news.circle.circle.repository.db.entities.Label;

import com.google.gson.reflect.TypeToken;

/**
 * Subclass of TypeToken with an empty body, fixing the type argument to Label.
 */
class StringConverter$7 extends TypeToken<Label> {
    public StringConverter$7() {
    }
}
