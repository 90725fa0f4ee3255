/*
 * Wraps an SSO failure in a business exception. When built from a JsonCodeEnum, the enum's code is
 * copied onto the exception and the enum is kept for getJsonCodeEnum; the message is the enum's
 * own unless a non-empty override is passed.
 */
package com.evdevik.ucenter.common.facade.exception;

import com.evdevik.common.web.exception.BizException;
import com.evdevik.ucenter.common.facade.result.JsonCodeEnum;

import org.apache.commons.lang3.StringUtils;

public class SsoException extends BizException {
    private JsonCodeEnum jsonCodeEnum;

    public SsoException() {
        super();
    }

    public SsoException(String message) {
        super(message);
    }

    /**
     * codeEnum must be non-null, since its getMessage is called before anything else.
     */
    public SsoException(JsonCodeEnum codeEnum) {
        super(codeEnum.getMessage());
        this.setCode(codeEnum.getCode());
        this.setExtraMsg(codeEnum.getMessage());
        this.jsonCodeEnum = codeEnum;
    }

    public SsoException(JsonCodeEnum codeEnum, String msg) {
        // A null or empty msg falls back to the enum message. This form does not call setExtraMsg.
        super(StringUtils.isEmpty(msg) ? codeEnum.getMessage() : msg);
        this.setCode(codeEnum.getCode());
        this.jsonCodeEnum = codeEnum;
    }

    public JsonCodeEnum getJsonCodeEnum() {
        return jsonCodeEnum;
    }
}
