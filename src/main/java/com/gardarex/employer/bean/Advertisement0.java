/*
 * Serializable class with no fields or methods of its own.
 */
package com.gardarex.employer.bean;

import java.io.Serializable;

public class Advertisement0 implements Serializable {
}
