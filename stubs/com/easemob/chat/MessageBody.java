// Stands for the chat SDK's (Easemob) message body base.
package com.easemob.chat;

public abstract class MessageBody {
}
