/*
 * Shows one page of share targets in a grid and reports the tapped app to the listener. A tap
 * stores the app's package name and label in pendingArgs and calls the listener at once when
 * storage permission is already held. Otherwise it asks for storage permissions, and the
 * permission result adds a granted or denied entry before the listener is called.
 */
package news.circle.circle.view.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;

import news.circle.circle.R;
import news.circle.circle.interfaces.OnAppShareClickListener;
import news.circle.circle.utils.SharePackageInfo;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.adapter.ShareAppsGridAdapter;

@AndroidEntryPoint
public class ShareSheetPageFragment extends Hilt_ShareSheetPageFragment {

    public ArrayList<SharePackageInfo> shareList;
    public OnAppShareClickListener shareListener;

    /**
     * Arguments for the most recent tap; each tap makes a new Bundle, and the permission result
     * reads and extends whichever one is current.
     */
    public Bundle pendingArgs;

    public GridView gridView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            shareList = args.getParcelableArrayList("shareList");
            shareListener = args.getParcelable("listener");

        }
    }

    public ShareSheetPageFragment() {
        // Required empty public constructor
    }

    public static ShareSheetPageFragment newInstance(ArrayList<SharePackageInfo> shareList, OnAppShareClickListener listener) {
        ShareSheetPageFragment fragment = new ShareSheetPageFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("shareList", shareList);
        args.putParcelable("listener", listener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_share_sheet_items, container, false);
        bindViews(rootView);
        // The grid adapter gets the same list that onAppClicked indexes, so a grid position maps
        // to the same entry.
        ShareAppsGridAdapter gridAdapter = new ShareAppsGridAdapter(getContext(), shareList);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener((parent, view, position, id)
                -> onAppClicked(parent, view, position, id));
        return rootView;
    }

    private void onAppClicked(AdapterView<?> adapterView, View view, int i, long l) {
        SharePackageInfo shareInfo = shareList.get(i);
        pendingArgs = new Bundle();
        pendingArgs.putString("packageName", shareInfo.getPackageName());
        pendingArgs.putString("packageLabel", shareInfo.getLabel().toString());
        // With permission already held, the listener gets only the package name and label, with no
        // storagePermission entry.
        if (Utility.hasStoragePermissions(getContext())) {
            shareListener.onAppShare(pendingArgs);
        } else {
            requestStoragePermission();
        }
    }

    public final void requestStoragePermission() {
        // Read and write external storage are requested together.
        String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // 123 is the request code that onRequestPermissionsResult checks;
        // Fragment.requestPermissions sends the result back to this fragment.
        requestPermissions(permission, 123);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 123) {
            if (pendingArgs != null) {
                // Only the first result decides, which is the read permission's since it is listed
                // first; an empty result array counts as denied. Granting read but denying write
                // still gives "granted".
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pendingArgs.putString("storagePermission", "granted");
                } else {
                    pendingArgs.putString("storagePermission", "denied");
                }
            }
        }
        shareListener.onAppShare(pendingArgs);
    }

    public final void bindViews(View rootView) {
        gridView = rootView.findViewById(R.id.sheet_grid);
    }

}
