/*
 * A flat record of one logged request, posted as the JSON body of insertLog, where the stub server
 * keeps each one in memory and writes it to its log through JsonUtils. Jackson maps it through the
 * getter and setter pairs, and no field is checked, so any may arrive null; spendTime is an
 * Integer, so a missing value stays null instead of turning into 0.
 */
package com.evdevik.ucenter.common.facade.model;

public class UcenterLog {

    /**
     * The JSON key comes from getAppname, so it is appname with a lowercase n, not appName.
     */
    private String appname;

    private String basePath;

    private String ip;

    private String method;

    /**
     * parameter and result are plain strings, so structured arguments or return values reach this
     * record only as text the sender has already rendered.
     */
    private String parameter;

    private String result;

    private Integer spendTime;

    /**
     * Kept as a String, so Jackson passes any date text through without parsing or checking its
     * format.
     */
    private String gmtStart;

    private String uri;

    private String url;

    private String userAgent;

    private String username;

    private String description;

    private String permissions;

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getBasePath() {
        return basePath;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Integer getSpendTime() {
        return spendTime;
    }

    public void setSpendTime(Integer spendTime) {
        this.spendTime = spendTime;
    }

    public String getGmtStart() {
        return gmtStart;
    }

    public void setGmtStart(String gmtStart) {
        this.gmtStart = gmtStart;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPermissions() {
        return permissions;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }
}
