/*
 * Stand-in for zzhoujay's RichText (com.zzhoujay.richtext, not served): shows HTML in a TextView; each <img>
 * is fetched on a worker thread into the cache dir (or memory when none is set) and the text is shown again
 * with it, fitted to the view's width. clear(tag) stops the pictures of the texts shown in that context,
 * recycle() drops the pictures kept in memory.
 */
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RichText {

    private static File cacheDir;
    private static final Map<String, Bitmap> bitmaps = new HashMap<>();
    private static final Map<Object, List<RichText>> bound = new HashMap<>();
    private static final Set<String> loading = new HashSet<>();
    private static final ExecutorService loader = Executors.newFixedThreadPool(2);

    private final String source;
    private TextView textView;
    private volatile boolean cleared;

    private RichText(String source) {
        this.source = source;
    }

    public static RichText from(String source) {
        return new RichText(source);
    }

    public static void initCacheDir(Context context) {
        cacheDir = new File(context.getCacheDir(), "richText");
        cacheDir.mkdirs();
    }

    public static synchronized void clear(Object tag) {
        List<RichText> texts = bound.remove(tag);
        if (texts != null) {
            for (RichText text : texts) {
                text.cleared = true;
            }
        }
    }

    public static synchronized void recycle() {
        bitmaps.clear();
    }

    public void into(TextView textView) {
        this.textView = textView;
        synchronized (RichText.class) {
            List<RichText> texts = bound.get(textView.getContext());
            if (texts == null) {
                bound.put(textView.getContext(), texts = new ArrayList<>());
            }
            texts.add(this);
        }
        show();
    }

    private void show() {
        textView.setText(Html.fromHtml(source, this::getDrawable, null));
    }

    private Drawable getDrawable(String src) {
        Bitmap bitmap;
        synchronized (RichText.class) {
            bitmap = bitmaps.get(src);
            if (bitmap == null && loading.add(src)) {
                loader.execute(() -> load(src));
            }
        }
        if (bitmap == null) {
            // While a picture loads, or after it fails, null goes back to Html, which draws the
            // platform's default unknown-image picture; the library shows its own placeholder and
            // error images instead.
            return null;
        }
        BitmapDrawable drawable = new BitmapDrawable(textView.getResources(), bitmap);
        int width = textView.getWidth() > 0 && bitmap.getWidth() > textView.getWidth() ? textView.getWidth() : bitmap.getWidth();
        drawable.setBounds(0, 0, width, bitmap.getHeight() * width / Math.max(1, bitmap.getWidth()));
        return drawable;
    }

    private void load(String src) {
        try {
            File file = cacheDir == null ? null : new File(cacheDir, UUID.nameUUIDFromBytes(src.getBytes()).toString());
            Bitmap bitmap;
            if (file != null && file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.getPath());
            } else {
                try (InputStream in = new URL(src).openStream()) {
                    byte[] data = readAll(in);
                    if (file != null) {
                        try (OutputStream out = new FileOutputStream(file)) {
                            out.write(data);
                        }
                    }
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                }
            }
            if (bitmap == null || cleared) return;
            synchronized (RichText.class) {
                bitmaps.put(src, bitmap);
            }
            textView.post(() -> {
                if (!cleared) show();
            });
        } catch (Exception e) {
            // the picture stays out of the text, as with a broken <img>
        } finally {
            synchronized (RichText.class) {
                loading.remove(src);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
