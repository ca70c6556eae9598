package news.circle.circle.repository.converters;

import news.circle.circle.repository.networking.model.pagination.paginatedContent.Salary;

import qf.a_2;

/**
 * Subclass of a_2 with an empty body, fixing the type argument to Salary.
 */
class StringConverter$52 extends a_2<Salary> {
    public StringConverter$52() {
    }
}
