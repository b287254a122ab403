/*
 * Stand-in for com.linar.jintegra.AuthInfo of the J-Integra COM bridge, which no registry serves.
 * Holds an NT identity (domain, user, password); setDefault keeps the one used when none is given.
 */
package com.linar.jintegra;

public class AuthInfo {

    private static AuthInfo defaultAuth;

    private final String domain;
    private final String user;
    private final String password;

    public AuthInfo(String domain, String user, String password) {
        this.domain = domain;
        this.user = user;
        this.password = password;
    }

    public static void setDefault(String domain, String user, String password) {
        defaultAuth = new AuthInfo(domain, user, password);
    }

    public static AuthInfo getDefault() {
        return defaultAuth;
    }

    public String getDomain() {
        return domain;
    }

    public String getUser() {
        return user;
    }

    String getPassword() {
        return password;
    }
}
