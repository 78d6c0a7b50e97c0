/*
 * Shows the chat conversations held by EMChatManager as a list with search, tap and long-press
 * handlers. onActivityCreated wires the views and listeners and fills the list once. refresh
 * rebuilds the shared conversations list in place and notifies the adapter; it runs when the
 * fragment becomes visible, and on resume when the fragment is not hidden and there is no
 * conflict. A conflict flag in the saved state makes onActivityCreated skip all setup, so the view
 * fields stay null in that case.
 */
package com.garravex.matongenglish.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chatuidemo.adapter.ChatAllHistoryAdapter;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.activity.MainActivity;
import com.garravex.matongenglish.activity.TongListActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

/**
 * 会话列表
 * 
 */
public class ConversationListFragment extends BaseFragment {
    /**
     * The same list instance is handed to the adapter, so refresh clears and refills it rather
     * than replacing it; a new list would leave the adapter showing the old contents.
     */
    private List<EMConversation>                conversations = new ArrayList<EMConversation>();
    public RelativeLayout errorLayout;
    public TextView errorText;
    EditText query;
    ImageButton clearSearch;
    /**
     * Null until onActivityCreated runs its setup; refresh checks for that.
     */
    ChatAllHistoryAdapter adapter;
    /**
     * Set by ConversationLongClickListener and dismissed by DeleteConversationClickListener after
     * a delete.
     */
    Dialog deleteDialog;
    private ListView listView;
    /**
     * Holds the last onHiddenChanged value so onResume does not refresh a hidden fragment.
     */
    private boolean hidden;
    private InputMethodManager inputMethodManager;

    /**
     * 显示与其他用户的所有会话
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflateContentView(R.layout.fragment_conversation_history);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // After a conflict the saved state carries isConflict=true and the whole setup is skipped,
        // leaving listView, adapter and query null.
        if (savedInstanceState == null
                || !savedInstanceState.getBoolean("isConflict", false)) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            setRightButton("我的关注");
            setTitle("消息");
            errorLayout = (RelativeLayout) getView().findViewById(R.id.rl_error_item);
            errorText = (TextView) errorLayout.findViewById(R.id.tv_connect_errormsg);

            conversations.addAll(loadConversations());
            listView = (ListView) getView().findViewById(R.id.list);
            adapter = new ChatAllHistoryAdapter(getActivity(),
                    1, conversations);
            // 设置adapter
            listView.setAdapter(adapter);
            // Looked up once here and handed to the tap listener.
            final String cantChatWithYourself = activity.getResources().getString(
                    R.string.Cant_chat_with_yourself);
            listView.setOnItemLongClickListener(new ConversationLongClickListener(this));
            listView.setOnItemClickListener(new ConversationItemClickListener(this, cantChatWithYourself));
            listView.setOnTouchListener(new SearchTouchListener(this));
            query = (EditText) getView().findViewById(R.id.query);
            String strSearch = activity.getResources().getString(R.string.search);
            query.setHint(strSearch);
            clearSearch = (ImageButton) getView().findViewById(R.id.search_clear);
            query.addTextChangedListener(new SearchTextWatcher(this));
            clearSearch.setOnClickListener(new ClearSearchClickListener(this));
        }
    }

    /**
     * Hides the keyboard only when the window is not already in the hidden soft-input state and
     * some view holds focus, since the window token is taken from the focused view.
     */
    void hideSoftKeyboard() {
        // 隐藏软键盘
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputMethodManager
                        .hideSoftInputFromWindow(
                                getActivity().getCurrentFocus()
                                        .getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // listView stays null when onActivityCreated skipped the setup after a conflict.
        if (listView != null) {
            unregisterForContextMenu(listView);
        }
    }

    /**
     * 重新加载会话列表
     */
    public void refresh() {
        // Clearing first avoids duplicates, because loadConversations returns every non-empty
        // conversation each time.
        conversations.clear();
        conversations.addAll(loadConversations());

        // When setup was skipped the adapter is null, but the list is still refilled.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取所有会话
     */
    private List<EMConversation> loadConversations() {
        // 获取所有会话
        Hashtable<String, EMConversation> conversations = EMChatManager
                .getInstance().getAllConversations();
        // The Hashtable's values come in no set order, so they are copied into a new list that can
        // be sorted.
        List<EMConversation> list = new ArrayList<EMConversation>();
        // 过滤掉messages size为0的conversation
        for (EMConversation conversation : conversations.values()) {
            // For example, of three conversations holding 5, 0 and 2 messages, two are listed.
            if (conversation.getAllMessages().size() != 0)
                list.add(conversation);
        }
        // 排序
        sortConversations(list);
        return list;
    }

    /**
     * 对会话排序
     * 
     * @param conversationList
     */
    private void sortConversations(List<EMConversation> conversationList) {
        Collections.sort(conversationList,
                new ConversationComparator(this));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // Only a shown fragment is reloaded; hiding it does nothing.
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            // No refresh happens while the activity reports a conflict.
            if (!((MainActivity) getActivity()).isConflict) {
                refresh();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // isConflict takes precedence: when both flags hold, only isConflict is saved.
        if (((MainActivity) getActivity()).isConflict) {
            outState.putBoolean("isConflict", true);
        } else if (((MainActivity) getActivity()).isAccountRemoved()) {
            outState.putBoolean("account_removed", true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_title_right) {
            // The right title button, labelled in onActivityCreated, opens TongListActivity with
            // mode extra 2.
            startActivity(new Intent(activity, TongListActivity.class).putExtra("mode",
                    2));
        }
    }
}
