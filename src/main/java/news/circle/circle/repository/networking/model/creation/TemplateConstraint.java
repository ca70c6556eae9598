/*
 * Holds a template's word limit as an int. It reads 0 when the JSON omits wordLimit, and this
 * class applies no check of its own.
 */
package news.circle.circle.repository.networking.model.creation;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class TemplateConstraint {

    @Expose
    @SerializedName("wordLimit")
    private int wordLimit;

    public int getWordLimit() {
        return wordLimit;
    }

    public void setWordLimit(int wordLimit) {
        this.wordLimit = wordLimit;
    }


}
