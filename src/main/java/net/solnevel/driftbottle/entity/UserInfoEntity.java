/*
 * Holds a user's profile, follower and like counters, and session data (token, expiry time,
 * smsToken, new-user flag) with getters and setters, and makes it Parcelable for passing between
 * Android components. writeToParcel writes every field except features in one fixed order, and
 * CREATOR reads them back in that order. features is not kept on its own: getFeatures rebuilds it
 * from the semicolon-separated attribute string whenever attribute is non-empty.
 */
package net.solnevel.driftbottle.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class UserInfoEntity implements Parcelable{

    private long fansCount = 0; //粉丝总数
    private long focusCount = 0; //关注总数
    private long likeCount = 0; //被喜欢总数
    private int height = -1;
    private String birthday = "";//出生日期
    /**
     * A new instance reports 18 until setAge or a parcel read replaces it.
     */
    private int age = 18; //年龄
    private int sex = -1; //1男， 0女，-1保密
    /**
     * Never parcelled. It stays empty on a fresh or unparcelled object until getFeatures is called
     * while attribute is non-empty.
     */
    private ArrayList<String> features = new ArrayList<>(); //描述喜欢的标签
    /**
     * Semicolon-separated tags that getFeatures splits into features; for example "music;travel"
     * gives two entries.
     */
    private String attribute = "";
    private String id = "";
    private String nickName = "";
    private String provience = "";
    private String city = "";
    private String area = "";
    private String headImg = "";
    private int imageMimeType = 0;
    private String createTime = "";
    private String updateTime = "";
    private String education = "";
    private String email = "";
    private String hobby = "";
    private String constellation = "";
    private String qqNumber = "";
    private String userPass = "";
    private int version = 0;
    private int status = 0;
    private String phone = "";
    private String realName = "";
    private String region = "";
    private String school = "";
    private String address = "";

    /**
     * These four have no initializer, so they start as null, 0, null and false, unlike the string
     * fields above, which start as empty strings.
     */
    private String token;
    private long expiryTime;
    private String smsToken;
    private boolean newUser;

    public String getAddress() {
        return address;
    }

    public int getAge() {
        return age;
    }

    public String getArea() {
        return area;
    }

    public String getAttribute() {
        return attribute;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEducation() {
        return education;
    }

    public String getEmail() {
        return email;
    }

    /**
     * 0 until set; nothing in this class compares it with the current time.
     */
    public long getExpiryTime() {
        return expiryTime;
    }

    public long getFansCount() {
        return fansCount;
    }

    /**
     * Rebuilds features from attribute on every call when attribute is non-empty, clearing the
     * list first so repeated calls do not add the same tags twice. With a null or empty attribute
     * the list is returned as it stands.
     */
    public ArrayList<String> getFeatures() {
        if(!TextUtils.isEmpty(this.attribute)){
            this.features.clear();
            // String.split drops trailing empty strings but keeps inner ones, so "a;;b;" gives
            // "a", "" and "b", and an empty tag can appear between two semicolons.
            String[] strs = this.attribute.split(";");
            // Pieces are added without trimming, so "a; b" yields "a" and " b".
            for(String s : strs){
                this.features.add(s);
            }
        }
        // The list held by this object is returned, so a caller's changes persist until the next
        // rebuild from a non-empty attribute.
        return features;
    }

    public long getFocusCount() {
        return focusCount;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getHeight() {
        return height;
    }

    public String getHobby() {
        return hobby;
    }

    public String getId() {
        return id;
    }

    public int getImageMimeType() {
        return imageMimeType;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvience() {
        return provience;
    }

    public String getQqNumber() {
        return qqNumber;
    }

    public String getRealName() {
        return realName;
    }

    public String getRegion() {
        return region;
    }

    public String getSchool() {
        return school;
    }

    public int getSex() {
        return sex;
    }

    public String getSmsToken() {
        return smsToken;
    }

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserPass() {
        return userPass;
    }

    public int getVersion() {
        return version;
    }

    /**
     * false unless setNewUser(true) was called or a nonzero byte was read from a parcel.
     */
    public boolean isNewUser() {
        return newUser;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * A new attribute shows up in features only on the next getFeatures call.
     */
    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public void setFansCount(long fansCount) {
        this.fansCount = fansCount;
    }

    public void setFocusCount(long focusCount) {
        this.focusCount = focusCount;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageMimeType(int imageMimeType) {
        this.imageMimeType = imageMimeType;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvience(String provience) {
        this.provience = provience;
    }

    public void setQqNumber(String qqNumber) {
        this.qqNumber = qqNumber;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSmsToken(String smsToken) {
        this.smsToken = smsToken;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserPass(String userPass) {
        this.userPass = userPass;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel must read in this exact sequence, field by field and type by type. A
        // change made here alone makes the reader take the wrong bytes for every field that
        // follows.
        dest.writeLong(this.expiryTime);
        // newUser is stored as the byte 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.newUser ? (byte) 1 : (byte) 0);
        dest.writeString(this.token);
        dest.writeString(this.smsToken);
        // The counters are written as longs and must be read back with readLong, not readInt.
        dest.writeLong(this.fansCount);
        dest.writeLong(this.focusCount);
        dest.writeLong(this.likeCount);
        dest.writeInt(this.height);
        dest.writeString(this.birthday);
        dest.writeInt(this.age);
        dest.writeInt(this.sex);
        // Only attribute is written, not features; the receiver derives features from it through
        // getFeatures.
        dest.writeString(this.attribute);
        dest.writeString(this.id);
        dest.writeString(this.nickName);
        dest.writeString(this.provience);
        dest.writeString(this.city);
        dest.writeString(this.area);
        dest.writeString(this.headImg);
        dest.writeInt(this.imageMimeType);
        dest.writeString(this.createTime);
        dest.writeString(this.updateTime);
        dest.writeString(this.education);
        dest.writeString(this.email);
        dest.writeString(this.hobby);
        dest.writeString(this.constellation);
        dest.writeString(this.qqNumber);
        dest.writeString(this.userPass);
        dest.writeInt(this.version);
        dest.writeInt(this.status);
        dest.writeString(this.phone);
        dest.writeString(this.realName);
        dest.writeString(this.region);
        dest.writeString(this.school);
        dest.writeString(this.address);
    }

    /**
     * Android finds this field by name to rebuild instances, so it must stay public static final
     * and named CREATOR.
     */
    public static final Creator<UserInfoEntity> CREATOR = new Creator<UserInfoEntity>() {
        @Override
        public UserInfoEntity createFromParcel(Parcel source) {
            // Created with the no-argument constructor, so initializers such as age = 18 run first
            // and every parcelled field is then overwritten. features stays empty because it is
            // never read from the parcel.
            UserInfoEntity entity = new UserInfoEntity();
            entity.expiryTime = source.readLong();
            entity.newUser = source.readByte() != 0;
            entity.token = source.readString();
            entity.smsToken = source.readString();
            entity.fansCount = source.readLong();
            entity.focusCount = source.readLong();
            entity.likeCount = source.readLong();
            entity.height = source.readInt();
            entity.birthday = source.readString();
            entity.age = source.readInt();
            entity.sex = source.readInt();
            entity.attribute = source.readString();
            entity.id = source.readString();
            entity.nickName = source.readString();
            entity.provience = source.readString();
            entity.city = source.readString();
            entity.area = source.readString();
            entity.headImg = source.readString();
            entity.imageMimeType = source.readInt();
            entity.createTime = source.readString();
            entity.updateTime = source.readString();
            entity.education = source.readString();
            entity.email = source.readString();
            entity.hobby = source.readString();
            entity.constellation = source.readString();
            entity.qqNumber = source.readString();
            entity.userPass = source.readString();
            entity.version = source.readInt();
            entity.status = source.readInt();
            entity.phone = source.readString();
            entity.realName = source.readString();
            entity.region = source.readString();
            entity.school = source.readString();
            entity.address = source.readString();
            return entity;
        }

        @Override
        public UserInfoEntity[] newArray(int size) {
            // Array factory required by Creator; the entries stay null.
            return new UserInfoEntity[size];
        }
    };
}
