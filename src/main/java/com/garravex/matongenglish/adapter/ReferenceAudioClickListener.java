/*
 * Toggles the reference audio of one sentence row through the MediaPlayer that SentenceAdapter
 * shares across all rows.
 */
package com.garravex.matongenglish.adapter;

import android.view.View;

import com.garravex.matongenglish.domain.Sentence;
import com.garravex.matongenglish.util.Logger;

import java.io.IOException;

class ReferenceAudioClickListener implements View.OnClickListener {
    final SentenceAdapter adapter;
    private final SentenceAdapter.ViewHolder holder;
    private final Sentence sentence;

    ReferenceAudioClickListener(SentenceAdapter adapter, SentenceAdapter.ViewHolder holder, Sentence sentence) {
        this.adapter = adapter;
        this.holder = holder;
        this.sentence = sentence;

    }

    @Override
    public void onClick(View v) {
        try {
            // The state is captured before refreshPlayingState stops this row's buttons. A tap
            // while running therefore only stops. A tap while idle resets the shared player, loads
            // the sentence's audio path, prepares it and calls start on the button.
            boolean running=holder.playButton.running;
            Logger.info("temp", running+"");
            adapter.refreshPlayingState(holder);
            if(!running){
                SentenceAdapter.player.reset();
                SentenceAdapter.player.setDataSource(sentence.getAudio());//播放资源的路径
                SentenceAdapter.player.prepare();//准备
                holder.playButton.start();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
