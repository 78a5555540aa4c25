package net.solnevel.driftbottle.app.view.picker.listener;

/**
 * 选项选择监听器
 */
public interface OnOptionPickedListener {
    /**
     * One callback per column, each with the picked index and its text.
     */
    void onPrimaryPicked(int index, String item);

    void onSecondaryPicked(int index, String item);

    void onTertiaryPicked(int index, String item);
}
