/*
 * Shows the outcome of a mission challenge from the Action in the "action" extra, and picks the
 * success or failure layout by its is_pass value. The success layout offers sharing, a
 * next-mission button and possibly a streak bonus line. The failure layout offers a repeat button
 * that returns result 0 to the caller. Score, coins and growth values come from the action and the
 * exps and coins extras.
 */
package com.garravex.matongenglish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garravex.matongenglish.R;
import com.garravex.matongenglish.domain.Action;
import com.garravex.matongenglish.util.ShareHelper;

public class ActionResultActivity extends BaseActivity {
    /**
     * Only RESULT_SUCCESS is tested; every other is_pass value, including RESULT_FAIL and
     * RESULT_REPEAT, gets the failure layout.
     */
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAIL = 2;
    public static final int RESULT_REPEAT = 3;

    private TextView leftText, rightText, shareText, repeatText, nextText, bottomText, expText;
    ShareHelper shareHelper;
    Action action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        action = (Action) getIntent().getSerializableExtra("action");
        shareHelper = new ShareHelper(this);
        if (action.getIs_pass() == RESULT_SUCCESS) {
            // 成功
            setContentView(R.layout.activity_success_result);
            // 分享按钮
            shareText = (TextView) findViewById(R.id.tv_action_share);
            shareText.setOnClickListener(this);
            // 下一关按钮
            nextText = (TextView) findViewById(R.id.tv_action_next);
            nextText.setOnClickListener(this);
            // 连续闯关
            bottomText = (TextView) findViewById(R.id.tv_result_bottom);
        } else {
            // 失败
            setContentView(R.layout.activity_fault_result);
            // 重复挑战
            repeatText = (TextView) findViewById(R.id.tv_action_repeat);
            repeatText.setOnClickListener(this);
        }
        // These three views are looked up after either layout is set, so both layouts must contain
        // them.
        expText = (TextView) findViewById(R.id.tv_result_exp);
        leftText = (TextView) findViewById(R.id.tv_result_left);
        rightText = (TextView) findViewById(R.id.tv_result_right);

        // bottomText is looked up only in the success branch, so a failed result shows no streak.
        if (bottomText != null && action.getCon_num() != 0) {
            bottomText.setText("连续闯" + action.getCon_num() + "关，获得" + action.getCon_prize() + "豆豆奖励!");
            bottomText.setTextSize(20);
        }
        expText.setText("成长值:+" + getIntent().getIntExtra("exps", 0));

        leftText.setText(action.getScore() + "");
        // Shows -1 when the coins extra is missing.
        rightText.setText(getIntent().getIntExtra("coins", -1) + "");

        setCenter("成绩单 ");
        setLeftBtn("");
        shareHelper.setShareCallback(new ActionResultShareDispatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_action_repeat:
                // ActionActivity checks for this 0 and reloads its sentences for a new attempt.
                setResult(0);
                finish();
                break;
            case R.id.tv_action_next:
                // CLEAR_TOP brings back an existing MissionActivity and closes the activities
                // above it in the task, instead of stacking a new copy.
                Intent intent = new Intent(this, MissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.tv_action_share:
                shareHelper.showSharePopup();
                break;
        }
    }


}
