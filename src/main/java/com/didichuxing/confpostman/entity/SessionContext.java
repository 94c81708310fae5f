/*
 * Holds the current user's name and full name per thread in an InheritableThreadLocal, with static
 * helpers to set, read and clear it.
 */
package com.didichuxing.confpostman.entity;

public class SessionContext {
    /**
     * Child threads started after a value is set see the parent's same object, not a copy.
     */
    private final static InheritableThreadLocal<SessionContext> context = new InheritableThreadLocal<>();
    private String username;
    private String fullName;

    public static SessionContext get() {
        return context.get();
    }

    public static void setSessionContext(SessionContext sessionContext) {
        context.set(sessionContext);
    }

    /**
     * Call this when work ends on a pooled thread, or the next task on that thread sees the old
     * user.
     */
    public static void remove() {
        context.remove();
    }

    public static String getUser() {
        SessionContext sessionContext = get();
        // Returns null when no context was set on this thread.
        return sessionContext != null ? sessionContext.getUsername() : null;
    }

    public static String getUser(String defaultUser) {
        SessionContext sessionContext = get();
        return sessionContext != null ? sessionContext.getUsername() : defaultUser;
    }

    public SessionContext(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFullName() {
        return fullName;
    }
}
