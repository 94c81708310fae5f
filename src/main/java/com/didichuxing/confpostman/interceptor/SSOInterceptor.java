/*
 * Handler interceptor that authenticates each request through SSOService before the handler runs.
 * preHandle tries the cookie and ticket first, then the code-and-login path. A context it finds is
 * stored through SessionContext and cleared in afterCompletion. A miss logs the user out and
 * answers with a JSON body naming the login page.
 */
package com.didichuxing.confpostman.interceptor;

import com.didichuxing.confpostman.entity.SessionContext;
import com.didichuxing.confpostman.service.SSOService;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

@Component
public class SSOInterceptor implements HandlerInterceptor {
    private static final Logger log = LoggerFactory.getLogger(SSOInterceptor.class);

    @Autowired
    private SSOService ssoService;

    @Value("${env.sso.login}")
    private String loginUrl;

    @Value("${env.sso.appid}")
    private String ssoAppId;

    @Value("${env.host}")
    private String envServer;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        //验证cookie和ticket
        SessionContext sessionContext = ssoService.CheckCookieAndTicket(request, response);

        //如果未通过，则验证code及login
        if (sessionContext == null) {
            sessionContext = ssoService.CheckCodeAndLogin(request, response);
        }

        //认证通过，设置上下文信息
        if (sessionContext != null) {
            SessionContext.setSessionContext(sessionContext);
            return true;
        }

        //跳转登录界面
        ssoService.logout(request, response);
        sendRedirect(request, response);
        // Returning false stops the chain, so the handler never runs and the JSON body is the
        // whole response.
        return false;

    }

    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception {

    }

    /**
     * Spring calls this only for interceptors whose preHandle returned true, which here is exactly
     * when a context was set.
     */
    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) throws Exception {
        SessionContext.remove();
    }

    public void sendRedirect(HttpServletRequest request, HttpServletResponse response) throws Exception {
        Map<String, Object> result = new HashMap<>();
        // The 302 travels only in the err_no field of the body; the HTTP status is not changed
        // here.
        result.put("err_no", HttpServletResponse.SC_MOVED_TEMPORARILY);
        result.put("err_msg", "");
        Map<String, String> data = new HashMap<>();

        //需要登录后跳回回来的属性
        String redirect = envServer;
        data.put("url", loginUrl + "?app_id=" + ssoAppId + "&version=1.0&jumpto=" + URLEncoder.encode(redirect, "utf-8"));
        result.put("data", data);

        String tmpStr = JSONObject.fromObject(result).toString();
        response.getOutputStream().write(tmpStr.getBytes("utf8"));
        response.setContentType("application/json");
        response.getOutputStream().flush();
    }
}
