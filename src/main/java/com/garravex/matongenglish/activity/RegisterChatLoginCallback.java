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
        public void onProgress(int i, String s) {

        }

        @Override
        public void onError(int i, String s) {
            owner.activity.loadingDialog.dismiss();
        }
    }
