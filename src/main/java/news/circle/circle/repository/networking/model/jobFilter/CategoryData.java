/*
 * Gson model for one job category node, made of a server id, a per-locale display label, a parent
 * id string and a tagTree list of the same type. Because tagTree holds more CategoryData,
 * categories form a tree of any depth. The isSelected flag is also exposed, so it is read from
 * JSON and written back along with the other fields.
 */
package news.circle.circle.repository.networking.model.jobFilter;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep()
public class CategoryData {
    @Expose
    @SerializedName("_id")
    private String _id;

    @Expose
    @SerializedName("display")
    private JobDisplay display;

    @Expose
    @SerializedName("parent")
    private String parent;

    @Expose
    @SerializedName("tagTree")
    private List<CategoryData> tagTree;

    @Expose
    @SerializedName("isSelected")
    private boolean isSelected = false;

    public JobDisplay getDisplay() {
        return display;
    }

    public String getParent() {
        return parent;
    }

    public List<CategoryData> getTagTree() {
        return tagTree;
    }

    public String get_id() {
        return _id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDisplay(JobDisplay display) {
        this.display = display;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTagTree(List<CategoryData> tagTree) {
        this.tagTree = tagTree;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

}
