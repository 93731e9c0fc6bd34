/*
 * Front door for callers. It first normalizes the configured server address, then picks either the
 * hand-written OkHttp implementation or the Feign one. Each call is forwarded to the chosen
 * implementation, with WebsiteEnum values turned into their constant names.
 */
package cn.com.pc.passport.client;

public class PassportClient {

	private PassportConfig passportConfig;
	private PassportApi passportApi;

	public PassportClient(PassportConfig passportConfig) throws PassportException {
		this.passportConfig = passportConfig;

		if (!passportConfig.getPassportServer().endsWith("/")) {
			passportConfig.setPassportServer(passportConfig.getPassportServer() + "/");
		}

		if (this.passportConfig.userOkHttp) {
			passportApi = new PassportApiV0(passportConfig);
		} else {
			passportApi = new PassportApiInstrance(this.passportConfig).initPassportApiV1();
		}
	}

	public UploadNetControlRuleResult uploadForbiddenRule(NetControlRule forbiddenRule, String accessToken){
		return passportApi.uploadForbiddenRule(forbiddenRule, accessToken);
	}
	
	public InvalidControlRuleResult stopForbiddenRule(InvalidControlRule invalidForbidden, String accessToken){
		return passportApi.stopForbiddenRule(invalidForbidden, accessToken);
	}
	
	public ForbiddenResult forbiddenWords(String passportId, String userIp, WebsiteEnum webSite){
		// name() gives the enum constant's declared name; a null webSite throws
		// NullPointerException here.
		return passportApi.forbiddenWords(passportId, userIp, webSite.name());
	}
	
	public ForbiddenResult forbiddenUpdateUserInfo(String passportId, String userIp, WebsiteEnum webSite) {
		return passportApi.forbiddenUpdateUserInfo(passportId, userIp, webSite.name());
	}

	public ForbiddenResult forbiddenLogin(String passportId, String userIp, WebsiteEnum webSite) {
		return passportApi.forbiddenLogin(passportId, userIp, webSite.name());
	}

	public ForbiddenResult forbiddenRegister(String userIp, WebsiteEnum webSite) {
		return passportApi.forbiddenRegister(userIp, webSite.name());
	}

}
