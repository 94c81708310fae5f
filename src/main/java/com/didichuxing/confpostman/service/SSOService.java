/*
 * Handles single sign-on with two cookies: the SSO ticket and the Base64-encoded username.
 * CheckCodeAndLogin exchanges a login code with the SSO service for a ticket and username and sets
 * both cookies. CheckCookieAndTicket later accepts a request only if the ticket, posted back to
 * the SSO service, belongs to the user named in the cookie. logout expires both cookies, and
 * queryUserInfoResponse decodes the session user and records daily page-view and unique-user
 * counts in Redis.
 */
package com.didichuxing.confpostman.service;

import com.didichuxing.confpostman.Response.QueryUserInfoResponse;
import com.didichuxing.confpostman.entity.SessionContext;
import com.didichuxing.confpostman.jedis.JedisClient;
import com.didichuxing.confpostman.util.DateUtils;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.logging.log4j.util.Strings;
import org.bouncycastle.util.encoders.Base64;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
@EnableAutoConfiguration
public class SSOService {

    /**
     * Cookie names shared by login, the ticket check and logout, so all three must agree on these
     * values.
     */
    public static String USERNAME_SSO = "_env_user";
    public static String TICKET_SSO = "ticket";

    @Value("${env.sso.checkticket}")
    private String checkTicektUrl;

    @Value("${env.sso.checkcode}")
    private String checkCodeUrl;

    @Value("${env.sso.appid}")
    private String ssoAppId;

    @Value("${env.sso.appkey}")
    private String ssoAppKey;

    @Value("${jedis.key.pre}")
    private String keyPre;

    @Autowired
    private JedisClient jedisClient;


    /**
     * A null value, max age 0 and the same path "/" that setCookie uses tell the browser to delete
     * both cookies.
     */
    public void logout(HttpServletRequest request, HttpServletResponse response) {
        Cookie cookieSso = setCookie(USERNAME_SSO, null);
        cookieSso.setMaxAge(0);
        response.addCookie(cookieSso);

        Cookie cookieTicket = setCookie(TICKET_SSO, null);
        cookieTicket.setMaxAge(0);
        response.addCookie(cookieTicket);
    }


    /**
     * Path "/" makes the cookie apply to every path of the site, and logout depends on that same
     * path to remove it.
     */
    public Cookie setCookie(String name, String value) {
        Cookie cookie = new Cookie(name, value);
        cookie.setPath("/");
        return cookie;
    }

    /*
    * 获取用户信息，同时运营数据统计
    * */
    public QueryUserInfoResponse queryUserInfoResponse() {
        // Page views are one counter per date key. Unique users are a per-date set, so repeat
        // visits by the same decoded name add nothing, and a request with no session user adds the
        // empty string.
        QueryUserInfoResponse queryUserInfoResponse = new QueryUserInfoResponse();
        //获取前端user_name，人员
        String decryptName = "";
        try {
            String username = SessionContext.getUser();
            decryptName = new String(Base64.decode(username.getBytes()));
        } catch (Exception e) {
        }
        Date now = new Date();
        String dateStr = DateUtils.dateToStr(now);
        //pv、uv统计
        String keyPv = keyPre + "pv-" + dateStr;
        jedisClient.incr(keyPv);
        String keyUv = keyPre + "uv-" + dateStr;
        jedisClient.sadd(keyUv, decryptName);
        queryUserInfoResponse.setUserName(decryptName);
        return queryUserInfoResponse;
    }


    /**
     * Returns null unless the username cookie is present and non-empty and CheckTicket passes. The
     * SessionContext keeps the cookie value still Base64-encoded.
     */
    public SessionContext CheckCookieAndTicket(HttpServletRequest request, HttpServletResponse response) {
        String username = getCookieValue(request, USERNAME_SSO, null);
        if (username == null || StringUtils.isEmpty(username)) {
            return null;
        }

        boolean ok = CheckTicket(request);
        if (!ok) {
            return null;
        }
        return new SessionContext(username);
    }

    //检查ticket是否有效
    private boolean CheckTicket(HttpServletRequest request) {
        String ticket = getCookieValue(request, TICKET_SSO, null);
        if (ticket == null || StringUtils.isEmpty(ticket)) {
            return false;
        }

        // The SSO service must answer errno "0", and its username, Base64-encoded as at login,
        // must equal the username cookie. Any other answer, or any exception while posting or
        // reading the JSON, rejects the ticket.
        Map<String, String> data = new HashMap<String, String>();
        data.put("ticket", ticket);
        data.put("app_id", ssoAppId);
        try {
            String response = httpPost(data, checkTicektUrl);
            JSONObject object = JSONObject.fromObject(response);
            String errno = object.getString("errno");
            if ("0".equals(errno)) {
                //ticket须属于cookie中的用户
                String owner = encryptUsername(object.getJSONObject("data").getString("username"));
                return owner != null && owner.equals(getCookieValue(request, USERNAME_SSO, null));
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 从cookie里获取值
     */
    private String getCookieValue(HttpServletRequest request, String key, String domain) {
        // Returns the value of the first cookie with this name whose domain matches; a null domain
        // matches any domain, and a request with no cookies yields null.
        Cookie[] cookies = request.getCookies();
        if (null != cookies) {
            for (Cookie cookie : cookies) {
                String name = cookie.getName();
                if (name.equals(key)) {
                    if (domain == null || domain.equals(cookie.getDomain()))
                        return cookie.getValue();
                }
            }
        }
        return null;
    }

    /*
    * ssoService,根据请求和相应得到对应数据。
    * */
    private String httpPost(Map<String, String> data, String requestURL) {
        // Sends the map as a form-encoded POST; an IOException is printed and becomes the empty
        // string, which callers treat as failure.
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        Iterator<Map.Entry<String, String>> iterator = data.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            builder.add(entry.getKey(), entry.getValue());
        }
        RequestBody requestBody = builder.build();

        Request request = new Request.Builder().url(requestURL).post(requestBody).build();
        try {
            Response response = client.newCall(request).execute();
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /*
    * 检查登陆权限
    * */
    public SessionContext CheckCodeAndLogin(HttpServletRequest request, HttpServletResponse httpresponse) {

        // Returns null when the code parameter is blank, when the SSO service gives no response,
        // or when errno is not "0".
        String code = request.getParameter("code");
        System.out.println("++++++++++++++" + request.getRequestURL());
        if (Strings.isBlank(code)) {
            return null;
        }

        //通过code码，获取第三方应用信息
        Map<String, String> data = new HashMap<String, String>();
        data.put("code", code);
        data.put("app_id", ssoAppId);
        data.put("app_key", ssoAppKey);
        String response = httpPost(data, checkCodeUrl);
        //sso不可达时httpPost返回空串
        if (Strings.isBlank(response)) {
            return null;
        }
        JSONObject jsonObject = JSONObject.fromObject(response);
        String errno = jsonObject.getString("errno");
        if (errno != null && "0".equals(errno)) {
            // The username cookie holds the Base64 form, the same form CheckTicket compares
            // against.
            String ticket = jsonObject.getJSONObject("data").getString("ticket");
            String username = jsonObject.getJSONObject("data").getString("username");
            String encrypt = encryptUsername(username);
            httpresponse.addCookie(setCookie(TICKET_SSO, ticket));
            httpresponse.addCookie(setCookie(USERNAME_SSO, encrypt));
            return new SessionContext(encrypt);
        }
        return null;
    }

    /**
     * Plain Base64 of the bytes in the platform default charset. Any failure, including a null
     * username, yields null, which CheckTicket treats as no match.
     */
    private String encryptUsername(String username) {
        try {
            return com.unboundid.util.Base64.encode(username.getBytes());
        } catch (Exception e) {
            return null;
        }
    }
}
