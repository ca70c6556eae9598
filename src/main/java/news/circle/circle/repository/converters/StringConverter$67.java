package news.circle.circle.repository.converters;

import news.circle.circle.repository.networking.locality.NewLocality;

import com.google.gson.reflect.TypeToken;

/**
 * Subclass of TypeToken with an empty body, fixing the type argument to NewLocality.
 */
class StringConverter$67 extends TypeToken<NewLocality> {
    public StringConverter$67() {
    }
}
