/*
 * Inherits the single "text" field and getter from Text, adding nothing.
 */
package com.peldano.model.model;

public class Title_ extends Text {
}
