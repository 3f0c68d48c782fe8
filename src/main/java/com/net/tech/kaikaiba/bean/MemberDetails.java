package com.net.tech.kaikaiba.bean;

import java.io.Serializable;

/**
 * A member's public profile, the data of MemberDetailsBean. Every field is a String as received,
 * with a getter only.
 */
public class MemberDetails implements Serializable {

	private static final long serialVersionUID = 1L;
	private String smileID;//笑魔ID
	private String nickname;//昵称
	private String gender;//性别 0男 1女
	private String age;//年龄
	private String birthday;//生日
	private String zodiac;//生肖
	private String constellation;//星座
	private String signature;//签名
	private String rankID;//等级
	private String bloodType;//血型
	private String birthPlace;//出生地
	private String education;//学历
	private String professional;//职业
	private String monthIncome;//月收入
	private String haveCarHouse;//有车有房
	private String maritalStatus;//婚姻状况
	private String smoke;//吸烟
	private String religion;//信仰
	private String figureDescr;//体型
	private String interest;//兴趣
	private String label;//标签

	public String getSmileID() {
		return smileID;
	}

	public String getNickname() {
		return nickname;
	}

	public String getGender() {
		return gender;
	}

	public String getAge() {
		return age;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getZodiac() {
		return zodiac;
	}

	public String getConstellation() {
		return constellation;
	}

	public String getSignature() {
		return signature;
	}

	public String getRankID() {
		return rankID;
	}

	public String getBloodType() {
		return bloodType;
	}

	public String getBirthPlace() {
		return birthPlace;
	}

	public String getEducation() {
		return education;
	}

	public String getProfessional() {
		return professional;
	}

	public String getMonthIncome() {
		return monthIncome;
	}

	public String getHaveCarHouse() {
		return haveCarHouse;
	}

	public String getMaritalStatus() {
		return maritalStatus;
	}

	public String getSmoke() {
		return smoke;
	}

	public String getReligion() {
		return religion;
	}

	public String getFigureDescr() {
		return figureDescr;
	}

	public String getInterest() {
		return interest;
	}

	public String getLabel() {
		return label;
	}
}
