/*
 * Stand-in for BizException of the maker's common-web library, which can't be had: a runtime
 * exception carrying an error code and an extra message.
 */
package com.evdevik.common.web.exception;

public class BizException extends RuntimeException {

    private String code;

    private String extraMsg;

    public BizException() {
        super();
    }

    public BizException(String message) {
        super(message);
    }

    public BizException(String code, String desc) {
        super(desc);
        this.code = code;
    }

    public BizException(String code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExtraMsg(String extraMsg) {
        this.extraMsg = extraMsg;
    }
}
