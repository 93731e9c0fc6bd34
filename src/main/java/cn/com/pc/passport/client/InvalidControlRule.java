/*
 * Wraps the ids of invalid rules and is built through Lombok's builder.
 */
package cn.com.pc.passport.client;

import lombok.Builder;
import lombok.Data;

/**
 * 无效的规则
 */
@Data
@Builder
public class InvalidControlRule {

    Integer[] ruleIds;


}
