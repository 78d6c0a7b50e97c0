/*
 * Lists invitation codes. Unused codes get a blue share action that opens the share popup, and
 * used codes are marked in grey with no action. All rows share one ShareHelper, created together
 * with the adapter.
 */
package com.garravex.matongenglish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garravex.matongenglish.R;
import com.garravex.matongenglish.domain.Invite;
import com.garravex.matongenglish.util.ShareHelper;

import java.util.List;

public class InviteAdapter extends ObjectListAdapter<Invite> {

    ShareHelper shareHelper;

    public InviteAdapter(Context context, List<Invite> objects) {
        super(context, objects);
        shareHelper = new ShareHelper(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InviteViewHolder holder;
        if (convertView == null) {
            holder = new InviteViewHolder();
            convertView = inflater.inflate(R.layout.listitem_invitation, null);
            holder.code = (TextView) convertView.findViewById(R.id.tv_invitation_code);
            holder.share = (TextView) convertView
                    .findViewById(R.id.tv_invitation_share);
            convertView.setTag(holder);
        } else {
            holder = (InviteViewHolder) convertView.getTag();
        }
        final Invite invite = items.get(position);
        holder.code.setText(invite.getCode());
        // ifused 0 means the code has not been used and can still be shared.
        if (invite.getIfused() == 0) {
            holder.share.setText("分享");
            holder.share.setTextColor(context.getResources().getColor(
                    R.color.blue_light));
            holder.share.setOnClickListener(new InviteClickListener(this,invite));
        } else {
            holder.share.setText("已被使用");
            holder.share.setTextColor(context.getResources().getColor(
                    R.color.black_grey));
            // Clearing the listener stops a recycled row from sharing a code that was bound to it
            // earlier.
            holder.share.setOnClickListener(null);
        }

        return convertView;
    }

    private class InviteViewHolder {
        TextView code;
        TextView share;
    }
}
