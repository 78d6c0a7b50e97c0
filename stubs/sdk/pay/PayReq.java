// Billing stand-in: the WeChat Pay request that util.PayManager hands to Billing.wechat.
package pay;

public class PayReq {
	public String prepayId;
}
