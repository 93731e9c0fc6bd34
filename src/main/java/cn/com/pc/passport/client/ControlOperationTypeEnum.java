/*
 * Lists four control operations: masking sensitive words, and blocking profile edits, registration
 * or login.
 */
package cn.com.pc.passport.client;

public enum ControlOperationTypeEnum {
    /**
     * 屏蔽敏感词
     */
    FORBIDDEN_WORDS,
    /**
     * 禁止修改资料
     */
    FORBIDDEN_UPDATE_USER_INFO,
    /**
     * 禁止注册
     */
    FORBIDDEN_REGISTER,
    /**
     * 禁止登录
     */
    FORBIDDEN_LOGIN
}
