/*
 * Shows a blocking tip dialog after an SDK init, login or real-name verification problem. showTip
 * builds a new instance for one EventType and calls doShow, which sets up the layout, the button
 * handlers and the texts. Retry closes the dialog and runs HuaWeiSDK init again for INIT, or login
 * for the three login-related events. Exit closes the dialog, finishes the SDK context activity
 * and ends the process.
 */
package com.torlavio.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.torlavio.sdk.utils.ResourceHelper;

public class HuaWeiRNDialog {

    private final Activity activity;
    private final Dialog dialog;
    private final EventType eventType;

    private HuaWeiRNDialog(Activity activity, EventType eventType) {
        this.activity = activity;
        this.eventType = eventType;
        // The dialog style is looked up by resource name through ResourceHelper.
        this.dialog = new Dialog(this.activity, ResourceHelper.getIdentifier(activity, "R.style.mar_rn_verify_dialog"));
        // With both cancel options off, the back key and outside taps cannot close the dialog;
        // only the two buttons dismiss it.
        this.dialog.setCancelable(false);
        this.dialog.setCanceledOnTouchOutside(false);
        Window mWindow = this.dialog.getWindow();
        mWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
        //将window的背景颜色变透明
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 显示提示弹框事件
     */
    private void doShow() {
        dialog.show();

        Window mWindow = dialog.getWindow();
        //将window的背景颜色变透明
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The content view is set on the window after show(), so the view lookups below must come
        // after this call.
        mWindow.setContentView(ResourceHelper.getIdentifier(activity, "R.layout.huawei_rn_tip_layout"));


        TextView content = (TextView) ResourceHelper.getViewByWindow(mWindow, "R.id.huawei_rn_tip_content");
        Button exit = (Button) ResourceHelper.getViewByWindow(mWindow, "R.id.exit_game");
        Button reTry = (Button) ResourceHelper.getViewByWindow(mWindow, "R.id.back_verify");
        View placeholder = ResourceHelper.getViewByWindow(mWindow, "R.id.placeholder");

        //设置按钮事件
        reTry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != dialog) {
                    dialog.dismiss();
                }
                // INIT retries initialisation with this dialog's activity. LOGIN_CANCEL,
                // LOGIN_FAIL and VERIFY all start login again.
                switch (eventType) {
                    case INIT:
                        //初始化事件  初始化SDK
                        HuaWeiSDK.getInstance().initHWS(activity);
                        break;
                    case LOGIN_CANCEL:
                    case LOGIN_FAIL:
                    case VERIFY:
                        //登录事件 重新登录
                        HuaWeiSDK.getInstance().login();
                        break;
                    default:
                        break;
                }
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != dialog) {
                    dialog.dismiss();
                }
                // This finishes the activity held by MARSDK, which need not be the activity passed
                // to showTip, and then System.exit(0) ends the whole process.
                MARSDK.getInstance().getContext().finish();
                System.exit(0);
            }
        });
        placeholder.setVisibility(View.VISIBLE);
        //根据事件类型 设置不同的事件描述
        switch (eventType) {
            case INIT:
                reTry.setText(ResourceHelper.getString(activity, "R.string.huawei_rn_tip_retry"));
                content.setText(ResourceHelper.getString(activity, "R.string.huawei_rn_tip_init"));
                break;
            case LOGIN_CANCEL:
                reTry.setText(ResourceHelper.getString(activity, "R.string.huawei_rn_tip_login"));
                content.setText(MARSDK.getInstance().getSDKParams().getString("HUAWEI_TIP_LOGIN"));
                break;
            case LOGIN_FAIL:
                reTry.setText(ResourceHelper.getString(activity, "R.string.huawei_rn_tip_login"));
                content.setText(ResourceHelper.getString(activity, "R.string.huawei_rn_tip_login_fail"));
                break;
            case VERIFY:
                reTry.setText(ResourceHelper.getString(activity, "R.string.huawei_rn_tip_reverify"));
                content.setText(MARSDK.getInstance().getSDKParams().getString("HuaWei_UNRealName"));
                break;
            default:
                break;
        }
        // The retry button is made visible for every event type, including the default branch.
        reTry.setVisibility(View.VISIBLE);
    }

    /**
     * 弹出提示
     */
    public static void showTip(Activity activity, EventType type) {
        // Nothing dismisses an earlier tip, so calling this twice shows two stacked dialogs.
        HuaWeiRNDialog dialog = new HuaWeiRNDialog(activity, type);
        dialog.doShow();
    }
}
