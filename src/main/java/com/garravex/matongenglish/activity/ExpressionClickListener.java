/*
 * Handles taps in the expression grid. A normal item's name is looked up by reflection as a field
 * of SmileUtils, and that field's value is appended to the input as smiley text. The delete item
 * removes either a whole bracketed expression code or the single character before the cursor. Any
 * exception is swallowed, so a failed lookup leaves the input as it was.
 */
package com.garravex.matongenglish.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chatuidemo.adapter.ExpressionAdapter;
import com.easemob.chatuidemo.utils.SmileUtils;

import java.lang.reflect.Field;

class ExpressionClickListener implements AdapterView.OnItemClickListener {

    ExpressionClickListener(ChatActivity chatActivity, ExpressionAdapter expressionAdapter) {
        chat = chatActivity;
        this.expressionAdapter = expressionAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        String filename = expressionAdapter.getItem(position);
        try {
            // Taps do nothing while the speak button is visible.
            if (chat.speakButton.getVisibility() != View.VISIBLE) {
                if (filename != "delete_expression") { // 不是删除键，显示表情
                    // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                    Class clz = Class.forName("com.easemob.chatuidemo.utils.SmileUtils");
                    // getField finds only public fields, and the value is read with a null
                    // receiver, so the field must be static or the call throws and the catch below
                    // takes it.
                    Field field = clz.getField(filename);
                    chat.inputEdit.append(SmileUtils.getSmiledText(chat, (String) field.get(null)));
                } else { // 删除文字或者表情
                    if (!TextUtils.isEmpty(chat.inputEdit.getText())) {
                        int selectionStart = chat.inputEdit.getSelectionStart();
                        if (selectionStart > 0) {
                            // body is the text before the cursor, and the last "[" in it marks
                            // where an expression code would begin.
                            String body = chat.inputEdit.getText().toString().substring(0, selectionStart);
                            int tempStart = body.lastIndexOf("[");
                            if (tempStart != -1) {
                                String temp = body.substring(tempStart, selectionStart).toString();
                                // Example: with "hi[smile]" and the cursor at the end, temp is
                                // "[smile]"; if SmileUtils has that key the whole code is removed,
                                // otherwise only the final "]" is.
                                if (SmileUtils.containsKey(temp))
                                    chat.inputEdit.getEditableText().delete(tempStart, selectionStart);
                                else
                                    chat.inputEdit.getEditableText().delete(selectionStart - 1, selectionStart);
                            } else {
                                // With no "[" before the cursor, only the one character before it
                                // is deleted.
                                chat.inputEdit.getEditableText().delete(selectionStart - 1, selectionStart);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    final ChatActivity chat;
    private final ExpressionAdapter expressionAdapter;
}
