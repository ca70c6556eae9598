/*
 * Keeps attribution data and a listener in one lazily created shared instance. reset() clears the
 * static instance along with this object's two fields. The next getInstance() therefore builds a
 * fresh, empty object, while any reference still held to the old one sees a null map and a null
 * listener.
 */
package news.circle.circle.utils;

import java.util.Map;

import news.circle.circle.interfaces.CustomAttributionListener;

public class DefDeeplinkSingleton {
    public static DefDeeplinkSingleton instance;
    public Map<String, String> attributionData;
    public CustomAttributionListener attributionListener;

    private DefDeeplinkSingleton() {
        // Private constructor to prevent instantiation
    }

    public static DefDeeplinkSingleton getInstance() {
        // Created on the first call and reused by later calls until reset().
        if (instance == null) {
            instance = new DefDeeplinkSingleton();
        }
        return instance;
    }

    public void reset(){
        try {
            // Clearing the static field alone would not empty the old object, so its fields are
            // nulled too.
            instance = null;
            attributionData = null;
            attributionListener = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Map<String, String> getAttributionData() {
        return attributionData;
    }

    public CustomAttributionListener getAttributionListener() {
        return attributionListener;
    }

    public void setAttributionData(Map<String, String> attributionData) {
        this.attributionData = attributionData;
    }

    public void setAttributionListener(CustomAttributionListener attributionListener) {
        this.attributionListener = attributionListener;
    }
}
