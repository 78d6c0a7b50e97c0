/*
 * Holds one mission. MissionAdapter keys pass states by mission_id, compares sort with the current
 * sort, and uses download to decide whether the row's buttons work.
 */
package com.garravex.matongenglish.domain;

import java.io.Serializable;

/**
 * 关卡. plist为资源包的路径
 */
public class Mission implements Serializable {
	private long mission_id;
	private long cid;
	private String cn_name;
	private String en_name;
	private String plist;
	private int sort;
	private boolean download;

	public long getMission_id() {
		return mission_id;
	}

	public long getCid() {
		return cid;
	}

	public String getCn_name() {
		return cn_name;
	}

	public String getEn_name() {
		return en_name;
	}

	public String getPlist() {
		return plist;
	}

	public int getSort() {
		return sort;
	}

	public boolean isDownload() {
		return download;
	}

	/**
	 * The only setter, so the download flag is the one field that changes after loading.
	 */
	public void setDownload(boolean download) {
		this.download = download;
	}
}
