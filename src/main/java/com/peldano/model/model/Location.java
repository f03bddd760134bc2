/*
 * Inherits Text's "text" field and getter and adds nothing else.
 */
package com.peldano.model.model;

public class Location extends Text {
}
