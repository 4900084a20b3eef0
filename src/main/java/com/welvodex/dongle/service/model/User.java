/*
 * Serializable bean holding only the user's id as text, null until set.
 */
package com.welvodex.dongle.service.model;

import java.io.Serializable;

/**
 * 保存在本地的用户 (UserUtils)
 */
public class User implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
