/*
 * Groups closures under the reason text they share, in a public list.
 */
package com.peldano.model.closures;

import java.util.List;

/**
 * A reason and the closures it causes.
 */
public class ClosureReason {
    public String reason;
    public List<Closures> closures;
}
