/*
 * Implements PassportApi by hand over plain HTTP. Rule upload and stop POST the object as JSON,
 * with the access token in an x-token header. The four checks build GET query strings from
 * URL-encoded parameters. All requests go through OkHttpUtil with the proxy settings from the
 * shared PassportConfig, whose server address must end in "/" because each path is appended
 * directly. This ObjectMapper has no date format set, so Date fields are sent in Jackson's default
 * numeric timestamp form rather than the formatted text the Feign client uses.
 */
package cn.com.pc.passport.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

@Deprecated
class PassportApiV0 implements PassportApi {

	PassportConfig passportConfig;

	public PassportApiV0(PassportConfig passportConfig) {
		this.passportConfig = passportConfig;
	}

	private final static ObjectMapper objectMapper = new ObjectMapper();

	/**
	 * uploadForbiddenRule
	 */
	final String uploadForbiddenRuleApi = "passport3/net/control/api/uploadForbiddenRule.htm";
	final String stopForbiddenRule = "passport3/net/control/api/stopForbiddenRule.htm";
	final String forbiddenWords = "passport3/net/control/api/forbiddenWords.htm";
	final String forbiddenUpdateUserInfo = "passport3/net/control/api/forbiddenUpdateUserInfo.htm";
	final String forbiddenLogin = "passport3/net/control/api/forbiddenLogin.htm";
	final String forbiddenRegister = "passport3/net/control/api/forbiddenRegister.htm";

	/**
	 * String.valueOf turns a null argument into the text "null", so a null passportId is sent as
	 * passportId=null; URLEncoder uses form encoding, so spaces become "+".
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every JVM supports UTF-8, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}

	@Override
	@SneakyThrows
	public UploadNetControlRuleResult uploadForbiddenRule(NetControlRule forbiddenRule, String accessToken) {
		try {
			Map<String, String> headerMap = new HashMap<String, String>();
			// The token travels in the x-token header rather than in the JSON body.
			headerMap.put("x-token", accessToken);
			Object result = OkHttpUtil.post(passportConfig.getPassportServer() + uploadForbiddenRuleApi,
					objectMapper.writeValueAsString(forbiddenRule), UploadNetControlRuleResult.class, headerMap,
					passportConfig.getProxyIp(), passportConfig.getProxyPort());
			// A response body of JSON null maps to null, which is returned to the caller
			// unchanged.
			if (null == result) {
				return null;
			}
			return (UploadNetControlRuleResult) result;
		} catch (Throwable e) {
			throw e;
		}
	}

	@Override
	@SneakyThrows
	public InvalidControlRuleResult stopForbiddenRule(InvalidControlRule invalidForbidden, String accessToken) {
		try {
			Map<String, String> headerMap = new HashMap<String, String>();
			headerMap.put("x-token", accessToken);
			Object result = OkHttpUtil.post(passportConfig.getPassportServer() + stopForbiddenRule,
					objectMapper.writeValueAsString(invalidForbidden), InvalidControlRuleResult.class, headerMap,
					passportConfig.getProxyIp(), passportConfig.getProxyPort());
			if (null == result) {
				return null;
			}
			return (InvalidControlRuleResult) result;
		} catch (Throwable e) {
			throw e;
		}
	}

	@Override
	public ForbiddenResult forbiddenWords(String passportId, String userIp, String webSite) {

		String url = new StringBuilder().append(passportConfig.getPassportServer()).append(forbiddenWords)
				.append("?passportId=").append(encodeParam(passportId)).append("&userIp=").append(encodeParam(userIp))
				.append("&webSite=").append(encodeParam(webSite)).toString();
		Object result = OkHttpUtil.get(url, ForbiddenResult.class, passportConfig.getProxyIp(),
				passportConfig.getProxyPort());
		if (null != result) {
			return (ForbiddenResult) result;
		}
		// When the body maps to null, the check answers not forbidden, so a missing verdict is
		// treated as allowed.
		return ForbiddenResult.builder().forbidden(false).build();
	}

	@Override
	public ForbiddenResult forbiddenUpdateUserInfo(String passportId, String userIp, String webSite) {

		String url = new StringBuilder().append(passportConfig.getPassportServer()).append(forbiddenUpdateUserInfo)
				.append("?passportId=").append(encodeParam(passportId)).append("&userIp=").append(encodeParam(userIp))
				.append("&webSite=").append(encodeParam(webSite)).toString();
		Object result = OkHttpUtil.get(url, ForbiddenResult.class, passportConfig.getProxyIp(),
				passportConfig.getProxyPort());
		if (null != result) {
			return (ForbiddenResult) result;
		}
		return ForbiddenResult.builder().forbidden(false).build();
	}

	@Override
	public ForbiddenResult forbiddenLogin(String passportId, String userIp, String webSite) {
		String url = new StringBuilder().append(passportConfig.getPassportServer()).append(forbiddenLogin)
				.append("?passportId=").append(encodeParam(passportId)).append("&userIp=").append(encodeParam(userIp))
				.append("&webSite=").append(encodeParam(webSite)).toString();
		Object result = OkHttpUtil.get(url, ForbiddenResult.class, passportConfig.getProxyIp(),
				passportConfig.getProxyPort());
		if (null != result) {
			return (ForbiddenResult) result;
		}
		return ForbiddenResult.builder().forbidden(false).build();
	}

	@Override
	public ForbiddenResult forbiddenRegister(String userIp, String webSite) {
		// The register check sends only the IP and site, with no passportId.
		String url = new StringBuilder().append(passportConfig.getPassportServer()).append(forbiddenRegister)
				.append("?userIp=").append(encodeParam(userIp)).append("&webSite=").append(encodeParam(webSite))
				.toString();
		Object result = OkHttpUtil.get(url, ForbiddenResult.class, passportConfig.getProxyIp(),
				passportConfig.getProxyPort());
		if (null != result) {
			return (ForbiddenResult) result;
		}
		return ForbiddenResult.builder().forbidden(false).build();
	}

}
