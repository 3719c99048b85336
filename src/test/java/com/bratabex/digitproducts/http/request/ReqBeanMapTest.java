/*
 * Checks that request beans turn into maps of string values under their wire names, holding only
 * the fields that were set.
 */
package com.bratabex.digitproducts.http.request;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

// Retrofit refuses a null value in @QueryMap/@FieldMap, so map() must leave unset fields out
public class ReqBeanMapTest {

    @Test
    public void mapHoldsOnlyTheSetFieldsUnderTheirWireNames() {
        // The one-argument constructor sets the page size, and the page index comes out as "1".
        PageReqBean page = new PageReqBean(10);
        page.setType("120");
        page.setClassid("0");
        Map<String, Object> expected = new HashMap<>();
        expected.put("pageindex", "1");
        expected.put("pagesize", "10");
        expected.put("type", "120");
        expected.put("classid", "0");
        assertEquals(expected, page.map());

        PayReqBean recharge = new PayReqBean();
        // The int setters come out as strings, so appsystem 2 maps to "2".
        recharge.setAppsystem(2);
        recharge.setFrom(1);
        recharge.setPrice("30");
        expected.clear();
        expected.put("appsystem", "2");
        expected.put("from", "1");
        expected.put("price", "30");
        assertEquals(expected, recharge.map());
    }
}
