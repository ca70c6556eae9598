/*
 * Three callbacks: a toggle with a boxed Boolean, a labelled result typed as Object, or a selected
 * Action.
 */
package news.circle.circle.interfaces;

import news.circle.circle.repository.db.entities.Action;

public interface OnActionListener {
    void onActionToggled(Boolean enabled);
    void onActionResult(String label,Object object);
    void onActionSelected(Action action);
}
