/*
 * Servlet filter, run once per request, that adds CORS headers and, when env.sso.switch is on,
 * puts every path except a short allow-list behind SSO login. An authenticated request has its
 * SessionContext set before the rest of the chain and removed in a finally afterwards. A failed
 * one is logged out and answered with a JSON login link instead of reaching the chain.
 * Allow-listed paths, and all paths when the switch is off, pass through without a login check.
 */
package com.didichuxing.confpostman.interceptor;

import com.didichuxing.confpostman.entity.SessionContext;
import com.didichuxing.confpostman.service.SSOService;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebFilter;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.filter.OncePerRequestFilter;

@Service
@WebFilter(filterName = "sessionFilter")
public class SessionFilter extends OncePerRequestFilter {

    private static final Logger log = LoggerFactory.getLogger(SessionFilter.class);

    @Value("${env.sso.switch}")
    private boolean ssoSwitch;

    @Autowired
    private SSOService ssoService;

    @Value("${env.sso.login}")
    private String loginUrl;

    @Value("${env.sso.appid}")
    private String ssoAppId;

    @Value("${env.host}")
    private String envServer;

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain)
            throws ServletException, IOException {
        log.error("do session filter");
        String origin = request.getHeader("Origin");
        // 带cookie的跨域应答只给前端所在主机（env.host）的页面
        if (isFrontEnd(origin)) {
            response.setHeader("Access-Control-Allow-Origin", origin);
        }
        response.setHeader("Access-Control-Allow-Headers",
                "Access-Control-Allow-Headers, Accept, X-Requested-With, Content-Type,"
                        + " Access-Control-Request-Method, Access-Control-Request-Headers");
        // With credentials allowed, browsers require Allow-Origin to name the exact requesting
        // origin; other origins get no Allow-Origin header and their cross-site reads fail.
        response.setHeader("Access-Control-Allow-Credentials", "true");
        response.setHeader("Access-Control-Allow-Methods", "GET,PUT,POST,DELETE,PATCH,OPTIONS");
        boolean doFilter = true;
        // A path is exempt when it equals an entry or lies under it: /api/envs/3 is exempt,
        // /api/environment is not; the root path / is always exempt.
        String[] notFilter = new String[]{"/sso/logout", "/api/env", "/api/envs"};
        String uri = request.getRequestURI();
        for (String path : notFilter) {
            if (uri.equals("/") || uri.equals(path) || uri.startsWith(path + "/")) {
                doFilter = false;
                break;
            }
        }
        if (doFilter && ssoSwitch) {
            //验证cookie和ticket
            SessionContext sessionContext = ssoService.CheckCookieAndTicket(request, response);

            //如果未通过，则验证code及login
            if (sessionContext == null) {
                sessionContext = ssoService.CheckCodeAndLogin(request, response);
            }

            //无权限，跳转登录界面
            if (sessionContext == null) {
                ssoService.logout(request, response);
                // A failure while writing the redirect is only logged; the request still ends here
                // without reaching the chain.
                try {
                    sendRedirect(request, response);
                } catch (Exception e) {
                    log.error(e.toString());
                }
                return;
            }

            //认证通过，设置上下文信息
            SessionContext.setSessionContext(sessionContext);
            // The finally clears the context even when a later filter or handler throws, so the
            // context never outlives this request's processing.
            try {
                filterChain.doFilter(request, response);
            } finally {
                SessionContext.remove();
            }
            return;
        } else {
            //放行的路径无需登录，但已登录时也设置上下文信息（销毁环境时校验创建者）
            SessionContext sessionContext = ssoSwitch ? ssoService.CheckCookieAndTicket(request, response) : null;
            // Only the cookie and ticket are checked here, not the code-and-login path, so an
            // exempt path never triggers a login or redirect.
            if (sessionContext != null) {
                SessionContext.setSessionContext(sessionContext);
            }
            try {
                filterChain.doFilter(request, response);
            } finally {
                SessionContext.remove();
            }
            return;
        }
    }

    /**
     * An Origin whose host is the env.host host, ignoring case, scheme and port; a missing or
     * unparsable one gives false.
     */
    private boolean isFrontEnd(String origin) {
        try {
            String frontHost = new URI(envServer).getHost();
            return origin != null && frontHost != null && frontHost.equalsIgnoreCase(new URI(origin).getHost());
        } catch (URISyntaxException e) {
            return false;
        }
    }

    public void sendRedirect(HttpServletRequest request, HttpServletResponse response) throws Exception {
        Map<String, Object> result = new HashMap<>();
        result.put("err_no", HttpServletResponse.SC_MOVED_TEMPORARILY);
        result.put("err_msg", "");
        Map<String, String> data = new HashMap<>();

        // Unlike SSOInterceptor, jumpto is left empty, so the login link names no return address.
        data.put("url", loginUrl + "?app_id=" + ssoAppId + "&version=1.0&jumpto=");
        result.put("data", data);

        String tmpStr = JSONObject.fromObject(result).toString();
        log.error(tmpStr);
        response.getOutputStream().write(tmpStr.getBytes("utf8"));
        response.setContentType("application/json");
        response.getOutputStream().flush();
        log.error("sendRedirect end");
    }
}
