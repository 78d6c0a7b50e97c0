/*
 * Renders notifications as rows showing the sender's avatar and name, content text whose form
 * depends on the category, an image area chosen by fid, and a relative or full timestamp. Rows are
 * recycled through a holder on the tag, so the optional icons and the image area are reset before
 * the current notice is applied. Tapping the avatar or the reply area passes the notice to
 * MyDetailClickListener or CommunityDetailClickListener.
 */
package com.garravex.matongenglish.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garravex.matongenglish.R;
import com.garravex.matongenglish.domain.Notice;
import com.garravex.matongenglish.util.ImageLoaderHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NoticeAdapter extends ObjectListAdapter<Notice> {

    public NoticeAdapter(Context context, List<Notice> objects) {
        super(context, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeViewHolder holder;
        if (convertView == null) {
            holder = new NoticeViewHolder();
            convertView = View.inflate(context, R.layout.listitem_notice, null);
            holder.avatar = (ImageView) convertView
                    .findViewById(R.id.img_notice_avatar);
            holder.zan = (ImageView) convertView
                    .findViewById(R.id.img_notice_zan);
            holder.reply = (ImageView) convertView
                    .findViewById(R.id.img_notice_reply);
            holder.content = (TextView) convertView
                    .findViewById(R.id.tv_notice_content);
            holder.name = (TextView) convertView
                    .findViewById(R.id.tv_notice_name);
            holder.time = (TextView) convertView
                    .findViewById(R.id.tv_notice_time);
            holder.replyText = (TextView) convertView
                    .findViewById(R.id.tv_notice_reply);
            holder.play = (ImageView) convertView
                    .findViewById(R.id.img_notice_play);
            holder.replayLayout = (LinearLayout) convertView
                    .findViewById(R.id.layout_notice_replay);
            holder.imageLayout = (RelativeLayout) convertView
                    .findViewById(R.id.layout_notice_image);
            convertView.setTag(holder);
        } else {
            holder = (NoticeViewHolder) convertView.getTag();
        }
        // Hiding the icons and showing the image area gives every branch below the same starting
        // point; without this, a recycled row could keep icons from another notice.
        holder.zan.setVisibility(View.GONE);
        holder.reply.setVisibility(View.GONE);
        holder.play.setVisibility(View.GONE);
        holder.imageLayout.setVisibility(View.VISIBLE);

        Notice notice = items.get(position);
        ImageLoaderHelper.displayImageNoListener(context,holder.avatar,notice.getAvatar(), R.drawable.default_place_holder_head_color,ImageLoaderHelper.ImageSize.middle);
        holder.name.setText(notice.getUsername());

        // Category 1 hides the text and shows only the zan icon, and every other category shows
        // the text line.
        if (notice.getCategoryid() == 1) {
            holder.content.setVisibility(View.GONE);
            holder.zan.setVisibility(View.VISIBLE);
        } else {
            holder.content.setVisibility(View.VISIBLE);
            if (notice.getCategoryid() == 5) {
                String result = "回复了你的评论 : " + notice.getTitle();
                SpannableString spannableString = new SpannableString(result);
                ForegroundColorSpan greySpan = new ForegroundColorSpan(
                        Color.parseColor("#ABABAB"));
                // The span covers characters 0 to 8, which are the seven Chinese characters plus
                // the space and colon of the prefix. Only that part turns grey, and the title
                // keeps the default colour.
                spannableString.setSpan(greySpan, 0, 9,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.content.setText(spannableString);
            } else {
                holder.content.setText(notice.getTitle());
            }
        }

        holder.replyText.setText(notice.getSubject());
        // fid 1 and 4 hide the image area. fid 2 shows the first attachment, or no image without
        // one. fid 3 shows the cover with a play icon and replaces the reply text with m_track.
        // Other values leave the image area visible with no image icons.
        switch (notice.getFid()) {
            case 1:
                holder.imageLayout.setVisibility(View.GONE);
                break;
            case 2:
                holder.reply.setVisibility(View.VISIBLE);
                // A null attachment list and an empty one both hide the reply image.
                if (notice.getAttach() != null
                        && notice.getAttach().size() != 0) {
                    ImageLoaderHelper.displayImage(context,holder.reply,notice.getAttach().get(0), ImageLoaderHelper.ImageSize.big);
                } else {
                    holder.reply.setVisibility(View.GONE);
                }
                break;
            case 3:
                holder.play.setVisibility(View.VISIBLE);
                holder.reply.setVisibility(View.VISIBLE);
                holder.replyText.setText(notice.getM_track());
                ImageLoaderHelper.displayImage(context, holder.reply, notice.getM_cover(), ImageLoaderHelper.ImageSize.big);
                break;
            case 4:
                holder.imageLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // create_time is in seconds, so it is scaled to milliseconds before the subtraction and
        // the difference is scaled back. A timestamp in the future gives a negative age, which
        // falls into the first branch.
        long ageSeconds = (System.currentTimeMillis() - notice
                .getCreate_time() * 1000L) / 1000L;
        if (ageSeconds <= 60) {
            holder.time.setText("刚刚");
        } else if (ageSeconds <= 60 * 60) {
            // The int cast applies to ageSeconds before dividing; 150 seconds gives 2, shown as
            // "2分钟前", and 3700 seconds gives "1小时前".
            holder.time.setText(((int) ageSeconds / 60) + "分钟前");
        } else if (ageSeconds <=  60 * 60 * 24) {
            holder.time.setText(((int) ageSeconds / 60 / 60) + "小时前");
        } else {
            // Anything older than a day shows the full date and time in the device's default time
            // zone; Locale.US only fixes the formatting conventions.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US);
            holder.time.setText(sdf.format(new Date(notice.getCreate_time() * 1000L)));
        }

        // New listeners are built on each bind so they carry this row's notice, not the one the
        // recycled view showed before.
        holder.avatar.setOnClickListener(new MyDetailClickListener(this,notice));

        holder.replayLayout.setOnClickListener(new CommunityDetailClickListener(this,notice));
        return convertView;
    }

    private class NoticeViewHolder {
        private ImageView avatar;
        private ImageView zan;
        private ImageView reply;
        private TextView content;
        private ImageView play;
        private TextView name;
        private TextView time;
        private TextView replyText;
        private LinearLayout replayLayout;
        private RelativeLayout imageLayout;

    }
}
