/*
 * Holds one posted message together with its sender's id, nickname, age, sex, address, send time
 * and smsToken, and makes it Parcelable so Android can pass it between components. writeToParcel
 * writes the nine fields in a fixed order, and CREATOR reads them back in that same order into a
 * new instance.
 */
package net.solnevel.driftbottle.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PublisherEntity implements Parcelable{
    private String id = ""; //投放的漂流瓶编号
    private String uid = ""; //userinfo表uid
    private int age = 0; //年龄
    private String sendTime = ""; //投放时间
    private String message = "";
    private int sex = -1;
    private String smsToken = "";
    private String address = "";
    private String nickName = "";

    public String getAddress() {
        return address;
    }

    public int getAge() {
        return age;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public int getSex() {
        return sex;
    }

    public String getSmsToken() {
        return smsToken;
    }

    public String getUid() {
        return uid;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSmsToken(String smsToken) {
        this.smsToken = smsToken;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the parcel layout, because values are read back by position. A
        // field added or moved here must be added or moved the same way in createFromParcel, or
        // every later field is read into the wrong slot.
        dest.writeString(this.id);
        dest.writeString(this.uid);
        dest.writeInt(this.age);
        dest.writeString(this.sendTime);
        dest.writeString(this.message);
        dest.writeInt(this.sex);
        dest.writeString(this.smsToken);
        dest.writeString(this.address);
        dest.writeString(this.nickName);
    }

    public static final Creator<PublisherEntity> CREATOR = new Creator<PublisherEntity>() {
        @Override
        public PublisherEntity createFromParcel(Parcel source) {
            // Built with the no-argument constructor, so the field initializers run first and each
            // read then overwrites them.
            PublisherEntity entity = new PublisherEntity();
            entity.id = source.readString();
            entity.uid = source.readString();
            entity.age = source.readInt();
            entity.sendTime = source.readString();
            entity.message = source.readString();
            entity.sex = source.readInt();
            entity.smsToken = source.readString();
            entity.address = source.readString();
            entity.nickName = source.readString();
            return entity;
        }

        @Override
        public PublisherEntity[] newArray(int size) {
            // Android calls this when unparcelling arrays; the slots stay null until filled.
            return new PublisherEntity[size];
        }
    };
}
