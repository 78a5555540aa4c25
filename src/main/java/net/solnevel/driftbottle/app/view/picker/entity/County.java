/*
 * Leaf area that holds only a name, which getLabel returns for display in a wheel.
 */
package net.solnevel.driftbottle.app.view.picker.entity;

import net.solnevel.driftbottle.app.view.picker.provider.LabelProvider;

/**
 * 区县
 */
public class County implements LabelProvider {

    private String areaName;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    @Override
    public String getLabel() {
        return areaName;
    }
}
