/*
 * Orders name-value pairs by name with String.compareTo, so "b" against "a" is positive and upper
 * case sorts before lower case; as a raw Comparator it casts both arguments to BasicNameValuePair
 * and throws ClassCastException for any other type.
 */
package com.jaltevo.apps.comm.request;

import java.util.Comparator;

import org.apache.http.message.BasicNameValuePair;

public class NameValuePairComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        BasicNameValuePair a = (BasicNameValuePair) lhs;
        BasicNameValuePair b = (BasicNameValuePair) rhs;
        return a.getName().compareTo(b.getName());
    }
}
