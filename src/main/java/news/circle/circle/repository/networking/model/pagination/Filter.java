/*
 * Has no fields, so any JSON "filter" object parses into an empty instance and its keys are
 * dropped.
 */
package news.circle.circle.repository.networking.model.pagination;

import androidx.annotation.Keep;

@Keep
public class Filter {

    public Filter() {
    }
}
