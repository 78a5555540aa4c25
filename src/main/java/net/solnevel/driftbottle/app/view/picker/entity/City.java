/*
 * Area node holding a city name and its counties; the name is also the label shown in a wheel.
 * setCounties turns null into an empty list, so getCounties never returns null to callers such as
 * the address picker.
 */
package net.solnevel.driftbottle.app.view.picker.entity;

import net.solnevel.driftbottle.app.view.picker.provider.LabelProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市，含下属区县
 */
public class City implements LabelProvider {

    private String areaName;
    private List<County> counties = new ArrayList<>();

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<County> getCounties() {
        return counties;
    }

    public void setCounties(List<County> counties) {
        this.counties = counties != null ? counties : new ArrayList<County>();
    }

    @Override
    public String getLabel() {
        return areaName;
    }
}
