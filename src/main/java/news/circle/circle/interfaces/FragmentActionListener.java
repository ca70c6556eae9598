/*
 * Navigation callbacks: replace or add a fragment by tag, start an activity from a raw Class with
 * extras, open a screen from a Bundle, and pop the back stack.
 */
package news.circle.circle.interfaces;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public interface FragmentActionListener {
    void replaceFragment(Fragment fragment, String tag, Bundle extra);
    void addFragment(Fragment fragment, String tag);
    void startActivityFor(Class cls,Bundle extra);
    void openScreen(Bundle extra);
    void popBackStack();
}
