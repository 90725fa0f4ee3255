/*
 * Stand-in for BaseResult of the maker's common-web library, which can't be had: the result
 * wrapper that the SSO server answers with, holding only what this kit reads.
 */
package com.evdevik.common.web.model;

public class BaseResult<T> {

    private boolean success;

    private String desc;

    private T data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
