package news.circle.circle.utils;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import java.io.File;
import java.util.List;
import news.circle.circle.interfaces.CustomMicListener;
import news.circle.circle.receiver.PullNotificationReceiver;
import news.circle.circle.repository.db.entities.AngryShare;
import news.circle.circle.repository.db.entities.ClapShare;
import news.circle.circle.repository.db.entities.LoveShare;
import news.circle.circle.repository.db.entities.Reaction;
import news.circle.circle.repository.db.entities.SadShare;
import news.circle.circle.repository.db.entities.SmileShare;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.model.creation.BaseMediaComponent;
import news.circle.circle.repository.networking.model.deviceRegister.Data;
import news.circle.circle.repository.networking.model.deviceRegister.TimeSlot;
import news.circle.circle.repository.networking.model.tabs.Datum;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.view.activities.ForceUpdateActivity;

public class Utility {
    public static CustomMicListener customMicListener;
    public static Integer imageGalleryAdCounter, allUploaded;

    /**
     * Builds one byte-weighted percentage from the current component, the audio component, and
     * each listed image or video with its voice-over, then pushes it into the uploading story. It
     * does nothing when the media list is null or empty.
     */
    public static void updateStoryProgress(Context context) {

        try {
            BaseMediaComponent baseMediaComponent = SingletonMediaUploader.getInstance().getCurrentComponent();
            List<BaseMediaComponent> baseMediaComponent1 = SingletonMediaUploader.getInstance().getMediaComponents();
            BaseMediaComponent component = SingletonMediaUploader.getInstance().getAudioComponent();
            if (baseMediaComponent1 != null && baseMediaComponent1.size() > 0) {
                long totalSizeInBytes = 0;
                long totalUploadedBytes = 0;
                boolean isUploadCompleted = true;
                if (baseMediaComponent != null) {
                    // A null status counts as uploaded. Only a non-null status other than
                    // "uploaded" marks the upload incomplete, and the audio, list and voice-over
                    // checks below follow the same rule.
                    isUploadCompleted = baseMediaComponent.getStatus() == null || baseMediaComponent.getStatus().equals("uploaded");
                    try {
                        File file = new File(baseMediaComponent.getFilePath());
                        long size = file.length();
                        totalSizeInBytes = totalSizeInBytes + size;
                        // Multiply before dividing so the percentage isn't lost to integer
                        // division. For example, 10,000,000 bytes at progress 37 gives 3,700,000
                        // uploaded bytes. A missing file has length 0 and adds nothing, while a
                        // null path throws and is caught just below, so one bad component never
                        // stops the total.
                        totalUploadedBytes = totalUploadedBytes + size * (long) baseMediaComponent.getProgress() / 100;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (component != null && TextUtils.equals("audio", component.getType())){
                    if (component.getStatus() != null && !component.getStatus().equals("uploaded")) {
                        isUploadCompleted = false;
                    }
                    try {
                        File file = new File(component.getFilePath());
                        long size = file.length();
                        totalSizeInBytes = totalSizeInBytes + size;
                        totalUploadedBytes = totalUploadedBytes + size * (long) component.getProgress() / 100;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                for (int i = 0; i < baseMediaComponent1.size(); i++) {
                    BaseMediaComponent bmc = baseMediaComponent1.get(i);
                    // Only video and image entries are counted from the list; audio comes from the
                    // separate audio component above, and other types are ignored. A null type
                    // throws here and ends in the error broadcast of the outer catch.
                    if (bmc.getType().equals("video") || bmc.getType().equals("image")) {
                        if (bmc.getStatus() != null && !bmc.getStatus().equals("uploaded")) {
                            isUploadCompleted = false;
                        }
                        try {
                            File file = new File(bmc.getFilePath());
                            long size = file.length();
                            totalSizeInBytes = totalSizeInBytes + size;
                            totalUploadedBytes = totalUploadedBytes + size * (long) bmc.getProgress() / 100;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A voice-over is counted only when it has a non-empty path, using its own
                        // status and progress.
                        if (!TextUtils.isEmpty(bmc.getVOFilePath())) {

                            if (bmc.getVOUploadingStatus() != null && !bmc.getVOUploadingStatus().equals("uploaded")) {
                                isUploadCompleted = false;
                            }

                            try {
                                File file = new File(bmc.getVOFilePath());
                                long size = file.length();
                                totalSizeInBytes = totalSizeInBytes + size;
                                totalUploadedBytes = totalUploadedBytes + size * (long) bmc.getVOUploadingProgress() / 100;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                int overallProgress;

                // Zero total bytes means nothing could be measured, for example when every file is
                // missing, so it is treated as fully done. For example, 2,000,000 bytes at 50%
                // plus 1,000,000 bytes at 100% gives 2,000,000 of 3,000,000, which truncates to
                // 66.
                if (totalSizeInBytes == 0 && totalUploadedBytes == 0) {
                    overallProgress = 100;
                } else {
                    try {
                        // If the division fails, progress is reported as 0 instead of aborting the
                        // update.
                        overallProgress = (int) (totalUploadedBytes * 100 / totalSizeInBytes);
                    } catch (Exception e) {
                        e.printStackTrace();
                        overallProgress = (int) 0;
                    }
                }

                Log.d("5tc5tv: ", "totalSizeInBytes: end" + totalSizeInBytes);
                Log.d("5tc5tv: ", "totalUploadedBytes: end" + totalUploadedBytes);
                Log.d("5tc5tv: ", "overallProgress: end" + overallProgress);
                Story story = SingletonMediaUploader.getInstance().getUploadingStory();
                if (story != null) {
                    // Once the queue has finished, anything still not uploaded is reported as an
                    // error and the global uploading flag is cleared. When all parts are uploaded,
                    // progress is pinned to 100 but the status stays "uploading".
                    if (SingletonMediaUploader.getInstance().isQueueFinished()){
                        if (isUploadCompleted) {
                            story.setProgress(100);
                            story.setStatus("uploading");
                        } else {
                            story.setProgress(overallProgress);
                            story.setStatus("upload-error");
                            Constants.isUploading = false;
                            Intent uploadErrorBroadcastIntent = new Intent("upload_error_broadcast");
                            uploadErrorBroadcastIntent.putExtra("cause", "uploadQueue finished before completion");
                            uploadErrorBroadcastIntent.putExtra("source", "UploadServiceByUtility");
                            context.sendBroadcast(uploadErrorBroadcastIntent);
                        }
                    } else {
                        story.setProgress(overallProgress);
                        story.setStatus("uploading");
                    }

                    // The story is stored back before the broadcast, so receivers that read it
                    // from the uploader see the new progress and status.
                    SingletonMediaUploader.getInstance().setUploadingStory(story);
                    Intent storyUploadUIIntent = new Intent("update_uploading_story");
                    context.sendBroadcast(storyUploadUIIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            Intent uploadErrorBroadcastIntent = new Intent("upload_error_broadcast");
            uploadErrorBroadcastIntent.putExtra("cause", "exception while updateStoryProgress " + e.toString());
            uploadErrorBroadcastIntent.putExtra("source", "UploadServiceByUtility");
            context.sendBroadcast(uploadErrorBroadcastIntent);
        }
    }

    public static void forceUpdateIfNeeded(Context context){
        try {
            Data deviceRegisterData = PreferenceManager.getDevicesData();
            // The update screen opens only when the force flag is set and the server's version
            // code is strictly greater than the installed one. Equal versions do nothing.
            if (deviceRegisterData!= null && deviceRegisterData.getUpdate()!=null && deviceRegisterData.getUpdate().isForceUpdate() && deviceRegisterData.getUpdate().getVersionCode() >
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode) {
                Intent forceUpdateIntent = new Intent(context, ForceUpdateActivity.class);
                // Starting an activity from a non-activity context requires a new task.
                forceUpdateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(forceUpdateIntent);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns "wifi", "2G", "3G", "4G", "5G", "mobileData", "disconnected" or "unKnown". Connected
     * network types other than wifi and mobile also report "disconnected". Any exception, such as
     * a missing permission, gives "unKnown".
     */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

            if(networkInfo!=null && networkInfo.isConnected()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return "wifi";
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    switch (networkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GSM:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            return "2G";
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                            return "3G";
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        // Wi-Fi calling over IWLAN is reported as 4G.
                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                        // LTE carrier aggregation, a hidden constant in the SDK
                        case 19:
                            return "4G";
                        case TelephonyManager.NETWORK_TYPE_NR:
                            return "5G";
                        // Mobile subtypes not listed here, including unknown ones, report the
                        // generic "mobileData".
                        default:
                            return "mobileData";
                    }
                }
            }
            return "disconnected";
        }catch (Exception ex){
            ex.printStackTrace();
            return "unKnown";
        }
    }

    /**
     * True only when user data, its location and a non-empty location name all exist. An exception
     * counts as no location.
     */
    public static boolean hasLocation(){
        try {
           return  (PreferenceManager.getUserData()!=null && PreferenceManager.getUserData().getLocation()!=null
                    && !TextUtils.isEmpty(PreferenceManager.getUserData().getLocation().getName()));
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reactions are mutually exclusive. Choosing one sets its flag, adds one to its count, and
     * clears and decrements whichever other reactions are flagged. An "un_" value clears the flag
     * and decrements without checking that the flag was set. Any other string changes nothing but
     * still writes the reaction back. The story's reaction and the chosen share must be non-null;
     * the other shares may be null and are then skipped.
     */
    public static void applyReaction(Story story, String reaction) {
        Reaction reaction1 = story.getReaction();
        Log.d("dcnfxdc", "hereee camee");
        switch (reaction) {
            case "smile": {
                SmileShare smile = reaction1.getSmileShare();
                smile.setFlag(true);
                // The count goes up on every call, whether or not this reaction was already
                // flagged.
                smile.setTotal(smile.getTotal() + 1);

                ClapShare clapShare = reaction1.getClapShare();
                if (clapShare != null && clapShare.isFlag()) {
                    clapShare.setFlag(false);
                    // Counts are floored at zero, so a count already at 0 stays 0 and 5 becomes 4.
                    if (clapShare.getTotal() - 1 < 0) {
                        clapShare.setTotal(0);
                    } else {
                        clapShare.setTotal(clapShare.getTotal() - 1);
                    }
                }

                AngryShare angryShare = reaction1.getAngryShare();
                if (angryShare != null && angryShare.isFlag()) {
                    angryShare.setFlag(false);
                    if (angryShare.getTotal() - 1 < 0) {
                        angryShare.setTotal(0);
                    } else {
                        angryShare.setTotal(angryShare.getTotal() - 1);
                    }
                }

                LoveShare loveShare = reaction1.getLoveShare();
                if (loveShare != null && loveShare.isFlag()) {
                    loveShare.setFlag(false);
                    if (loveShare.getTotal() - 1 < 0) {
                        loveShare.setTotal(0);
                    } else {
                        loveShare.setTotal(loveShare.getTotal() - 1);
                    }
                }

                SadShare sadShare = reaction1.getSadShare();
                if (sadShare != null && sadShare.isFlag()) {
                    sadShare.setFlag(false);
                    if (sadShare.getTotal() - 1 < 0) {
                        sadShare.setTotal(0);
                    } else {
                        sadShare.setTotal(sadShare.getTotal() - 1);
                    }
                }

                // The same objects are written back, and shares that were null stay null.
                reaction1.setClapShare(clapShare);
                reaction1.setSmileShare(smile);
                reaction1.setAngryShare(angryShare);
                reaction1.setLoveShare(loveShare);
                reaction1.setSadShare(sadShare);
                break;
            }
            case "clap": {
                ClapShare clap = reaction1.getClapShare();
                clap.setFlag(true);
                clap.setTotal(clap.getTotal() + 1);

                SmileShare smile = reaction1.getSmileShare();
                if (smile != null && smile.isFlag()) {
                    smile.setFlag(false);
                    if (smile.getTotal() - 1 < 0) {
                        smile.setTotal(0);
                    } else {
                        smile.setTotal((smile.getTotal() - 1));
                    }
                }

                AngryShare angryShare = reaction1.getAngryShare();
                if (angryShare != null && angryShare.isFlag()) {
                    angryShare.setFlag(false);
                    if (angryShare.getTotal() - 1 < 0) {
                        angryShare.setTotal(0);
                    } else {
                        angryShare.setTotal(angryShare.getTotal() - 1);
                    }
                }

                LoveShare loveShare = reaction1.getLoveShare();
                if (loveShare != null && loveShare.isFlag()) {
                    loveShare.setFlag(false);
                    if (loveShare.getTotal() - 1 < 0) {
                        loveShare.setTotal(0);
                    } else {
                        loveShare.setTotal(loveShare.getTotal() - 1);
                    }
                }

                SadShare sadShare = reaction1.getSadShare();
                if (sadShare != null && sadShare.isFlag()) {
                    sadShare.setFlag(false);
                    if (sadShare.getTotal() - 1 < 0) {
                        sadShare.setTotal(0);
                    } else {
                        sadShare.setTotal(sadShare.getTotal() - 1);
                    }
                }

                reaction1.setClapShare(clap);
                reaction1.setSmileShare(smile);
                reaction1.setAngryShare(angryShare);
                reaction1.setLoveShare(loveShare);
                reaction1.setSadShare(sadShare);
                break;
            }
            case "love": {
                LoveShare love = reaction1.getLoveShare();
                love.setFlag(true);
                love.setTotal(love.getTotal() + 1);

                SmileShare smile = reaction1.getSmileShare();
                if (smile != null && smile.isFlag()) {
                    smile.setFlag(false);
                    if (smile.getTotal() - 1 < 0) {
                        smile.setTotal(0);
                    } else {
                        smile.setTotal(smile.getTotal() - 1);
                    }
                }

                ClapShare clapShare = reaction1.getClapShare();
                if (clapShare != null && clapShare.isFlag()) {
                    clapShare.setFlag(false);
                    if (clapShare.getTotal() - 1 < 0) {
                        clapShare.setTotal(0);
                    } else {
                        clapShare.setTotal(clapShare.getTotal() - 1);
                    }
                }

                AngryShare angryShare = reaction1.getAngryShare();
                if (angryShare != null && angryShare.isFlag()) {
                    angryShare.setFlag(false);
                    if (angryShare.getTotal() - 1 < 0) {
                        angryShare.setTotal(0);
                    } else {
                        angryShare.setTotal(angryShare.getTotal() - 1);
                    }
                }

                SadShare sadShare = reaction1.getSadShare();
                if (sadShare != null && sadShare.isFlag()) {
                    sadShare.setFlag(false);
                    if (sadShare.getTotal() - 1 < 0) {
                        sadShare.setTotal(0);
                    } else {
                        sadShare.setTotal(sadShare.getTotal() - 1);
                    }
                }

                reaction1.setClapShare(clapShare);
                reaction1.setSmileShare(smile);
                reaction1.setAngryShare(angryShare);
                reaction1.setLoveShare(love);
                reaction1.setSadShare(sadShare);
                break;
            }
            case "angry": {
                AngryShare angry = reaction1.getAngryShare();
                angry.setFlag(true);
                angry.setTotal(angry.getTotal() + 1);

                SmileShare smile = reaction1.getSmileShare();
                if (smile != null && smile.isFlag()) {
                    smile.setFlag(false);
                    if (smile.getTotal() - 1 < 0) {
                        smile.setTotal(0);
                    } else {
                        smile.setTotal(smile.getTotal() - 1);
                    }
                }

                ClapShare clapShare = reaction1.getClapShare();
                if (clapShare != null && clapShare.isFlag()) {
                    clapShare.setFlag(false);
                    if (clapShare.getTotal() - 1 < 0) {
                        clapShare.setTotal(0);
                    } else {
                        clapShare.setTotal(clapShare.getTotal() - 1);
                    }
                }

                LoveShare loveShare = reaction1.getLoveShare();
                if (loveShare != null && loveShare.isFlag()) {
                    loveShare.setFlag(false);
                    if (loveShare.getTotal() - 1 < 0) {
                        loveShare.setTotal(0);
                    } else {
                        loveShare.setTotal(loveShare.getTotal() - 1);
                    }
                }

                SadShare sadShare = reaction1.getSadShare();
                if (sadShare != null && sadShare.isFlag()) {
                    sadShare.setFlag(false);
                    if (sadShare.getTotal() - 1 < 0) {
                        sadShare.setTotal(0);
                    } else {
                        sadShare.setTotal(sadShare.getTotal() - 1);
                    }
                }

                reaction1.setClapShare(clapShare);
                reaction1.setSmileShare(smile);
                reaction1.setAngryShare(angry);
                reaction1.setLoveShare(loveShare);
                reaction1.setSadShare(sadShare);
                break;
            }
            case "sad": {
                SadShare sad = reaction1.getSadShare();
                sad.setFlag(true);
                sad.setTotal(sad.getTotal() + 1);

                SmileShare smile = reaction1.getSmileShare();
                if (smile != null && smile.isFlag()) {
                    smile.setFlag(false);
                    if (smile.getTotal() - 1 < 0) {
                        smile.setTotal(0);
                    } else {
                        smile.setTotal(smile.getTotal() - 1);
                    }
                }

                ClapShare clapShare = reaction1.getClapShare();
                if (clapShare != null && clapShare.isFlag()) {
                    clapShare.setFlag(false);
                    if (clapShare.getTotal() - 1 < 0) {
                        clapShare.setTotal(0);
                    } else {
                        clapShare.setTotal(clapShare.getTotal() - 1);
                    }
                }

                AngryShare angryShare = reaction1.getAngryShare();
                if (angryShare != null && angryShare.isFlag()) {
                    angryShare.setFlag(false);
                    if (angryShare.getTotal() - 1 < 0) {
                        angryShare.setTotal(0);
                    } else {
                        angryShare.setTotal(angryShare.getTotal() - 1);
                    }
                }

                LoveShare loveShare = reaction1.getLoveShare();
                if (loveShare != null && loveShare.isFlag()) {
                    loveShare.setFlag(false);
                    if (loveShare.getTotal() - 1 < 0) {
                        loveShare.setTotal(0);
                    } else {
                        loveShare.setTotal(loveShare.getTotal() - 1);
                    }
                }

                reaction1.setClapShare(clapShare);
                reaction1.setSmileShare(smile);
                reaction1.setAngryShare(angryShare);
                reaction1.setLoveShare(loveShare);
                reaction1.setSadShare(sad);
                break;
            }
            case "un_smile": {
                SmileShare smile = reaction1.getSmileShare();
                smile.setFlag(false);
                if (smile.getTotal() - 1 < 0) {
                    smile.setTotal(0);
                } else {
                    smile.setTotal(smile.getTotal() - 1);
                }
                reaction1.setSmileShare(smile);
                break;
            }
            case "un_clap": {
                ClapShare clap = reaction1.getClapShare();
                clap.setFlag(false);
                if (clap.getTotal() - 1 < 0) {
                    clap.setTotal(0);
                } else {
                    clap.setTotal(clap.getTotal() - 1);
                }
                reaction1.setClapShare(clap);
                break;
            }
            case "un_angry": {
                AngryShare angry = reaction1.getAngryShare();
                angry.setFlag(false);
                if (angry.getTotal() - 1 < 0) {
                    angry.setTotal(0);
                } else {
                    angry.setTotal(angry.getTotal() - 1);
                }
                reaction1.setAngryShare(angry);
                break;
            }
            case "un_love": {
                LoveShare love = reaction1.getLoveShare();
                love.setFlag(false);
                if (love.getTotal() - 1 < 0) {
                    love.setTotal(0);
                } else {
                    love.setTotal(love.getTotal() - 1);
                }
                reaction1.setLoveShare(love);
                break;
            }
            case "un_sad": {
                SadShare sad = reaction1.getSadShare();
                sad.setFlag(false);
                if (sad.getTotal() - 1 < 0) {
                    sad.setTotal(0);
                } else {
                    sad.setTotal(sad.getTotal() - 1);
                }
                reaction1.setSadShare(sad);
                break;
            }
        }
        story.setReaction(reaction1);
    }
    public static void scheduleTimeSlotAlarms(Context context){
        // Preferences are initialised when not yet set up, so the config read below can succeed.
        try {            if (PreferenceManager.getPreferences() == null){
                PreferenceManager.initialize(context);
            }


            news.circle.circle.repository.networking.configs.Data configsData = PreferenceManager.getConfigs();
            if (configsData != null && configsData.getTimeSlots() != null && configsData.getTimeSlots().size() > 0) {
                for (TimeSlot  timeSlot : configsData.getTimeSlots()) {
                    Long epoch = getNextSlotTimeMillis(timeSlot);
                    // A slot is scheduled only when its next time is known, it is not already
                    // scheduled for that time, and its expiry is set and not yet past. Expiry is
                    // compared with wall-clock milliseconds.
                    if (epoch != null && !isTimeSlotAlarmScheduled(context, timeSlot, epoch)
                            && timeSlot.getExpiry() !=null && timeSlot.getExpiry()>= System.currentTimeMillis()){
                        Intent intent = new Intent(context, PullNotificationReceiver.class);
                        intent.setAction(PullNotificationReceiver.pullNotificationAction);
                        // The slot values travel to the receiver in the data URI. Because
                        // PendingIntent matching compares the intent's data, each slot gets its
                        // own PendingIntent even though every slot uses request code 2020.
                        // FLAG_UPDATE_CURRENT only updates one whose data matches exactly.
                        intent.setData(Uri.parse("pull://not.intent?timeSlot=" + timeSlot.getTimeString()
                        + "&slot=" + timeSlot.getSlot()
                        + "&epoch=" + epoch));
                        // Limiting the intent to this package keeps the broadcast from reaching
                        // other apps.
                        intent.setPackage(context.getPackageName());
                        // FLAG_IMMUTABLE is required to state mutability from API 31 onward.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 2020, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        // setExactAndAllowWhileIdle exists from API 23 and still fires in Doze;
                        // older devices fall back to setExact.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, epoch, pendingIntent);
                        } else {
                            alarmManager.setExact(AlarmManager.RTC_WAKEUP, epoch, pendingIntent);
                        }
                    }
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public static Uri getNotificationTabUri() {
        try {
            for (Datum data : PreferenceManager.getTabsData().getData()) {
                Tab tab = data.getData();
                // Picks the first entry typed "Tab" with view type "4" whose name contains
                // "notification" in any case. It returns null when none matches or when the tabs
                // data can't be read.
                if (TextUtils.equals(tab.getType(), "Tab") && tab.getViewType().equals("4") && tab.getName().toLowerCase().contains("notification")) {
                     return Uri.parse("https://news-app.example/tabs?tabType=Tab&tabName=" + tab.getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True only for a non-null, non-empty list.
     */
    public static boolean hasPackages(List<PackageInfo> packageNames) {
        return packageNames != null && !packageNames.isEmpty();
    }

}
