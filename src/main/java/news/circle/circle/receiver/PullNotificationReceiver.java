/*
 * Turns a scheduled alarm broadcast into a pull notification. onReceive reads the time slot and
 * slot name from the intent's data URI, and fetchConfigAndNotify fetches the recurring config for
 * the stored city. The payload of the matching TimeSlot is copied into extras for
 * NotificationDisplayService. A failed or unsuccessful reply falls back to the configs cached
 * through PreferenceManager, while a reply carrying time slots is saved as the new cache. Both of
 * those paths end by scheduling the slot alarms again, as does a boot broadcast, so the cycle
 * keeps going.
 */
package news.circle.circle.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.configs.ConfigsResponse;
import news.circle.circle.repository.networking.configs.Data;
import news.circle.circle.repository.networking.model.deviceRegister.TimeSlot;
import news.circle.circle.services.NotificationDisplayService;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;

import retrofit2.Call;

import dagger.Lazy;

@AndroidEntryPoint
public class PullNotificationReceiver extends Hilt_PullNotificationReceiver {
    /**
     * Only intents with this action, or boot completed, do any work; every other action is
     * ignored.
     */
    public static String pullNotificationAction = "news.circle.circle.ACTION_PULL_NOTIFICATION";

    /**
     * Each dependency is held as Lazy so it is only built on its first get(); of the three, only
     * circleService is read in this class.
     */
    @Inject
    public Lazy<ClevertapRepository> clevertapRepository;
    @Inject
    public Lazy<ClevertapUtils> clevertapUtils;
    @Inject
    public Lazy<CircleService> circleService;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs first so the injected Lazy fields are set before fetchConfigAndNotify reads
        // circleService.
        super.onReceive(context, intent);
        try {
            if (intent != null && intent.getAction() != null) {
                if (TextUtils.equals(pullNotificationAction, intent.getAction())) {
                    // Without a data URI there is no slot to match, so the broadcast ends with no
                    // fetch and no reschedule.
                    if (intent.getData() != null) {
                        String timeString = intent.getData().getQueryParameter("timeSlot");
                        String slot = intent.getData().getQueryParameter("slot");
                        fetchConfigAndNotify(timeString, slot, context);
                    }
                } else if (TextUtils.equals(Intent.ACTION_BOOT_COMPLETED, intent.getAction())) {
                    // Alarms do not survive a reboot, so they are armed again here.
                    Utility.scheduleTimeSlotAlarms(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchConfigAndNotify(String timeString, String slot, Context context) {
        // The broadcast is held open until the config reply is handled, so the process is not
        // ended before the notification and the rescheduling.
        PendingResult pendingResult = goAsync();
        try {
            if (PreferenceManager.getPreferences() == null) {
                PreferenceManager.initialize(context);
            }
            // A missing city id is sent as an empty string rather than null.
            String cityId = PreferenceManager.getCityId() != null ? PreferenceManager.getCityId() : "";
            Call<ConfigsResponse> callable = circleService.get().getConfigsCallable(cityId, "recurring");
            callable.clone().enqueue(new retrofit2.Callback<ConfigsResponse>() {
                @Override
                public void onFailure(retrofit2.Call<ConfigsResponse> call, Throwable t) {
                    // On a network failure the cache is used and the alarms are rescheduled;
                    // finish comes only after that, so the async broadcast stays alive for the
                    // work.
                    showSlotFromCache(timeString, slot, context, true);
                    pendingResult.finish();
                }

                @Override
                public void onResponse(retrofit2.Call<ConfigsResponse> call, retrofit2.Response<ConfigsResponse> response) {
                    try {
                        // Any missing layer, or a success flag of false, counts as a failed reply
                        // and falls back to the cached configs.
                        if (response == null || response.body() == null || response.body().getSuccess() == null || !response.body().getSuccess() || response.body().getData() == null) {
                            showSlotFromCache(timeString, slot, context, true);
                        } else {

                            if (response.body().getData().getTimeSlots() != null && response.body().getData().getTimeSlots().size() > 0) {
                                showSlotFromData(timeString, slot, context, response.body().getData());
                            } else {
                                // A reply with no time slots only replaces the saved config; no
                                // notification is shown and the alarms are not rescheduled on this
                                // path.
                                Utility.saveConfigurationData(context, response.body().getData());
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Sits outside the try so the broadcast is released even if handling the reply
                    // throws.
                    pendingResult.finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // If building or enqueuing the call throws, no callback will run, so the pending
            // result must be finished here.
            pendingResult.finish();
        }
    }

    /**
     * Notifies only for the first cached entry whose slot and time string both match, and only if
     * its expiry in epoch milliseconds has not passed and it has a payload. For example, an expiry
     * 1000 ms ahead of now passes, while one 1 ms behind is skipped, and the search still stops
     * there. Rescheduling runs after the lookup even if the lookup threw.
     */
    private void showSlotFromCache(String timeString, String slot, Context context, boolean scheduleFlag) {
        try {
            if (PreferenceManager.getPreferences() == null) {
                PreferenceManager.initialize(context);
            }
            Data data = PreferenceManager.getConfigs();
            if (data != null && data.getTimeSlots() != null && data.getTimeSlots().size() > 0) {
                for (TimeSlot timeSlot : data.getTimeSlots()
                ) {
                    if (TextUtils.equals(slot, timeSlot.getSlot()) && TextUtils.equals(timeString, timeSlot.getTimeString())) {
                        if (timeSlot.getExpiry() != null && timeSlot.getExpiry() >= System.currentTimeMillis() && timeSlot.getPayload() != null) {
                            startNotificationService(timeString, slot, context, timeSlot.getPayload());
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (scheduleFlag)
            Utility.scheduleTimeSlotAlarms(context);
    }

    /**
     * Unlike the cache path, the matching fresh slot is used with no expiry check. The whole reply
     * is then saved as the new cache, and the alarms are rescheduled even if notifying or saving
     * threw.
     */
    private void showSlotFromData(String timeString, String slot, Context context, Data data) {
        try {
            TimeSlot selectedSlot = null;
            for (TimeSlot timeSlot : data.getTimeSlots()
            ) {
                if (TextUtils.equals(slot, timeSlot.getSlot()) && TextUtils.equals(timeString, timeSlot.getTimeString())) {
                    selectedSlot = timeSlot;
                    break;
                }
            }
            if (selectedSlot != null) {
                startNotificationService(timeString, slot, context, selectedSlot.getPayload());
            }
            Utility.saveConfigurationData(context, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utility.scheduleTimeSlotAlarms(context);
    }

    /**
     * Every payload value becomes a string by concatenation. For example, {count: 3, title: null}
     * gives extras "3" and "null", and a null timeString is likewise stored as "null", while
     * slotName is stored as is. timeSlot and slotName are written after the payload, so they
     * override payload keys of the same name.
     */
    private void startNotificationService(String timeString, String slot, Context context, Map<String, Object> payloadData) {
        try {
            Bundle data = new Bundle();
            for (Map.Entry<String, Object> entry : payloadData.entrySet()) {
                data.putString(entry.getKey() + "", entry.getValue() + "");
            }
            data.putString("timeSlot", timeString + "");
            data.putString("slotName", slot);
            Intent intent = new Intent(context, NotificationDisplayService.class);
            intent.putExtras(data);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
