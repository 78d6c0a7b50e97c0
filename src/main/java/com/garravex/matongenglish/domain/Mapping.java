/*
 * Pairs an English key with a Chinese label and derives an icon drawable id from the English key
 * once, at construction.
 */
package com.garravex.matongenglish.domain;

import com.garravex.matongenglish.R;

public class Mapping{
	private String ch;

	private String en;

	private int img;

	/**
	 * en must be non-null because equals is called on it. Matching is exact and case-sensitive:
	 * "InviteFriend" gives icon_invitefriend, while "invitefriend" or any unlisted key matches no
	 * branch and leaves img at its default 0.
	 */
	public Mapping(String en,String ch){
		this.en=en;
		this.ch=ch;
		if(this.en.equals("ChatWithPeople")){
			this.img= R.drawable.icon_chatwithpeople;
		}else if(this.en.equals("ViewOnlinePeople")){
			this.img= R.drawable.icon_viewonlinepeople;
		}else if(this.en.equals("ViewNearPeople")){
			this.img= R.drawable.icon_viewnearpeople;
		}else if(this.en.equals("ViewOnlineTeacher")){
			this.img= R.drawable.icon_viewonlineteacher;
		}else if(this.en.equals("InviteFriend")){
			this.img= R.drawable.icon_invitefriend;
		}else if(this.en.equals("ViewPeopleBySex")){
			this.img= R.drawable.icon_viewpeoplebysex;
		}else if(this.en.equals("JoinActivity")){
			this.img= R.drawable.icon_joinactivity;
		}else if(this.en.equals("ChallengePeople")){
			this.img= R.drawable.icon_challengepeople;
		}else if(this.en.equals("BuyCardDiscount")){
			this.img= R.drawable.icon_buycarddiscount;
		}else if(this.en.equals("ViewVisior")){
			this.img= R.drawable.icon_viewvisior;
		}else if(this.en.equals("BirthdayGift")){
			this.img= R.drawable.icon_birthdaygift;
		}else if(this.en.equals("AttentionNoLimit")){
			this.img= R.drawable.icon_attentionnolimit;
		}
	}
	public String getCh() {
		return ch;
	}
	public void setCh(String ch) {
		this.ch = ch;
	}
	public String getEn() {
		return en;
	}
	/**
	 * Changing en afterwards does not recompute img, so call setImg as well to keep the icon
	 * matching the key.
	 */
	public void setEn(String en) {
		this.en = en;
	}

	public int getImg() {
		return img;
	}

	public void setImg(int img) {
		this.img = img;
	}
}
