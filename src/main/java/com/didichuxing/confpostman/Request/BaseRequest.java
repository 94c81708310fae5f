package com.didichuxing.confpostman.Request;

import java.io.Serializable;

/**
 * Empty abstract base that gives its subclasses only the Serializable marker.
 */
public abstract class BaseRequest implements Serializable {
}
