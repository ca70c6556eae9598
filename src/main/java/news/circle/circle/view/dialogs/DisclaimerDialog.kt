/*
 * Shows a full-width dialog with a disclaimer label, the disclaimer text and a close button, using
 * the R.style.ProgressDialog theme. onCreate inflates the layout, wires the close button and fills
 * the texts through onLanguageChanged using the stored language code. That order matters because
 * onLanguageChanged finds views with !!, which throws if the content view is not set yet. Builder
 * creates instances for code that works through the arch.Builder interface.
 */
package news.circle.circle.view.dialogs

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.app.AppCompatDialog
import news.circle.circle.R
import news.circle.circle.interfaces.LanguageChangedListener
import news.circle.circle.utils.PreferenceManager
import news.circle.circle.utils.Utility

open class DisclaimerDialog(context: Context) : AppCompatDialog(context, R.style.ProgressDialog),
    LanguageChangedListener, View.OnClickListener {

    class Builder(private val context: Context) : news.circle.circle.arch.Builder<DisclaimerDialog> {
        override fun build(): DisclaimerDialog {
            return DisclaimerDialog(context)
        }
    }

    /**
     * Each text is looked up by key through Utility.getLocalizedString, with the matching string
     * resource passed alongside; the languageCode argument is not read here.
     */
    override fun onLanguageChanged(languageCode: String?) {
        findViewById<AppCompatButton>(R.id.actionClose)!!.text =
            Utility.getLocalizedString(context, "label_close", R.string.label_close)
        findViewById<AppCompatTextView>(R.id.disclaimerValue)!!.text =
            Utility.getLocalizedString(context, "text_disclaimer", R.string.text_disclaimer)
        findViewById<AppCompatTextView>(R.id.disclaimerLabel)!!.text =
            Utility.getLocalizedString(context, "label_disclaimer", R.string.label_disclaimer)
    }

    override fun onClick(v: View?) {
        // Only the close button's id dismisses the dialog; any other view or a null view is
        // ignored.
        if (v?.id == R.id.actionClose) dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_disclaimer)
        // Called after setContentView so the window fills the screen width and wraps its height.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<AppCompatButton>(R.id.actionClose)!!.setOnClickListener(this)
        onLanguageChanged(PreferenceManager.getLanguageCode())
    }
}
