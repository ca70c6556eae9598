package news.circle.circle.repository.converters;

import news.circle.circle.repository.networking.model.pagination.paginatedContent.Actor;

import qf.a_2;

/**
 * Subclass of a_2 with an empty body, fixing the type argument to Actor.
 */
class StringConverter$3 extends a_2<Actor> {
    public StringConverter$3() {
    }
}
