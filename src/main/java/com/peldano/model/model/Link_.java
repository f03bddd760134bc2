/*
 * Inherits the single "text" field and its getter from Text unchanged.
 */
package com.peldano.model.model;

public class Link_ extends Text {
}
