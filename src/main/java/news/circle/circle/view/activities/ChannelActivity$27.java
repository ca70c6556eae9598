package news.circle.circle.view.activities;

import java.util.List;

import reflect.GenericTypeToken;

class ChannelActivity$27 extends GenericTypeToken<List<String>> {}
