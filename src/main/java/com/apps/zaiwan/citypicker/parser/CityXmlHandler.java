/*
 * Builds the province, city and district tree as SAX callbacks for nested XML elements arrive.
 * Each start tag creates a fresh model named from its attributes, and the matching end tag
 * attaches that model to its current parent. A city is therefore added to its province only after
 * all of its districts are in. The three current fields carry this state between callbacks, so
 * getProvinces returns the full result only after parsing has finished.
 */
package com.apps.zaiwan.citypicker.parser;

import com.apps.zaiwan.citypicker.model.CityModel;
import com.apps.zaiwan.citypicker.model.DistrictModel;
import com.apps.zaiwan.citypicker.model.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 城市数据采用xml格式存储，使用SAX解析
 *
 */
public class CityXmlHandler extends DefaultHandler {
    private List<ProvinceModel> provinces = new ArrayList<>();
    ProvinceModel currentProvince = new ProvinceModel();
    CityModel currentCity = new CityModel();
    DistrictModel currentDistrict = new DistrictModel();

    public List<ProvinceModel> getProvinces() {
        return provinces;
    }

    @Override
    public void startDocument() throws SAXException {
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

        if (qName.equals("province")) {
            currentProvince = new ProvinceModel();
            // Attributes are read by position, so the name must be the first attribute of each
            // element and a district's zipcode the second.
            currentProvince.setName(attributes.getValue(0));
            currentProvince.setCityList(new ArrayList<>());
        } else if (qName.equals("city")) {
            currentCity = new CityModel();
            currentCity.setName(attributes.getValue(0));
            currentCity.setDistrictList(new ArrayList<>());
        } else if (qName.equals("district")) {
            currentDistrict = new DistrictModel();
            currentDistrict.setName(attributes.getValue(0));
            currentDistrict.setZipcode(attributes.getValue(1));
        }

    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {

        // End tags attach to whatever is current at that moment, so a district outside any city
        // element goes into the placeholder city created with the field and never reaches the
        // result.
        if (qName.equals("district")) {
            currentCity.getDistrictList().add(currentDistrict);
        } else if (qName.equals("city")) {
            currentProvince.getCityList().add(currentCity);
        } else if (qName.equals("province")) {
            provinces.add(currentProvince);
        }
    }

}
