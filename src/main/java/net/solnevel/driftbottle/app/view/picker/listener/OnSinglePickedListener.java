package net.solnevel.driftbottle.app.view.picker.listener;

/**
 * 单组选择监听器
 */
public interface OnSinglePickedListener {
    /**
     * Receives the picked position and its text from a single column.
     */
    void onPicked(int index, String item);
}
