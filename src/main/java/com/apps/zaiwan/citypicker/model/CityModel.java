/*
 * Holds one city's name and the list of its districts, the middle level of the province, city and
 * district tree that CityXmlHandler builds.
 */
package com.apps.zaiwan.citypicker.model;

import java.util.List;

/**
 * 城市实体类
 */
public class CityModel {
    private String name;
    private List<DistrictModel> districtList;

    public CityModel() {
        super();
    }

    public CityModel(String name, List<DistrictModel> districtList) {
        super();
        this.name = name;
        // The list is stored as given, so callers that keep the reference, like the parser
        // appending districts through getDistrictList(), see later changes.
        this.districtList = districtList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<DistrictModel> districtList) {
        this.districtList = districtList;
    }

    @Override
    public String toString() {
        return "CityModel [name=" + name + ", districtList=" + districtList + "]";
    }

}
