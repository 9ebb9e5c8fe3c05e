/*
 * Abstract base activity that wires up a shared title bar (back button, title text, menu button)
 * and posts brief notices for incoming chat messages. onCreate runs the superclass setup first.
 * initWidgetTitle then looks up the bar's views, and startInvokeTitle makes this activity their
 * click listener before calling the subclass hook changeTitleText, where a bar style is usually
 * picked through displayTitleLayout. Back clicks hide the keyboard and finish the activity. Menu
 * clicks reach onClick, but no case handles them, so they do nothing unless a subclass overrides
 * onClick.
 */
package com.valredor.yundihealth.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.NotificationCompat;
import com.easemob.util.EasyUtils;
import com.valredor.easemob.chatui.utils.CommonUtils;
import com.valredor.yundihealth.R;

/**
 * 头部标题栏布局-抽象类
 * 1、头部标题栏布局与功能
 * 2、页面启动
 */
public abstract class TitleActivity extends BaseActivity implements View.OnClickListener {
    
    /**
     * Used both as the PendingIntent request code and as the notification id, so each new notice
     * takes the place of the previous one.
     */
    private static final int notifiId = 11;
    /**
     * Set in onCreate, and notifyNewMessage depends on it, so that method must not run before
     * onCreate.
     */
    protected NotificationManager notificationManager;

    /**
     * 显示头部标题的布局
     * 0表示默认状态
     * 1表示返回、标题
     * 2表示标题，没有返回按钮
     * 3表示返回、标题、菜单
     * 4表示没有标题栏
     * @param pType 标题栏类型
     */
    protected static void displayTitleLayout(int pType) {
        
        // The bar views are reached from a static method, so they are static fields and this
        // changes whichever activity last ran initWidgetTitle. Types 0 and 2 set the same
        // visibilities. Type 3 leaves the title text as an earlier call set it. Values outside 0
        // to 4 change nothing.
        switch (pType) {
        case 0:
            mActivityTopTitleLayout.setVisibility(View.VISIBLE);
            mTopTitleBack.setVisibility(View.INVISIBLE);
            mTopTitleTextView.setVisibility(View.VISIBLE);
            // 设置菜单按钮为非可点击状态
            mTopTitleMenu.setVisibility(View.INVISIBLE);
            
            break;
        case 1:
            mActivityTopTitleLayout.setVisibility(View.VISIBLE);
            mTopTitleBack.setVisibility(View.VISIBLE);
            mTopTitleTextView.setVisibility(View.VISIBLE);
            // 设置菜单按钮为非可点击状态
            mTopTitleMenu.setVisibility(View.INVISIBLE);
            
            break;
        case 2:
            mActivityTopTitleLayout.setVisibility(View.VISIBLE);
            mTopTitleBack.setVisibility(View.INVISIBLE);
            mTopTitleTextView.setVisibility(View.VISIBLE);
            // 设置菜单按钮为非可点击状态
            mTopTitleMenu.setVisibility(View.INVISIBLE);
            
            break;
        case 3:
            mActivityTopTitleLayout.setVisibility(View.VISIBLE);
            // 设置返回按钮为可点击状态
            mTopTitleBack.setVisibility(View.VISIBLE);
            mActivityTopTitleLayout.setVisibility(View.VISIBLE);
            mTopTitleMenu.setVisibility(View.VISIBLE);
            break;
        case 4:
            // GONE rather than INVISIBLE, so the bar takes no layout space; the child views keep
            // whatever visibility they had.
            mActivityTopTitleLayout.setVisibility(View.GONE);
            break;
        }
    }

    /**
     * 显示完此activity的界面之后，启动初始化数据
     */
    protected void startInvokeTitle() {
        
        // Both buttons route to onClick below, which only has a case for the back button.
        mTopTitleBack.setOnClickListener(this);
        mTopTitleMenu.setOnClickListener(this);
        
        // Subclass hook that runs after the listeners are attached; this is where the bar type and
        // title are chosen.
        changeTitleText();
    }

    protected void initWidgetTitle() {
                
        // These lookups return null unless the current content view includes the title bar layout,
        // so this must run after the layout is set.
        mTopTitleBack = (Button) findViewById(R.id.activity_title_layout_btn_back);
        mTopTitleTextView = (TextView) findViewById(R.id.activity_title_layout_title_textview);
        mTopTitleMenu = (Button) findViewById(R.id.activity_title_layout_btn_menu);
        mActivityTopTitleLayout = findViewById(R.id.activity_title_layout);
    }

    
    /**
     * 动态设置
     * @param pView 视图
     */
    @Override
    public void onClick(View pView) {

        switch (pView.getId()) {
        case R.id.activity_title_layout_btn_back:
            // 回退
            hiddenKeyboart();
            // The keyboard is hidden before finishing, so back navigation simply closes this
            // screen.
            finish();
            
            break;
        }
    }
    
    /**
     * 
     * 动态设置标题栏文字
     */
    protected abstract void changeTitleText();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the views must be found before startInvokeTitle attaches listeners to
        // them and calls changeTitleText.
        initWidgetTitle();
        startInvokeTitle();
        //消息声音初始化
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void openActivity(Class<?> pClass) {
        super.openActivity(pClass);
    }

    @Override
    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        super.openActivity(pClass, pBundle);
    }

    @Override
    protected void openActivity(String pAction) {
        super.openActivity(pAction);
    }

    @Override
    protected void openActivity(String pAction, Bundle pBundle) {
        super.openActivity(pAction, pBundle);
    }
    
    @Override
	public void onResume() {
		super.onResume();
		// Reports to the chat SDK on every resume that this activity is in front.
		EMChatManager.getInstance().activityResumed();
	}
    
    @Override
    protected void onStart() {
        super.onStart();
    }
    
    
    /**
     * Builds a ticker-only notice for a chat message. It returns early when the app is not in the
     * foreground. Otherwise it posts the notice and cancels it at once. A tap on the notice is set
     * to open MainActivity in a new task.
     */
    protected void notifyNewMessage(EMMessage message) {
        //仅在程序处于前台时发送通知（发出后立即取消，只用于提示）
        if (!EasyUtils.isAppRunningForeground(this)) {
            return;
        }        
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
        .setSmallIcon(getApplicationInfo().icon)
        .setWhen(System.currentTimeMillis()).setAutoCancel(true);

        String ticker = CommonUtils.getMessageDigest(message, this);
        String st = getResources().getString(R.string.expression);
        if(message.getType() == EMMessage.Type.TXT){
            // For text messages, bracketed tokens of 2 or 3 characters are replaced by the
            // expression string. For example, "hi[ab]" becomes "hi" followed by that string, while
            // "[abcd]" is left unchanged.
            ticker = ticker.replaceAll("\\[.{2,3}\\]", st);
        } 
        mBuilder.setTicker(message.getFrom() + ": " + ticker);
        
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // FLAG_ONE_SHOT allows this intent to be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,notifiId, intent,
                PendingIntent.FLAG_ONE_SHOT);
        mBuilder.setContentIntent(pendingIntent);
        
        Notification notification = mBuilder.build();
 
        
        notificationManager.notify(notifiId, notification); 
        notificationManager.cancel(notifiId);
    }

    /**
     * Public and takes a View, so a layout can name it in an onClick attribute. Unlike the back
     * button in onClick, it finishes without hiding the keyboard.
     */
    public void back(View view){
        finish();
    }
}
