package com.didichuxing.confpostman.util;

import com.didichuxing.confpostman.entity.SessionContext;

import org.bouncycastle.util.encoders.Base64;

public class SSOUtil {

    /**
     * True when the logged-in user, kept Base64-encoded in the session, is the given creator.
     */
    public static boolean userAuth(String creator) {
        String username = SessionContext.getUser();
        if (username == null) {
            return false;
        }
        return new String(Base64.decode(username.getBytes())).equals(creator);
    }
}
