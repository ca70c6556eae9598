package news.circle.circle.view.activities;

import java.util.List;

import news.circle.circle.repository.networking.model.creation.TemplateData;

import reflect.GenericTypeToken;

class ChannelActivity$26 extends GenericTypeToken<List<TemplateData>> {}
