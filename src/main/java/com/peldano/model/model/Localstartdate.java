/*
 * Carries one "text" value through Text, adding no fields or methods.
 */
package com.peldano.model.model;

public class Localstartdate extends Text {
}
