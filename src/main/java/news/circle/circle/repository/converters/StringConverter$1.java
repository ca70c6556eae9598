package news.circle.circle.repository.converters;

import news.circle.circle.repository.db.entities.Locality;

import qf.a_2;

/**
 * Subclass of a_2 with an empty body, fixing the type argument to Locality.
 */
class StringConverter$1 extends a_2<Locality> {
    public StringConverter$1() {
    }
}
