/*
 * Runs one mission challenge. It reads the mission's sentence list from a JSON file in a
 * per-mission download folder, points each sentence at its reference and recording audio files
 * there, and shows them through a SentenceAdapter in test mode. As the adapter reports scores,
 * updateTotalScore reveals the go button once every sentence has one, and pressing it posts all
 * per-sentence scores with the course and mission ids. Backing out after any score asks for
 * confirmation. A result of 0 for request 0 reloads the list from the files for another attempt.
 */
package com.garravex.matongenglish.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.adapter.SentenceAdapter;
import com.garravex.matongenglish.domain.Sentence;
import com.garravex.matongenglish.http.BaseClient;
import com.garravex.matongenglish.util.DialogHelper;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.SpeechEvaluator2;
import com.garravex.matongenglish.util.ToastUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class ActionActivity extends BaseActivity {

    TextView goButton;
    Dialog giveUpDialog;

    ListView listView;
    SentenceAdapter adapter;
    private BaseClient httpClient;
    private String downloadDir;
    RelativeLayout actionLayout;
    /**
     * Sum of all sentence scores, kept only when every sentence is scored; updateTotalScore resets
     * it to 0 otherwise.
     */
    private int totalScore = 0;
    List<Sentence> sentences;
    int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_action);
        listView = (ListView) findViewById(R.id.listview);
        goButton = (TextView) findViewById(R.id.tv_action_go);
        actionLayout = (RelativeLayout) findViewById(R.id.layout_action);

        // The folder is keyed by the mission_id extra, so mission 12 gives <cache>/download/12/,
        // and a missing extra puts -1 in the path. initSentences and readSentenceJson read from
        // this folder, so it must be set before they run.
        downloadDir = StorageUtils.getCacheDirectory(this) + "/download/" + getIntent().getLongExtra("mission_id", -1L) + "/";

        initSentences();

        httpClient = new BaseClient();

        // 加载句子文件
        SpeechEvaluator2.getInstance().loadSentence(downloadDir + "mission_sentence.dat");
        // With testMode true the rows use the challenge styling, and showScore calls back into
        // updateTotalScore, which needs this activity as the adapter's context.
        adapter = new SentenceAdapter(this, sentences, true);
        listView.setAdapter(adapter);
        goButton.setOnClickListener(this);
        listView.setOnItemClickListener(new ActionItemClickListener(this));
        setCenter("闯关中");
        setLeftBtn("");
    }

    private void initSentences() {
        // Rebuilt on every call, including the reload in onActivityResult.
        giveUpDialog = DialogHelper.createConfirmDialog(activity, "是否放弃闯关?", null, null, new DismissAndFinishListener(this), null);
        // readSentenceJson returns null when the JSON file is absent; a null list here is handled
        // as a failed mission setup.
        sentences = JsonParser.parseRecords(readSentenceJson(),new SentenceListToken(this));
        if (sentences == null) {
            // Result code 100 with the mission id tells the caller that this mission could not be
            // started.
            setResult(100, new Intent().putExtra("mission_id", getIntent().getLongExtra("mission_id", -1L)));
            finish();
            ToastUtils.makeToast(activity, "关卡初始化错误,请稍候再试..", Toast.LENGTH_SHORT).show();
        } else {
            for (int i = 0; i < sentences.size(); i++) {
                // Paths derive from the sentence id: id 5 gives 5.mp3 for the reference audio and
                // 5_record.amr for the user's recording, both in the mission folder.
                sentences.get(i).setAudio(downloadDir + sentences.get(i).getSentence_id() + ".mp3");
                sentences.get(i).setRecord_audio(downloadDir + sentences.get(i).getSentence_id() + "_record.amr");
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_action_go:
                // Disabled before sending so that repeated taps do not submit the scores again.
                goButton.setClickable(false);
                goButton.setEnabled(false);
                //提交数据
                BaseClient.RequestParams params = BaseClient.RequestParams.create();
                params.putString("access_token", MTApplication.currentUser.getAccess_token());
                for (int i = 0; i < sentences.size(); i++) {
                    Sentence sentence = sentences.get(i);
                    // Each score gets its own key indexed by sentence id, for example score[5]
                    // with value 80.
                    params.putInteger("score[" + sentence.getSentence_id() + "]", sentence.getScore());
                }

                params.putLong("cid", getIntent().getLongExtra("course_id", -1L));
                params.putLong("mid", getIntent().getLongExtra("mission_id", -1L));

                httpClient.request(this, "https://api.service.example/v2/mobile/challengeMission", params, new ActionSubmitCallback(this));
                break;
        }
    }

    /**
     * The adapter calls this after each new score. With 3 of 4 sentences scored, count is 3, so
     * totalScore goes back to 0 and the button stays hidden. With 4 of 4 scored, the scores are
     * added to totalScore and the go button becomes visible.
     */
    public void updateTotalScore(List<Sentence> sentences) {
        int count = 0;
        for (int i = 0; i < sentences.size(); i++) {
            Sentence tempSentence = sentences.get(i);
            if (tempSentence.getScore() != null) {
                count++;
                totalScore = totalScore + tempSentence.getScore();
            }
        }
        if (count == sentences.size()) {
            goButton.setVisibility(View.VISIBLE);
        } else {
            totalScore = 0;
        }
    }

    @Override
    public void onBackPressed() {
        // A single scored sentence is enough to show the give-up dialog instead of leaving.
        for (int i = 0; i < adapter.getCount(); i++) {
            Sentence sentence = adapter.getItem(i);
            if (sentence.getScore() != null) {
                giveUpDialog.show();
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Returns null only when the file does not exist. After a read error it returns whatever text
     * was read so far, which may be empty. Lines are joined with no separator, so the JSON must
     * not depend on its line breaks.
     */
    private String readSentenceJson() {

        String content = null;
        File file = new File(downloadDir + "mission_sentence.json");
        if (!file.exists()) {
            return content;
        }
        // 1 读取内容
        StringBuffer stringbuffer = new StringBuffer();
        try {
            // 1.1 打开文件读文件流
            InputStreamReader isr = new InputStreamReader(new FileInputStream(file), "UTF-8");

            // 1.2 基于文件流创建缓冲流
            BufferedReader in = new BufferedReader(isr);
            String line;

            // 1.3 读取每行内容
            while ((line = in.readLine()) != null) {
                stringbuffer.append(line);
            }

            // 1.4 关闭流
            isr.close();
            in.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        content = stringbuffer.toString();
        return content;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 0 is what the repeat button of ActionResultActivity sets. A fresh parse gives
        // new, unscored Sentence objects; the first row is then selected and the go button hidden
        // again.
        if (requestCode == 0 && resultCode == 0) {
            adapter.clear();
            initSentences();
            adapter.addItems(sentences);
            adapter.setSelectedPosition(0);
            listView.setSelectionFromTop(0, 50);
            adapter.notifyDataSetChanged();
            goButton.setVisibility(View.GONE);
        }
    }


}
