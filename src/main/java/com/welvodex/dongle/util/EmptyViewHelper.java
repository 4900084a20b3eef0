/*
 * Switches a screen between its content and a shared empty-state panel. sourceView must contain
 * ll_empty holding tv_empty_tip, iv_empty_tip and tv_reload. container_content is optional: it is
 * hidden while the panel shows and restored by hideEmptyView. The public show methods only choose
 * an icon and message, and only the offline case reveals the reload control.
 */
package com.welvodex.dongle.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;

public class EmptyViewHelper {

	private static void showEmptyView(View sourceView, int resId, int stringResId) {
        showEmptyViewWithReload(sourceView, resId, stringResId, false);
    }

    private static void showEmptyViewWithReload(View sourceView, int resId, int stringResId,
            boolean isReload) {
        View emptyView = sourceView.findViewById(R.id.ll_empty);
        View dataView = sourceView.findViewById(R.id.container_content);
        if (dataView != null) {
            dataView.setVisibility(View.GONE);
        }
        emptyView.setVisibility(View.VISIBLE);
        ((TextView) emptyView.findViewById(R.id.tv_empty_tip)).setText(stringResId);
        ((ImageView) emptyView.findViewById(R.id.iv_empty_tip)).setImageResource(resId);
        // Reload visibility is set on every call. An offline panel followed by an empty-data panel
        // therefore hides the reload control again.
        emptyView.findViewById(R.id.tv_reload).setVisibility(
                isReload ? View.VISIBLE : View.GONE);
    }

    // 显示网络不可用视图
    public static boolean showIfNetworkDown(View sourceView) {
        // Connectivity is checked against the application instance, not sourceView's context. When
        // online, nothing changes and false is returned.
        boolean isNetDown = !AppUtils
                .isNetworkAvailable(ZmApplication.getInstance());
        if (isNetDown) {
            showEmptyViewWithReload(sourceView, R.mipmap.icon_network_disconnected,
                    R.string.network_disconnect_tip, isNetDown);
        }
        return isNetDown;
    }
    public static void hideEmptyView(View sourceView){
    	// Undoes showEmptyViewWithReload by making the content visible again and the panel gone.
    	View dataView = sourceView.findViewById(R.id.container_content);
    	if(dataView!=null){
    		dataView.setVisibility(View.VISIBLE);
    	}
    	sourceView.findViewById(R.id.ll_empty).setVisibility(View.GONE);
    }
    public static void showNoMessage(View sourceView) {
        showEmptyView(sourceView, R.mipmap.icon_no_message, R.string.no_message_tip);
    }

    public static void showNoSignInfo(View sourceView) {
        showEmptyView(sourceView, R.mipmap.icon_no_sign_info, R.string.no_sign_info_tip);
    }

    public static void showNoMatchResults(View sourceView) {
        showEmptyView(sourceView, R.mipmap.icon_no_match_results, R.string.no_match_result_tip);
    }

    public static void showNoRunRecord(View sourceView) {
        showEmptyView(sourceView, R.mipmap.icon_no_run_record, R.string.no_run_record_tip);
    }

    public static void showErrorIfOffline(View sourceView) {
        // When offline, shows the disconnected panel with reload. Otherwise shows the
        // request-exception message with the same icon but no reload control.
        if (!showIfNetworkDown(sourceView)) {
            showRequestException(sourceView);
        }
    }

    private static void showRequestException(View sourceView) {
        showEmptyView(sourceView, R.mipmap.icon_network_disconnected, R.string.request_exception);
    }

    
}
