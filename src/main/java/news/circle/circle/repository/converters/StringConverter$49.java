package news.circle.circle.repository.converters;

import news.circle.circle.repository.networking.model.pagination.paginatedContent.Heading;

import qf.a_2;

/**
 * Subclass of a_2 with an empty body, fixing the type argument to Heading.
 */
class StringConverter$49 extends a_2<Heading> {
    public StringConverter$49() {
    }
}
