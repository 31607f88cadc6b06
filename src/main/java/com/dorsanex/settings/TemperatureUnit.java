/*
 * Each unit carries the symbol that Temperature.format appends after the value.
 */
package com.dorsanex.settings;

/** Unit of a body temperature. */
public enum TemperatureUnit {
    CELSIUS("\u00b0C"), FAHRENHEIT("\u00b0F");

    final String symbol;

    TemperatureUnit(String symbol) {
        this.symbol = symbol;
    }
}
