package net.solnevel.driftbottle.app.view.picker.adapter;

import java.util.List;

/**
 * 列表数据适配器
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    private List<T> items;// 适配器要展示的数据
    private int visibleCount;// 可见项数

    public ArrayWheelAdapter(List<T> items) {
        this(items, 4);
    }

    public ArrayWheelAdapter(List<T> items, int visibleCount) {
        this.items = items;
        this.visibleCount = visibleCount;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int indexOf(Object o) {
        return items.indexOf(o);
    }

    @Override
    public Object getItem(int index) {
        // An out-of-range index returns an empty string instead of throwing, so callers may ask
        // past either end of the list.
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return "";
    }
}
