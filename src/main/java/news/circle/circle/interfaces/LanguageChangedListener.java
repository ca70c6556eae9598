package news.circle.circle.interfaces;

/**
 * Marker interface with no methods; it declares no language callback.
 */
public interface LanguageChangedListener {
}
