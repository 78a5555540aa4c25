// Stand-in for the RongCloud IM SDK class io.rong.imlib.model.Message, written for this project.
package io.rong.imlib.model;

public class Message {
}
