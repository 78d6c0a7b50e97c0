/*
 * Binds each Course to a list row that shows its cover, name, progress, growth points and mission
 * count. Inflated rows are reused through a holder kept in the view's tag.
 */
package com.garravex.matongenglish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garravex.matongenglish.R;
import com.garravex.matongenglish.domain.Course;
import com.garravex.matongenglish.util.ImageLoaderHelper;
import com.garravex.matongenglish.widget.RoundedImageView;

import java.util.List;

public class CourseAdapter extends ObjectListAdapter<Course> {

    public CourseAdapter(Context context, List<Course> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseViewHolder holder;

        // A null convertView means there is no row to recycle, so the layout is inflated once and
        // its child views are looked up and cached in the holder. A recycled row gets that holder
        // back from its tag instead.
        if (convertView == null) {
            holder = new CourseViewHolder();
            convertView = View.inflate(context, R.layout.listitem_mycourse,
                    null);
            holder.cover = (RoundedImageView) convertView
                    .findViewById(R.id.img_mycourse);
            holder.title = (TextView) convertView
                    .findViewById(R.id.tv_mycourse_title);
            holder.complete = (TextView) convertView
                    .findViewById(R.id.tv_mycourse_complate);
            holder.exp = (TextView) convertView
                    .findViewById(R.id.tv_mycourse_exp);
            holder.num = (TextView) convertView
                    .findViewById(R.id.tv_mycourse_num);

            convertView.setTag(holder);
        } else {
            holder = (CourseViewHolder) convertView.getTag();
        }
        final Course course = items.get(position);
        ImageLoaderHelper.displayImageWithPlaceholder(context,holder.cover,course.getCover(),R.drawable.course_loading);
        holder.title.setText(course.getName());
        // Progress 0 shows "未开始"; any other value is shown as a percentage, so progress 40 gives
        // "已完成40%".
        if (course.getProgress() == 0) {
            holder.complete.setText("未开始");
        } else {
            holder.complete.setText("已完成" + course.getProgress() + "%");
        }

        holder.exp.setText("成长值 +" + course.getExp());
        holder.num.setText("共" + course.getMission_num() + "个关卡");
        return convertView;
    }

    /**
     * Caches one row's child views so findViewById runs only when that row is first inflated.
     */
    private class CourseViewHolder {
        ImageView cover;
        TextView title;
        TextView complete;
        TextView exp;
        TextView num;
    }

}
