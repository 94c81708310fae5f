/*
 * Handles single sign-on under /sso. The callback redirects the browser after login, logout ends
 * the session and returns the next URL for the client to visit, and userInfo returns the current
 * user through handleRequest. The host, logout address and app id come from the env.host,
 * env.sso.logout and env.sso.appid properties.
 */
package com.didichuxing.confpostman.controller;

import static org.springframework.http.MediaType.APPLICATION_JSON_VALUE;

import com.didichuxing.confpostman.Response.BaseResponse;
import com.didichuxing.confpostman.Response.LogoutResponse;
import com.didichuxing.confpostman.entity.SessionContext;
import com.didichuxing.confpostman.service.SSOService;

import java.net.URI;
import java.net.URISyntaxException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@EnableAutoConfiguration
@RequestMapping("/sso")
public class SSOController extends BaseController {

    @Autowired
    private SSOService ssoService;

    @Value("${env.host}")
    private String envServer;
    @Value("${env.sso.logout}")
    private String logout;
    @Value("${env.sso.appid}")
    private String ssoAppId;

    @RequestMapping("/callback")
    public void callback(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // jumpto is followed only when it is relative or names the same host as env.host. A blank
        // or rejected value falls back to env.host itself.
        String url = request.getParameter("jumpto");
        if (StringUtils.isBlank(url) || !isLocalTarget(url)) {
            url = envServer;
        }
        System.out.println("do jumpto :" + url);
        response.sendRedirect(url);

    }

    /**
     * A relative reference such as /home has neither scheme nor authority and passes. A reference
     * like //host/path has an authority but no scheme, so it fails the http-or-https check. An
     * absolute URL passes only when its host equals env.host's host, ignoring case. Unparseable
     * input, or an env.host with no host, yields false.
     */
    private boolean isLocalTarget(String url) {
        try {
            URI target = new URI(url);
            if (target.getScheme() == null && target.getRawAuthority() == null) {
                return true;
            }
            String scheme = target.getScheme();
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                return false;
            }
            String baseHost = new URI(envServer).getHost();
            return baseHost != null && baseHost.equalsIgnoreCase(target.getHost());
        } catch (URISyntaxException e) {
            return false;
        }
    }
    @RequestMapping("/logout")
    @ResponseBody
    public LogoutResponse logOut(HttpServletRequest request, HttpServletResponse response) throws Exception {
        ssoService.logout(request, response);
        // The SSO service logout runs before SessionContext is cleared. The client gets code 200
        // and the URL in the body rather than a redirect.
        String url = logout + "?app_id=" + ssoAppId + "&jumpto=";
        SessionContext.remove();
        LogoutResponse logoutResponse = new LogoutResponse();
        logoutResponse.setCode(200);
        logoutResponse.setUrl(url);
        return logoutResponse;
    }

    @CrossOrigin("*")
    @RequestMapping(value = "/userInfo", method = RequestMethod.GET,
            produces = APPLICATION_JSON_VALUE)
    public ResponseEntity<BaseResponse> getUserInfo(HttpServletRequest request, HttpServletResponse response) throws Exception {
        return handleRequest((rep) -> ssoService.queryUserInfoResponse());
    }
}
