// Billing stand-in for the payment providers (Alipay, WeChat Pay) behind util.PayManager. Nothing
// is charged: every payment answers unpaid (a failed status) unless a test calls setPaid(true).
package pay;

public class Billing {
	private static volatile boolean paid;

	/** For tests only: makes the following payments answer paid. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	public static boolean isPaid() {
		return paid;
	}

	/** Alipay-style result status: "9000" paid, "4000" failed. */
	public static String alipay(String orderInfo) {
		return paid ? "9000" : "4000";
	}

	/** WeChat-style result code: "0" paid, "-1" failed. */
	public static String wechat(PayReq req) {
		return paid ? "0" : "-1";
	}
}
