/*
 * Holds one story shown in a notification: an id, a title, an image address and a deeplink.
 */
package news.circle.circle.services

import androidx.annotation.Keep

@Keep
class InnerStory() {

    var id: String? = null
    var notificationIcon:String? = null
    var notificationTitle:String? = null
    var deeplink:String? = null

    constructor(notificationTitle:String, deeplink:String, notificationIcon:String): this() {
        this.notificationIcon = notificationIcon
        this.notificationTitle = notificationTitle
        this.deeplink = deeplink
    }
}
