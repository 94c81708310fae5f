package com.didichuxing.confpostman.interceptor;

import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * Interceptor bean held by InterceptorConfiguration; it keeps HandlerInterceptor's defaults.
 */
@Component
public class TestInterceptor implements HandlerInterceptor {
}
