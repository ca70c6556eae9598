package news.circle.circle.repository.networking.model.jobFilter;

import androidx.annotation.Keep;

import java.util.List;

import mf.a_2;
import mf.c_2;

/**
 * One node of a category tree. Each node can hold child nodes of the same type in tagTree, to any
 * depth.
 */
@Keep()
public class CategoryData {
    @a_2
    @c_2("_id")
    private String _id;

    @a_2
    @c_2("display")
    private JobDisplay display;

    @a_2
    @c_2("parent")
    private String parent;

    /**
     * Null or empty when the node has no children, so code walking the tree must check for both.
     */
    @a_2
    @c_2("tagTree")
    private List<CategoryData> tagTree;

    /**
     * Starts false and changes only through setSelected.
     */
    @a_2
    @c_2("isSelected")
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
