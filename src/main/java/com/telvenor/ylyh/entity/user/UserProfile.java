/*
 * Holds the user's profile, stored in USER_PROFILE with uid as primary key and read from JSON.
 * Cycle length, period length and birthday each have two getters. The plain one substitutes a
 * default when the stored value is unset (0 or empty), while the Real one returns what was stored,
 * so code that must tell missing data from data equal to the default uses the Real getter. Several
 * int flags are read as booleans that are true only for 1. equals compares almost every field
 * through the defaulting getters.
 */
package com.telvenor.ylyh.entity.user;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * <p>Description : 用户信息</p>
 */
@DatabaseTable(tableName = "USER_PROFILE")
public class UserProfile implements Serializable {

    private static final long serialVersionUID = 6838696505139820420L;

    /**
     * Fallback values returned by the getters when the stored lengths are 0.
     */
    public static final float defaultCycleLength = 28;
    public static final float defaultMensesLength = 5;
    /**
     * Returned by getBirthday when birthday is null or empty; the field itself stays empty.
     */
    public static final String defaultBirthday = "1999-01-01";
    public static final String UID = "uid";
    public static final String CYCLE_LENGTH = "cycle_length";
    public static final String MENSTRUATION_LENGTH = "menstruation_length";
    public static final String BUY_PRIVACY_CREDITS = "buy_privacy_credits";
    public static final String IS_BUY_PRIVACY = "is_buy_privacy";

    /**
     * uid is the primary key, so there is one row per user id.
     */
    @DatabaseField(id = true, columnName = UID)
    private int uid;
    // 月经周期
    @DatabaseField(columnName = CYCLE_LENGTH)
    @SerializedName(CYCLE_LENGTH)
    private float cycleLength;
    // 月经天数
    @DatabaseField(columnName = MENSTRUATION_LENGTH)
    @SerializedName(MENSTRUATION_LENGTH)
    private float menstruationLength;
    // 微信昵称
    @DatabaseField
    private String uname;
    // 真实姓名
    @DatabaseField
    private String name;
    // 手机号
    @DatabaseField
    private String tel;

    // 微信头像
    @DatabaseField(columnName = "head_img")
    @SerializedName("headimg")
    private String headImg;
    // 生日
    @DatabaseField
    private String birthday;
    // 性别
    @DatabaseField
    private int gender;

    // 最后月经日期
    @DatabaseField(columnName = "last_ymday")
    @SerializedName("lastymday")
    private int lastYmday;
    // 个人状态
    @DatabaseField
    private int status;
    // 等级
    @DatabaseField(columnName = "level")
    @SerializedName("level")
    private int level;
    // 微信绑定 1 微信绑定
    @DatabaseField(columnName = "wechat_bind")
    @SerializedName("wechatbind")
    private int wechatBind;
    // open_id
    @DatabaseField(columnName = "open_id")
    @SerializedName("open_id")
    private String openId;
    /**
     * Read by isYmTest as true only when 1; getYmTest returns the raw int that equals compares.
     */
    @DatabaseField(columnName = "ymtest")
    @SerializedName("ymtest")
    private int ymTest;
    // 是否导入了外部月经数据 1 已导入
    @DatabaseField(columnName = "import")
    @SerializedName("import")
    private int isImport;
    /**
     * isBuyPrivacy() is true only for 1; equals compares this raw field directly.
     */
    @DatabaseField(columnName = IS_BUY_PRIVACY)
    @SerializedName(IS_BUY_PRIVACY)
    private int isBuyPrivacy; // 是否激活隐私设置  1代表激活
    /**
     * Stored as received and only compared in equals here.
     */
    @DatabaseField(columnName = BUY_PRIVACY_CREDITS)
    @SerializedName(BUY_PRIVACY_CREDITS)
    private int buyPrivacyCredits; // 激活隐私设置所需要积分
    // 体温，记录体温时的初始值
    @DatabaseField
    private float temperature;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public float getCycleLength() {
        // A stored 0 means unset and is reported as 28. Any other value, such as 30, is returned
        // unchanged, negatives included.
        float cycleLength = this.cycleLength == 0 ? defaultCycleLength : this.cycleLength;

        return cycleLength;
    }

    // 原始的月经周期
    public float getRealCycleLength() {
        // Raw value, 0 when unset; use this to tell an unset length from one that equals the
        // default.
        return cycleLength;
    }

    public void setCycleLength(float cycleLength) {
        this.cycleLength = cycleLength;
    }

    public float getMenstruationLength() {
        // Same rule as getCycleLength: 0 becomes 5, and anything else passes through.
        float mensesLength = menstruationLength == 0 ? defaultMensesLength : menstruationLength;
        return mensesLength;
    }

    public float getRealMenstruationLength() {
        return menstruationLength;
    }

    public void setMenstruationLength(float menstruationLength) {
        this.menstruationLength = menstruationLength;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * The column is head_img but the JSON key is headimg, so renaming either annotation changes
     * only that one mapping.
     */
    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getBirthday() {
        // TextUtils.isEmpty treats null and "" alike, so both give the default birthday.
        return TextUtils.isEmpty(birthday) ? defaultBirthday : birthday;
    }

    public String getRealBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getLastYmday() {
        return lastYmday;
    }

    public void setLastYmday(int lastYmday) {
        this.lastYmday = lastYmday;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Only 1 counts as bound; any other value, such as 2, reads as false.
     */
    public boolean isWechatBind() {
        return wechatBind == 1;
    }

    public void setWechatBind(int wechatBind) {
        this.wechatBind = wechatBind;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isYmTest() {
        return ymTest == 1;
    }

    public void setYmTest(int ymTest) {
        this.ymTest = ymTest;
    }

    // 生日、周期、经期天数和最后月经日期是否都已填写
    public boolean isProfilePerfect() {
        // Checks the raw fields, not the defaulting getters, so a profile whose lengths are only
        // defaults is still incomplete.
        return !TextUtils.isEmpty(birthday) && cycleLength != 0 && menstruationLength != 0 && lastYmday != 0;
    }

    public boolean isImport() {
        // Only 1 reads as imported; the raw code stays available from getIsImport.
        return isImport == 1;
    }

    public void setIsImport(int isImport) {
        this.isImport = isImport;
    }

    public int getWechatBind() {
        return wechatBind;
    }

    public int getYmTest() {
        return ymTest;
    }

    public int getIsImport() {
        return isImport;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isRegister() {
        // Only a level of exactly 1 reads as registered.
        return level == 1;
    }

    public boolean isBindPhone() {
        // A tel that is null, empty or the string "0" counts as no bound phone.
        return !TextUtils.isEmpty(tel) && !TextUtils.equals("0", tel);
    }

    public boolean isBuyPrivacy() {
        return isBuyPrivacy == 1;
    }

    public void setIsBuyPrivacy(int isBuyPrivacy) {
        this.isBuyPrivacy = isBuyPrivacy;
    }

    public float getTemperature() {
        return temperature;
    }

    public int getBuyPrivacyCredits() {
        return buyPrivacyCredits;
    }

    public void setBuyPrivacyCredits(int buyPrivacyCredits) {
        this.buyPrivacyCredits = buyPrivacyCredits;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        // instanceof also accepts subclasses of UserProfile.
        if (!(o instanceof UserProfile)) {
            return false;
        }
        UserProfile userProfileTemp = (UserProfile) o;
        // Length and birthday comparisons go through the defaulting getters, so cycleLength 0 and
        // cycleLength 28 compare equal, as do a null birthday and "1999-01-01". temperature is not
        // compared, and float fields use exact != comparison.
        if (userProfileTemp.getUid() != this.getUid() ||
                userProfileTemp.getMenstruationLength() != this.getMenstruationLength() ||
                userProfileTemp.getLastYmday() != this.getLastYmday() ||
                userProfileTemp.getCycleLength() != this.getCycleLength() ||
                userProfileTemp.getStatus() != this.getStatus() ||
                userProfileTemp.getGender() != this.getGender() ||
                userProfileTemp.getWechatBind() != this.getWechatBind() ||
                userProfileTemp.getIsImport() != this.getIsImport() ||
                userProfileTemp.getYmTest() != this.getYmTest() ||
                !TextUtils.equals(userProfileTemp.getHeadImg(), this.getHeadImg()) ||
                !TextUtils.equals(userProfileTemp.getName(), this.getName()) ||
                !TextUtils.equals(userProfileTemp.getUname(), this.getUname()) ||
                !TextUtils.equals(userProfileTemp.getOpenId(), this.getOpenId()) ||
                !TextUtils.equals(userProfileTemp.getTel(), this.getTel()) ||
                !TextUtils.equals(userProfileTemp.getBirthday(), this.getBirthday()) ||
                userProfileTemp.getLevel() != this.getLevel() ||
                userProfileTemp.getBuyPrivacyCredits() != this.getBuyPrivacyCredits() ||
                userProfileTemp.isBuyPrivacy != this.isBuyPrivacy) {
            return false;
        }
        return true;
    }
}
