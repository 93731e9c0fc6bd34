package cn.com.pc.passport.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 通行证服务风控接口的替身 (stand-in), 仅供测试与示例使用, 不是真正的通行证服务.
 * 监听 127.0.0.1, 只接受一个 x-token, 策略保存在内存中.
 * 没有用户资料与 IP 地域信息: 策略的 userType 只保存, 不参与判定.
 * JDK 的 HttpServer 同样应答代理形式的请求 (请求行为完整 URL), 所以它也可充当测试用的 HTTP 代理.
 * 启动: PassportServerStub 端口 token
 */
public class PassportServerStub {

	static final String API = "/passport3/net/control/api/";

	/**
	 * 风险策略: PassportApiV0 的日期为毫秒数, PassportApiV1 的为 yyyy-MM-dd HH:mm:ss, 两者都可读
	 */
	static class Rule {
		public Date controlStartTime;
		public Date controlEndTime;
		public String website;
		public JsonNode userType;
		public String operationType;
		public String noteMessage;
		boolean stopped;
	}

	private final ObjectMapper mapper = new ObjectMapper().setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
	private final Map<Integer, Rule> rules = new LinkedHashMap<>();
	private final String token;
	private final HttpServer server;

	public PassportServerStub(int port, String token) throws IOException {
		this.token = token;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(API, this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public static void main(String[] args) throws IOException {
		PassportServerStub stub = new PassportServerStub(Integer.parseInt(args[0]), args[1]);
		System.out.println("passport stand-in on http://127.0.0.1:" + stub.port() + "/");
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(API.length());
		ObjectNode answer = mapper.createObjectNode();
		int status = 200;
		if (path.equals("uploadForbiddenRule.htm") || path.equals("stopForbiddenRule.htm")) {
			if (!token.equals(exchange.getRequestHeaders().getFirst("x-token"))) {
				status = 401;
				answer.put("msg", "invalid x-token");
			} else if (path.equals("uploadForbiddenRule.htm")) {
				rules.put(rules.size() + 1, mapper.readValue(exchange.getRequestBody(), Rule.class));
				answer.put("ruleId", rules.size());
			} else {
				List<Integer> stopped = new ArrayList<>();
				for (JsonNode id : mapper.readTree(exchange.getRequestBody()).path("ruleIds")) {
					Rule rule = rules.get(id.asInt());
					if (null != rule && !rule.stopped) {
						rule.stopped = true;
						stopped.add(id.asInt());
					}
				}
				answer.set("ruleIds", mapper.valueToTree(stopped));
			}
		} else {
			String operationType = null;
			switch (path) {
			case "forbiddenWords.htm":
				operationType = "FORBIDDEN_WORDS";
				break;
			case "forbiddenUpdateUserInfo.htm":
				operationType = "FORBIDDEN_UPDATE_USER_INFO";
				break;
			case "forbiddenLogin.htm":
				operationType = "FORBIDDEN_LOGIN";
				break;
			case "forbiddenRegister.htm":
				operationType = "FORBIDDEN_REGISTER";
				break;
			default:
				status = 404;
				answer.put("msg", "no such api: " + path);
			}
			if (null != operationType) {
				judge(answer, operationType, query(exchange.getRequestURI().getRawQuery()).get("webSite"));
			}
		}
		byte[] body = mapper.writeValueAsBytes(answer);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	/**
	 * 该操作在该网站 (或 ALL_WEBSITE) 上有正在生效的策略时被禁止
	 */
	private void judge(ObjectNode answer, String operationType, String webSite) {
		Date now = new Date();
		for (Rule rule : rules.values()) {
			if (!rule.stopped && operationType.equals(rule.operationType)
					&& ("ALL_WEBSITE".equals(rule.website) || String.valueOf(rule.website).equals(webSite))
					&& (null == rule.controlStartTime || !now.before(rule.controlStartTime))
					&& (null == rule.controlEndTime || !now.after(rule.controlEndTime))) {
				answer.put("forbidden", true).put("msg", rule.noteMessage);
				return;
			}
		}
		answer.put("forbidden", false);
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> params = new HashMap<>();
		for (String pair : null == raw ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		return params;
	}

}
