package com.peldano.model.model;

/**
 * Read from the feed; the app shows none of its values.
 */
public class Guid {
}
