/*
 * Sends blocking JSON POST and plain GET requests through OkHttp and maps each response body onto
 * a caller-given class with Jackson. Every call builds a fresh client from one shared static
 * builder with 3 s connect and 12 s read timeouts. A proxy given to any call is set on that shared
 * builder, so it also applies to later calls that pass none. @SneakyThrows lets I/O and parse
 * exceptions escape without being declared.
 */
package cn.com.pc.passport.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtil {

	static OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().connectTimeout(3, TimeUnit.SECONDS).readTimeout(12, TimeUnit.SECONDS);
	private final static ObjectMapper objectMapper = new ObjectMapper();
	
	public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

	@SneakyThrows
	static Object post(String url, String json, Class converterClass, Map<String, String> headerMap, String proxyIp,
			Integer proxyPort) {
		try {
			Headers.Builder builder = new Headers.Builder();
			if (null != headerMap) {
				for (Map.Entry<String, String> entry : headerMap.entrySet()) {
					builder.add(entry.getKey(), entry.getValue());
				}
			}
			// A proxy is applied only when the host is non-blank and a port is given; for example
			// "  " with 8080 leaves the builder unchanged.
			if (null != proxyIp && !"".equals(proxyIp.trim()) && null != proxyPort) {
				Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyIp, proxyPort));
				clientBuilder.proxy(proxy);
			}
			RequestBody body = RequestBody.create(JSON, json);
			Request request = new Request.Builder().url(url).post(body).headers(builder.build()).build();

			Response response = clientBuilder.build().newCall(request).execute();
			// The body is read fully as text and mapped whatever the HTTP status, so a non-JSON
			// error page surfaces as a Jackson exception.
			return objectMapper.readValue(response.body().string(), converterClass);
		} catch (Throwable e) {
			throw e;
		}
	}

	static Object post(String url, String json, Class converterClass, String proxyIp, Integer proxyPort) {
		try {
			return post(url, json, converterClass, null, proxyIp, proxyPort);
		} catch (Throwable e) {
			throw e;
		}
	}

	@SneakyThrows
	static Object get(String url, Class converterClass, Map<String, String> headerMap, String proxyIp,
			Integer proxyPort) {
		try {
			Request request = new Request.Builder().url(url).build();
			if (null != proxyIp && !"".equals(proxyIp.trim()) && null != proxyPort) {
				Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyIp, proxyPort));
				clientBuilder.proxy(proxy);
			}
			Response response = clientBuilder.build().newCall(request).execute();
			return objectMapper.readValue(response.body().string(), converterClass);
		} catch (Throwable e) {
			throw e;
		}
	}

	static Object get(String url, Class converterClass, String proxyIp, Integer proxyPort) {
		try {
			return get(url, converterClass, null, proxyIp, proxyPort);
		} catch (Throwable e) {
			throw e;
		}
	}

}
