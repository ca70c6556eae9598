package news.circle.circle.repository.converters;

import news.circle.circle.repository.db.entities.Locality;

import com.google.gson.reflect.TypeToken;

/**
 * Subclass of TypeToken with an empty body, fixing the type argument to Locality.
 */
class StringConverter$1 extends TypeToken<Locality> {
    public StringConverter$1() {
    }
}
