// Stand-in for androidx.databinding's ViewDataBinding: holds a bound layout's views and reruns its generated bindings.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    // A tag key outside the resource range (View.setTag(int, Object) takes any key from 0x02000000 up).
    private static final int BINDING_TAG = 0x02ffffff;
    private static final String LAYOUT_TAG = "layout/";
    private static final String BINDING_TAG_PREFIX = "binding_";

    private final View mRoot;
    private ViewDataBinding mContainingBinding;
    private boolean mRebindPosted;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();

    protected void setRootTag(View view) {
        view.setTag(BINDING_TAG, this);
    }

    static ViewDataBinding getBinding(View view) {
        Object binding = view == null ? null : view.getTag(BINDING_TAG);
        return binding instanceof ViewDataBinding ? (ViewDataBinding) binding : null;
    }

    protected void setContainedBinding(ViewDataBinding binding) {
        if (binding != null) {
            binding.mContainingBinding = this;
        }
    }

    // Bindings here register no property observers, so a changed property only needs the rebind that follows it.
    public void notifyPropertyChanged(int fieldId) {
    }

    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (mRebindPosted) {
                return;
            }
            mRebindPosted = true;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (this) {
                mRebindPosted = false;
            }
            executeBindingsOn(this);
        });
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        if (other.hasPendingBindings()) {
            other.executeBindings();
        }
    }

    /**
     * Collects the views of a freshly inflated layout into slots: the root and views tagged
     * "layout/name_N" or "binding_N" go to slot N, other views go to the slot their id has in
     * viewsWithIds, and included layouts are bound to their own binding class.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        collect(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void collect(DataBindingComponent component, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        Object tag = view.getTag();
        String tagText = tag instanceof String ? (String) tag : null;
        int slot = -1;
        if (isRoot && tagText != null && tagText.startsWith(LAYOUT_TAG)) {
            slot = Integer.parseInt(tagText.substring(tagText.lastIndexOf('_') + 1));
        } else if (tagText != null && tagText.startsWith(BINDING_TAG_PREFIX)) {
            slot = Integer.parseInt(tagText.substring(BINDING_TAG_PREFIX.length()));
        }
        if (slot >= 0) {
            if (bindings[slot] == null) {
                bindings[slot] = view;
            }
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            int idSlot = viewsWithIds.get(view.getId(), -1);
            if (idSlot >= 0 && bindings[idSlot] == null) {
                bindings[idSlot] = view;
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        int includeSet = includes == null ? -1 : slot;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int include = includeSet < 0 ? -1 : includes.find(includeSet, child.getTag(), bindings);
            if (include >= 0) {
                bindings[includes.indexes[includeSet][include]] = DataBindingUtil.bind(component,
                        child, includes.layoutIds[includeSet][include]);
            } else {
                collect(component, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    /** The layouts included by each tagged view of a binding, by the slot of that view. */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }

        // An included root carries the tag "layout/<name>_0"; returns the first position of <name> in the set
        // whose binding slot is still empty (a layout may be included several times), or -1.
        int find(int set, Object tag, Object[] bindings) {
            if (layouts[set] == null || !(tag instanceof String)) {
                return -1;
            }
            String text = (String) tag;
            if (!text.startsWith(LAYOUT_TAG) || text.lastIndexOf('_') <= LAYOUT_TAG.length()) {
                return -1;
            }
            String name = text.substring(LAYOUT_TAG.length(), text.lastIndexOf('_'));
            for (int i = 0; i < layouts[set].length; i++) {
                if (layouts[set][i].equals(name) && bindings[indexes[set][i]] == null) {
                    return i;
                }
            }
            return -1;
        }
    }
}
