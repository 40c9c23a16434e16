/*
 * Fills a ranking list view, where each row shows a place marker, a fixed avatar, a user name and
 * one count; getView passes the row and item to bindView, which does the filling. The count shown
 * depends on rankType, set once in the constructor, so one adapter shows a single ranking kind.
 * List order is taken as rank order, with position 0 as first place.
 */
package com.ixrara.rc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrara.rc.R;
import com.ixrara.rc.model.home.Rankings;

import java.util.List;

public class RankingAdapter extends BaseAdapter {
    private Activity activity;
    private List<Rankings> rankings;
    private String rankType;
    public RankingAdapter(Activity activity, List<Rankings> rankings, String rankType){
        this.activity = activity;
        this.rankings = rankings;
        this.rankType = rankType;
    }

    @Override
    public int getCount() {
        return rankings.size();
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
        if(convertView == null){
            view = activity.getLayoutInflater().inflate(R.layout.layout_rk_listview,null);
        }else{
            view = convertView;
        }
        Rankings ranking = rankings.get(position);
        bindView(position,view,ranking);
        return view;
    }
    private void bindView(int position,View view ,Rankings ranking){
        TextView rk_top = view.findViewById(R.id.rk_lv_icon);
        ImageView rk_img = view.findViewById(R.id.rk_lv_tx);
        TextView rk_username = view.findViewById(R.id.rk_lv_username);
        TextView rk_num = view.findViewById(R.id.rk_lv_num);
        // Places 1 to 3 get a medal image and no text, later places a number and no background;
        // each branch clears what the others set, because a recycled row may have held either
        // kind. For example, position 4 shows the text "5".
        if(position==0){
            rk_top.setBackground(activity.getResources().getDrawable(R.mipmap.r_jinpai));
            rk_top.setText(null);
        }else if(1==position){
            rk_top.setBackground(activity.getResources().getDrawable(R.mipmap.r_yinpai));
            rk_top.setText(null);
        }else if(2==position){
            rk_top.setBackground(activity.getResources().getDrawable(R.mipmap.r_tongpai));
            rk_top.setText(null);
        }else{
            rk_top.setBackground(null);
            rk_top.setText((position+1)+"");
        }
		rk_img.setImageDrawable(activity.getResources().getDrawable(R.mipmap.tx));
        rk_username.setText(ranking.getUsername());
        // rankType must be non-null, as a switch on a null String throws NullPointerException;
        // values "1" to "5" each pick one count getter, and any other value skips setting rk_num.
        switch(rankType){
            case "1":
                rk_num.setText(ranking.getOrderNum());
                break;
            case "2":
                rk_num.setText(ranking.getBiNum());
                break;
            case "3":
                rk_num.setText(ranking.getHyNum());
                break;
            case "4":
                rk_num.setText(ranking.getScNum());
                break;
            case "5":
                rk_num.setText(ranking.getXyNum());
                break;
            default:
                break;
        }
    }
}
