/*
 * One-argument function from T to R whose apply may throw checked exceptions.
 */
package com.didichuxing.confpostman.service;

@FunctionalInterface
public interface CheckRequest<T, R> {
    R apply(T t) throws Exception;
}
