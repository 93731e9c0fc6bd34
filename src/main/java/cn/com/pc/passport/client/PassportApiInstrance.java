/*
 * Builds the Feign-based PassportApiV1 client from a PassportConfig. It wires Jackson with a fixed
 * date pattern, an OkHttp transport, an optional HTTP proxy and PassportExceptionDecoder for error
 * responses.
 */
package cn.com.pc.passport.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import feign.Feign;
import feign.Request;
import feign.jackson.JacksonDecoder;
import feign.jackson.JacksonEncoder;
import feign.okhttp.OkHttpClient;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class PassportApiInstrance {
	
	PassportConfig passportConfig;

	public PassportApiInstrance(PassportConfig passportConfig) {
		this.passportConfig = passportConfig;
	}
	
	public PassportApiV1 initPassportApiV1() {
		ObjectMapper objectMapper = new ObjectMapper();
		// Date fields such as a rule's start and end time travel as text in this pattern, using
		// the JVM default time zone.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		objectMapper.setDateFormat(df);
		
		OkHttpClient feignOkHttpClient = new OkHttpClient();
		// Without both proxy host and port, the default Feign OkHttp client is kept.
		if (null != passportConfig.getProxyIp() && null != passportConfig.getProxyPort()) {
			okhttp3.OkHttpClient.Builder okHttpClient = new okhttp3.OkHttpClient.Builder();
			Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(passportConfig.getProxyIp(), passportConfig.getProxyPort()));
			okHttpClient.proxy(proxy);
			feignOkHttpClient = new OkHttpClient(okHttpClient.build());
		}

		return Feign.builder()
				.client(feignOkHttpClient)
				.encoder(new JacksonEncoder(objectMapper))
				.options(new Request.Options(3000, 12000, true))
				.decoder(new JacksonDecoder(objectMapper))
				.errorDecoder(new PassportExceptionDecoder())
				.target(PassportApiV1.class, passportConfig.getPassportServer());
	}

}
