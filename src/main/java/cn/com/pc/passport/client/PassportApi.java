package cn.com.pc.passport.client;

/**
 * Risk-control operations against the passport server. PassportClient picks PassportApiV0 (OkHttp)
 * or PassportApiV1 (Feign) as the implementation and passes webSite as a WebsiteEnum name.
 */
public interface PassportApi {
	/**
	 * 上传风险策略
	 * 
	 * @param forbiddenRule 上传参数
	 * @param accessToken   授权token
	 * @return UploadNetControlRuleResult
	 */
	UploadNetControlRuleResult uploadForbiddenRule(NetControlRule forbiddenRule, String accessToken);

	/**
	 * 停止风险策略
	 *
	 * @param invalidForbidden
	 * @param accessToken 授权token
	 * @return InvalidControlRuleResult
	 */
	InvalidControlRuleResult stopForbiddenRule(InvalidControlRule invalidForbidden, String accessToken);

	/**
	 * 利用接口直接进行风控判定
	 * 
	 * @param passportId
	 * @param userIp
	 * @param webSite
	 * @return ForbiddenResult
	 */
	ForbiddenResult forbiddenWords(String passportId, String userIp, String webSite);

	/**
	 * 事前判定是否可以修改用户信息
	 * 
	 * @param passportId
	 * @param userIp
	 * @param webSite
	 * @return ForbiddenResult
	 */
	ForbiddenResult forbiddenUpdateUserInfo(String passportId, String userIp, String webSite);

	/**
	 * 事前判定是否可以登录
	 * 
	 * @param passportId
	 * @param userIp
	 * @param webSite
	 * @return ForbiddenResult
	 */
	ForbiddenResult forbiddenLogin(String passportId, String userIp, String webSite);

	/**
	 * 事前判定是否可以注册
	 * 
	 * @param userIp
	 * @param webSite
	 * @return ForbiddenResult
	 */
	ForbiddenResult forbiddenRegister(String userIp,String webSite);
	

}
