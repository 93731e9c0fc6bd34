/*
 * Drives PassportClient against one in-process server whose helpers build the config and client
 * and make rules active from one minute ago to one hour ahead. They also dispatch a check by
 * operation type and stop rules by ID. Tests cover rule scope, stopping, URL mending, error
 * mapping and the proxy. The server keeps rules in memory for its whole life, so every rule that
 * is stored is stopped in the same test. A rule left active would otherwise change later checks,
 * for example in the second run of a parameterized test on the same website.
 */
package cn.com.pc.passport.client;

import static cn.com.pc.passport.client.ControlOperationTypeEnum.FORBIDDEN_LOGIN;
import static cn.com.pc.passport.client.ControlOperationTypeEnum.FORBIDDEN_REGISTER;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import cn.com.pc.passport.server.PassportServerStub;

/**
 * 经 PassportClient 调用通行证服务替身, Feign (userOkHttp=false) 与 OkHttp (true) 各一遍.
 * OkHttpUtil 设过代理后一直保留, 所以整个测试共用一个替身.
 */
class PassportClientTest {

	static final String TOKEN = "secret";
	static PassportServerStub server;

	@BeforeAll
	static void startServer() throws Exception {
		// Port 0 lets the OS pick a free port, and port() reads it back for the client URLs.
		server = new PassportServerStub(0, TOKEN);
	}

	static PassportConfig config(boolean okHttp, String passportServer) {
		PassportConfig config = new PassportConfig();
		config.setPassportServer(passportServer);
		config.setUserOkHttp(okHttp);
		return config;
	}

	static PassportClient client(boolean okHttp) {
		return new PassportClient(config(okHttp, "http://127.0.0.1:" + server.port() + "/"));
	}

	static NetControlRule rule(ControlOperationTypeEnum operationType, WebsiteEnum website) {
		// Starting one minute in the past makes the rule active as soon as it is uploaded, since
		// the server bars only while the current time lies within both bounds.
		return NetControlRule.builder().controlStartTime(new Date(System.currentTimeMillis() - 60000))
				.controlEndTime(new Date(System.currentTimeMillis() + 3600000)).website(website)
				.operationType(operationType).noteMessage("barred: " + operationType).build();
	}

	static ForbiddenResult check(PassportClient client, ControlOperationTypeEnum operationType, WebsiteEnum website) {
		// forbiddenRegister takes no user ID, so it is the default branch: FORBIDDEN_REGISTER and
		// any type not listed above go to it.
		switch (operationType) {
		case FORBIDDEN_WORDS:
			return client.forbiddenWords("10001", "10.0.0.1", website);
		case FORBIDDEN_UPDATE_USER_INFO:
			return client.forbiddenUpdateUserInfo("10001", "10.0.0.1", website);
		case FORBIDDEN_LOGIN:
			return client.forbiddenLogin("10001", "10.0.0.1", website);
		default:
			return client.forbiddenRegister("10.0.0.1", website);
		}
	}

	static Integer[] stop(PassportClient client, Integer... ruleIds) {
		// Returns only the IDs the server reports as stopped. The server reports only rules that
		// exist and were not already stopped.
		return client.stopForbiddenRule(InvalidControlRule.builder().ruleIds(ruleIds).build(), TOKEN).ruleIds;
	}

	@ParameterizedTest
	@ValueSource(booleans = { false, true })
	void ruleBarsOnlyItsOperationOnItsWebsite(boolean okHttp) {
		PassportClient client = client(okHttp);
		// For each operation type, a rule is uploaded on PCLADY. Only that operation is expected
		// to be barred there, with the rule's note as msg, and every other operation is expected
		// to be allowed with a null msg. The same operation on PCHOUSE is expected to be allowed.
		// The rule is then stopped so the next type starts with no active rule.
		for (ControlOperationTypeEnum operationType : ControlOperationTypeEnum.values()) {
			Integer ruleId = client.uploadForbiddenRule(rule(operationType, WebsiteEnum.PCLADY), TOKEN).ruleId;
			for (ControlOperationTypeEnum other : ControlOperationTypeEnum.values()) {
				ForbiddenResult result = check(client, other, WebsiteEnum.PCLADY);
				assertEquals(other == operationType, result.forbidden, other.name());
				assertEquals(other == operationType ? "barred: " + operationType : null, result.msg);
			}
			assertFalse(check(client, operationType, WebsiteEnum.PCHOUSE).forbidden);
			stop(client, ruleId);
		}
	}

	@ParameterizedTest
	@ValueSource(booleans = { false, true })
	void stopNamesOnlyHeldRulesAndEndsThem(boolean okHttp) {
		PassportClient client = client(okHttp);
		Integer ruleId = client.uploadForbiddenRule(rule(FORBIDDEN_LOGIN, WebsiteEnum.PCBABY), TOKEN).ruleId;
		assertTrue(check(client, FORBIDDEN_LOGIN, WebsiteEnum.PCBABY).forbidden);
		// IDs count up from 1 with each upload, so ruleId + 1000 names no rule here and must be
		// left out of the returned list.
		assertArrayEquals(new Integer[] { ruleId }, stop(client, ruleId, ruleId + 1000));
		assertFalse(check(client, FORBIDDEN_LOGIN, WebsiteEnum.PCBABY).forbidden);
	}

	@ParameterizedTest
	@ValueSource(booleans = { false, true })
	void serverUrlWithoutSlashIsMended(boolean okHttp) {
		// The base URL lacks its trailing slash. The check can only reach the API and come back
		// allowed if the client adds the slash.
		PassportClient client = new PassportClient(config(okHttp, "http://127.0.0.1:" + server.port()));
		assertFalse(client.forbiddenRegister("10.0.0.1", WebsiteEnum.PCAUTO).forbidden);
	}

	@Test
	void feignRefusalIsPassportException() {
		// With Feign, a refused upload is expected to throw PassportException with the HTTP status
		// and the server's JSON msg.
		PassportException wrongToken = assertThrows(PassportException.class,
				() -> client(false).uploadForbiddenRule(rule(FORBIDDEN_LOGIN, WebsiteEnum.PCAUTO), "wrong"));
		assertEquals(401, wrongToken.status);
		assertEquals("invalid x-token", wrongToken.getMessage());

		// The extra path segment moves every call outside the server's API context. The server
		// then answers with its own 404 page, which is not JSON, so the message is expected to be
		// the raw body.
		PassportClient elsewhere = new PassportClient(config(false, "http://127.0.0.1:" + server.port() + "/elsewhere"));
		PassportException notJson = assertThrows(PassportException.class,
				() -> elsewhere.forbiddenLogin("10001", "10.0.0.1", WebsiteEnum.PCAUTO));
		assertEquals(404, notJson.status);
		assertTrue(notJson.getMessage().contains("404 Not Found"), notJson.getMessage());
	}

	@Test
	void okHttpRefusalCarriesServerMsg() {
		// With OkHttp, the same refusal is expected not to throw but to return a result with a
		// null ruleId and the server's msg.
		UploadNetControlRuleResult result = client(true).uploadForbiddenRule(rule(FORBIDDEN_LOGIN, WebsiteEnum.PCAUTO),
				"wrong");
		assertNull(result.ruleId);
		assertEquals("invalid x-token", result.msg);
	}

	@ParameterizedTest
	@ValueSource(booleans = { false, true })
	void callsGoThroughTheProxy(boolean okHttp) {
		// Names under .invalid are reserved and never resolve, so these calls can only succeed
		// through the proxy. Here the proxy is the same local server, which also answers requests
		// whose request line is a full URL.
		PassportConfig config = config(okHttp, "http://passport.invalid/");
		config.setProxyIp("127.0.0.1");
		config.setProxyPort(server.port());
		PassportClient client = new PassportClient(config);
		Integer ruleId = client.uploadForbiddenRule(rule(FORBIDDEN_REGISTER, WebsiteEnum.PCONLINE), TOKEN).ruleId;
		assertTrue(client.forbiddenRegister("10.0.0.1", WebsiteEnum.PCONLINE).forbidden);
		assertArrayEquals(new Integer[] { ruleId }, stop(client, ruleId));
	}

}
