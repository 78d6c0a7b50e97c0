/*
 * Holds a user's profile and account data; the logged-in user is kept in
 * MTApplication.currentUser. ListFragment and TongGridFragment read its access_token for each
 * request, and ChatMessageHelper copies username, avatar, uid, level and chat_name into chat
 * messages. Most fields have setters so the profile can be edited in place; visitor_num, teacher,
 * coins and tcoins are only readable. photolist and courselist hold Photo and Course objects and
 * stay null until set.
 */
package com.garravex.matongenglish.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 用户. 字段名即服务器userinfo的JSON键; id是本地数据库的主键
 */
public class User implements Serializable {
	private int id;
	/**
	 * Server-side user number, a long; chat attributes carry it and level as decimal strings, e.g.
	 * uid 1024 becomes "1024" and level 5 becomes "5".
	 */
	private long uid;
	private String username;
	/**
	 * May be null; ChatMessageHelper sends an empty string in that case.
	 */
	private String avatar;
	/**
	 * Added as the access_token parameter by ListFragment.startRequest and
	 * TongGridFragment.loadTeachers.
	 */
	private String access_token;
	private String oauth_token;
	private int login_type;
	/**
	 * Only the receiver's chat_name goes into chat attributes; the sender's is not sent.
	 */
	private String chat_name;
	private String chat_pwd;
	private int level;
	private int gender;
	private String sign;
	private String birthday;
	private String province;
	private String city;
	private String subject;
	private String voice;
	private int type;
	private long vip_exp;
	/**
	 * Boxed, so it stays null until assigned, unlike tcoins and doudou which default to 0.
	 */
	private Integer coins;
	private int tcoins;
	private int doudou;
	private int ischeckin;
	private int continue_num;
	private long check_time;
	private int visitor_num;
	/**
	 * teacher has no setter, so it only comes from loaded data; myFriend and myTutor are flags
	 * that can be set afterwards.
	 */
	private boolean teacher;
	private boolean myFriend;
	private boolean myTutor;
	private List<Photo> photolist;
	private List<Course> courselist;

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getOauth_token() {
		return oauth_token;
	}

	public void setOauth_token(String oauth_token) {
		this.oauth_token = oauth_token;
	}

	public int getLogin_type() {
		return login_type;
	}

	public void setLogin_type(int login_type) {
		this.login_type = login_type;
	}

	public String getChat_name() {
		return chat_name;
	}

	public void setChat_name(String chat_name) {
		this.chat_name = chat_name;
	}

	public String getChat_pwd() {
		return chat_pwd;
	}

	public void setChat_pwd(String chat_pwd) {
		this.chat_pwd = chat_pwd;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getVoice() {
		return voice;
	}

	public void setVoice(String voice) {
		this.voice = voice;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getVip_exp() {
		return vip_exp;
	}

	public void setVip_exp(long vip_exp) {
		this.vip_exp = vip_exp;
	}

	public Integer getCoins() {
		return coins;
	}

	public int getTcoins() {
		return tcoins;
	}

	public int getDoudou() {
		return doudou;
	}

	public void setDoudou(int doudou) {
		this.doudou = doudou;
	}

	public int getIscheckin() {
		return ischeckin;
	}

	public void setIscheckin(int ischeckin) {
		this.ischeckin = ischeckin;
	}

	public int getContinue_num() {
		return continue_num;
	}

	public void setContinue_num(int continue_num) {
		this.continue_num = continue_num;
	}

	public long getCheck_time() {
		return check_time;
	}

	public void setCheck_time(long check_time) {
		this.check_time = check_time;
	}

	public int getVisitor_num() {
		return visitor_num;
	}

	public boolean isTeacher() {
		return teacher;
	}

	public boolean isMyFriend() {
		return myFriend;
	}

	public void setMyFriend(boolean myFriend) {
		this.myFriend = myFriend;
	}

	public boolean isMyTutor() {
		return myTutor;
	}

	public void setMyTutor(boolean myTutor) {
		this.myTutor = myTutor;
	}

	public List<Photo> getPhotolist() {
		return photolist;
	}

	public void setPhotolist(List<Photo> photolist) {
		this.photolist = photolist;
	}

	public List<Course> getCourselist() {
		return courselist;
	}

	public void setCourselist(List<Course> courselist) {
		this.courselist = courselist;
	}
}
