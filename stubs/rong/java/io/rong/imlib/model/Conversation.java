// Stand-in for the RongCloud IM SDK class io.rong.imlib.model.Conversation, written for this project.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        /**
         * The SDK enum has more types than these three.
         */
        PRIVATE("private"), GROUP("group"), SYSTEM("system");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
