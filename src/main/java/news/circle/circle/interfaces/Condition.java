/*
 * Predicate over a Bundle; isSatisfied returns a boolean for the given data.
 */
package news.circle.circle.interfaces;

import android.os.Bundle;

public interface Condition {
    boolean isSatisfied(Bundle data);
}
