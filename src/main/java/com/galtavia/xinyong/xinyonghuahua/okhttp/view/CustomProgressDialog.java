/*
 * A dialog without a title that holds just a spinning ProgressBar.
 */
package com.galtavia.xinyong.xinyonghuahua.okhttp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 网络等待框：请求期间显示一个转圈
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context);
        // Has to come before setContentView; touching outside does not close the dialog, though
        // the back key still can.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
