package news.circle.circle.view.activities;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class ChannelActivity$27 extends TypeToken<List<String>> {}
