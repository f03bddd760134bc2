/*
 * Holds its value in Text's "text" field and adds nothing else.
 */
package com.peldano.model.model;

public class Opponentlogo extends Text {
}
