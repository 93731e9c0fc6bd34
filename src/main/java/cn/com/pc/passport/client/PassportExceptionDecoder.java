/*
 * Feign error decoder that wraps the response status and a message into PassportException. The
 * message is the body's non-null "msg" field when the body is JSON. Otherwise it is the full body
 * text, or null when there is no body.
 */
package cn.com.pc.passport.client;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import feign.Response;
import feign.Util;
import feign.codec.ErrorDecoder;

/**
 * 将通行证服务的非 2xx 应答转为 PassportException
 */
public class PassportExceptionDecoder implements ErrorDecoder {

	private final static ObjectMapper objectMapper = new ObjectMapper();

	@Override
	public Exception decode(String methodKey, Response response) {
		String msg = null;
		try {
			if (null != response.body()) {
				// msg holds the raw text before parsing, so when readTree fails below, such as on
				// an HTML 404 page, that raw text is what the exception carries.
				msg = Util.toString(response.body().asReader(StandardCharsets.UTF_8));
				JsonNode node = objectMapper.readTree(msg);
				if (node.hasNonNull("msg")) {
					msg = node.get("msg").asText();
				}
			}
		} catch (IOException e) {
			// 应答不是 JSON, 保留原文
		}
		return new PassportException(response.status(), msg);
	}

}
