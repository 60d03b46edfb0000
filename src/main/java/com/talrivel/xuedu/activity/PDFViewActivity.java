/*
 * Downloads a PDF from the URL passed in the intent and shows it in a PDFView, with the intent's
 * name as the screen title. initData starts an asynchronous OkHttp request. Its callback runs on a
 * background thread, writes the response body to a file in the external cache directory, then
 * posts to the UI thread to load that file into pdfView. A failure at any of these steps shows a
 * short toast, and the remaining base-class hooks are left empty.
 */
package com.talrivel.xuedu.activity;

import android.support.annotation.NonNull;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PDFViewActivity extends BaseActivity {
	@BindView(R.id.change_user_title_back)
	ImageView changeUserTitleBack;
	@BindView(R.id.change_user_title_tv)
	TextView changeUserTitleTv;
	@BindView(R.id.pdfView)
	PDFView pdfView;

	@Override
	protected View injectTarget() {
		return null;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_pdf_view;
	}

	@Override
	protected void initData() {
		// The back arrow only closes this screen.
		changeUserTitleBack.setOnClickListener(v -> PDFViewActivity.this.finish());
		// The caller must put the URL under PDF_URL and the title under PDF_NAME for this screen
		// to show anything.
		String url = getIntent().getStringExtra("PDF_URL");
		String title = getIntent().getStringExtra("PDF_NAME");
		changeUserTitleTv.setText(title);
		final Request request = new Request.Builder()
				.url(url)
				.build();
		final Call call = new OkHttpClient().newCall(request);
		// enqueue returns at once, and the result arrives later in onFailure or onResponse below.
		call.enqueue(new Callback() {
			@Override
			public void onFailure(@NonNull final Call call, @NonNull IOException e) {
				ToastUtil.showShort("加载失败");
				e.printStackTrace();
			}

			// Save the downloaded PDF into the external cache directory, then display it
			@Override
			public void onResponse(@NonNull Call call, @NonNull Response response) {
				InputStream is = null;
				byte[] buf = new byte[2048];
				int len = 0;
				FileOutputStream fos = null;
				try {
					// The name is a fourteen-digit stamp from the year down to the second, plus
					// .pdf, so downloads made in different seconds get different files.
					String destFileDir = DateFormat.format("yyyyMMddHHmmss", Calendar.getInstance(Locale.CHINA)).toString();
					String destFileName = destFileDir + ".pdf";
					File file = new File(PDFViewActivity.this.getExternalCacheDir(), destFileName);
					is = response.body().byteStream();
					response.body().contentLength();
					fos = new FileOutputStream(file);
					// Copies the body 2048 bytes at a time, writing only the len bytes actually
					// read; read returns -1 at end of stream.
					while ((len = is.read(buf)) != -1) {
						fos.write(buf, 0, len);
					}
					fos.flush();
					// Views must be touched on the UI thread, so loading is posted there, and the
					// lambda can capture file because it is never reassigned.
					runOnUiThread(() -> pdfView.fromFile(file)
							.enableSwipe(true) // allows to block changing pages using swipe
							.swipeHorizontal(false)
							.enableDoubletap(true)
							.defaultPage(0)
							.onError(throwable -> {
								ToastUtil.showShort("加载失败");
							})
							.enableAnnotationRendering(false) // render annotations (such as comments, colors or forms)
							.password(null)
							.scrollHandle(null)
							.enableAntialiasing(true) // improve rendering a little bit on low-res screens

							.spacing(0) // in dp

							.load());
				} catch (Exception e) {
					ToastUtil.showShort("加载失败");
					e.printStackTrace();
				} finally {
					// Both streams are closed here whether the copy succeeded or not, and each
					// close swallows its own IOException so one failure does not skip the other.
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
						}
					}
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
						}
					}
				}
			}
		});
	}


	@Override
	public void applyResult() {

	}

	@Override
	public void setAdapter() {

	}

	@Override
	public void showDataSuccess(Object data) {

	}

	@Override
	protected void reloadActivity() {

	}

	@Override
	public void showDataError(String message) {

	}

}
