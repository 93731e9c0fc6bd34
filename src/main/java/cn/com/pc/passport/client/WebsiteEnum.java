/*
 * Identifies a website, with ALL_WEBSITE standing for every site at once.
 */
package cn.com.pc.passport.client;

/**
 * 网站
 */
public enum WebsiteEnum {

    PCONLINE,
    PCAUTO,
    PCLADY,
    PCBABY,
    PCHOUSE,
    /**
     * 所有网站
     */
    ALL_WEBSITE

}
