package news.circle.circle.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.SearchView;

/**
 * SearchView that also reports a submit when the query is empty; the plain SearchView ignores the
 * search key then.
 */
public class EmptySubmitSearchView extends SearchView {

    public EmptySubmitSearchView(Context context) {
        super(context);
    }

    public EmptySubmitSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptySubmitSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnQueryTextListener(OnQueryTextListener listener) {
        super.setOnQueryTextListener(listener);
        SearchAutoComplete searchText = findViewById(androidx.appcompat.R.id.search_src_text);
        if (searchText == null) {
            return;
        }
        searchText.setOnEditorActionListener((textView, actionId, event) -> {
            if (listener != null && (actionId == EditorInfo.IME_ACTION_SEARCH || event != null)) {
                listener.onQueryTextSubmit(getQuery().toString());
            }
            return true;
        });
    }
}
