/*
 * Part of the stand-in SSO server: builds the BaseResult answers.
 */
package com.evdevik.ucenter.sso.stub;

import com.evdevik.common.web.model.BaseResult;

final class Results {

    static <T> BaseResult<T> ok(T data) {
        BaseResult<T> result = new BaseResult<>();
        result.setSuccess(true);
        result.setData(data);
        return result;
    }

    static <T> BaseResult<T> fail(String desc) {
        BaseResult<T> result = new BaseResult<>();
        result.setDesc(desc);
        return result;
    }
}
