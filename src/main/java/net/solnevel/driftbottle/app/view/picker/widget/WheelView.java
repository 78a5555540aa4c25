/*
 * Vertical wheel selector that draws adapter items around a centred row and turns drags and flings
 * into a scroll position measured in items. position is the shared state: drags change it
 * directly, while releases and velocity scrolls animate it to a whole index. onSettled then stores
 * selectedIndex and notifies the listener only when the index changed. Without looping, position
 * is clamped to the item range; with looping it is unbounded, and normalize wraps it into an
 * index. setAdapter resets the position to 0, so any selection must be set after it.
 */
package net.solnevel.driftbottle.app.view.picker.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;

import net.solnevel.driftbottle.app.view.picker.adapter.WheelAdapter;
import net.solnevel.driftbottle.app.view.picker.listener.OnItemSelectedListener;
import net.solnevel.driftbottle.app.view.picker.listener.WheelFlingListener;
import net.solnevel.driftbottle.app.view.picker.provider.LabelProvider;

/**
 * 滚轮控件：选中项居中，上下各显示 offset 项，拖动或快速滑动后停在某一项上
 */
public class WheelView extends View {

    private WheelAdapter adapter;
    private OnItemSelectedListener<Object> onItemSelectedListener;
    /**
     * Every touch event is passed through it. Its return value decides whether onTouchEvent snaps
     * on release.
     */
    private final GestureDetector gestureDetector;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Non-null only while a settle animation runs; cancelAnimation and onAnimationEnd set it back
     * to null.
     */
    private ValueAnimator animator;

    private int offset = 1;// 选中项上下各显示的项数
    private boolean canLoop = false;// 是否循环滚动
    private boolean wheelMode = false;// 是否以圆柱（滚轮）效果绘制
    private boolean textSizeAutoFit = false;// 文字过长时是否缩小字号
    private float dividerRatio = 1f;// 分隔线占宽度的比例
    private String label;// 选中项后面的标签
    private float textSize;// 字号，px
    private int textColorNormal = 0xFF999999;
    private int textColorFocus = 0xFF0288CE;

    private float position;// 当前滚动位置，以项为单位，可带小数
    /**
     * onSettled compares against this so the listener fires only on a change. setAdapter resets it
     * to 0, and setSelectedIndex sets it without a callback.
     */
    private int selectedIndex;// 上次停止时的选中项
    /**
     * Row height in px, computed in onMeasure. It is 0 until the first measure, and touch handling
     * checks for that.
     */
    private int itemHeight;
    /**
     * Y of the previous touch event; each move converts the difference into a change of position.
     */
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 16 sp converted to pixels with the display's scaled density.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(0xFFDDDDDD);
        // The stroke is one dp in pixels, but never thinner than 1 px.
        dividerPaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
        gestureDetector = new GestureDetector(context, new WheelFlingListener(this));
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setAdapter(WheelAdapter adapter) {
        cancelAnimation();
        this.adapter = adapter;
        // A new adapter stops any running animation and returns to the first item without calling
        // the listener.
        position = 0;
        selectedIndex = 0;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<Object> listener) {
        this.onItemSelectedListener = listener;
    }

    public void setOffset(int offset) {
        // At least one row is always shown on each side of the selection.
        this.offset = Math.max(1, offset);
        requestLayout();
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        invalidate();
    }

    public void setWheelModeEnabled(boolean enabled) {
        this.wheelMode = enabled;
        invalidate();
    }

    public void setTextSizeAutoFit(boolean autoFit) {
        this.textSizeAutoFit = autoFit;
        invalidate();
    }

    public void setDividerRatio(float ratio) {
        // Clamped to 0..1. For example, 0.8 draws divider lines that span 80% of the width.
        this.dividerRatio = Math.max(0f, Math.min(1f, ratio));
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    /**
     * 直接选中某项，不回调监听器
     */
    public void setSelectedIndex(int index) {
        cancelAnimation();
        int count = getCount();
        // Clamped to the current adapter's range, so a call made before setAdapter leaves the
        // index at 0.
        selectedIndex = count == 0 ? 0 : Math.max(0, Math.min(count - 1, index));
        position = selectedIndex;
        invalidate();
    }

    /**
     * 当前居中的项
     */
    public int getSelectedIndex() {
        // Rounds the fractional position to the nearest row; during a drag this can differ from
        // selectedIndex.
        return normalize(Math.round(position));
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private int normalize(int index) {
        int count = getCount();
        if (count == 0) {
            return 0;
        }
        if (canLoop) {
            // The double modulo keeps negative positions in range. With 5 items, -1 becomes ((-1 %
            // 5) + 5) % 5 = 4, and 7 becomes 2.
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    private String getItemText(int index) {
        Object item = adapter.getItem(index);
        // Items that implement LabelProvider show their label; any other item is shown through
        // String.valueOf.
        if (item instanceof LabelProvider) {
            return ((LabelProvider) item).getLabel();
        }
        return String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.setTextSize(textSize);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        if (textHeight <= 0) {
            textHeight = textSize;
        }
        // A row is twice the text height and at least 1 px. For example, 20 px of text gives 40 px
        // rows.
        itemHeight = Math.max(1, (int) (textHeight * 2f));
        // 宽度：最长文字加标签
        float textWidth = 0;
        for (int i = 0; i < getCount(); i++) {
            textWidth = Math.max(textWidth, textPaint.measureText(getItemText(i)));
        }
        if (!TextUtils.isEmpty(label)) {
            // The label width is added twice because the text is drawn centred with the label to
            // its right, so the same margin is kept on both sides.
            textWidth += textPaint.measureText(label) * 2;
        }
        // The width also adds one row height on top of the text width and padding.
        int width = (int) textWidth + getPaddingLeft() + getPaddingRight() + itemHeight;
        // The height fits the centre row plus offset rows on each side. With offset 2 and 40 px
        // rows, that is 5 × 40 = 200 px plus padding.
        int height = itemHeight * (offset * 2 + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float radius = getHeight() / 2f;
        float maxTextWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // The row nearest the centre gets the focus colour and the label.
        int center = Math.round(position);
        // 分隔线
        float half = wheelMode ? (float) (radius * Math.sin(Math.PI / (4 * (offset + 1)))) : itemHeight / 2f;
        float lineHalf = getWidth() * dividerRatio / 2f;
        canvas.drawLine(centerX - lineHalf, centerY - half, centerX + lineHalf, centerY - half, dividerPaint);
        canvas.drawLine(centerX - lineHalf, centerY + half, centerX + lineHalf, centerY + half, dividerPaint);

        // One extra row is drawn on each side, so rows scrolling in at the edges appear before
        // they are fully inside the view.
        for (int i = center - offset - 1; i <= center + offset + 1; i++) {
            // Without looping, rows before the first item or after the last are skipped; with
            // looping, normalize wraps them.
            if (!canLoop && (i < 0 || i >= count)) {
                continue;
            }
            float distance = i - position;
            float y = centerY + distance * itemHeight;
            float scale = 1f;
            if (wheelMode) {
                // Each row spans π / (2(offset + 1)) radians, and rows at a quarter turn or beyond
                // are skipped. For example, with offset 2, a distance of 3 gives π/2, so that row
                // is not drawn.
                double angle = distance * Math.PI / (2 * (offset + 1));
                if (Math.abs(angle) >= Math.PI / 2) {
                    continue;
                }
                y = centerY + (float) (Math.sin(angle) * radius);
                // The cosine squeezes rows vertically as they turn away from the centre.
                scale = (float) Math.cos(angle);
            }
            String text = getItemText(normalize(i));
            // The size is reset for each row because auto-fit and the label change it.
            textPaint.setTextSize(textSize);
            float textWidth = textPaint.measureText(text);
            if (textSizeAutoFit && textWidth > maxTextWidth && textWidth > 0) {
                // Shrinks the font in proportion so the text just fits. For example, 300 px of
                // text in a 200 px space gives textSize × 2/3.
                textPaint.setTextSize(textSize * maxTextWidth / textWidth);
                textWidth = maxTextWidth;
            }
            textPaint.setColor(i == center ? textColorFocus : textColorNormal);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Shifting by half of ascent plus descent centres the glyphs vertically on y.
            float baseline = y - (fm.ascent + fm.descent) / 2f;
            canvas.save();
            // Scaling around (centerX, y) keeps the squeezed row centred on its own line.
            canvas.scale(1f, scale, centerX, y);
            canvas.drawText(text, centerX, baseline, textPaint);
            canvas.restore();
            // 标签画在选中项之后
            if (i == center && !TextUtils.isEmpty(label)) {
                textPaint.setTextSize(textSize * 0.8f);
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(label, centerX + textWidth / 2f + itemHeight / 6f, baseline, textPaint);
                // The alignment is restored because the next row is drawn centred.
                textPaint.setTextAlign(Paint.Align.CENTER);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Ignores touches when there are no items or the view has not been measured yet.
        if (getCount() == 0 || itemHeight <= 0) {
            return false;
        }
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelAnimation();
                lastY = event.getY();
                ViewParent parent = getParent();
                if (parent != null) {
                    // Stops scrolling parents from taking over the drag once the finger is down.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging down lowers the position. For example, a 40 px drag with 40 px rows
                // lowers position by 1; without looping, it stops at the ends.
                position = clamp(position - (event.getY() - lastY) / itemHeight);
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!flung) {
                    // When the detector did not return true on release, the wheel snaps to the
                    // nearest row over 200 ms.
                    smoothScrollTo(Math.round(position), 200);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 快速滑动后按速度滚动，然后停在某一项上
     */
    public void scrollByVelocity(float velocityY) {
        if (getCount() == 0 || itemHeight <= 0) {
            return;
        }
        // Converts velocity into a distance in rows as 0.3 s of travel, with the sign flipped. For
        // example, -2000 px/s with 40 px rows gives +15 rows.
        float distance = -velocityY * 0.3f / itemHeight;
        int target = Math.round(clamp(position + distance));
        // Allows 60 ms per row, kept within 250 to 1200 ms. For example, 15 rows gives 900 ms.
        int duration = (int) Math.max(250, Math.min(1200, Math.abs(target - position) * 60));
        smoothScrollTo(target, duration);
    }

    private float clamp(float pos) {
        if (canLoop) {
            // With looping, position is left unbounded; normalize maps it to an index where one is
            // needed.
            return pos;
        }
        return Math.max(0, Math.min(getCount() - 1, pos));
    }

    private void smoothScrollTo(final int target, int duration) {
        cancelAnimation();
        // Already on the target, so it settles now, because there is no animation whose end would
        // do it.
        if (Math.abs(position - target) < 0.001f) {
            position = target;
            onSettled();
            return;
        }
        animator = ValueAnimator.ofFloat(position, target);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared before settling, so the field no longer refers to the finished animator.
                animator = null;
                position = target;
                onSettled();
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            // Listeners are removed before cancel, because cancel would otherwise fire
            // onAnimationEnd and settle at the old target.
            running.removeAllListeners();
            running.removeAllUpdateListeners();
            running.cancel();
        }
    }

    /**
     * 停止后回调选中项（有变化时）
     */
    private void onSettled() {
        int index = getSelectedIndex();
        // Resets position to the wrapped index, so a looping wheel's position does not keep
        // growing. For example, target 7 with 5 items becomes 2.
        position = index;
        invalidate();
        if (index != selectedIndex) {
            selectedIndex = index;
            if (onItemSelectedListener != null) {
                // The listener may replace other wheels' adapters, as the address picker does when
                // a province or city changes.
                onItemSelectedListener.onItemSelected(index, adapter.getItem(index));
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops any running animation so it no longer updates a detached view.
        cancelAnimation();
        super.onDetachedFromWindow();
    }
}
