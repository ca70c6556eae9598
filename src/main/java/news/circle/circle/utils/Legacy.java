/*
 * Rebuilds the stored tabs configuration from the stored UI configs. Every tab of every UI config
 * entry is wrapped in a Datum in order, and the whole list is saved as TabsResponse JSON.
 */
package news.circle.circle.utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import news.circle.circle.repository.networking.model.tabs.Datum;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.repository.networking.model.tabs.TabsResponse;
import news.circle.circle.repository.networking.model.uiconfig.UiConfigData;
import news.circle.circle.repository.networking.model.uiconfig.UiConfigsResponse;

public class Legacy {
    public static void migrateTabsConfig() {
        UiConfigsResponse uiConfigs = PreferenceManager.getUiConfigs();
        TabsResponse tabsResponse = new TabsResponse();
        List<Datum> list = new ArrayList<>();

        for (UiConfigData data : uiConfigs.getData()) {
            for (Tab tab : data.getTabs()) {
                Datum datum = new Datum();
                datum.setData(tab);
                list.add(datum);

                // A tab whose URL value contains "live" in any letter case gets view type "2", and
                // every other tab gets "0". The tab is already in the list, so this change is part
                // of the saved JSON. A tab with no URL throws.
                if(tab.getUrl().getValue().toLowerCase().contains("live")) {
                    tab.setViewType("2");
                } else {
                    tab.setViewType("0");
                }
            }
        }

        tabsResponse.setData(list);

        PreferenceManager.setTabsData(new Gson().toJson(tabsResponse, TabsResponse.class));
    }
}
