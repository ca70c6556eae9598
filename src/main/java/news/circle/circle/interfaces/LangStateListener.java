/*
 * Callback that passes a language string together with a NewLocality.
 */
package news.circle.circle.interfaces;

import news.circle.circle.repository.networking.locality.NewLocality;

public interface LangStateListener {
    void onLanguageStateChanged(String lang, NewLocality newLocality);
}
