package net.solnevel.driftbottle.app.view.picker.adapter;

/**
 * 描述:
 * 列表适配器接口
 */
public interface WheelAdapter<T> {
    int getItemCount();

    /**
     * Implementations decide what an out-of-range index returns; ArrayWheelAdapter returns an
     * empty string.
     */
    T getItem(int index);

    int indexOf(T o);
}
