/*
 * Renders the sentence rows for practice or challenge. Each row shows the English and Chinese text
 * and a speaker avatar chosen by gender. It also has three ProgressCircular buttons: reference
 * audio, recording and the user's own recording, each wired to a listener that holds the adapter,
 * the holder and the sentence. Only the row at selectedPosition expands to show its buttons and
 * score. showScore stores a score on the sentence and, in test mode, sends the whole list to
 * ActionActivity.
 */
package com.garravex.matongenglish.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.activity.ActionActivity;
import com.garravex.matongenglish.domain.Sentence;
import com.garravex.matongenglish.util.ImageLoaderHelper;
import com.garravex.matongenglish.util.VoiceRecorder;
import com.garravex.matongenglish.widget.CircularImage;
import com.garravex.matongenglish.widget.ProgressCircular;

import java.io.File;
import java.util.List;

public class SentenceAdapter extends ObjectListAdapter<Sentence> {
    /**
     * player and recorder are static, so all rows and listener classes share one instance. Each
     * new adapter releases the previous player and replaces both.
     */
    static MediaPlayer player;
    static VoiceRecorder recorder;
    /**
     * Row shown expanded; it starts at 0, so the first sentence opens first.
     */
    private int selectedPosition = 0;

	/**
	 * When true, rows use the challenge record images and text, and showScore casts the context to
	 * ActionActivity. Test mode therefore needs an ActionActivity context.
	 */
	private boolean testMode;

	public SentenceAdapter(Context context, List<Sentence> objects,boolean testMode) {
		super(context, objects);
		this.testMode = testMode;
        // The earlier player is released before being replaced, so only the newest adapter's
        // player stays usable; the earlier recorder is simply replaced.
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        recorder = new VoiceRecorder();
	}

	static class ViewHolder {
		ImageView avatar;
		TextView cnText;
		TextView enText;

		ProgressCircular playButton;
		ProgressCircular recordButton;
		ProgressCircular myRecordButton;
		RelativeLayout myRecordLayout;
		LinearLayout buttonLayout;
		LinearLayout mainLayout;
		TextView scoreText;
        CircularImage myAvatar;
		TextView recordText;
        View dividerView;

		private ViewHolder() {}
	}

    @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// Views are looked up only when a row is first inflated. Recycled rows take their holder
		// from the tag, which is why every row property below is set again on each call.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.listitem_sentence,  null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.img_sentence_avatar);
            holder.cnText = (TextView) convertView.findViewById(R.id.tv_sentence_ch);
			holder.enText = (TextView) convertView.findViewById(R.id.tv_sentence_en);
            holder.playButton = (ProgressCircular) convertView.findViewById(R.id.img_play);
			holder.recordButton = (ProgressCircular) convertView.findViewById(R.id.img_record);
			holder.myRecordButton = (ProgressCircular) convertView.findViewById(R.id.img_sentence_myrecord);
            holder.recordText = (TextView) convertView.findViewById(R.id.tv_sentence_record);
			holder.myRecordLayout = (RelativeLayout) convertView.findViewById(R.id.layout_sentence_myrecord);
			holder.buttonLayout = (LinearLayout) convertView.findViewById(R.id.layout_sentence_button);
			holder.mainLayout = (LinearLayout) convertView.findViewById(R.id.layout_sentence_main);
			holder.scoreText = (TextView) convertView.findViewById(R.id.tv_sentence_score);
            holder.myAvatar = (CircularImage) convertView.findViewById(R.id.img_sentence_myavatar);
            holder.dividerView = convertView.findViewById(R.id.view_sentence_dividing);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		} 

        if(testMode){
            holder.recordText.setTextColor(context.getResources().getColor(R.color.red));
            holder.recordText.setText("闯关");
            holder.recordButton.setImageDrawable(context.getResources().getDrawable(R.drawable.sentence_action_record));
            holder.recordButton.setImg_action(R.drawable.sentence_action_recording);
            holder.recordButton.setImg_pause(R.drawable.sentence_action_record);
        }else{
            holder.recordText.setTextColor(context.getResources().getColor(R.color.green));
            holder.recordText.setText("试练");
            holder.recordButton.setImageDrawable(context.getResources().getDrawable(R.drawable.sentence_record));
            holder.recordButton.setImg_action(R.drawable.sentence_recording);
            holder.recordButton.setImg_pause(R.drawable.sentence_record);
        }
		
	    final Sentence sentence = items.get(position);

        // Gender 1 shows the women avatar; any other value shows the men avatar.
        if(sentence.getGender() != 1){
            holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.sentence_men));
        }else{
            holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.sentence_women));
        }

        // Reset first because a recycled view may still show the state of another sentence.
        holder.dividerView.setVisibility(View.VISIBLE);
        holder.myRecordLayout.setVisibility(View.GONE);

		holder.enText.setText(sentence.getEn_name());
		holder.cnText.setText(sentence.getCn_name());


        // The recording area appears only when the user's recording file for this sentence exists
        // on disk.
        if(new File(sentence.getRecord_audio()).exists()){
            holder.myRecordLayout.setVisibility(View.VISIBLE);
        }

        holder.playButton.setDuarting(sentence.getDuration());
		holder.playButton.setOnClickListener(new ReferenceAudioClickListener(this, holder,sentence));

        // The record and my-record buttons get getDuration()+2, while the reference play button
        // gets getDuration() alone.
        holder.recordButton.setDuarting(sentence.getDuration()+2);
		holder.recordButton.setOnClickListener(new RecordClickListener(this, holder, sentence,position));
		
		// The selected row shows the button bar and a white background, and shows its score when
		// one is set; other rows collapse and hide the score.
		if(selectedPosition == position){
            holder.dividerView.setVisibility(View.GONE);
			holder.buttonLayout.setVisibility(View.VISIBLE);
			if(sentence.getScore() != null){
				holder.scoreText.setVisibility(View.VISIBLE);
				holder.scoreText.setText(sentence.getScore()+"");
			}
			holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
			holder.cnText.setTextColor(context.getResources().getColor(R.color.orange));
		}else{
			holder.scoreText.setVisibility(View.GONE);
			holder.buttonLayout.setVisibility(View.GONE);
			holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.sentence_bg));
            holder.cnText.setTextColor(context.getResources().getColor(R.color.gray_text));
		}
		
		holder.myRecordButton.setDuarting(sentence.getDuration()+2);
		holder.myRecordButton.setOnClickListener(new PlayClickListener(this, holder, sentence));
		
		
		//设置播放状态监听器
		holder.playButton.setListener(new PlaybackProgressListener(this) );
		holder.recordButton.setListener(new RecordStateListener(this));
		holder.myRecordButton.setListener(new PlayStateListener(this) );

		//设置用户头像
        ImageLoaderHelper.displayImageNoListener(context, holder.myAvatar, MTApplication.currentUser.getAvatar(),R.drawable.default_place_holder_head_color, ImageLoaderHelper.ImageSize.middle);
		
		//刷新播放状态
		refreshPlayingState(holder);
		return convertView;
	}
	
	/**
	 * 刷新播放状态
	 */
	public void refreshPlayingState(ViewHolder holder){
		// Each busy state of the shared player or recorder stops the matching button on the given
		// row, whichever row started the audio.
		if(player.isPlaying()){
			holder.playButton.stop();
		}
		if(recorder.isPlaying()){
			holder.myRecordButton.stop();
		}
		if(recorder.isRecording()){
			holder.recordButton.stop();
		}
	}
	
	/**
	 * A score of -1 marks a failed evaluation setup: only a toast is shown and the sentence stays
	 * unscored. Any other value is truncated, so 87.6 becomes 87. It is then shown, stored on the
	 * sentence and the recording area is revealed.
	 */
	protected void showScore(ViewHolder holder, Sentence sentence,float score) {
		if(score == -1){
	        Toast.makeText(context.getApplicationContext(), "评测初始化错误，请稍候重试.", Toast.LENGTH_SHORT).show();
	    }else{
	    	holder.scoreText.setVisibility(View.VISIBLE);
	    	holder.scoreText.setText((int)score+"");
	    	holder.myRecordLayout.setVisibility(View.VISIBLE);
	    	sentence.setScore((int)score);
            if(testMode){
                ((ActionActivity)context).updateTotalScore(items);
            }
	    }
	}
	/**
	 * Only stores the index; the caller must call notifyDataSetChanged for the rows to redraw.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
}
