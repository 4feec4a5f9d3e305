/*
 * Declares an empty class with no fields or methods.
 */
package com.brisavia.jxb.utils;

public class NtpTime {
}
