/*
 * A two-button dialog built from dialog_custom_alert. builder inflates the layout and creates the
 * Dialog, the setters fill the title, message and buttons, and show displays it. Each setter
 * returns this, so the calls can be chained.
 */
package com.cybevex.kankan.popupWindow;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cybevex.kankan.R;

/** Title/message dialog; call builder() first. A button dismisses it, then runs its listener. */
public class CustomAlertDialog {
    private final Context mContext;
    private Dialog dialog;
    private TextView titleTv, msgTv;
    private Button positiveBtn, negativeBtn;

    public CustomAlertDialog(Context context) { mContext = context; }

    public CustomAlertDialog builder() {
        // Inflated with no parent, so layout parameters on the layout's root are ignored.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_custom_alert, null);
        titleTv = view.findViewById(R.id.alert_title);
        msgTv = view.findViewById(R.id.alert_msg);
        positiveBtn = view.findViewById(R.id.alert_positive);
        negativeBtn = view.findViewById(R.id.alert_negative);
        dialog = new Dialog(mContext);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        return this;
    }

    public CustomAlertDialog setTitle(String title) {
        titleTv.setText(title);
        return this;
    }

    public CustomAlertDialog setMsg(String msg) {
        msgTv.setText(msg);
        return this;
    }

    public CustomAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setButton(positiveBtn, text, listener);
    }

    public CustomAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(negativeBtn, text, listener);
    }

    /**
     * Calling it again for the same button replaces its text and listener. The listener must not
     * be null, since the click calls it without a check.
     */
    private CustomAlertDialog setButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClick(v);
        });
        return this;
    }

    /**
     * A button whose setter is never called keeps the layout's own text and has no listener.
     */
    public void show() { dialog.show(); }
}
