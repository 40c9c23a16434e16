/*
 * Lets the user pick position features shown as tags and hands the picks back to the caller. The
 * intent's cid drives a fetch of the feature list, its featureIds marks which tags start selected,
 * and its type chooses the result code. The adapter callbacks keep selectedFeatures in step with
 * tag clicks. The commit button returns that list as the serializable extra featureList and
 * finishes.
 */
package com.ixrara.rc.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrara.rc.R;
import com.ixrara.rc.activity.App;
import com.ixrara.rc.activity.execute.ProducerActivity;
import com.ixrara.rc.model.BaseBack;
import com.ixrara.rc.model.user.UserFeature;
import com.ixrara.rc.model.user.UserService;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class SelectFeatureActivity extends AppCompatActivity implements View.OnClickListener{

    QMUITopBarLayout topBar;
    TagFlowLayout flowLayout;
    TagAdapter adapter;
    LayoutInflater inflater;
    TextView commitButton;

    /**
     * Read from the intent's type extra; the value agent picks result code 1004 in onClick, and
     * anything else, null included, picks 1002.
     */
    String type;
    /**
     * Comma-separated ids from the caller, matched in getView against each feature's id to decide
     * which tags start selected; null or empty preselects nothing.
     */
    String featureIds;
    /**
     * Replaced by the fetched list on success; adapter positions index into it, so it must stay
     * the same list the adapter was built from.
     */
    List<UserFeature> features = new ArrayList<>();
    /**用于listener使用*/
    ArrayList<UserFeature> selectedFeatures = new ArrayList<>();
    /**
     * Positions to show as selected; being a Set, a position met again when a tag view is rebuilt
     * is kept only once.
     */
    Set<Integer> selectedPositions = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectfeature);
        initViews();
        initTopBar();
    }

    private void initViews(){
        topBar = findViewById(R.id.project_topbar);
        flowLayout = findViewById(R.id.flowlayout);
        commitButton = findViewById(R.id.commit);
        inflater = LayoutInflater.from(this);
        commitButton.setOnClickListener(this);

        Intent intent = this.getIntent();
        String cid = intent.getStringExtra("cid");
        type = intent.getStringExtra("type");
        featureIds = intent.getStringExtra("featureIds");
        // With no cid no request is made and the flow layout stays empty, so commit returns an
        // empty list.
        if(StringUtils.isNotEmpty(cid)){
            //获取特征信息
            loadFeatures(cid);
        }

    }

    private void initTopBar(){
        topBar.addLeftImageButton(R.mipmap.reg_back, R.id.topbar_left_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SelectFeatureActivity.this.finish();
                    }
                });
        topBar.setTitle("选择职位特征");
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.commit){
            if("agent".equals(type)){
                //代招
                Intent backIntent = new Intent(this, ProducerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("featureList", selectedFeatures);
                backIntent.putExtras(bundle);
                // The caller tells the two flows apart by this code: 1004 for agent here, 1002 in
                // the branch below.
                this.setResult(1004, backIntent);
                this.finish();
            }else {
                Intent backIntent = new Intent(this, PostInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("featureList", selectedFeatures);
                backIntent.putExtras(bundle);
                this.setResult(1002, backIntent);
                this.finish();
            }
        }
    }

    private void loadFeatures(String cid){
        UserService.getInstance().userRequest(this).getUserFeature(App.token, cid).enqueue(
                new BaseBack() {
                    @Override
                    protected void onFailed(Object code, String error) {
                        Log.i("SelectFeatureActivity", "获取数据失败");
                        Log.i("SelectFeatureActivity", (error == null ? "" : error));
                        Toast.makeText(SelectFeatureActivity.this, error, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    protected void onSuccess(Object entity) {
                        // The callback hands back an untyped entity, cast here to the feature
                        // list; a null or empty list falls to the toast below instead of building
                        // an adapter.
                        List<UserFeature> res = (List<UserFeature>)entity;
                        if(res!=null && res.size()>0){
                            features = res;
                            adapter = new TagAdapter<UserFeature>(res) {
                                @Override
                                public View getView(FlowLayout parent, int position, UserFeature userFeature) {
                                    TextView tv = (TextView)inflater.inflate(R.layout.tv, flowLayout, false);
                                    tv.setText(userFeature.getTag());

                                    //选中已经选中的特征
                                    if(!StringUtils.isEmpty(featureIds)){
                                        // Example: featureIds "3,7" splits to ["3","7"], and a
                                        // feature at position 2 whose id equals "7" adds 2 to
                                        // selectedPositions; a trailing comma adds no empty entry
                                        // because split drops trailing empty strings.
                                        String[] fs = featureIds.split(",");
                                        for(String f:fs){
                                            if( userFeature.getId().equals(f)){
                                                selectedPositions.add(position);
                                            }
                                        }
                                    }
                                    return tv;
                                }

                                @Override
                                public void onSelected(int position, View view) {
                                    // Positions map into features, which is the same list as res
                                    // here, so the object added is the one shown on the clicked
                                    // tag.
                                    selectedFeatures.add(features.get(position));
                                }

                                @Override
                                public void unSelected(int position, View view){
                                    // List.remove(Object) drops only the first element equal to
                                    // this feature.
                                    selectedFeatures.remove(features.get(position));
                                }
                            };
                            flowLayout.setAdapter(adapter);

                            // Comes after setAdapter because the preselected positions are
                            // gathered inside getView as the tag views are built.
                            adapter.setSelectedList(selectedPositions);
                        }else{
                            Toast.makeText(SelectFeatureActivity.this, "获取特征数据失败", Toast.LENGTH_LONG).show();
                        }
                    }
                }
        );
    }
}
