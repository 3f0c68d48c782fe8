/*
 * Holds a member's private profile answers as a serializable value object: contact handles,
 * identity number, body measurements, finances and relationship and lifestyle questionnaire
 * answers. Every value is a String. The class has getters only, so nothing in it changes a field
 * after construction; values arrive only through deserialization or reflection.
 */
package com.net.tech.kaikaiba.bean;

import java.io.Serializable;

/**
 * Each getter returns the stored String as is, or null for any answer that was never filled in.
 */
public class MemberSecretDetails implements Serializable {

    /**
     * The explicit value keeps the serialized class identity stable when members are added or
     * removed. Fields missing from an older stream read as null.
     */
    private static final long serialVersionUID = 1L;
    private String smileID;//笑魔ID
    private String realName;//真实姓名
    private String height;//身高
    private String bwh;//三围
    private String presentAddress;//现住地
    /**
     * Kept as a String, like the other contact values, so leading zeros and a plus sign survive
     * unchanged.
     */
    private String mobileNum;//手机号码
    private String qq;//qq号码
    private String weChat;//微信号码
    private String sinaWeibo;//新浪微博
    private String weight;//体重
    private String idNumber;//身份证号码
    private String whenMarried;//曾经结婚
    private String deposit;//存款
    private String loveTimes;//恋爱次数
    private String sexExperience;//几次性经验
    private String canCook;//曾经会做饭吗？
    private String doHousework;//是家务活吗？
    private String liveWithParents;//成人以后曾经和父母住吗？
    private String findPeople;//你如何去找人?
    private String valuePeople;//你在人格中看重什么?
    private String likeType;//你喜欢什么类型?
    private String datingWay;//你的约会方式?
    private String firstAcceptable;//你最先接受的约会方式?
    private String specialInterest;//你的特长或兴趣?
    private String littleSecret;//有什么小秘密不告诉别人?

    public String getSmileID() {
        return smileID;
    }

    public String getRealName() {
        return realName;
    }

    public String getWeight() {
        return weight;
    }

    public String getHeight() {
        return height;
    }

    public String getBwh() {
        return bwh;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getPresentAddress() {
        return presentAddress;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public String getQq() {
        return qq;
    }

    public String getWeChat() {
        return weChat;
    }

    public String getSinaWeibo() {
        return sinaWeibo;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getLoveTimes() {
        return loveTimes;
    }

    public String getSexExperience() {
        return sexExperience;
    }

    public String getCanCook() {
        return canCook;
    }

    public String getDoHousework() {
        return doHousework;
    }

    public String getLiveWithParents() {
        return liveWithParents;
    }

    public String getFindPeople() {
        return findPeople;
    }

    public String getValuePeople() {
        return valuePeople;
    }

    public String getLikeType() {
        return likeType;
    }

    public String getDatingWay() {
        return datingWay;
    }

    public String getFirstAcceptable() {
        return firstAcceptable;
    }

    public String getSpecialInterest() {
        return specialInterest;
    }

    public String getLittleSecret() {
        return littleSecret;
    }

    public String getWhenMarried() {
        return whenMarried;
    }
}
