/*
 * Shows one row per Notice in a list view: getView reuses a recycled row or inflates a new one,
 * picks an icon from the notice type, then fills the title, time and prompt text. getCount follows
 * the size of the list passed to the constructor, and the adapter holds that same list rather than
 * a copy.
 */
package com.ixrara.rc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrara.rc.R;
import com.ixrara.rc.model.msg.Notice;

import java.util.List;

public class PromptMsgAdapter extends BaseAdapter {
    private Activity activity;
    private List<Notice> notices;

    public PromptMsgAdapter(Activity activity, List<Notice> notices) {
        this.activity = activity;
        this.notices = notices;
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A non-null convertView is a row scrolled off screen, so it still holds the previous
        // notice's icon and texts until the code below replaces them.
        if(convertView == null){
            view = activity.getLayoutInflater().inflate(R.layout.layout_promsg_lv,null);
        }else{
            view = convertView;
        }
        Notice notice = notices.get(position);
        ImageView imageView = view.findViewById(R.id.msg_img);
        TextView msg_type = view.findViewById(R.id.msg_type);
        TextView msg_time = view.findViewById(R.id.msg_time);
        TextView msg_nr = view.findViewById(R.id.msg_content);
        // getType() must not return null, because a switch on a null String throws
        // NullPointerException. Types "1" to "4" each pick an icon, and any other type clears it.
        switch (notice.getType()){
            case "1":
                imageView.setImageResource(R.mipmap.d_tg);
                break;
            case "2":
                imageView.setImageResource(R.mipmap.d_yq);
                break;
            case "3":
                imageView.setImageResource(R.mipmap.d_zy);
                break;
            case "4":
                imageView.setImageResource(R.mipmap.d_yj);
                break;
            // Clearing matters for reused rows: without it, a notice of an unlisted type would
            // show the icon of whichever notice the row last held.
            default:
                imageView.setImageDrawable(null);
                break;
        }
        msg_type.setText(notice.getTitle());
        msg_time.setText(notice.getDate_time());
        msg_nr.setText(notice.getSystem_prompt());
        return view;
    }
}
