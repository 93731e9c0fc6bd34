/*
 * Holds a forbidden flag and an exception message for the user.
 */
package cn.com.pc.passport.client;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor is package-private, so other packages build instances through the
 * builder or the no-args constructor.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class ForbiddenResult {


    /**
     * 是否禁言
     */
    public Boolean forbidden;

    /**
     * 例外提示信息
     */
    public String msg;

}
