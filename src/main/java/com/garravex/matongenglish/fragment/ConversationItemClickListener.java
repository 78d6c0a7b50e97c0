/*
 * Handles a tap on a conversation row. Tapping one's own conversation only shows the given toast.
 * A group opens ChatActivity with chatType 2 and the group id. A single chat builds a User from
 * the last message's custom attributes and opens ChatActivity with chatType 1. The attribute set
 * it reads depends on who sent that last message: the other party is the receiver of a sent
 * message and the sender of a received one.
 */
package com.garravex.matongenglish.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.activity.ChatActivity;
import com.garravex.matongenglish.domain.User;
import com.garravex.matongenglish.util.ToastUtils;

class ConversationItemClickListener implements AdapterView.OnItemClickListener {
		final ConversationListFragment owner;
		private final  String toastMessage;
		ConversationItemClickListener(ConversationListFragment owner, String toastMessage){
			this.owner = owner;
			this.toastMessage = toastMessage;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			EMConversation conversation = (EMConversation) owner.adapter.getItem(position);
			String hXId = conversation.getUserName();
			
			// A conversation whose user name equals getHXId() is one with the current user, so no
			// chat is opened.
			if(hXId.equals(MTApplication.getInstance().getHXId())){
				ToastUtils.makeToast(owner.getActivity().getApplicationContext(), toastMessage, Toast.LENGTH_SHORT).show();
			} else{
				Intent intent = new Intent(owner.getActivity(),ChatActivity.class);
				if(conversation.isGroup()){
					// 跳转到群聊页面
					intent.putExtra("chatType",2);
					intent.putExtra("groupId", hXId);
					owner.startActivity(intent);
				} else{
					// 跳转到单聊页面
					User user = new User();
					EMMessage lastMessage = conversation.getLastMessage();
					try {
						if(lastMessage.direct == EMMessage.Direct.SEND){
							user.setChat_name(lastMessage.getStringAttribute
									("APP_MT_CHAT_MSG_RECEIVER_USERCHATNAME"));
							user.setUsername(lastMessage.getStringAttribute
									("APP_MT_CHAT_MSG_RECEIVER_USERNAME"));
							user.setAvatar(lastMessage.getStringAttribute
									("APP_MT_CHAT_MSG_RECEIVER_USERHEADER"));
							// The uid attribute is a string parsed to long. A missing attribute or
							// a parse failure goes to the outer catch, leaving the later fields
							// unset.
							user.setUid(Long.parseLong(lastMessage.getStringAttribute
									("APP_MT_CHAT_MSG_RECEIVER_USER_MT_ID")));
							// Level is read as a string first. It falls back to the int attribute
							// when the string is missing or not a number; if that fallback also
							// throws, the outer catch takes it.
							try {
								user.setLevel(Integer.parseInt(lastMessage.getStringAttribute
										("APP_MT_CHAT_MSG_RECEIVER_USERLEVEL")));
								
							} catch (EaseMobException e) {
								user.setLevel(lastMessage.getIntAttribute
										("APP_MT_CHAT_MSG_RECEIVER_USERLEVEL"));
							}catch (NumberFormatException e) {
								e.printStackTrace();
								user.setLevel(lastMessage.getIntAttribute
										("APP_MT_CHAT_MSG_RECEIVER_USERLEVEL"));
							}
						}else{
							// For a received message the chat name is the sender id from getFrom,
							// not an attribute.
							user.setChat_name(lastMessage.getFrom());
							user.setUsername(lastMessage.getStringAttribute
									("APP_MT_CHAT_MSG_SENDER_USERNAME"));
							user.setAvatar(lastMessage.getStringAttribute
									("APP_MT_CHAT_MSG_SENDER_USERHEADER"));
							user.setUid(Long.parseLong(lastMessage.getStringAttribute
									("APP_MT_CHAT_MSG_SENDER_USER_MT_ID")));
							try {
								user.setLevel(Integer.parseInt(lastMessage.getStringAttribute
										("APP_MT_CHAT_MSG_SENDER_USERLEVEL")));
								
							} catch (EaseMobException e) {
								e.printStackTrace();
								user.setLevel(lastMessage.getIntAttribute
										("APP_MT_CHAT_MSG_SENDER_USERLEVEL"));
							}catch (NumberFormatException e) {
								e.printStackTrace();
								user.setLevel(lastMessage.getIntAttribute
									("APP_MT_CHAT_MSG_SENDER_USERLEVEL"));
							}
						}
					} catch (Throwable e) {
						// Any failure here, including a null last message, is logged, and the chat
						// still opens with whatever fields were already set.
						e.printStackTrace();
					}
					Intent singleChatIntent = new Intent(owner.activity,ChatActivity.class)
						.putExtra("chatType", 1)
						.putExtra("user", user);
					owner.startActivity(singleChatIntent);
				}
				
			}
		}
	}
