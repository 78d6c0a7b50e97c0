// Stands in for the app's backend shop: the store's goods (seed goods.json beside this file),
// purchases with 豆豆/桶币, owned cards, orders paid through the billing stand-in (pay.Billing),
// and the VIP they grant.
package com.garravex.matongenglish.server;

import com.garravex.matongenglish.server.Accounts.Account;
import com.garravex.matongenglish.server.ApiServer.Fail;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Shop {

	static class Order {
		long uid;
		String category;
		JsonObject goods;
		String code, prepayid;
		boolean granted;
	}

	/** The catalogue by category: coins_card, tcoins_card, rmb_vip, rmb_tcoins. */
	public final JsonObject catalogue;
	/** Cards owned per uid: each a copy of its goods, used ones with tousername. */
	public final Map<Long, List<JsonObject>> owned = new HashMap<>();
	final Map<String, Order> orders = new HashMap<>();
	private long nextTrade = System.currentTimeMillis();

	Shop(ApiServer server) throws IOException {
		catalogue = ApiServer.GSON.fromJson(new String(Files.readAllBytes(Paths.get(
				"stubs/server/com/garravex/matongenglish/server/goods.json")), "UTF-8"), JsonObject.class);
		Map<String, ApiServer.Api> apis = server.apis;
		Accounts accounts = server.accounts;
		apis.put("viewStore", req -> {
			req.user();
			return catalogue;
		});
		apis.put("buyGoods", req -> {
			Account a = req.user();
			String category = categoryOf(req.getLong("goods_id"), "coins_card", "tcoins_card", "rmb_vip");
			JsonObject g = find(category, req.getLong("goods_id"));
			if (g.get("pay_type").getAsInt() == 1) {
				if (a.coins < g.get("coins").getAsInt())
					throw new Fail(400, "豆豆不足");
				a.coins -= g.get("coins").getAsInt();
			} else {
				if (a.tcoins < g.get("tcoins").getAsInt())
					throw new Fail(400, "桶币不足");
				a.tcoins -= g.get("tcoins").getAsInt();
			}
			if (category.equals("rmb_vip"))
				grantVip(a, g);
			else
				owned.computeIfAbsent(a.uid, k -> new ArrayList<>()).add(g.deepCopy());
			return balance(a);
		});
		apis.put("useGoods", req -> {
			Account a = req.user();
			Account to = accounts.byUid.get(req.getLong("touid"));
			if (to == null)
				throw new Fail(404, "用户不存在");
			for (JsonObject card : owned.getOrDefault(a.uid, new ArrayList<>()))
				if (card.get("goods_id").getAsLong() == req.getLong("goods_id") && !card.has("tousername")) {
					card.addProperty("tousername", to.username);
					server.friends.cards.put(a.uid + "-" + to.uid, new Object[] { "辅导卡",
							System.currentTimeMillis() + card.get("useperoid").getAsLong() * 86400000 });
					return null;
				}
			throw new Fail(400, "你没有这张卡");
		});
		apis.put("getMyGoods", req -> {
			Account a = req.user();
			Map<Long, JsonObject> unuse = new LinkedHashMap<>();
			List<JsonObject> use = new ArrayList<>();
			for (JsonObject card : owned.getOrDefault(a.uid, new ArrayList<>())) {
				if (card.has("tousername")) {
					use.add(card);
					continue;
				}
				JsonObject group = unuse.computeIfAbsent(card.get("goods_id").getAsLong(), k -> {
					JsonObject c = card.deepCopy();
					c.addProperty("count", 0);
					return c;
				});
				group.addProperty("count", group.get("count").getAsInt() + 1);
			}
			Map<String, Object> data = new LinkedHashMap<>();
			data.put("unuse", unuse.values());
			data.put("use", use);
			return data;
		});
		apis.put("createOrder", req -> {
			Account a = req.user();
			Order o = new Order();
			o.uid = a.uid;
			o.category = categoryOf(req.getLong("goods_id"), "rmb_vip", "rmb_tcoins");
			o.goods = find(o.category, req.getLong("goods_id"));
			String tradeNo = String.valueOf(nextTrade++);
			o.code = "trade_no=" + tradeNo + "&total_fee=" + o.goods.get("rmb").getAsInt();
			o.prepayid = "wx" + tradeNo;
			orders.put(tradeNo, o);
			Map<String, Object> data = new LinkedHashMap<>();
			data.put("trade_no", tradeNo);
			data.put("code", o.code);
			data.put("prepayid", o.prepayid);
			return data;
		});
		apis.put("queryOrder", req -> {
			Account a = req.user();
			Order o = orders.get(req.get("trade_no"));
			if (o == null || o.uid != a.uid)
				throw new Fail(404, "订单不存在");
			// paid only when the payment provider charged this order
			boolean paid = pay.Billing.charged(o.code) || pay.Billing.charged(o.prepayid);
			if (paid && !o.granted) {
				o.granted = true;
				if (o.category.equals("rmb_vip"))
					grantVip(a, o.goods);
				else
					a.tcoins += o.goods.get("num").getAsInt();
			}
			Map<String, Object> data = new LinkedHashMap<>();
			data.put("pay_result", paid);
			data.put("goods", o.goods);
			return data;
		});
	}

	private String categoryOf(long goodsId, String... categories) throws Fail {
		for (String c : categories)
			if (find(c, goodsId) != null)
				return c;
		throw new Fail(404, "商品不存在");
	}

	private JsonObject find(String category, long goodsId) {
		for (com.google.gson.JsonElement e : catalogue.getAsJsonArray(category))
			if (e.getAsJsonObject().get("goods_id").getAsLong() == goodsId)
				return e.getAsJsonObject();
		return null;
	}

	/** VIP for the goods' days, from its current expiry if still running. */
	private static void grantVip(Account a, JsonObject g) {
		long now = System.currentTimeMillis() / 1000;
		a.vip_exp = Math.max(now, a.vip_exp) + g.get("useperoid").getAsLong() * 86400;
		a.type = 1;
	}

	private static Map<String, Object> balance(Account a) {
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("coins", a.coins);
		data.put("tcoins", a.tcoins);
		return data;
	}
}
