/*
 * Fills a grid with app share targets, showing each SharePackageInfo's icon and label. Views are
 * reused through convertView. A newly inflated view stores its ViewHolder as its tag, and a
 * recycled view gets the holder back from that tag before being filled with the item at that
 * position.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;

import news.circle.circle.R;
import news.circle.circle.utils.SharePackageInfo;

public class ShareAppsGridAdapter extends BaseAdapter {
    public ArrayList<SharePackageInfo> packages;
    public LayoutInflater inflater;

    public ShareAppsGridAdapter(Context context, ArrayList<SharePackageInfo> result) {
        this.packages = result;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return packages.size();
    }

    @Override
    public Object getItem(int i) {
        // Items are read from packages directly rather than through getItem or getItemId.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_item_app_share, parent, false);
            holder.icon = view.findViewById(R.id.app_icon);
            holder.label = view.findViewById(R.id.app_label);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The icon and the label are both set on every call, so a recycled view does not keep the
        // previous app.
        holder.icon.setImageDrawable(packages.get(position).getIcon());
        holder.label.setText(packages.get(position).getLabel());
        return view;
    }

    public class ViewHolder {
        public AppCompatImageView icon;
        public AppCompatTextView label;

        private ViewHolder() {}
    }
}
