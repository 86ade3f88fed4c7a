package com.renreno.ying.login.oversea.bean;

import java.io.Serializable;

/**
 * A saved login account; the list of them is stored by Java serialisation.
 */
public class User implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String account;
    private final String password;

    public User(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public String toString() {
        return "User{account='" + account + "'}";
    }
}
