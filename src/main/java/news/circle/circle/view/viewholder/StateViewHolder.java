/*
 * Holder with no view: its protected constructor passes null to BaseViewHolder.
 */
package news.circle.circle.view.viewholder;

public class StateViewHolder extends BaseViewHolder {
    protected StateViewHolder() {
        super(null);
    }
}
