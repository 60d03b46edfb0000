/*
 * Sends a question error report in up to two requests: chosen photos are uploaded first as
 * multipart parts, and the entity the upload returns is then passed as the image address to the
 * report call. Without photos the report goes straight out with an empty address. Either failure
 * hands the server message to the view's showDataError.
 */
package com.talrivel.xuedu.exam.presenter;

import android.content.Context;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.base.BaseView;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.exam.model.ErrorCorrectionModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ErrorCorrectionPresenter extends BasePresenter<BaseView<PublicEntity>> {

    private final ErrorCorrectionModel errorCorrectionModel = new ErrorCorrectionModel();

    public ErrorCorrectionPresenter(Context context) {
        super(context);
    }

    /** 纠错：先上传选的图片，再把内容和图片地址交给服务器 */
    public void errorCurrection(String examId, String correctionCon, String questionId, String recordId, List<String> photos) {
        // An empty photo list skips the upload, and the report call then gets "" for imgUrl.
        if (photos.isEmpty()) {
            errorCurrection(examId, correctionCon, questionId, recordId, "");
            return;
        }
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (String photo : photos) {
            File file = new File(photo);
            parts.add(MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file)));
        }
        request(errorCorrectionModel.updateImg(parts), result -> {
            if (result.isSuccess()) {
                // The upload's entity is passed as-is as the image address, so the report starts
                // only after the upload succeeds.
                errorCurrection(examId, correctionCon, questionId, recordId, result.getEntity());
            } else {
                mView.showDataError(result.getMessage());
            }
        });
    }

    private void errorCurrection(String examId, String correctionCon, String questionId, String recordId, String imgUrl) {
        request(errorCorrectionModel.errorCurrection(getToken(), examId, correctionCon, questionId, recordId, "", imgUrl), result -> {
            if (result.isSuccess()) {
                mView.showDataSuccess(result);
            } else {
                mView.showDataError(result.getMessage());
            }
        });
    }
}
