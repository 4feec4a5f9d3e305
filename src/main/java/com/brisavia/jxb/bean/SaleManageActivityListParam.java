/*
 * Declares a class with an empty body, so any instance holds no data at all.
 */
package com.brisavia.jxb.bean;


public class SaleManageActivityListParam {

}
