/*
 * Holds the container, image and text views of a home search row so an adapter can fill them
 * without repeated lookups; the class does no binding or click handling itself.
 */
package news.circle.circle.view.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import news.circle.circle.R;

public class HomeSearchViewHolder extends BaseViewHolder {
    public LinearLayoutCompat baseLayout;
    public AppCompatImageView imageView;
    public AppCompatTextView textView;

    public HomeSearchViewHolder(@NonNull View itemView) {
        super(itemView);
        baseLayout = itemView.findViewById(R.id.base_layout);
        imageView = itemView.findViewById(R.id.image);
        textView = itemView.findViewById(R.id.text);
    }
}
