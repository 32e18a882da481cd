/*
 * Holds integer codes in the nested EventCode class that tag EventBus events for payment results,
 * username changes and login results.
 */
package com.lc.linetrip.event;

public class EventbusCaseCode {
	/**
	 *  EventBus事件码
	 */
	public static final class EventCode{
		public static final int PAY_SUCCESS=0x423163;//支付成功
		public static final int PAY_FAILD=0x489449;//支付失败
		public static final int UPDATE_USERNAME=0x164213;//修改用户名
		public static final int LOGIN_SUCCESS=0x489450;//登陆成功
		public static final int LOGIN_FAIL=0x489451;//登陆失败
	}
}
