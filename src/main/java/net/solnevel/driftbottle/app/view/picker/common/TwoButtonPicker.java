package net.solnevel.driftbottle.app.view.picker.common;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.solnevel.driftbottle.app.view.picker.util.ConvertUtils;

/**
 * 带取消、确定按钮的选择器基础类
 */
public abstract class TwoButtonPicker<V extends View> extends PickerBase<View> {

    /**
     * dividerHeight, headerHeight and textPadding pass through ConvertUtils.toPx before use. The
     * body's vertical margins of 15 are applied as raw pixels.
     */
    protected boolean showDivider = true;//是否显示分割线，控件之间会有分隔线
    protected int dividerColor = 0xFFDDDDDD;//分隔线颜色
    protected int dividerHeight = 1;//分隔线高度

    protected int headerBackgroundColor = 0xFFFFFFFF;//header的背景颜色
    protected int headerHeight = 40;//header的高度
    protected int textPadding = 15;

    protected boolean cancelVisible = true;//是否显示取消按钮
    protected boolean headerVisible = true;//是否显示头部，显示头部，则在头部展示取消按钮，确定按钮，以及标题（CenterText）。不显示头部，在底部显示取消按钮和确定按钮，在面板中间显示标题（CenterText）
    protected CharSequence cancelText = "";//取消按钮控件的文字
    protected CharSequence okText = "";//确定按钮控件的文字
    protected CharSequence titleText = "";//标题控件的文字

    protected int cancelTextColor = 0xFF000000;//取消按钮控件的颜色
    protected int okTextColor = 0xFF000000;//确定按钮控件的颜色
    protected int titleTextColor = 0xFF000000;//标题控件的文字颜色
    protected int disabledTextColor = 0xFF0288CE;//禁用项的文字颜色

    /**
     * 0 keeps the TextView's default size. Any other value goes to setTextSize, which reads it as
     * sp.
     */
    protected int cancelTextSize = 0;//取消按钮控件的字体大小
    protected int okTextSize = 0;//确定按钮控件的字体大小
    protected int titleTextSize = 0;//标题控件的字体大小
    /**
     * Built at most once and added to a parent each time a bar is created, so a bar may be created
     * only once per picker; a second add would give the view two parents.
     */
    private View titleView;//自定义的标题栏控件
    /**
     * Both buttons are replaced by new TextViews each time a bar is built.
     */
    private TextView cancelButton;//取消按钮控件
    private TextView confirmButton;//确定按钮控件

    protected int backgroundColor = 0xFFFFFFFF;//背景颜色

    public TwoButtonPicker(Activity activity) {
        super(activity);

        // Default button texts come from the platform's cancel and ok strings, so they follow the
        // system language.
        this.cancelText = activity.getString(android.R.string.cancel);
        this.okText = activity.getString(android.R.string.ok);
    }

    /**
     * 创建内容布局：显示头部时依次为顶部栏、分隔线、正文，否则为正文、分隔线、底部栏
     *
     * @return 内容布局
     */
    @Override
    protected final View createContentView() {
        LinearLayout contentLayout = new LinearLayout(activity);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout.setBackgroundColor(this.backgroundColor);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setPadding(0, 0, 0, 0);
        contentLayout.setClipToPadding(false);

        if (headerVisible) {//头、身体
            /**顶部栏*/
            View topBar = createTopBar();
            // A subclass returning null drops the top bar, but the divider below it is still added
            // when showDivider is true.
            if (topBar != null) {
                contentLayout.addView(topBar);
            }

            /**顶部栏分隔线*/
            if (showDivider) {
                View dividerView = new View(activity);
                int heightPx = ConvertUtils.toPx(activity, dividerHeight);
                dividerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
                dividerView.setBackgroundColor(this.dividerColor);
                contentLayout.addView(dividerView);
            }
            // Height 0 with weight 1 lets the body take all vertical space left after the bar and
            // divider.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
            lp.setMargins(0, 15, 0, 15);
            /**添加body*/
            contentLayout.addView(createBody(), lp);
        } else {//身体、底部
            /**添加body*/
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
            lp.setMargins(0, 15, 0, 15);
            contentLayout.addView(createBody(), lp);

            /** 底部栏分隔线*/
            if (showDivider) {
                View dividerView = new View(activity);
                int heightPx = ConvertUtils.toPx(activity, dividerHeight);
                dividerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
                dividerView.setBackgroundColor(this.dividerColor);
                contentLayout.addView(dividerView);
            }

            /** 底部栏 */
            View bottomBar = createBottomBar();
            if (bottomBar != null) {
                contentLayout.addView(bottomBar);
            }
        }
        return contentLayout;
    }

    /**
     * 创建正文布局，正文指中间控件区域，该区域的具体控件和样式需要定制
     */
    @NonNull
    protected abstract V createBody();

    /**
     * 创建顶部栏布局，如果返回null，不添加标题
     *
     * @return 标题栏布局
     */
    @Nullable
    protected View createTopBar() {
        RelativeLayout headerLayout = new RelativeLayout(activity);

        int heightPx = ConvertUtils.toPx(activity, headerHeight);
        headerLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
        headerLayout.setBackgroundColor(this.headerBackgroundColor);
        headerLayout.setGravity(Gravity.CENTER_VERTICAL);

        /**取消按钮*/
        this.cancelButton = new TextView(activity);
        // GONE rather than INVISIBLE; the title is centered on the parent, not placed next to this
        // button, so hiding it does not shift the title.
        this.cancelButton.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);//设置是否可见
        RelativeLayout.LayoutParams cancelLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cancelLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        cancelLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        cancelButton.setLayoutParams(cancelLp);
        cancelButton.setBackgroundColor(Color.TRANSPARENT);
        cancelButton.setGravity(Gravity.CENTER);
        int padding = ConvertUtils.toPx(activity,textPadding);
        cancelButton.setPadding(padding, 0, padding, 0);
        if (!TextUtils.isEmpty(this.cancelText))
            cancelButton.setText(this.cancelText);
        cancelButton.setTextColor(ConvertUtils.createTextColorStateList(cancelTextColor, disabledTextColor));
        if(cancelTextSize != 0)
            cancelButton.setTextSize(this.cancelTextSize);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss() runs before the callback, so onCancelClicked and onOkClicked always
                // run with the picker already dismissed.
                dismiss();
                onCancelClicked();
            }
        });
        headerLayout.addView(cancelButton);

        /**标题控件*/
        if(this.titleView == null){
            TextView titleTextView = new TextView(activity);
            RelativeLayout.LayoutParams centerLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            centerLp.leftMargin = centerLp.rightMargin = ConvertUtils.toPx(activity,textPadding);
            centerLp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            centerLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            titleTextView.setLayoutParams(centerLp);
            titleTextView.setGravity(Gravity.CENTER);
            if (!TextUtils.isEmpty(this.titleText))
                titleTextView.setText(this.titleText);
            titleTextView.setTextColor(this.titleTextColor);
            if(this.titleTextSize != 0)
                titleTextView.setTextSize(titleTextSize);
            this.titleView = titleTextView;
        }
        headerLayout.addView(this.titleView);

        /**确定按钮*/
        this.confirmButton = new TextView(activity);
        RelativeLayout.LayoutParams confirmLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        confirmLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        confirmLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        confirmButton.setLayoutParams(confirmLp);
        confirmButton.setBackgroundColor(Color.TRANSPARENT);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setPadding(padding, 0, padding, 0);
        if (!TextUtils.isEmpty(this.okText))
            confirmButton.setText(this.okText);
        confirmButton.setTextColor(ConvertUtils.createTextColorStateList(okTextColor, disabledTextColor));
        if(okTextSize != 0)
            confirmButton.setTextSize(okTextSize);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order as cancel: dismiss first, then the subclass hook.
                dismiss();
                onOkClicked();
            }
        });
        headerLayout.addView(confirmButton);
        return headerLayout;
    }

    /**
     * 创建自定义底部栏布局，如果返回null，不添加底部栏
     *
     * @return 底部栏布局
     */
    @Nullable
    protected View createBottomBar() {
        // Mirrors createTopBar with the same three controls, height headerHeight and background
        // headerBackgroundColor; used when headerVisible is false.
        RelativeLayout bottomLayout = new RelativeLayout(activity);

        int heightPx = ConvertUtils.toPx(activity, headerHeight);
        bottomLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
        bottomLayout.setBackgroundColor(this.headerBackgroundColor);
        bottomLayout.setGravity(Gravity.CENTER_VERTICAL);

        /**取消按钮*/
        this.cancelButton = new TextView(activity);
        this.cancelButton.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);//设置是否可见
        RelativeLayout.LayoutParams cancelLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cancelLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        cancelLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        cancelButton.setLayoutParams(cancelLp);
        cancelButton.setBackgroundColor(Color.TRANSPARENT);
        cancelButton.setGravity(Gravity.CENTER);
        int padding = ConvertUtils.toPx(activity,textPadding);
        cancelButton.setPadding(padding, 0, padding, 0);
        if (!TextUtils.isEmpty(this.cancelText))
            cancelButton.setText(this.cancelText);
        cancelButton.setTextColor(ConvertUtils.createTextColorStateList(cancelTextColor, disabledTextColor));
        if(cancelTextSize != 0)
            cancelButton.setTextSize(this.cancelTextSize);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                onCancelClicked();
            }
        });
        bottomLayout.addView(cancelButton);

        /**标题控件*/
        if(this.titleView == null){
            TextView titleTextView = new TextView(activity);
            RelativeLayout.LayoutParams centerLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            centerLp.leftMargin = centerLp.rightMargin = ConvertUtils.toPx(activity,textPadding);
            centerLp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            centerLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            titleTextView.setLayoutParams(centerLp);
            titleTextView.setGravity(Gravity.CENTER);
            if (!TextUtils.isEmpty(this.titleText))
                titleTextView.setText(this.titleText);
            titleTextView.setTextColor(this.titleTextColor);
            if(this.titleTextSize != 0)
                titleTextView.setTextSize(titleTextSize);
            this.titleView = titleTextView;
        }
        bottomLayout.addView(this.titleView);

        /**确定按钮*/
        this.confirmButton = new TextView(activity);
        RelativeLayout.LayoutParams confirmLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        confirmLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        confirmLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        confirmButton.setLayoutParams(confirmLp);
        confirmButton.setBackgroundColor(Color.TRANSPARENT);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setPadding(padding, 0, padding, 0);
        if (!TextUtils.isEmpty(this.okText))
            confirmButton.setText(this.okText);
        confirmButton.setTextColor(ConvertUtils.createTextColorStateList(okTextColor, disabledTextColor));
        if(okTextSize != 0)
            confirmButton.setTextSize(okTextSize);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                onOkClicked();
            }
        });
        bottomLayout.addView(confirmButton);

        return bottomLayout;
    }

    /**
     * Empty hook for subclasses; it is called after dismiss().
     */
    protected void onOkClicked() {

    }

    /**
     * Empty hook for subclasses; it is called after dismiss().
     */
    protected void onCancelClicked() {

    }
}
