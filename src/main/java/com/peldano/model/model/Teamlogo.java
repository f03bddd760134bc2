/*
 * Holds its value in Text's "text" field, with nothing added.
 */
package com.peldano.model.model;

public class Teamlogo extends Text {
}
