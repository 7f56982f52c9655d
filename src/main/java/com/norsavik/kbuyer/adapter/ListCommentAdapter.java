/*
 * Shows a list of comments, one row per ManagCommentBean. Each row holds the comment time
 * reformatted to MM-dd HH:mm, the shop title, the comment text and a shop image that Fresco loads
 * from UrlFactory.img plus the thumb path. Rows reuse a ViewHolder stored as the view's tag, and
 * reused views are bound only once.
 */
package com.norsavik.kbuyer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.bean.ManagCommentBean;
import com.norsavik.kbuyer.utils.UrlFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ListCommentAdapter extends BaseAdapter {

    private Context context;
    private List<ManagCommentBean> list;

    public ListCommentAdapter(Context context, List<ManagCommentBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows take their bean straight from list, so getItem and getItemId return fixed values.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ManagCommentBean commentBean = list.get(i);
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.list_comment_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Parses the compacted time. A new formatter is built for each row.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
        try {
            // Drop the date separator (the character after the year) so the date matches yyyyMMdd
            String time = commentBean.getTime().replace(",", " ");
            // For "AAAA-BB-CC,11:22:33", the comma becomes a space, and removing every occurrence
            // of the fifth character gives "AAAABBCC 11:22:33", which then formats as "BB-CC
            // 11:22".
            String compactTime = time.replace(time.charAt(4) + "", "");
            Date date = sdf.parse(compactTime);
            SimpleDateFormat osdf = new SimpleDateFormat("MM-dd HH:mm");
            holder.commentDate.setText(osdf.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.commentShop.setText(commentBean.getTitle());
        holder.commentContent.setText(commentBean.getText());
        // The image URL is the image base from UrlFactory joined directly with the thumb path,
        // with no check for null or empty.
        holder.shophead.setImageURI(UrlFactory.img + commentBean.getThumb());
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.comment_date)
        TextView commentDate;
        @BindView(R.id.comment_shop)
        TextView commentShop;
        @BindView(R.id.comment_content)
        TextView commentContent;
        @BindView(R.id.shopheadicon)
        SimpleDraweeView shophead;

        /**
         * Fills the four annotated fields from the row view through ButterKnife.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
