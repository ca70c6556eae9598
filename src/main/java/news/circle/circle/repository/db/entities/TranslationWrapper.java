package news.circle.circle.repository.db.entities;

import androidx.annotation.Keep;

import java.util.HashMap;

/**
 * One row of translation_wrapper_table: a language code and every translation for it, stored as
 * one JSON text column.
 */
@Keep
public class TranslationWrapper {

    private String lang_code;

    private HashMap<String, String> translation_map;

    public TranslationWrapper() {
    }

    public String getLang_code() {
        return lang_code;
    }

    public HashMap<String, String> getTranslation_map() {
        return translation_map;
    }

    public void setLang_code(String lang_code) {
        this.lang_code = lang_code;
    }

    public void setTranslation_map(HashMap<String, String> translation_map) {
        this.translation_map = translation_map;
    }
}
