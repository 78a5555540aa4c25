// Stand-in for the RongCloud IM SDK class io.rong.imlib.RongIMClient (its nested callbacks and error codes), written for this project.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {

    public enum ErrorCode {
        /**
         * Only UNKNOWN exists here; the SDK defines many more codes.
         */
        UNKNOWN(-1);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static abstract class ConnectCallback {

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public static abstract class ResultCallback<T> {

        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {

        boolean onReceived(Message message, int left);
    }
}
