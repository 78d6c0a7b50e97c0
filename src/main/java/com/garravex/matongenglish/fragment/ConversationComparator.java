/*
 * Orders chat conversations by the time of their last message, newest first.
 */
package com.garravex.matongenglish.fragment;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.Comparator;

class ConversationComparator implements Comparator {
		final ConversationListFragment owner;

		ConversationComparator(ConversationListFragment owner) {
			this.owner = owner;
		}

		@Override
		public int compare(Object lhs, Object rhs) {
			return compareByLastMessageTime((EMConversation) lhs,
					(EMConversation) rhs);
		}
		/**
		 * Returns 1 when con2's last message is later, so con2 sorts ahead of con1; equal times
		 * give 0. Both conversations must have a last message.
		 */
		public int compareByLastMessageTime(EMConversation con1,
				EMConversation con2) {
			EMMessage con2LastMessage = con2.getLastMessage();
			EMMessage con1LastMessage = con1.getLastMessage();
			if (con2LastMessage.getMsgTime() == con1LastMessage.getMsgTime()) {
				return 0;
			} else if (con2LastMessage.getMsgTime() > con1LastMessage
					.getMsgTime()) {
				return 1;
			} else {
				return -1;
			}
		}
	}
