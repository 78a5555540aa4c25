package net.solnevel.driftbottle.app.view.picker.listener;

/**
 * item选择监听器
 */
public interface OnItemSelectedListener<T> {

    /**
     * 当项目被选中时
     */
    void onItemSelected(int index, T item);
}
