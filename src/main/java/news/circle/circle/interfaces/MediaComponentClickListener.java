/*
 * Edit, delete and move callbacks for a BaseMediaComponent. Each passes the component and its
 * current int position; moves carry no target position.
 */
package news.circle.circle.interfaces;

import news.circle.circle.repository.networking.model.creation.BaseMediaComponent;

public interface MediaComponentClickListener {
    void onMediaComponentEdit(BaseMediaComponent component, int pos);
    void onMediaComponentDelete(BaseMediaComponent component,int pos);
    void onMediaComponentMove(BaseMediaComponent component,int pos);
}
