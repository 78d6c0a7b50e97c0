/*
 * Switches voice-message playback between the loudspeaker and the earpiece as headsets come and
 * go. Each decision is written both to the app's settings model (MTApplication.hxHelper) and to
 * the chat SDK's options, so the two always agree. Bluetooth headset connection changes and wired
 * headset plug events arrive through the same onReceive.
 */
package com.garravex.matongenglish.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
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
        if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            //蓝牙连接监听
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // From API 14 the headset profile state is checked directly: disconnected gives
            // speaker on, connected gives speaker off, and intermediate states such as connecting
            // change nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_DISCONNECTED) {
                    MTApplication.hxHelper.getModel().setSettingMsgSpeaker(true);
                    EMChatManager.getInstance().getChatOptions()
                            .setUseSpeaker(true);
                } else if (BluetoothProfile.STATE_CONNECTED == bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)) {
                    MTApplication.hxHelper.getModel().setSettingMsgSpeaker(false);
                    EMChatManager.getInstance().getChatOptions()
                            .setUseSpeaker(false);
                }

            } else if (BluetoothAdapter.STATE_ON == bluetoothAdapter.getState()) {
                MTApplication.hxHelper.getModel().setSettingMsgSpeaker(false);
                EMChatManager.getInstance().getChatOptions()
                        .setUseSpeaker(false);
            } else if (BluetoothAdapter.STATE_OFF == bluetoothAdapter.getState()) {
                MTApplication.hxHelper.getModel().setSettingMsgSpeaker(true);
                EMChatManager.getInstance().getChatOptions()
                        .setUseSpeaker(true);
            }

        } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
            // A plug intent without a "state" extra is ignored, so the 0 default in getIntExtra
            // never decides anything.
            if (intent.hasExtra("state")) {
                // state 0 means the wired headset was unplugged (speaker on) and state 1 means it
                // was plugged in (speaker off); any other value is ignored.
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
