package net.solnevel.driftbottle.app.view.picker.provider;

/**
 * 提供标签内容
 */
public interface LabelProvider {

    /**
     * 返回要展示的列表项标签，列表调用该方法获取标签内容
     *
     * @return label.
     */
    String getLabel();
}
