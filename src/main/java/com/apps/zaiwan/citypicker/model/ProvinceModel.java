/*
 * Top level of the tree: a province name with its cities. CityXmlHandler adds one of these per
 * province element to the list it returns.
 */
package com.apps.zaiwan.citypicker.model;

import java.util.List;

/**
 * 省份实体类
 */
public class ProvinceModel {

    private String name;
    /**
     * The handler sets an empty list before adding cities, so a parsed province always has a
     * non-null list; after the no-argument constructor it stays null.
     */
    private List<CityModel> cityList;


    public ProvinceModel() {
        super();
    }


    public ProvinceModel(String name, List<CityModel> cityList) {
        super();
        this.name = name;
        this.cityList = cityList;
    }


    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }


    public List<CityModel> getCityList() {
        return cityList;
    }


    public void setCityList(List<CityModel> cityList) {
        this.cityList = cityList;
    }


    @Override
    public String toString() {
        return "ProvinceModel [name=" + name + ", cityList=" + cityList + "]";
    }

}
