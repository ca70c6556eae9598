/*
 * Holds one key-value pair of a nudge's meta list, both read as nullable strings from "keyName"
 * and "value".
 */
package news.circle.circle.repository.networking.configs

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class NudgeMeta {

    @Expose
    @SerializedName("keyName")
    var keyName: String? = null

    @Expose
    @SerializedName("value")
    var value: String? = null
}
