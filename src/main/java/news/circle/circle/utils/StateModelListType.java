/*
 * Captures the List<StateModel> generic type so Gson can rebuild typed lists.
 */
package news.circle.circle.utils;

import java.util.List;

import news.circle.circle.model.StateModel;

import com.google.gson.reflect.TypeToken;

class StateModelListType extends TypeToken<List<StateModel>> {
    public StateModelListType() {
    }
}
