package news.circle.circle.repository.converters;

import news.circle.circle.repository.networking.model.pagination.paginatedContent.Heading;

import com.google.gson.reflect.TypeToken;

/**
 * Subclass of TypeToken with an empty body, fixing the type argument to Heading.
 */
class StringConverter$50 extends TypeToken<Heading> {
    public StringConverter$50() {
    }
}
