/*
 * Carries one "text" value through Text, adding no fields.
 */
package com.peldano.model.model;

public class Localenddate extends Text {
}
