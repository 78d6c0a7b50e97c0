package com.garravex.matongenglish.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.easemob.chat.EMChatManager;
import com.garravex.matongenglish.MTApplication;

class HeadsetReceiver extends BroadcastReceiver {
    final ChatActivity chatActivity;

    HeadsetReceiver(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @SuppressLint("NewApi")
    public void onReceive(Context context,	Intent intent) {
        String action = intent.getAction();
        if ("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED".equals(action)) {
            //蓝牙连接监听
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (Build.VERSION.SDK_INT >= 14) {
                if (bluetoothAdapter.getProfileConnectionState(1) == 0) {
                    MTApplication.hxHelper.getModel().setSettingMsgSpeaker(true);
                    EMChatManager.getInstance().getChatOptions()
                            .setUseSpeaker(true);
                } else if (2 == bluetoothAdapter.getProfileConnectionState(1)) {
                    MTApplication.hxHelper.getModel().setSettingMsgSpeaker(false);
                    EMChatManager.getInstance().getChatOptions()
                            .setUseSpeaker(false);
                }

            } else if (12 == bluetoothAdapter.getState()) {
                MTApplication.hxHelper.getModel().setSettingMsgSpeaker(false);
                EMChatManager.getInstance().getChatOptions()
                        .setUseSpeaker(false);
            } else if (10 == bluetoothAdapter.getState()) {
                MTApplication.hxHelper.getModel().setSettingMsgSpeaker(true);
                EMChatManager.getInstance().getChatOptions()
                        .setUseSpeaker(true);
            }

        } else if ("android.intent.action.HEADSET_PLUG".equals(action)) {
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    MTApplication.hxHelper.getModel().setSettingMsgSpeaker(true);
                    EMChatManager.getInstance().getChatOptions().setUseSpeaker(true);
                } else if (intent.getIntExtra("state", 0) == 1) {
                    MTApplication.hxHelper.getModel().setSettingMsgSpeaker(false);
                    EMChatManager.getInstance().getChatOptions().setUseSpeaker(false);
                }
            }
        }
    }
}
