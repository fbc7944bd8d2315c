/*
 * Serializable user profile with contact details, avatar, gender, a linked account and a password.
 * Some fields are read-only and others can be changed through setters, and the whole object can be
 * stored or passed between screens.
 */
package com.dallerio.woyaoyundong.model.bean;

import com.dallerio.woyaoyundong.model.entity.AccountEntity;

import java.io.Serializable;

public class User implements Serializable {
    private String id;
    private String username;
    private String name;
    private String mobile;
    private String avatar;
    /**
     * "M" or "F".
     */
    private String gender;
    /**
     * AccountEntity must itself be Serializable, or serialising a User with a non-null account
     * fails with NotSerializableException.
     */
    private AccountEntity account;
    /**
     * setPassword stores this field but no getter returns it; because it is not transient, it is
     * written out whenever the object is serialised.
     */
    private String password;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public AccountEntity getAccount() {
        return account;
    }
}
