/*
 * Holds a ViewPager and the layout beside it meant for page indicators, found once in the
 * constructor, after passing the request manager, service and analytics helpers to
 * BaseViewHolder's setters.
 */
package news.circle.circle.view.viewholder;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.RequestManager;

import news.circle.circle.R;
import news.circle.circle.interfaces.OnActionListener;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

public class InfoPagerViewHolder extends BaseViewHolder {
    public ViewPager infoPager;
    public LinearLayoutCompat indicatorLayout;

    public InfoPagerViewHolder(View itemView, Context context, RequestManager requestManager, CircleService circleService, OnActionListener onActionListener, ClevertapRepository clevertapRepository, ClevertapUtils clevertapUtils) {
        super(itemView);
        setRequestManager(requestManager);
        setCircleService(circleService);
        setClevertapRepository(clevertapRepository);
        setClevertapUtils(clevertapUtils);

        // Both fields are null if the layout lacks these ids, since nothing here checks them.
        infoPager = itemView.findViewById(R.id.info_pager);
        indicatorLayout = itemView.findViewById(R.id.indicator_layout);
    }
}
