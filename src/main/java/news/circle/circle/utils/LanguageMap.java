/*
 * A process-wide translation table keyed by string, where every access locks on the class. load
 * replaces all entries, addTranslations merges new ones and get returns null for an unknown key.
 */
package news.circle.circle.utils;

import java.util.HashMap;
import java.util.Map;

public class LanguageMap {

  public static final HashMap<String, String> translations = new HashMap<>();


  private LanguageMap() {

  }

  public static synchronized void load(Map<String, String> map) {
    // The table is cleared first, so a null map leaves it empty before putAll throws.
    clear();
    translations.putAll(map);
  }

  /**
   * Merges into the loaded keys; a repeated key takes the new value.
   */
  public static synchronized void addTranslations(Map<String, String> map) {
    if (map != null) {
      translations.putAll(map);
    }
  }

  public static synchronized void clear() {
    translations.clear();
  }

  public static synchronized String get(String key) {
    return translations.get(key);
  }
}
