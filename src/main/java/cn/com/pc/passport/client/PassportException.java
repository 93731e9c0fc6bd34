/*
 * Unchecked error that also keeps the HTTP status of a failed passport call.
 */
package cn.com.pc.passport.client;

/**
 * 通行证服务返回的错误
 */
public class PassportException extends RuntimeException {

	/**
	 * HTTP 状态码
	 */
	public final int status;

	public PassportException(int status, String msg) {
		super(msg);
		this.status = status;
	}

}
