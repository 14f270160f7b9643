/*
 * Builds a two-button confirm dialog whose message names info.defaultAppName. The negative button
 * calls listener.onCancel and the positive button calls onDownload. A null info shows an empty
 * name, but a null defaultAppName prints as null. A null listener fails only when a button is
 * pressed. Either button closes the dialog after its callback, as AlertDialog buttons do.
 */
package com.lannevel.union.sdk.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lannevel.union.sdk.adimpl.DrawAdInfo;

public class UnionSDKDialog {

    /**
     * 下载确认弹窗，由调用方决定是否 show
     */
    public static Dialog showDownloadSureDialog(Context context, final OnDownloadDialogBtnClickListener listener, DrawAdInfo info) {
        return new AlertDialog.Builder(context)
                .setMessage("确定下载 " + (info != null ? info.defaultAppName : "") + " 吗？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDownload();
                    }
                })
                .create();
    }

    public interface OnDownloadDialogBtnClickListener {
        void onCancel();

        void onDownload();
    }
}
