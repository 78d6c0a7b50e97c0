// Stand-in for the EaseMob chat SDK: base of the message bodies.
package com.easemob.chat;

public abstract class MessageBody {

	/** The text the body carries, used to copy it through a Parcel. */
	abstract String content();
}
