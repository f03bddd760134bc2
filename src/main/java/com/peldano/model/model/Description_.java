/*
 * Takes its single "text" value from Text without adding anything.
 */
package com.peldano.model.model;

public class Description_ extends Text {
}
