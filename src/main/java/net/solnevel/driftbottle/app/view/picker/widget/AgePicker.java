/*
 * Single-wheel number picker whose options are an arithmetic range built by setRange. The setters
 * only store options; createBody copies them into a new WheelView and preselects selectedItem.
 * onOkClicked reports the wheel's current index and the value at that index.
 */
package net.solnevel.driftbottle.app.view.picker.widget;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import net.solnevel.driftbottle.app.view.picker.adapter.ArrayWheelAdapter;
import net.solnevel.driftbottle.app.view.picker.common.TwoButtonPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 年龄选择器：单个滚轮，按范围和步长生成选项
 */
public class AgePicker extends TwoButtonPicker<LinearLayout> {

    private final List<Number> items = new ArrayList<>();
    private Number selectedItem;
    private boolean textSizeAutoFit = true;
    private boolean canLoop = false;
    private boolean useWeight = true;
    private boolean wheelModeEnabled = false;
    private float dividerRatio = 1f;
    private int offset = 2;
    private String label;
    private WheelView wheelView;
    private AgePickListener onAgePickListener;

    public AgePicker(Activity activity) {
        super(activity);
    }

    public void setTextSizeAutoFit(boolean textSizeAutoFit) {
        this.textSizeAutoFit = textSizeAutoFit;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    public void setWheelModeEnabled(boolean wheelModeEnabled) {
        this.wheelModeEnabled = wheelModeEnabled;
    }

    public void setDividerRatio(float dividerRatio) {
        this.dividerRatio = dividerRatio;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * 设置范围，从 min 到 max（含），步长 step
     */
    public void setRange(int min, int max, int step) {
        items.clear();
        // A step below 1 is treated as 1, so the loop always moves forward. For example,
        // setRange(18, 30, 5) gives 18, 23 and 28; 33 exceeds max, so 30 is never added. If min >
        // max, the list stays empty.
        for (int i = min; i <= max; i += Math.max(1, step)) {
            items.add(i);
        }
    }

    public void setSelectedItem(int value) {
        // Boxed as an Integer, so it matches an item only when the value is exactly one of the
        // range values.
        this.selectedItem = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOnAgePickListener(AgePickListener listener) {
        this.onAgePickListener = listener;
    }

    @NonNull
    @Override
    protected LinearLayout createBody() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        wheelView = new WheelView(activity);
        wheelView.setTextSizeAutoFit(textSizeAutoFit);
        wheelView.setCanLoop(canLoop);
        wheelView.setWheelModeEnabled(wheelModeEnabled);
        wheelView.setDividerRatio(dividerRatio);
        wheelView.setOffset(offset);
        wheelView.setLabel(label);
        wheelView.setAdapter(new ArrayWheelAdapter<>(items));
        // If no value is set or the value is not in the range, indexOf gives -1 and max turns it
        // into the first item.
        int index = selectedItem == null ? -1 : items.indexOf(selectedItem);
        wheelView.setSelectedIndex(Math.max(0, index));
        // With weight, the wheel fills the row. Without it, the wheel is only as wide as it
        // measures itself, and the layout's gravity centres it.
        LinearLayout.LayoutParams lp = useWeight
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addView(wheelView, lp);
        return layout;
    }

    @Override
    protected void onOkClicked() {
        // Nothing is reported for an empty range or before the wheel exists.
        if (onAgePickListener != null && wheelView != null && !items.isEmpty()) {
            // getSelectedIndex is kept within the adapter's count by WheelView.normalize.
            int index = wheelView.getSelectedIndex();
            onAgePickListener.onPicked(index, items.get(index));
        }
    }

    /**
     * 年龄选择回调
     */
    public interface AgePickListener {
        /**
         * index is the position in the range list, and item is the value at that position.
         */
        void onPicked(int index, Number item);
    }
}
