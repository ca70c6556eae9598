package news.circle.circle.repository.converters;

import news.circle.circle.repository.networking.model.pagination.paginatedContent.Salary;

import com.google.gson.reflect.TypeToken;

/**
 * Subclass of TypeToken with an empty body, fixing the type argument to Salary.
 */
class StringConverter$51 extends TypeToken<Salary> {
    public StringConverter$51() {
    }
}
