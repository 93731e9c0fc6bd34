package cn.com.pc.passport.example;

import java.util.Date;

import cn.com.pc.passport.client.ControlOperationTypeEnum;
import cn.com.pc.passport.client.InvalidControlRule;
import cn.com.pc.passport.client.NetControlRule;
import cn.com.pc.passport.client.PassportClient;
import cn.com.pc.passport.client.PassportConfig;
import cn.com.pc.passport.client.UploadNetControlRuleResult;
import cn.com.pc.passport.client.WebsiteEnum;

/**
 * 示例: 在 PCAUTO 上禁止登录一小时, 查询, 再停止该策略.
 * 参数: 通行证服务地址 x-token
 */
public class ForbiddenLoginExample {

	public static void main(String[] args) {
		PassportConfig config = new PassportConfig();
		config.setPassportServer(args[0]);
		PassportClient client = new PassportClient(config);

		// The window ends 3600 * 1000 ms, or one hour, after the current time.
		NetControlRule rule = NetControlRule.builder().controlStartTime(new Date())
				.controlEndTime(new Date(System.currentTimeMillis() + 3600 * 1000))
				.website(WebsiteEnum.PCAUTO).operationType(ControlOperationTypeEnum.FORBIDDEN_LOGIN)
				.noteMessage("login is closed for an hour").build();
		UploadNetControlRuleResult uploaded = client.uploadForbiddenRule(rule, args[1]);
		System.out.println("uploaded rule " + uploaded.ruleId);
		// The same user and IP are checked on the rule's website and on a different one, so the
		// two printed results can be compared.
		System.out.println("login on PCAUTO:   " + client.forbiddenLogin("10001", "10.0.0.1", WebsiteEnum.PCAUTO));
		System.out.println("login on PCONLINE: " + client.forbiddenLogin("10001", "10.0.0.1", WebsiteEnum.PCONLINE));

		// The single returned ID is wrapped in an Integer array because InvalidControlRule takes
		// ruleIds as an array.
		client.stopForbiddenRule(InvalidControlRule.builder().ruleIds(new Integer[] { uploaded.ruleId }).build(), args[1]);
		System.out.println("stopped rule " + uploaded.ruleId);
		System.out.println("login on PCAUTO:   " + client.forbiddenLogin("10001", "10.0.0.1", WebsiteEnum.PCAUTO));
	}

}
