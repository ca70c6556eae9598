package news.circle.circle.repository.converters;

import news.circle.circle.repository.networking.model.pagination.paginatedContent.Actor;

import com.google.gson.reflect.TypeToken;

/**
 * Subclass of TypeToken with an empty body, fixing the type argument to Actor.
 */
class StringConverter$3 extends TypeToken<Actor> {
    public StringConverter$3() {
    }
}
