/*
 * One district's name and zipcode, the leaf of the city tree; CityXmlHandler fills both fields
 * from the first and second attributes of a district element.
 */
package com.apps.zaiwan.citypicker.model;

/**
 * 地区(区县)实体类
 */
public class DistrictModel {
    private String name;
    /**
     * Kept as a String, so leading zeros and any non-digit characters pass through unchanged.
     */
    private String zipcode;

    public DistrictModel() {
        super();
    }

    public DistrictModel(String name, String zipcode) {
        super();
        this.name = name;
        this.zipcode = zipcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    @Override
    public String toString() {
        return "DistrictModel [name=" + name + ", zipcode=" + zipcode + "]";
    }

}
