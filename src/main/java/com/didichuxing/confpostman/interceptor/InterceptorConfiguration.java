/*
 * Spring MVC configuration that holds the SSO and test interceptors and the env.sso.switch flag;
 * when MVC asks for interceptors it logs at error level and, whatever the flag, leaves the
 * registry unchanged, so neither interceptor is registered here.
 */
package com.didichuxing.confpostman.interceptor;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
@EnableWebMvc
public class InterceptorConfiguration implements WebMvcConfigurer {
    private static final Logger log = LoggerFactory.getLogger(InterceptorConfiguration.class);

    @Resource
    private SSOInterceptor ssoInterceptor;

    @Resource
    private TestInterceptor testInterceptor;

    @Value("${env.sso.switch}")
    private boolean ssoSwitch;

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        log.error("add interceptors");
        if (ssoSwitch){
        }
    }
}
