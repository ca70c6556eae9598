/*
 * Click, edit and remove callbacks that pass the ViewHolder, untyped Object data and an int
 * fromFragment. Only click also passes the position.
 */
package news.circle.circle.interfaces;

import androidx.recyclerview.widget.RecyclerView;

public interface OnBoardingClickInterface {
    void onOnboardingItemClick(RecyclerView.ViewHolder viewHolder, int position, Object data, int fromFragment);
    void onOnboardingItemEdit(RecyclerView.ViewHolder viewHolder, Object data, int fromFragment);
    void onOnboardingItemRemove(RecyclerView.ViewHolder viewHolder, Object data, int fromFragment);
}
