/*
 * Holds one goods item. The recharge screen reads goods_id and num from it, and
 * UnusedCoinCardCallback parses lists of it with Gson. count and check are the only fields with
 * setters.
 */
package com.garravex.matongenglish.domain;

import java.io.Serializable;

/**
 * 商品. pay_type: 1豆豆 其他桶币; count为null时不展开
 */
public class Goods implements Serializable, Cloneable {
	private long goods_id;
	private int coins;
	private int tcoins;
	/**
	 * Boxed so that it can be null, unlike the int fields.
	 */
	private Integer count;
	private int num;
	private int pay_type;
	private String tousername;
	private int useperoid;
	private boolean check;

	public long getGoods_id() {
		return goods_id;
	}

	public int getCoins() {
		return coins;
	}

	public int getTcoins() {
		return tcoins;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public int getNum() {
		return num;
	}

	public int getPay_type() {
		return pay_type;
	}

	public String getTousername() {
		return tousername;
	}

	public int getUseperoid() {
		return useperoid;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	@Override
	public Object clone() {
		// super.clone makes a shallow copy, so both copies share the same String. The catch cannot
		// fire because the class implements Cloneable.
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}
}
