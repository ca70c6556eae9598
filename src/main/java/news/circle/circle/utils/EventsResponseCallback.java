/*
 * Handles the result of a Retrofit call that sent analytics events, storing the failed payload for
 * a later retry and reporting the failure. A missing or unsuccessful JobResponse body and a
 * transport failure both run the same three steps in order: saveFailedEventToFile adds the stamped
 * payload to a JSON list file picked by eventType, then sendCleverTapEvent and sendFirebaseEvent
 * each send a TPIS_FAILED event. Both reports are sent only when isRetrySegmentDevice finds the
 * device's segment among the retry segments. The auth and noAuth types use payloadMap, and bulk
 * uses payloadList. When the save step stores a payload it changes those maps in place, so the
 * later reports see the added keys and the removed city fields.
 */
package news.circle.circle.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import news.circle.circle.R;
import news.circle.circle.repository.networking.model.deviceRegister.Data;
import news.circle.circle.repository.networking.model.jobFilter.JobResponse;

import com.google.gson.reflect.TypeToken;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventsResponseCallback<T> implements Callback<T> {

    /**
     * The single event payload, set for auth and noAuth calls. Both report methods use payloadList
     * only when this is null.
     */
    public HashMap<String, Object> payloadMap;
    /**
     * The events of a bulk call. The save step reads this only for the bulk type.
     */
    public ArrayList<HashMap<String, Object>> payloadList;

    public String eventType;
    public String eventName;
    public Context context;
    /**
     * The most entries kept per failure file. It is parsed from a localized string, and a value
     * that does not parse (for example a non-numeric string) falls back to 100.
     */
    public int maxFailedEvents;

    public EventsResponseCallback(HashMap<String, Object> map, ArrayList<HashMap<String, Object>> payloadList, String type, String name, Context mContext) {
        this.payloadMap = map;
        this.eventType = type;
        this.eventName = name;
        this.payloadList = payloadList;
        this.context = mContext;
        try {
            maxFailedEvents = Integer.parseInt(Utility.getLocalizedString(mContext, "str_max_failed_events", R.string.str_max_failed_events));
        } catch (Exception e) {
            e.printStackTrace();
            maxFailedEvents = 100;
        }
    }

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        try {
            // The cast is checked at runtime. A body of any other type throws ClassCastException,
            // and the catch below reports that as a failure with the exception text as the reason.
            // A successful JobResponse does nothing.
            JobResponse res = (JobResponse) response.body();
            // A null body (for example an error status with no parsable body) and isSuccess false
            // count as the same failure. The reason is the HTTP status, as in "code: 500".
            if (res == null || !res.isSuccess()) {
                int code = response.code();
                saveFailedEventToFile("code: " + code);
                sendCleverTapEvent("code: " + code);
                sendFirebaseEvent("code: " + code);

            }
        } catch (Exception e) {
            e.printStackTrace();
            saveFailedEventToFile(e.toString());
            sendCleverTapEvent(e.toString());
            sendFirebaseEvent(e.toString());
        }
    }

    /**
     * Drops the three city keys before a payload is stored. A null map is skipped.
     */
    public final void removeCityFields(HashMap<String, Object> map) {
        if (map != null) {
            map.remove("city");
            map.remove("cityId");
            map.remove("cityName");
        }
    }

    /**
     * Reads the current list from the file for the event type, adds the stamped payloads and
     * rewrites the whole list as JSON. Each stored entry gets eventName, eventTime (current epoch
     * millis as a string), a retryCount of "1" and the reason when it is not empty. An eventType
     * other than auth, noAuth or bulk stores nothing. Any exception is printed and swallowed, so
     * both reports still run.
     */
    public final void saveFailedEventToFile(String failureReason) {
        try {
            Log.d("rcdwt3ex: ", "event failed: " + eventName + " type: " + eventType);
            if ("auth".equals(eventType)) {
                ArrayList<HashMap<String, Object>> failedPayloadList = Utility.getFailedEventList(context, "circle_failed_auth.txt");
                if (failedPayloadList == null) {
                    failedPayloadList = new ArrayList<>();
                }
                // Adds only while the list is below the cap. With a cap of 100, a list of 99 grows
                // to 100, and a list of 100 is left as it is, dropping this event.
                if (failedPayloadList.size() < maxFailedEvents) {
                    removeCityFields(payloadMap);
                    payloadMap.put("eventName", eventName);
                    payloadMap.put("eventTime", "" + System.currentTimeMillis());
                    payloadMap.put("retryCount", "1");
                    if (!TextUtils.isEmpty(failureReason)) {
                        payloadMap.put("failureReason", failureReason);
                    }
                    failedPayloadList.add(payloadMap);
                    Type tt = new TypeToken<ArrayList<HashMap<String, Object>>>() {
                    }.getType();
                    String failedPayload = new Gson().toJson(failedPayloadList, tt);
                    Utility.saveFailedEvents(failedPayload, context, "circle_failed_auth.txt");
                }
            } else if ("noAuth".equals(eventType)) {
                ArrayList<HashMap<String, Object>> failedPayloadList = Utility.getFailedEventList(context, "circle_failed_no_auth.txt");
                if (failedPayloadList == null) {
                    failedPayloadList = new ArrayList<>();
                }
                if (failedPayloadList.size() < maxFailedEvents) {
                    removeCityFields(payloadMap);
                    payloadMap.put("eventName", eventName);
                    payloadMap.put("eventTime", "" + System.currentTimeMillis());
                    payloadMap.put("retryCount", "1");
                    if (!TextUtils.isEmpty(failureReason)) {
                        payloadMap.put("failureReason", failureReason);
                    }
                    failedPayloadList.add(payloadMap);
                    Type tt = new TypeToken<ArrayList<HashMap<String, Object>>>() {
                    }.getType();
                    String failedPayload = new Gson().toJson(failedPayloadList, tt);
                    Utility.saveFailedEvents(failedPayload, context, "circle_failed_no_auth.txt");
                }
            } else if ("bulk".equals(eventType)) {
                // Bulk events go into the same file as auth events.
                ArrayList<HashMap<String, Object>> failedPayloadList = Utility.getFailedEventList(context, "circle_failed_auth.txt");
                if (failedPayloadList == null) {
                    failedPayloadList = new ArrayList<>();
                }
                // Bulk needs 10 free places rather than one, and then adds every map in
                // payloadList whatever its size. With a cap of 100 and 90 entries stored, a batch
                // of 25 is accepted and makes 115.
                if (failedPayloadList.size() <= (maxFailedEvents - 10)) {
                    // A null payloadList throws here, and the outer catch swallows it, so nothing
                    // is stored.
                    for (HashMap<String, Object> map : payloadList) {
                        removeCityFields(map);
                        map.put("eventName", eventName);
                        // Each map is stamped inside the loop, so the maps of one batch can get
                        // slightly different times.
                        map.put("eventTime", "" + System.currentTimeMillis());
                        map.put("retryCount", "1");
                        if (!TextUtils.isEmpty(failureReason)) {
                            map.put("failureReason", failureReason);
                        }
                        failedPayloadList.add(map);
                    }
                    Type tt = new TypeToken<ArrayList<HashMap<String, Object>>>() {
                    }.getType();
                    String failedPayload = new Gson().toJson(failedPayloadList, tt);
                    Utility.saveFailedEvents(failedPayload, context, "circle_failed_auth.txt");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a CleverTap TPIS_FAILED event with the event's name, type, time, language code,
     * payload text and reason. It runs only on devices in a retry segment, and exceptions are
     * swallowed.
     */
    public final void sendCleverTapEvent(String failureReason) {
        try {
//            Only report for devices in an event-retry segment
            String cleverTapEvent = "";
            if (isRetrySegmentDevice()) {

                HashMap<String, Object> eventFailedMap = new HashMap<>();
                eventFailedMap.put("eventName", eventName);
                eventFailedMap.put("eventTime", "" + System.currentTimeMillis());
                eventFailedMap.put("eventType", eventType);
                eventFailedMap.put("languageCode", "" + PreferenceManager.getLanguageCode());

                // When payloadMap is null, the payload text is the toString of each map in
                // payloadList, joined with no separator. If both are null, the loop throws and the
                // catch ends the method, so no event is sent.
                if (payloadMap != null) {
                    eventFailedMap.put("eventPayload", "" + payloadMap.toString());
                } else {
                    for (HashMap<String, Object> map : payloadList) {
                        cleverTapEvent = cleverTapEvent.concat(map.toString());
                    }
                    eventFailedMap.put("eventPayload", cleverTapEvent);
                }
                if (!TextUtils.isEmpty(failureReason)) {
                    eventFailedMap.put("failureReason", failureReason);
                }

                CleverTapAPI cleverTapAPI = CleverTapAPI.getDefaultInstance(context);
                cleverTapAPI.pushEvent("TPIS_FAILED", eventFailedMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the same TPIS_FAILED fields to Firebase as a Bundle through Utility, under the same
     * retry-segment gate. A null payloadMap builds the payload text in the same way.
     */
    public final void sendFirebaseEvent(String failureReason) {

        try {
            String firebaseEvent = "";
            if (isRetrySegmentDevice()) {
                Bundle bundle = new Bundle();
                bundle.putString("eventTime", "" + System.currentTimeMillis());
                bundle.putString("eventType", eventType);
                bundle.putString("languageCode", "" + PreferenceManager.getLanguageCode());
                bundle.putString("eventName", eventName);
                if (payloadMap != null) {
                    bundle.putString("eventPayload", "" + payloadMap.toString());
                } else {
                    for (HashMap<String, Object> map : payloadList) {
                        firebaseEvent = firebaseEvent.concat(map.toString());
                    }
                    bundle.putString("eventPayload", firebaseEvent);
                }
                if (!TextUtils.isEmpty(failureReason)) {
                    bundle.putString("failureReason", failureReason);
                }
                Utility.logFirebaseEvent(context, "TPIS_FAILED", bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the stored device data has a segment and a non-empty retry-segment list that
     * contains it. Missing data or any exception gives false.
     */
    public final boolean isRetrySegmentDevice() {
        boolean b = false;
        try {
            Data data = PreferenceManager.getDevicesData();
            if (data != null && data.getDeviceSegment() != null && data.getEventRetrySegments() != null && data.getEventRetrySegments().size() > 0 && data.getEventRetrySegments().contains(data.getDeviceSegment())) {
                b = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Called when the call got no usable HTTP response, for example a timeout or a lost
     * connection. The reason for all three steps is the Throwable's toString.
     */
    @Override
    public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
        try {
            saveFailedEventToFile(t.toString());
            sendCleverTapEvent(t.toString());
            sendFirebaseEvent(t.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
