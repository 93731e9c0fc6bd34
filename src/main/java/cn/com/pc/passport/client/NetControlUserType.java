package cn.com.pc.passport.client;

import java.util.Date;

import lombok.Data;

/**
 * 网管用户类型
 */
@Data
public class NetControlUserType {
    /**
     * 注册时间
     */
    public Date registerTime;
    /**
     * 是否海外IP被禁
     */
    public Boolean isForbiddenAbroadIp;
}
