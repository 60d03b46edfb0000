/*
 * Second step of building a custom exam: it reads a CustomQuestionEntity from the launching
 * intent, and the entity's compose value picks the mode. In mode 1 the presenter fetches question
 * types, showDataSuccess puts them into an adapter, and the begin button keeps only types with a
 * nonzero number. In mode 2 a seek bar sets a single total count. In both modes the entity is
 * turned into JSON and passed to the presenter, and showExam then closes the setup screens and
 * opens the exam. initView relies on getPresenter having already stored the presenter it attaches.
 */
package com.talrivel.xuedu.exam.acticity;

import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.AppManager;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.exam.adapter.ExamFreeTestAdapter;
import com.talrivel.xuedu.exam.contract.ExamFreeNextContract;
import com.talrivel.xuedu.exam.entity.CreateCustomExamEntity;
import com.talrivel.xuedu.exam.entity.CustomQuestionEntity;
import com.talrivel.xuedu.exam.entity.QuestionType;
import com.talrivel.xuedu.exam.presenter.ExamFreeNextPresenter;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ExamFreeTestPaperNextActivity extends BaseActivity<ExamFreeNextPresenter,QuestionType> implements ExamFreeNextContract.View {

    @BindView(R.id.free_exam_RecyclerView)
    RecyclerView       freeExamRecyclerView;
    @BindView(R.id.exam_totalNum)
    TextView           examTotalNum;
    @BindView(R.id.exam_totalNum_seek)
    SeekBar            examTotalNumSeek;
    @BindView(R.id.free_card_view)
    CardView           freeCardView;
    private ExamFreeTestAdapter examFreeTestAdapter;
    private CustomQuestionEntity questionEntity;
    /**
     * Mode read from the entity in initView: 1 shows the type list, and 2 shows the card with the
     * seek bar.
     */
    private int                  value;
    private ExamFreeNextPresenter examFreeNextPresenter;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.free_state_view);
    }

    @Override
    public ExamFreeNextPresenter getPresenter() {
        // Builds and stores a new presenter on every call; initView calls attachView on this
        // stored instance.
        examFreeNextPresenter = new ExamFreeNextPresenter(this);
        return examFreeNextPresenter;
    }

    @Override
    public void applyResult() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_exam_free_testpaper_next;
    }

    @Override
    protected void initView() {
        examFreeNextPresenter.attachView(this, this);
        freeExamRecyclerView.setHasFixedSize(true);
        freeExamRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The intent must carry this entity under Constant.EXAM_GROUP_KEY, and the compose value
        // must be a decimal integer string, or parseInt throws NumberFormatException.
        questionEntity = (CustomQuestionEntity) getIntent().getSerializableExtra(Constant.EXAM_GROUP_KEY);
        value = Integer.parseInt(questionEntity.getCompose().getValue());
        // A value other than 1 or 2 changes no visibility, fetches nothing and registers no seek
        // listener.
        switch (value) {
            case 1:
                freeCardView.setVisibility(View.GONE);
                freeExamRecyclerView.setVisibility(View.VISIBLE);
                examFreeNextPresenter.getExamQuestionType();
                break;
            case 2:
                freeCardView.setVisibility(View.VISIBLE);
                freeExamRecyclerView.setVisibility(View.GONE);
                examTotalNumSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Writes the seek position both to the label and into the entity's number,
                        // so the count that gets serialized matches the label; for example,
                        // progress 15 sets both to "15".
                        examTotalNum.setText(String.valueOf(seekBar.getProgress()));
                        questionEntity.getCompose().setNumber(String.valueOf(seekBar.getProgress()));
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        examTotalNum.setText(String.valueOf(seekBar.getProgress()));
                        questionEntity.getCompose().setNumber(String.valueOf(seekBar.getProgress()));
                    }
                });
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(QuestionType data) {
        Log.i("wtf", "size:" + data.getEntity().size());
        // onViewClicked reads the counts back through the adapter's getTypeList, so a null adapter
        // there means this callback has not run yet.
        examFreeTestAdapter = new ExamFreeTestAdapter(R.layout.item_free_test, data.getEntity(), freeExamRecyclerView);
        freeExamRecyclerView.setAdapter(examFreeTestAdapter);
    }

    @Override
    public void showDataError(String error) {
        ToastUtil.show(error, Toast.LENGTH_SHORT);
    }

    @Override
    protected void reloadActivity() {

    }

    @OnClick({R.id.freedom_back, R.id.freedom_begin_exam})
    public void onViewClicked(View view) {
        // Only the two ids in the @OnClick list reach this switch.
        switch (view.getId()) {
            case R.id.freedom_back:
                finish();
                break;
            case R.id.freedom_begin_exam:
                if (value == 1) {
                    if (examFreeTestAdapter == null) {//题型还没有加载到
                        ToastUtil.showLong("请检查网络并重试");
                        return;
                    }
                    // Counts the types whose number is the string "0". If there are 3 types and
                    // all are "0", num is 3 and equals the size, so the user is asked to add
                    // questions and nothing is sent. An empty list also gives 0 == 0 and is
                    // rejected.
                    int num = 0;
                    for (int i = 0, len = examFreeTestAdapter.getTypeList().size(); i < len; i++) {
                        if (examFreeTestAdapter.getTypeList().get(i).getNumber().equals("0")) {
                            num++;
                        }
                    }
                    //所有题目都是0
                    if (num == examFreeTestAdapter.getTypeList().size()) {
                        ToastUtil.showLong("请多添加几道试题");
                        return;
                    }
                    // Keeps only the nonzero types and replaces the entity's existing type list
                    // with them, so zero-count entries are left out of the JSON.
                    List<CustomQuestionEntity.ComposeBean.TypeBean> examList = new ArrayList<>();
                    for (int i = 0; i < examFreeTestAdapter.getTypeList().size(); i++) {
                        if (!"0".equals(examFreeTestAdapter.getTypeList().get(i).getNumber())) {
                            examList.add(examFreeTestAdapter.getTypeList().get(i));
                        }
                    }
                    questionEntity.getCompose().setType(examList);
                    startBeginExam();

                } else {
                    // Any value other than 1 takes this branch, which checks the label text rather
                    // than the entity, so a label reading "0" blocks the start.
                    if (!examTotalNum.getText().toString().equals("0")) {
                        startBeginExam();
                    } else {
                        ToastUtil.showLong("请多添加几道试题");
                        return;
                    }
                }
                break;
        }
    }

    /**
     * Serializes the whole entity with Gson and logs the JSON before handing it to
     * mPresenter.startExamFreeCustom.
     */
    private void startBeginExam() {
        Gson gson = new Gson();
        String compose = gson.toJson(questionEntity);
        Log.i("wtf", "自由组卷规则Json：" + compose);
        mPresenter.startExamFreeCustom(compose);
    }

    @Override
    public void showExam(CreateCustomExamEntity data) {
        // Asks AppManager to finish the earlier setup screen, starts the exam with the returned
        // entity, and then finishes this screen.
        AppManager.getAppManager().finishActivity(ExamFreeTestPaperActivity.class);
        ExamBeginAcitivity.start(this,data.getEntity());
        finish();
    }
}
