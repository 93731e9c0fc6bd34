package cn.com.pc.passport.client;

import lombok.Data;

/**
 * 通行证客户端配置
 */
@Data
public class PassportConfig {

    /**
     * 通行证服务地址, 如 http://passport.example.com/
     */
    public String passportServer;

    /**
     * HTTP 代理IP
     */
    public String proxyIp;

    /**
     * HTTP 代理端口
     */
    public Integer proxyPort;

    /**
     * 是否使用 OkHttp 调用 (已过时的 PassportApiV0), 默认使用 Feign
     */
    public boolean userOkHttp;

}
