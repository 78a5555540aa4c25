package net.solnevel.driftbottle.app.view.picker.listener;

import net.solnevel.driftbottle.app.view.picker.entity.City;
import net.solnevel.driftbottle.app.view.picker.entity.County;
import net.solnevel.driftbottle.app.view.picker.entity.Province;

/**
 * 地址选择监听器
 */
public interface OnAddressPickedListener {
    /**
     * Receives all three picked levels together: province, city and county.
     */
    void onAddressPicked(Province province, City city, County county);
}
