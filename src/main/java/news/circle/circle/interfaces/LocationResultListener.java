/*
 * Callback that passes a key string plus area and city NewLocality objects.
 */
package news.circle.circle.interfaces;

import news.circle.circle.repository.networking.locality.NewLocality;

public interface LocationResultListener {
    void onLocationResult(String key,NewLocality area,NewLocality city);
}
