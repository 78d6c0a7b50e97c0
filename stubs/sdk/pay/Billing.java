// Billing stand-in for the payment providers (Alipay, WeChat Pay) behind util.PayManager. Nothing
// is charged: every payment answers unpaid (a failed status) unless a test calls setPaid(true).
// The orders it charged are recorded, so that the backend can ask whether an order was paid.
package pay;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Billing {
	private static volatile boolean paid;
	private static final Set<String> chargedOrders = ConcurrentHashMap.newKeySet();

	/** For tests only: makes the following payments answer paid. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	public static boolean isPaid() {
		return paid;
	}

	/** Whether a payment of this order (Alipay order info or WeChat prepay id) was charged. */
	public static boolean charged(String order) {
		return chargedOrders.contains(order);
	}

	/** Alipay-style result status: "9000" paid, "4000" failed. */
	public static String alipay(String orderInfo) {
		return charge(orderInfo) ? "9000" : "4000";
	}

	/** WeChat-style result code: "0" paid, "-1" failed. */
	public static String wechat(PayReq req) {
		return charge(req.prepayId) ? "0" : "-1";
	}

	private static boolean charge(String order) {
		if (paid)
			chargedOrders.add(order);
		return paid;
	}
}
