/*
 * Empty type with no fields or methods, so its instances carry no data.
 */
package com.elratra.rechmob;

public class BankBean {
}
