/*
 * Deletes the conversation picked by a long press once the user confirms. It removes the chat
 * history through EMChatManager and the stored invite messages for the same user name, then drops
 * the adapter row. Finally it updates the unread badge and closes the dialog.
 */
package com.garravex.matongenglish.fragment;

import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chatuidemo.db.InviteMessgeDao;
import com.garravex.matongenglish.activity.MainActivity;

class DeleteConversationClickListener implements View.OnClickListener {
    final ConversationLongClickListener longClickListener;
    private final int position;

    DeleteConversationClickListener(ConversationLongClickListener longClickListener, int position) {
        this.longClickListener = longClickListener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The item is resolved from the adapter at the captured position before anything is
        // removed.
        EMConversation tobeDeleteCons = longClickListener.fragment.adapter.getItem(position);
        // 删除此会话
        EMChatManager.getInstance().deleteConversation(
                tobeDeleteCons.getUserName(),
                tobeDeleteCons.isGroup());
        InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(
                longClickListener.fragment.getActivity());
        inviteMessgeDao.deleteMessage(tobeDeleteCons
                .getUserName());
        // The row is dropped from the adapter directly instead of reloading every conversation.
        longClickListener.fragment.adapter.remove(tobeDeleteCons);
        longClickListener.fragment.adapter.notifyDataSetChanged();

        // 更新消息未读数
        ((MainActivity) longClickListener.fragment.getActivity())
                .updateUnreadBadge();

        longClickListener.fragment.deleteDialog.dismiss();
    }
}
