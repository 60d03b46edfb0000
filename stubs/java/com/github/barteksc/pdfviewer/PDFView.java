/*
 * Stand-in for barteksc's AndroidPdfViewer PDFView (com.github.barteksc.pdfviewer, not served): renders the
 * pages of a PDF file with PDFBox (the pdfium behind android.graphics.pdf.PdfRenderer is not in the host)
 * into a scrolling column (or row) of pictures;
 * configured through the fromFile(...)...load() chain the app calls (load() may come from any thread).
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.image.BufferedImage;
import java.io.File;

public class PDFView extends FrameLayout {

    public interface OnErrorListener {
        void onError(Throwable t);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;
        private boolean swipe = true;
        private boolean horizontal;
        private boolean doubletap = true;
        private int defaultPage;
        private OnErrorListener onError;
        private boolean annotations;
        private String password;
        private View scrollHandle;
        private boolean antialiasing = true;
        private int spacing;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator enableSwipe(boolean enable) {
            swipe = enable;
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            this.horizontal = horizontal;
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            doubletap = enable;
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            annotations = enable;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator scrollHandle(View handle) {
            scrollHandle = handle;
            return this;
        }

        public Configurator enableAntialiasing(boolean enable) {
            antialiasing = enable;
            return this;
        }

        public Configurator spacing(int dp) {
            spacing = dp;
            return this;
        }

        public void load() {
            post(() -> show(this));
        }
    }

    /**
     * Every page is rendered up front at the view's width, on the UI thread through the post in
     * load(); the library decodes in the background and renders only the visible parts, rendering
     * them again at higher resolution when zoomed.
     */
    private void show(Configurator c) {
        removeAllViews();
        LinearLayout pages = new LinearLayout(getContext());
        pages.setOrientation(c.horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        FrameLayout scroller = c.horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        int pageWidth = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int gap = Math.round(c.spacing * getResources().getDisplayMetrics().density);
        try (PDDocument document = Loader.loadPDF(c.file, c.password)) {
            PDFRenderer renderer = new PDFRenderer(document);
            renderer.setAnnotationsFilter(annotation -> c.annotations);
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                BufferedImage image = renderer.renderImage(i, pageWidth / document.getPage(i).getCropBox().getWidth());
                int[] argb = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
                Bitmap bitmap = Bitmap.createBitmap(argb, image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
                BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                drawable.setAntiAlias(c.antialiasing);
                drawable.setFilterBitmap(c.antialiasing);
                ImageView view = new ImageView(getContext());
                view.setAdjustViewBounds(true);
                view.setImageDrawable(drawable);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pageWidth, LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    if (c.horizontal) params.leftMargin = gap; else params.topMargin = gap;
                }
                pages.addView(view, params);
            }
        } catch (Exception e) {
            if (c.onError != null) c.onError.onError(e);
            return;
        }
        scroller.addView(pages);
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (c.scrollHandle != null) addView(c.scrollHandle);
        // Only double-tap zoom is handled here; the library also zooms with a pinch.
        GestureDetector zoom = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The zoom toggles between 1 and 2 on each double tap, where the library steps
                // through its min, mid and max zoom (1, 1.75 and 3 by default) before it resets.
                float scale = pages.getScaleX() > 1 ? 1 : 2;
                pages.setPivotX(e.getX() + scroller.getScrollX());
                pages.setPivotY(e.getY() + scroller.getScrollY());
                pages.setScaleX(scale);
                pages.setScaleY(scale);
                return true;
            }
        });
        scroller.setOnTouchListener((v, e) -> (c.doubletap && zoom.onTouchEvent(e)) || !c.swipe);
        int page = Math.max(0, Math.min(c.defaultPage, pages.getChildCount() - 1));
        pages.post(() -> {
            View target = pages.getChildAt(page);
            if (target != null) scroller.scrollTo(target.getLeft(), target.getTop());
        });
    }
}
