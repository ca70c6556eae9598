package news.circle.circle.interfaces;

/**
 * Told the language code when the app's language changes; a screen that keeps no localized texts ignores it.
 */
public interface LanguageChangedListener {
    default void onLanguageChanged(String languageCode) {
    }
}
