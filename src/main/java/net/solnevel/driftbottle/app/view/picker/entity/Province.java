/*
 * Top-level area holding a province name and its cities; getLabel returns the name. setCities
 * turns null into an empty list, so code walking from province to city never meets a null list.
 */
package net.solnevel.driftbottle.app.view.picker.entity;

import net.solnevel.driftbottle.app.view.picker.provider.LabelProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份，含下属城市
 */
public class Province implements LabelProvider {

    private String areaName;
    private List<City> cities = new ArrayList<>();

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities != null ? cities : new ArrayList<City>();
    }

    @Override
    public String getLabel() {
        return areaName;
    }
}
