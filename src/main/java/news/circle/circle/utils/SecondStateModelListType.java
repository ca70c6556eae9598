package news.circle.circle.utils;

import java.util.List;

import news.circle.circle.model.StateModel;

import com.google.gson.reflect.TypeToken;

/**
 * Carries the same List<StateModel> type as StateModelListType, in a separate class.
 */
class SecondStateModelListType extends TypeToken<List<StateModel>> {
    public SecondStateModelListType() {
    }
}
