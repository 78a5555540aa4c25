package net.solnevel.driftbottle.app.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 实现文字轮播效果，获得焦点即可
 */
public class MarqueeTextView extends AppCompatTextView{

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Always reporting focus lets the marquee keep scrolling without the view holding real focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
