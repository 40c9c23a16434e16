/*
 * Shows one of five ranking boards, chosen by the "type" string extra "1" to "5". buildRankings
 * makes five entries that share one username and sets only the random count that matches the type,
 * and RankingAdapter gets both the list and the type. initViews then restyles the header for types
 * "2" to "5" with a color, an icon, a fixed number, a title, a description and a unit. Type "1"
 * keeps the header defined in the layout. The back icon simply finishes the activity.
 */
package com.ixrara.rc.activity.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrara.rc.R;
import com.ixrara.rc.adapter.RankingAdapter;
import com.ixrara.rc.model.home.Rankings;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RankingsActivity  extends AppCompatActivity {

    private ListView listView;
    private LinearLayout topLayout;

    private TextView title;
    private ImageView backButton;
    private ImageView icon;
    private TextView numText;
    private TextView numDesc;
    private TextView numUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rankings);
        initViews();

        // Set after initViews, because backButton is only assigned there.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initViews() {
        listView = findViewById(R.id.rk_listView);
        topLayout = findViewById(R.id.rk_top_ll);
        title = findViewById(R.id.rk_title);
        backButton = findViewById(R.id.rk_back);
        icon = findViewById(R.id.rk_icon);
        numText = findViewById(R.id.rk_num);
        numDesc = findViewById(R.id.rk_num_desc);
        numUnit = findViewById(R.id.rk_num_unit);

        // The same type string drives both the list contents and the header styling, so the two
        // always match.
        String type = getIntent().getStringExtra("type");
        listView.setAdapter(new RankingAdapter(this, buildRankings(type), type));

        // Case "1" and any value outside "1" to "5" leave the header as laid out in XML.
        switch (type) {
            case "1":
                break;
            case "2":
                // The background and the number text use the same color resource, so each board
                // keeps one accent color.
                topLayout.setBackgroundColor(this.getResources().getColor(R.color.colorRkTop2));
                icon.setImageDrawable(this.getResources().getDrawable( R.mipmap.bi));
                numText.setTextColor(this.getResources().getColor(R.color.colorRkTop2));
                // The header number is fixed text, not taken from the list entries.
                numText.setText("300");
                title.setText("月度掘金达人排行榜");
                numDesc.setText("这个月的我收获了金币");
                numUnit.setText("个");
                break;
            case "3":
                topLayout.setBackgroundColor(this.getResources().getColor(R.color.colorRkTop3));
                icon.setImageDrawable(this.getResources().getDrawable( R.mipmap.hy));
                numText.setTextColor(this.getResources().getColor(R.color.colorRkTop3));
                numText.setText("300");
                title.setText("月度活跃达人排行榜");
                numDesc.setText("这个月的我积累传媒币");
                numUnit.setText("个");
                break;
            case "4":
                topLayout.setBackgroundColor(this.getResources().getColor(R.color.colorRkTop4));
                icon.setImageDrawable(this.getResources().getDrawable( R.mipmap.sc));
                numText.setTextColor(this.getResources().getColor(R.color.colorRkTop4));
                numText.setText("68");
                title.setText("月度收藏达人排行榜");
                numDesc.setText("这个月我的作品获收藏");
                numUnit.setText("次");
                break;
            case "5":
                topLayout.setBackgroundColor(this.getResources().getColor(R.color.colorRkTop5));
                icon.setImageDrawable(this.getResources().getDrawable( R.mipmap.xy));
                numText.setTextColor(this.getResources().getColor(R.color.colorRkTop5));
                numText.setText("92");
                title.setText("月度信用达人排行榜");
                numDesc.setText("这个月我的信用值成长了");
                numUnit.setText("分");
                break;
        }
    }

    /**
     * Returns exactly five entries. Only one count field is set per entry, picked by type; for
     * example, type "2" gives each entry a coin count from 0 to 4999, turned into a string by
     * appending "".
     */
    private List<Rankings> buildRankings(String type) {
        List<Rankings> list = new ArrayList<>();
        // A new Random on each call, so the counts change every time the board opens.
        Random random = new Random();
        for (int i = 0; i < 5; i++) {
            Rankings rankings = new Rankings();
            rankings.setUsername("传媒人");
            // An unmatched type leaves each entry with only its username set.
            switch (type) {
                case "1":
                    rankings.setOrderNum(random.nextInt(100) + "");
                    break;
                case "2":
                    rankings.setBiNum(random.nextInt(5000) + "");
                    break;
                case "3":
                    rankings.setHyNum(random.nextInt(1000) + "");
                    break;
                case "4":
                    rankings.setScNum(random.nextInt(100) + "");
                    break;
                case "5":
                    rankings.setXyNum(random.nextInt(100) + "");
                    break;
            }
            list.add(rankings);
        }

        return list;
    }
}
