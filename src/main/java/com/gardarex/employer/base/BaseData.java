package com.gardarex.employer.base;

import java.io.Serializable;

/**
 * Common base of the app's data holders.
 */
public class BaseData implements Serializable {
    private static final long serialVersionUID = 1L;
}
