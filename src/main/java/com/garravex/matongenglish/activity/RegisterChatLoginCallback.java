/*
 * Receives the outcome of the chat-account login started from RegisterCallback and closes the
 * registration screen's loading dialog on both success and error; progress updates are ignored.
 */
package com.garravex.matongenglish.activity;

import com.garravex.matongenglish.util.HuanxinLoginHandler;

class RegisterChatLoginCallback implements HuanxinLoginHandler.LoginCallback{
        final RegisterCallback owner;

        RegisterChatLoginCallback(RegisterCallback owner) {
            this.owner = owner;
        }

        @Override
        public void onSuccess() {
            owner.activity.loadingDialog.dismiss();
        }

        @Override
        public void onProgress(int progress, String status) {

        }

        @Override
        public void onError(int code, String error) {
            owner.activity.loadingDialog.dismiss();
        }
    }
