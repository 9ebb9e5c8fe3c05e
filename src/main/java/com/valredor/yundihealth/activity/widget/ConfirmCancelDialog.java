/*
 * Two-button confirmation dialog whose whole layout is built in code in onCreate: a centered
 * title, a content text, and a row with cancel on the left and confirm on the right. The texts are
 * fixed at construction. Clicks only call the ClickListenerInterface given to setClicklistener and
 * never dismiss the dialog themselves, so the listener has to close it. After the content is set,
 * the window is widened to 80% of the screen width.
 */
package com.valredor.yundihealth.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 确认/取消对话框：标题、内容与两个按钮，点击后回调 ClickListenerInterface
 */
public class ConfirmCancelDialog extends Dialog {

    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();
    }

    /**
     * The context is kept because every view is created later in onCreate, not in the constructor.
     */
    private final Context mContext;
    private final String mTitle;
    private final String mContent;
    private final String mConfirmButtonText;
    private final String mCancelButtonText;
    private ClickListenerInterface mClickListenerInterface;

    private Button mConfirmButton;
    private Button mCancelButton;

    /**
     * @param cancelable 是否可以点返回键/对话框外关闭
     */
    public ConfirmCancelDialog(Context context, String title, String content, String confirmButtonText,
                               String cancelButtonText, boolean cancelable, int theme) {
        super(context, theme);
        mContext = context;
        mTitle = title;
        mContent = content;
        mConfirmButtonText = confirmButtonText;
        mCancelButtonText = cancelButtonText;
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform requires this call before setContentView, which is why it comes ahead of
        // building the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        // This is 16dp in pixels; at density 2.0 it is 32px. It is used for the outer padding and
        // again for the gap above and below the content.
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        TextView titleTextView = new TextView(mContext);
        titleTextView.setText(mTitle);
        titleTextView.setTextSize(18);
        titleTextView.setGravity(Gravity.CENTER);
        root.addView(titleTextView);

        TextView contentTextView = new TextView(mContext);
        contentTextView.setText(mContent);
        contentTextView.setPadding(0, padding, 0, padding);
        root.addView(contentTextView);

        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mCancelButton = new Button(mContext);
        mCancelButton.setText(mCancelButtonText);
        mConfirmButton = new Button(mContext);
        mConfirmButton.setText(mConfirmButtonText);
        // Width 0 with weight 1 on both buttons splits the row into equal halves.
        buttons.addView(mCancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(mConfirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);

        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click does nothing and the dialog stays open.
                if (mClickListenerInterface != null) {
                    mClickListenerInterface.doConfirm();
                }
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListenerInterface != null) {
                    mClickListenerInterface.doCancel();
                }
            }
        });

        // The width is applied after setContentView so it overrides the theme's default; a
        // 1080px-wide screen gives an 864px dialog. The height is left unchanged.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }

    /**
     * The listener is read at click time, so it may be set before or after show().
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        mClickListenerInterface = clickListenerInterface;
    }
}
