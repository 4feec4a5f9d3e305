/*
 * Declares an empty class with no fields, so an instance carries no values.
 */
package com.brisavia.jxb.bean;

public class SaleAreaTreeParam {
}
