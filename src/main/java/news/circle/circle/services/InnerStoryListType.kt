package news.circle.circle.services

import com.google.gson.reflect.TypeToken

// Type token for deserializing a list of InnerStory
class InnerStoryListType: TypeToken<List<InnerStory>>() {

}
