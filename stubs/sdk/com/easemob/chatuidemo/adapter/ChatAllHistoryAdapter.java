// Stand-in for the EaseMob chatuidemo helper: the conversation list (row_chat_history) with a filter by name.
package com.easemob.chatuidemo.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.garravex.matongenglish.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChatAllHistoryAdapter extends ArrayAdapter<EMConversation> {
	private final List<EMConversation> conversations;
	/** All conversations, while the shown list is filtered. */
	private final List<EMConversation> copy = new ArrayList<EMConversation>();
	private boolean notifyByFilter;
	private ConversationFilter filter;

	public ChatAllHistoryAdapter(Context context, int textViewResourceId, List<EMConversation> objects) {
		super(context, textViewResourceId, objects);
		conversations = objects;
		copy.addAll(objects);
	}

	/** The peer's app username from the message attributes, else the chat name; a group shows its id. */
	static String getName(EMConversation conversation) {
		EMMessage lastMessage = conversation.getLastMessage();
		// A group shows its id in this stub; the chatuidemo adapter looks the group up and shows
		// its name when found.
		if (conversation.isGroup()) {
			return conversation.getUserName();
		}
		return lastMessage.getStringAttribute(lastMessage.direct == EMMessage.Direct.SEND
				? "APP_MT_CHAT_MSG_RECEIVER_USERNAME" : "APP_MT_CHAT_MSG_SENDER_USERNAME", conversation.getUserName());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.row_chat_history, null);
		}
		EMConversation conversation = getItem(position);
		((TextView) convertView.findViewById(R.id.name)).setText(getName(conversation));
		TextView unreadLabel = (TextView) convertView.findViewById(R.id.unread_msg_number);
		if (conversation.getUnreadMsgCount() > 0) {
			unreadLabel.setText(String.valueOf(conversation.getUnreadMsgCount()));
			unreadLabel.setVisibility(View.VISIBLE);
		} else {
			unreadLabel.setVisibility(View.INVISIBLE);
		}
		EMMessage lastMessage = conversation.getLastMessage();
		((TextView) convertView.findViewById(R.id.message)).setText(SmileUtils.getSmiledText(getContext(),
				CommonUtils.getMessageDigest(lastMessage, getContext())), TextView.BufferType.SPANNABLE);
		((TextView) convertView.findViewById(R.id.time)).setText(new SimpleDateFormat(
				DateUtils.isToday(lastMessage.getMsgTime()) ? "HH:mm" : "MM-dd HH:mm", Locale.getDefault())
				.format(new Date(lastMessage.getMsgTime())));
		convertView.findViewById(R.id.msg_state).setVisibility(lastMessage.direct == EMMessage.Direct.SEND
				&& lastMessage.status == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
		return convertView;
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new ConversationFilter();
		}
		return filter;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if (!notifyByFilter) {
			copy.clear();
			copy.addAll(conversations);
		}
		notifyByFilter = false;
	}

	/** Keeps the conversations whose name or chat name contains the typed text. */
	private class ConversationFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			String query = prefix.toString().toLowerCase(Locale.getDefault());
			List<EMConversation> values = new ArrayList<EMConversation>();
			for (EMConversation conversation : new ArrayList<EMConversation>(copy)) {
				if (getName(conversation).toLowerCase(Locale.getDefault()).contains(query)
						|| conversation.getUserName().toLowerCase(Locale.getDefault()).contains(query)) {
					values.add(conversation);
				}
			}
			FilterResults results = new FilterResults();
			results.values = values;
			results.count = values.size();
			return results;
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void publishResults(CharSequence constraint, FilterResults results) {
			conversations.clear();
			conversations.addAll((List<EMConversation>) results.values);
			notifyByFilter = true;
			notifyDataSetChanged();
		}
	}
}
