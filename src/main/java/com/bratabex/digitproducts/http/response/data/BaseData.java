/*
 * Empty superclass that several response data holders extend; it adds no fields or behavior.
 */
package com.bratabex.digitproducts.http.response.data;

public class BaseData {

    //------------- MEMBERS ------------------

    //------------- INIT ---------------------
    //------------- METHODS ------------------
}
