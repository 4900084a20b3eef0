/*
 * Serializable value object for one tab entry: an id, a name, a money amount, two flags and a list
 * of PackageEntity items. Every scalar field is a String kept exactly as set, with no parsing or
 * validation, so callers compare and convert the flag and money values themselves.
 */
package com.welvodex.dongle.biz.signup.entity;

import java.io.Serializable;
import java.util.List;

public class TabEntity implements Serializable {
    private String id;
    private String name;
    /**
     * Kept as text, so any numeric use needs the caller to parse it and handle null or non-numeric
     * values.
     */
    private String matchMoney;
    private String isTeam;
    private String isPackage;
    /**
     * A List despite the name; the setter keeps the caller's reference.
     */
    private List<PackageEntity> packageMap;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMatchMoney() {
        return matchMoney;
    }

    public void setMatchMoney(String matchMoney) {
        this.matchMoney = matchMoney;
    }

    public String getIsTeam() {
        return isTeam;
    }

    public void setIsTeam(String isTeam) {
        this.isTeam = isTeam;
    }

    public String getIsPackage() {
        return isPackage;
    }

    public void setIsPackage(String isPackage) {
        this.isPackage = isPackage;
    }

    public List<PackageEntity> getPackageMap() {
        return packageMap;
    }

    public void setPackageMap(List<PackageEntity> packageMap) {
        this.packageMap = packageMap;
    }

    @Override
    public String toString() {
        return "TabEntity [id=" + id + ", name=" + name + ", matchMoney=" + matchMoney + ", isTeam=" + isTeam
                + ", isPackage=" + isPackage + ", packageMap=" + packageMap + "]";
    }
  
}
