package cn.com.pc.passport.client;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 上传风险策略的结果
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class UploadNetControlRuleResult {

    /**
     * 服务端分配的策略ID, 停止时传入 InvalidControlRule.ruleIds
     */
    public Integer ruleId;

    /**
     * 提示信息
     */
    public String msg;

}
