/*
 * Declares the Feign HTTP mapping for every PassportApi call. Its relative paths are resolved
 * against the target server address that PassportApiInstrance supplies.
 */
package cn.com.pc.passport.client;

import feign.Headers;
import feign.Param;
import feign.RequestLine;

/**
 * 风控API调用
 */
@Headers("Accept: application/json;charset=UTF-8")
public interface PassportApiV1 extends PassportApi {
	/**
	 * uploadForbiddenRule
	 */
	final String uploadForbiddenRuleApi = "passport3/net/control/api/uploadForbiddenRule.htm";
	/**
	 * Interface fields are implicitly public static final, and these compile-time constant strings
	 * can therefore be joined into the annotation values below.
	 */
	final String stopForbiddenRule = "passport3/net/control/api/stopForbiddenRule.htm";
	final String forbiddenWords = "passport3/net/control/api/forbiddenWords.htm";
	final String forbiddenUpdateUserInfo = "passport3/net/control/api/forbiddenUpdateUserInfo.htm";
	final String forbiddenLogin = "passport3/net/control/api/forbiddenLogin.htm";
	final String forbiddenRegister = "passport3/net/control/api/forbiddenRegister.htm";

	/**
	 * The unannotated NetControlRule parameter becomes the request body, encoded by the configured
	 * JacksonEncoder; the token fills {access_token} in the x-token header.
	 */
	@Override
	@RequestLine("POST " + uploadForbiddenRuleApi)
	@Headers({"x-token:{access_token}", "Content-Type:application/json"})
	UploadNetControlRuleResult uploadForbiddenRule(NetControlRule forbiddenRule, @Param("access_token") String accessToken);

	@Override
	@RequestLine("POST " + stopForbiddenRule)
	@Headers({"x-token:{access_token}", "Content-Type:application/json"})
	InvalidControlRuleResult stopForbiddenRule(InvalidControlRule invalidForbidden, @Param("access_token") String accessToken);

	@Override
	@RequestLine("GET " + forbiddenWords + "?passportId={passportId}&userIp={userIp}&webSite={webSite}")
	ForbiddenResult forbiddenWords(@Param("passportId") String passportId, @Param("userIp") String userIp,
			@Param("webSite") String webSite);

	@Override
	@RequestLine("GET " + forbiddenUpdateUserInfo + "?passportId={passportId}&userIp={userIp}&webSite={webSite}")
	ForbiddenResult forbiddenUpdateUserInfo(@Param("passportId") String passportId, @Param("userIp") String userIp,
			@Param("webSite") String webSite);

	@Override
	@RequestLine("GET " + forbiddenLogin + "?passportId={passportId}&userIp={userIp}&webSite={webSite}")
	ForbiddenResult forbiddenLogin(@Param("passportId") String passportId, @Param("userIp") String userIp,
			@Param("webSite") String webSite);

	/**
	 * Unlike the other checks, this template has no passportId placeholder, so the method takes
	 * only the IP and site.
	 */
	@Override
	@RequestLine("GET " + forbiddenRegister + "?userIp={userIp}&webSite={webSite}")
	ForbiddenResult forbiddenRegister(@Param("userIp") String userIp, @Param("webSite") String webSite);

}
