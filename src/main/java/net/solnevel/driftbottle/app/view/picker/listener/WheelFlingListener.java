package net.solnevel.driftbottle.app.view.picker.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import net.solnevel.driftbottle.app.view.picker.widget.WheelView;

/**
 * 描述:
 * 手指拖动滚轮后抬起会自动滚动到某个位置，该监听器就是监听此过程。The
 * listener of fling motion in the wheel view, which will
 * automatically scroll to some position more smoothly after fling action.
 */
public final class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView wheelView;

    public WheelFlingListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only vertical velocity is passed to the wheel, so horizontal flings are ignored.
        // Returning true marks the fling as consumed.
        this.wheelView.scrollByVelocity(velocityY);
        return true;
    }
}
