/*
 * Runnable whose every run just calls refreshList on the chat activity it was built with.
 */
package com.garravex.matongenglish.activity;

class ChatSyncTask implements Runnable {

    ChatSyncTask(ChatActivity chatActivity) {
        chat = chatActivity;
    }

    @Override
    public void run() {
        chat.refreshList();
    }

    final ChatActivity chat;
}
