/*
 * No-argument supplier of an R whose apply declares no checked exceptions.
 */
package com.didichuxing.confpostman.service;

@FunctionalInterface
public interface CommonRequest<R>{
    R apply();
}
