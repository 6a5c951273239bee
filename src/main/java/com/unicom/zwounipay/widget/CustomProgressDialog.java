/*
 * Shows a modal, untitled progress dialog that inflates its own message layout and centers it in
 * the window, lets callers change the message text, and keeps any failure during dismiss from
 * reaching the caller.
 */
package com.unicom.zwounipay.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.unicom.zwounipay.R;

public class CustomProgressDialog extends Dialog{
    
    public CustomProgressDialog(Context context) {
        // Without an explicit theme the dialog uses the app's customprogressdialog style.
        this(context, R.style.customprogressdialog);
    }
    
    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        // The title feature must be requested before setContentView, which runs later in this
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        
        if (getContentView(context) != null) {
            setContentView(getContentView(context));
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
        }
    }
    
    public View getContentView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.customprogressdialog, null);
    }
    
    /**
     * Sets the message text shown in the dialog.
     * @param strMessage
     */
    public void setMessage(String strMessage) {
        // When no view with this id exists in the content, the message is silently ignored.
        TextView tvMsg = (TextView) findViewById(R.id.customprogressdialog_tv_msg);
        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }
    }
    
    @Override
    public void dismiss() {
        // Any exception from dismissing is printed rather than thrown.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();            
        }
    }
}
