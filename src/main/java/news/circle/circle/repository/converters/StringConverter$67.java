package news.circle.circle.repository.converters;

import news.circle.circle.repository.networking.locality.NewLocality;

import qf.a_2;

/**
 * Subclass of a_2 with an empty body, fixing the type argument to NewLocality.
 */
class StringConverter$67 extends a_2<NewLocality> {
    public StringConverter$67() {
    }
}
