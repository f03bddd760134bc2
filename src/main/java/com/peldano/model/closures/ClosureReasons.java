package com.peldano.model.closures;

import java.util.List;

/**
 * Wraps the list of closure reasons in one field named reasons.
 */
public class ClosureReasons {
    public List<ClosureReason> reasons;
}
