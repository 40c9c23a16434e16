/*
 * Serves as the element type of a cascading picker: getPickerViewText gives the picker the
 * province name to show, and each nested City holds its own name plus a plain list of area names,
 * so a choice walks province, then getCityList, then getArea. No setter copies or checks its
 * argument, so a null list passes straight through.
 */
package com.ixrara.rc.model.home;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 省份（assets/province.json）：省名、城市及其区县
 */
public class JsonBean implements IPickerViewData {

    private String name;
    private List<City> cityList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<City> getCityList() {
        return cityList;
    }

    public void setCityList(List<City> cityList) {
        this.cityList = cityList;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class City {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
