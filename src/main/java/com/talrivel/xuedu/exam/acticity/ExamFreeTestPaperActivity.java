/*
 * Collects the settings for a free-form paper and hands them to the next step. On start it asks
 * the presenter for the subject tree. showDataSuccess selects the first program and that program's
 * first subject, and the program and subject rows open pick dialogs built from the same lists.
 * check() keeps each of the two groups of three checkboxes mutually exclusive. The next-step
 * button validates the name and the subject, builds a CustomQuestionEntity and passes it in a
 * Bundle to ExamFreeTestPaperNextActivity.
 */
package com.talrivel.xuedu.exam.acticity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.exam.contract.ExamSitesContract;
import com.talrivel.xuedu.exam.entity.CustomQuestionEntity;
import com.talrivel.xuedu.exam.entity.ExamSelectSubject;
import com.talrivel.xuedu.exam.presenter.ExamSitesPresenter;
import com.talrivel.xuedu.util.Constant;

import java.util.List;

/**
 * 自由组卷第一步：试卷名、题目来源、时长、组卷方式（不限/随机按总题数，自定义按题型），专业和科目
 */
public class ExamFreeTestPaperActivity extends BaseActivity<ExamSitesPresenter, ExamSelectSubject> implements ExamSitesContract.View {

    @BindView(R.id.free_exam_name)
    EditText freeExamName;
    @BindView(R.id.from_error)
    CheckBox fromError;
    @BindView(R.id.from_never_do)
    CheckBox fromNeverDo;
    @BindView(R.id.from_nothing)
    CheckBox fromNothing;
    @BindView(R.id.free_exam_time)
    EditText freeExamTime;
    @BindView(R.id.question_type_unlimit)
    CheckBox questionTypeUnlimit;
    @BindView(R.id.question_type_random)
    CheckBox questionTypeRandom;
    @BindView(R.id.question_custom)
    CheckBox questionCustom;
    @BindView(R.id.freedom_next_step)
    TextView freedomNextStep;
    @BindView(R.id.user_subject_name)
    TextView userSubjectName;
    @BindView(R.id.user_program_name)
    TextView userProgramName;

    /**
     * Created and kept by getPresenter; initView attaches this activity to the same instance.
     */
    private ExamSitesPresenter examSitesPresenter;
    /**
     * Program tree from the last showDataSuccess, with each program's subjects nested inside; it
     * is null until a response arrives.
     */
    private List<ExamSelectSubject.EntityBean> programs;
    /**
     * Current program and subject; subject stays null when the program has no children, which
     * blocks the next step.
     */
    private ExamSelectSubject.EntityBean program;
    private ExamSelectSubject.EntityBean subject;

    /**
     * Each call builds a new presenter and overwrites the field; initView dereferences that field,
     * so getPresenter has to run first.
     */
    @Override
    public ExamSitesPresenter getPresenter() {
        examSitesPresenter = new ExamSitesPresenter(this);
        return examSitesPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_exam_free_testpaper;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initView() {
        examSitesPresenter.attachView(this, this);
        // Sets the default source to fromNothing.
        check(fromNothing, fromError, fromNeverDo);
        //组过卷（有保存的各题型题数）时默认自定义题型
        if (TextUtils.isEmpty(getIntent().getStringExtra("custom"))) {
            // A null or empty custom extra keeps the unlimited type; any non-empty value selects
            // the custom type.
            check(questionTypeUnlimit, questionTypeRandom, questionCustom);
        } else {
            check(questionCustom, questionTypeUnlimit, questionTypeRandom);
        }
    }

    @Override
    protected void initData() {
        mPresenter.getExamSubject();
    }

    /**
     * Checks one box and clears the other two, so a group never ends with two boxes checked;
     * callers must pass all three members of the same group.
     */
    private static void check(CheckBox on, CheckBox off1, CheckBox off2) {
        on.setChecked(true);
        off1.setChecked(false);
        off2.setChecked(false);
    }

    @Override
    public void showDataSuccess(ExamSelectSubject entity) {
        // Stored so the program picker and the subject picker can reuse the same tree later.
        programs = entity.getEntity();
        // An empty list leaves program and subject null and the labels unchanged, so the next step
        // reports that no subject is chosen.
        if (!programs.isEmpty()) {
            setProgram(programs.get(0));
        }
    }

    private void setProgram(ExamSelectSubject.EntityBean bean) {
        program = bean;
        userProgramName.setText(bean.getSubjectName());
        List<ExamSelectSubject.EntityBean> subjects = bean.getChildSubjectList();
        // Choosing a program resets the subject to its first child, so a subject from the previous
        // program is not kept; if there are no children, subject becomes null and the placeholder
        // label is shown.
        setSubject(subjects == null || subjects.isEmpty() ? null : subjects.get(0));
    }

    private void setSubject(ExamSelectSubject.EntityBean bean) {
        subject = bean;
        userSubjectName.setText(bean == null ? "请选择科目" : bean.getSubjectName());
    }

    /**
     * Shows the names in list order; which is the tapped index, so list.get(which) is the matching
     * bean. A null or empty list opens no dialog, as for the subject row before any program has
     * loaded.
     */
    private void choose(final List<ExamSelectSubject.EntityBean> list, final boolean isProgram) {
        if (list == null || list.isEmpty()) {
            return;
        }
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getSubjectName();
        }
        new AlertDialog.Builder(this).setItems(names, (dialog, which) -> {
            if (isProgram) {
                setProgram(list.get(which));
            } else {
                setSubject(list.get(which));
            }
        }).show();
    }

    @OnClick({R.id.freedom_next_step, R.id.freedom_back, R.id.from_error_ll, R.id.from_never_do_ll, R.id.from_nothing_ll, R.id.question_type_unlimit_ll,
            R.id.question_type_random_ll, R.id.question_custom_ll, R.id.user_subject_ll, R.id.user_program_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.freedom_back:
                finish();
                break;
            case R.id.from_error_ll:
                check(fromError, fromNeverDo, fromNothing);
                break;
            case R.id.from_never_do_ll:
                check(fromNeverDo, fromError, fromNothing);
                break;
            case R.id.from_nothing_ll:
                check(fromNothing, fromError, fromNeverDo);
                break;
            case R.id.question_type_unlimit_ll:
                check(questionTypeUnlimit, questionTypeRandom, questionCustom);
                break;
            case R.id.question_type_random_ll:
                check(questionTypeRandom, questionTypeUnlimit, questionCustom);
                break;
            case R.id.question_custom_ll:
                check(questionCustom, questionTypeUnlimit, questionTypeRandom);
                break;
            case R.id.user_program_ll:
                choose(programs, true);
                break;
            case R.id.user_subject_ll:
                // With no program yet, null is passed and choose returns without showing a dialog.
                choose(program == null ? null : program.getChildSubjectList(), false);
                break;
            case R.id.freedom_next_step:
                // The name is trimmed before the check, so a name of only spaces counts as empty;
                // the same trimmed text is what gets stored below.
                if (TextUtils.isEmpty(freeExamName.getText().toString().trim())) {
                    showShortToast("请输入试卷名称");
                    return;
                }
                if (subject == null) {
                    showShortToast("请选择科目");
                    return;
                }
                CustomQuestionEntity questionEntity = new CustomQuestionEntity();
                questionEntity.setName(freeExamName.getText().toString().trim());
                questionEntity.setSubjectId(String.valueOf(subject.getId()));
                CustomQuestionEntity.ComposeBean compose = new CustomQuestionEntity.ComposeBean();
                // Only the custom box maps to "1"; unlimited and random both give "2", so with
                // random checked the value is "2".
                compose.setValue(questionCustom.isChecked() ? "1" : "2");
                // The question count is set to "0" whatever type is selected.
                compose.setNumber("0");
                questionEntity.setCompose(compose);
                Bundle bundle = new Bundle();
                // putSerializable takes a Serializable, so CustomQuestionEntity must implement it
                // for this call to compile.
                bundle.putSerializable(Constant.EXAM_GROUP_KEY, questionEntity);
                startActivity(ExamFreeTestPaperNextActivity.class, bundle);
                break;
        }
    }

    @Override
    public void showSetSubjectSuccess(ExamSelectSubject entity) {
    }

    @Override
    public void showDataError(String message) {
        // A failed subject request only shows a toast; program, subject and their labels keep
        // their previous values.
        showShortToast(message);
    }

    @Override
    public void setAdapter() {
    }

    @Override
    public void applyResult() {
    }
}
