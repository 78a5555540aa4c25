/*
 * Bean that the login and token-check replies are parsed into, with plain getters and setters. It
 * carries the session (token, expiry time, sms token) alongside the user's id, phone and profile
 * (nickname, sex, age, address), so one parse fills both the session and the profile.
 */
package net.solnevel.driftbottle.entity;

/**
 * 登录与校验 token 的返回数据：会话信息与用户资料，sex 为 -1 时资料尚未填写
 */
public class LoginEntity {
    private String token;
    private long expiryTime;
    private String id;
    private String phone;
    /**
     * Starts at -1 rather than Java's default 0 because 0 is itself a sex value in use (MainTest
     * sets 0 and expects the girl head), so a reply without the field must not look like one.
     */
    private int sex = -1;
    private String smsToken;
    private String nickName;
    private int age;
    private String address;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSmsToken() {
        return smsToken;
    }

    public void setSmsToken(String smsToken) {
        this.smsToken = smsToken;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
