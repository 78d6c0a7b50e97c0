/*
 * Runnable whose every run asks the chat activity it holds to refresh its message list.
 */
package com.garravex.matongenglish.activity;

class ChatRefreshTask implements Runnable {

    ChatRefreshTask(ChatActivity chatActivity) {
        chat = chatActivity;
    }

    @Override
    public void run() {
        chat.refreshList();
    }

    final ChatActivity chat;
}
