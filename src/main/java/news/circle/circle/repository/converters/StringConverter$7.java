package news.circle.circle.repository.converters;

import news.circle.circle.repository.db.entities.Label;

import qf.a_2;

/**
 * Subclass of a_2 with an empty body, fixing the type argument to Label.
 */
class StringConverter$7 extends a_2<Label> {
    public StringConverter$7() {
    }
}
