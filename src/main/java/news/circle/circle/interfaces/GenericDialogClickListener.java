/*
 * Positive and negative callbacks, each handed the AppCompat AlertDialog.
 */
package news.circle.circle.interfaces;

public interface GenericDialogClickListener {
    void onPositiveClick(androidx.appcompat.app.AlertDialog dialog);
    void onNegativeClick(androidx.appcompat.app.AlertDialog dialog);
}
