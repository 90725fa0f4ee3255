/*
 * Pins the facade's JSON result wrapper and the code lookups of four enums. JsonResp.toString is
 * expected to write success, code, msg and data in that order, with data null on failure, and each
 * lookup to match codes exactly, so differences of case or padding give null.
 */
package com.evdevik.ucenter.common.facade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.evdevik.sso.facade.param.notify.wechat.WechatMsgTypeEnum;
import com.evdevik.ucenter.common.facade.result.JsonCodeEnum;
import com.evdevik.ucenter.common.facade.result.JsonResp;
import com.evdevik.ucenter.sso.facade.enums.AccountStatusTypeEnum;
import com.evdevik.ucenter.sso.facade.enums.NotifyType;

import java.util.Collections;

import org.junit.jupiter.api.Test;

class FacadeTest {

    @Test
    void jsonRespRendersAsJson() {
        assertEquals("{\"success\":true,\"code\":\"SUCCESS\",\"msg\":\"成功\",\"data\":{\"id\":1}}",
                JsonResp.ok(Collections.singletonMap("id", 1)).toString());
        // fa puts the given message into msg as it is, so msg reads "expired" rather than a text
        // of the enum.
        assertEquals("{\"success\":false,\"code\":\"INVALID_CODE\",\"msg\":\"expired\",\"data\":null}",
                JsonResp.fa(JsonCodeEnum.INVALID_CODE, "expired").toString());
    }

    @Test
    void codeLookupsMatchExactlyAndAnswerNullForUnknownCodes() {
        // The lookups differ on null: JsonCodeEnum answers SUCCESS, WechatMsgTypeEnum answers null
        // and AccountStatusTypeEnum throws.
        assertSame(JsonCodeEnum.SUCCESS, JsonCodeEnum.getJsonCodeEnum(null));
        assertSame(JsonCodeEnum.INVALID_IDCARD, JsonCodeEnum.getJsonCodeEnum("00003"));
        // "3" does not match "00003", so codes are compared as text, not as numbers.
        assertNull(JsonCodeEnum.getJsonCodeEnum("3"));

        assertSame(NotifyType.WECHAT, NotifyType.getType("wechat"));
        assertNull(NotifyType.getType(""));
        assertNull(NotifyType.getType("WECHAT"));

        assertSame(WechatMsgTypeEnum.TEXT_CARD, WechatMsgTypeEnum.getByCode("textcard"));
        assertNull(WechatMsgTypeEnum.getByCode(null));
        assertNull(WechatMsgTypeEnum.getByCode("Text"));

        assertSame(AccountStatusTypeEnum.UNUSED, AccountStatusTypeEnum.getByCode("no"));
        assertNull(AccountStatusTypeEnum.getByCode("YES"));
        assertThrows(NullPointerException.class, () -> AccountStatusTypeEnum.getByCode(null));
    }
}
