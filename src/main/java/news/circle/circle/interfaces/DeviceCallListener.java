/*
 * No-argument callback through onDeviceCall, carrying no payload at all.
 */
package news.circle.circle.interfaces;

public interface DeviceCallListener {
    void onDeviceCall();
}
