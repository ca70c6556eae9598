/*
 * Shows a share sheet dialog: a pager of app pages built from the share list, and a cancel button
 * that dismisses it. newInstance puts the list and listener into the arguments, onCreate reads
 * them back, and onCreateView hands both to the pager adapter before finding and wiring the views.
 */
package news.circle.circle.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;

import news.circle.circle.R;
import news.circle.circle.interfaces.OnAppShareClickListener;
import news.circle.circle.utils.SharePackageInfo;
import news.circle.circle.view.adapter.ShareSheetPagerAdapter;

@AndroidEntryPoint
public class ShareSheetDialogFragment extends Hilt_ShareSheetDialogFragment implements
        View.OnClickListener {

    public ArrayList<SharePackageInfo> shareList;
    public OnAppShareClickListener shareListener;

    public ShareSheetPagerAdapter pagerAdapter;

    public ViewPager viewPager;
    public TextView cancelButton;

    public ShareSheetDialogFragment() {
        // Required empty public constructor
    }
    /**
     * The listener is stored with putParcelable, so the listener type has to be Parcelable.
     */
    public static ShareSheetDialogFragment newInstance(ArrayList<SharePackageInfo> shareList, OnAppShareClickListener listener) {
        ShareSheetDialogFragment fragment = new ShareSheetDialogFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("shareList", shareList);
        args.putParcelable("listener", listener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        // Only the cancel view closes the dialog; clicks from any other view are ignored.
        if (view.getId() == R.id.share_cancel) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            shareList = args.getParcelableArrayList("shareList");
            shareListener = args.getParcelable("listener");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_share_sheet, container, false);
        // Built before the views are found; shareList and shareListener stay null when the
        // fragment had no arguments.
        pagerAdapter = new ShareSheetPagerAdapter(getChildFragmentManager(), shareList, shareListener);
        bindViews(rootView);
        // Must come after bindViews, since it uses the views that bindViews looks up.
        setupViews();

        return rootView;
    }

    public final void bindViews(View rootView) {
        viewPager = rootView.findViewById(R.id.view_pager);
        cancelButton = rootView.findViewById(R.id.share_cancel);

    }

    public final void setupViews() {
        cancelButton.setOnClickListener(this);
        viewPager.setAdapter(pagerAdapter);
    }

}
