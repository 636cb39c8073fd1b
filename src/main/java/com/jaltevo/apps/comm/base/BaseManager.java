/*
 * An abstract base with no members for its subclasses.
 */
package com.jaltevo.apps.comm.base;

public abstract class BaseManager {
}
