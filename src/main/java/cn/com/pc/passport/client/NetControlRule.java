/*
 * Builder-made data holder for one risk-control rule: its active time window, calling site, user
 * type, operation type and the notice shown while it applies.
 */
package cn.com.pc.passport.client;

import java.util.Date;

import lombok.Builder;
import lombok.Data;

/**
 * 风险策略信息
 */
@Builder
@Data
public class NetControlRule {

    public Date controlStartTime;// 风控开始时间

    public Date controlEndTime;// 风控结束时间

    public WebsiteEnum website;// 调用来源

    public NetControlUserType userType;// 用户类型

    public ControlOperationTypeEnum operationType;// 操作类型

    public String noteMessage;// 风控提示信息

}
