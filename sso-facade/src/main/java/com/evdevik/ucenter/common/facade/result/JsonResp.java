/*
 * Models the response body sent to clients: a success flag, a JsonCodeEnum, a message and an
 * optional data payload. Most responses come from the static factories: ok fills in SUCCESS and
 * its message with success true, and each fa overload sets success false with an error code. The
 * message comes from the enum unless the caller supplies one. toString renders the object through
 * JsonUtils.
 */
package com.evdevik.ucenter.common.facade.result;

import com.evdevik.ucenter.common.util.JsonUtils;

import java.io.Serializable;

/**
 * @description: 客户端对象
 **/
public class JsonResp implements Serializable {

    private static final long serialVersionUID = -9202897934274008148L;
    /**
     * Stays false unless setSuccess(true) is called; ok is the only factory that does so.
     */
    private boolean success = false;
    private JsonCodeEnum code;
    private String msg;
    private Object data;

    public JsonResp(){};
    /**
     * Does not touch success, so objects built here, or through the code methods, report failure
     * even when code is SUCCESS.
     */
    public JsonResp(JsonCodeEnum code,Object data,String msg){
        this.code = code;
        this.data = data;
        this.msg = msg;
    }
    /**
     * Ignores the receiver's state and returns a fresh JsonResp; the receiver is left unchanged.
     */
    public JsonResp code(JsonCodeEnum code,String msg,Object data){
        return new JsonResp(code,data,msg);
    }
    public JsonResp code(JsonCodeEnum code,String msg){
        return code(code,msg,null);
    }


    @Override
    public String toString() {
        return JsonUtils.toJSONString(this);
    }
    /**
     * A null data argument is allowed, which is how ok() builds an empty success response.
     */
    public static JsonResp ok(Object data) {
        JsonResp result = new JsonResp();
        result.setCode(JsonCodeEnum.SUCCESS);
        result.setMsg(JsonCodeEnum.SUCCESS.getMessage());
        result.setData(data);
        result.setSuccess(true);
        return result;
    }

    public static JsonResp ok() {
        return ok(null);
    }

    /**
     * Falls back to SYSTEM_ERROR ("99999") when no specific code is given.
     */
    public static JsonResp fa() {
        JsonResp json = new JsonResp();
        json.setCode(JsonCodeEnum.SYSTEM_ERROR);
        json.setMsg(JsonCodeEnum.SYSTEM_ERROR.getMessage());
        json.setSuccess(false);
        return json;
    }

    /**
     * errorCode must be non-null, because its message is read to fill msg.
     */
    public static JsonResp fa(JsonCodeEnum errorCode) {
        JsonResp json = new JsonResp();
        json.setCode(errorCode);
        json.setMsg(errorCode.getMessage());
        json.setSuccess(false);
        return json;
    }

    public static JsonResp fa(JsonCodeEnum errorCode, Object data) {
        JsonResp json = new JsonResp();
        json.setCode(errorCode);
        json.setMsg(errorCode.getMessage());
        json.setSuccess(false);
        json.setData(data);
        return json;
    }

    /**
     * The caller's message replaces the enum message as given, with no fallback when it is null or
     * empty.
     */
    public static JsonResp fa(JsonCodeEnum errorCode, String message) {
        JsonResp json = new JsonResp();
        json.setCode(errorCode);
        json.setMsg(message);
        json.setSuccess(false);
        return json;
    }

    public static JsonResp fa(JsonCodeEnum errorCode, String message, Object data) {
        JsonResp json = new JsonResp();
        json.setCode(errorCode);
        json.setMsg(message);
        json.setSuccess(false);
        json.setData(data);
        return json;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public JsonCodeEnum getCode() {
        return code;
    }

    public void setCode(JsonCodeEnum code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

}
