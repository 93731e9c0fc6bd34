package cn.com.pc.passport.client;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 停止风险策略的结果
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class InvalidControlRuleResult {

    /**
     * 已停止的策略ID
     */
    public Integer[] ruleIds;

    /**
     * 提示信息
     */
    public String msg;

}
