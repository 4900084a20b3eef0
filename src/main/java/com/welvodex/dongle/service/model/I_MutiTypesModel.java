package com.welvodex.dongle.service.model;

import java.io.Serializable;

/**
 * Envelope every run/plan response shares: status "10000" = success, message = text for the user.
 */
public class I_MutiTypesModel implements Serializable {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
