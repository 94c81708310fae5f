package com.didichuxing.confpostman.Response;

import java.io.Serializable;

/**
 * Empty abstract base giving response types only the Serializable marker.
 */
public abstract class BaseResponse implements Serializable {
}
