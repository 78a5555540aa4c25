/*
 * Bean that a JSON reply is read into: a status code, a message for the user, and the data still
 * as JSON text, to be parsed later into whatever type the caller wants.
 */
package net.solnevel.driftbottle.entity;

/**
 * 接口统一返回体：statusCode 为 200 时成功，data 为 JSON 文本，按订阅者的类型解析
 */
public class BodyEntity {
    private int statusCode;
    private String message;
    private String data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
