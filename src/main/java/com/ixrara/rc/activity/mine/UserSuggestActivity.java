/*
 * Collects a written suggestion with an optional category and sends it to the server. On creation
 * it builds the views and then fetches the categories. The list that arrives serves as the data
 * behind the tag layout and also as the lookup table its click listener reads, so a tag's position
 * picks the matching entry and its id. Submitting sends App.token, the chosen id and the text,
 * shows a loading dialog until a reply comes, and closes the screen only when the server accepts
 * the suggestion.
 */
package com.ixrara.rc.activity.mine;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.App;
import com.ixrara.rc.common.ui.PopupDialogHelper;
import com.ixrara.rc.model.BaseBack;
import com.ixrara.rc.model.ResEntity;
import com.ixrara.rc.model.user.UserService;
import com.ixrara.rc.model.user.UserSuggestType;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserSuggestActivity extends AppCompatActivity {
    /**
     * suggestTypes starts empty and is replaced by the fetched list. suggestTypeId stays null
     * until a tag is clicked and then holds the id of the last clicked category.
     */
    QMUITopBarLayout topBar; LayoutInflater inflater; TagFlowLayout tagLayout; TextView selectTypeView;
    EditText contentEdit; Button commitButton; List<UserSuggestType> suggestTypes = new ArrayList<>();
    LoadingDailog loadingDialog; String suggestTypeId;

    /**
     * inflater and the views must be set before loadSuggestTypes, because its callback inflates
     * tag views into tagLayout. initTopBar likewise needs the topBar that initViews looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usersuggest);
        inflater = LayoutInflater.from(this);
        // The dialog can be cancelled by the user, also by a touch outside it, while the request
        // keeps running; each callback still calls dismiss.
        loadingDialog = new LoadingDailog.Builder(this).setMessage("正在提交...").setCancelable(true).setCancelOutside(true).create();
        initViews();
        initTopBar();
        loadSuggestTypes();
    }

    private void initViews() {
        topBar = findViewById(R.id.project_topbar);
        tagLayout = findViewById(R.id.flowlayout);
        selectTypeView = findViewById(R.id.select_type);
        contentEdit = findViewById(R.id.suggest_content);
        commitButton = findViewById(R.id.commit);
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The guard keeps get from failing while no list has arrived. Once it has,
                // position indexes the same list the adapter was built from, so the id and title
                // belong to the tapped tag.
                if (suggestTypes.size() > 0) {
                    suggestTypeId = suggestTypes.get(position).getId();
                    selectTypeView.setText(suggestTypes.get(position).getTitle());
                }
                // Returning true reports the click as handled.
                return true;
            }
        });
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentEdit.getText().toString();
                // Only empty text is refused, with a popup anchored to the edit box.
                // Whitespace-only text is sent, because this isEmpty does not trim.
                if (!StringUtils.isEmpty(content)) {
                    loadingDialog.show();
                    UserService.getInstance().userRequest(UserSuggestActivity.this)
                            .addUserSuggest(App.token, suggestTypeId, content)
                            .enqueue(new Callback<ResEntity>() {
                                @Override
                                public void onResponse(Call<ResEntity> call, Response<ResEntity> response) {
                                    // The dialog is dismissed before any branch, so no outcome
                                    // leaves it on screen.
                                    loadingDialog.dismiss();
                                    // A reply counts only if it is successful, has exactly code
                                    // 200 and has a body; then errno decides. For example, HTTP
                                    // 200 with errno "1" shows errmsg and keeps the screen open
                                    // for another try, while errno "0" shows success and finishes.
                                    // Comparing from the literal means a null errno takes the
                                    // error branch instead of throwing.
                                    if (response.isSuccessful() && response.code() == 200 && response.body() != null) {
                                        ResEntity body = response.body();
                                        if ("0".equals(body.errno)) {
                                            Log.i("UserSuggestActivity", "提交反馈意见");
                                            Log.i("UserSuggestActivity", body.toString());
                                            Toast.makeText(UserSuggestActivity.this, "提交反馈意见成功", Toast.LENGTH_LONG).show();
                                            finish();
                                        } else {
                                            Log.i("UserSuggestActivity", "提交反馈意见失败");
                                            Log.i("UserSuggestActivity", body.toString());
                                            Toast.makeText(UserSuggestActivity.this, body.errmsg, Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Log.i("UserSuggestActivity", "提交反馈意见失败");
                                        Toast.makeText(UserSuggestActivity.this, "提交反馈意见失败", Toast.LENGTH_LONG).show();
                                    }
                                }

                                // Retrofit calls this when no HTTP reply could be used, for
                                // example on a network error. It shows the same generic message as
                                // a bad reply.
                                @Override
                                public void onFailure(Call<ResEntity> call, Throwable t) {
                                    loadingDialog.dismiss();
                                    Log.i("UserSuggestActivity", "提交反馈意见失败");
                                    Toast.makeText(UserSuggestActivity.this, "提交反馈意见失败", Toast.LENGTH_LONG).show();
                                }
                            });
                } else {
                    PopupDialogHelper.getInstance(UserSuggestActivity.this).showPopup(contentEdit, "请填写反馈意见");
                }
            }
        });
    }

    private void initTopBar() {
        topBar.addLeftImageButton(R.mipmap.reg_back, R.id.topbar_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topBar.setTitle("反馈意见");
    }

    private void loadSuggestTypes() {
        UserService.getInstance().userRequest(this)
                .getSuggestType(App.token)
                .enqueue(new BaseBack() {
                    @Override
                    protected void onSuccess(Object response) {
                        showSuggestTypes((List<UserSuggestType>) response);
                    }

                    // The parameter shadows the field, so the assignment has to go through
                    // UserSuggestActivity.this. A null or empty list sets no adapter and leaves
                    // the field empty, so no tags appear and only a toast is shown.
                    protected void showSuggestTypes(List<UserSuggestType> suggestTypes) {
                        if (suggestTypes != null && suggestTypes.size() > 0) {
                            UserSuggestActivity.this.suggestTypes = suggestTypes;
                            tagLayout.setAdapter(new TagAdapter<UserSuggestType>(suggestTypes) {
                                @Override
                                public View getView(FlowLayout parent, int position, UserSuggestType suggestType) {
                                    // The view is inflated with the tag layout as parent but not
                                    // attached, so its layout params fit that parent while the
                                    // adapter decides where the view goes.
                                    TextView tv= (TextView) inflater.inflate(R.layout.tv, tagLayout, false);
                                    tv.setText(suggestType.getTitle());
                                    return tv;
                                }
                            });
                        } else
                            Toast.makeText(UserSuggestActivity.this, "获取反馈类型数据失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    protected void onFailed(Object code, String msg) {
                        Log.i("UserSuggestActivity", "获取数据失败");
                        Log.i("UserSuggestActivity", msg == null ? "" : msg);
                        Toast.makeText(UserSuggestActivity.this, msg, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * The dismiss is wrapped so that an exception from it is logged and super.onDestroy still
     * runs.
     */
    @Override
    public void onDestroy() {
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
            Log.e("UserSuggestActivity", e.getMessage());
        }
        super.onDestroy();
    }
}
