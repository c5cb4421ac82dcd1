/*
 * Declares no fields or methods, so its instances carry no state.
 */
package com.brisavel.bean;

public class WashLabelExample {
}
