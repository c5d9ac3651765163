/*
 * Declares an empty public class with no fields or methods.
 */
package com.welvorio.automation.utils;

public class AdDisplay {

}
