// Stand-in for the TBS document reader (com.tencent.smtt.sdk.TbsReaderView), whose class in the served TBS jar only throws: a plain reader that shows the text of a txt file or of an Office Open XML document.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class TbsReaderView extends FrameLayout {

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private static final Pattern TEXT = Pattern.compile("<(?:w:t|a:t|t)(?:\\s[^>]*)?>([^<]*)</|</(?:w:p|a:p|row)>");
    private final TextView page;

    /**
     * The callback is ignored here, while the TBS reader reports its actions through it.
     */
    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        page = new TextView(context);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(page);
        addView(scroll);
    }

    /** Whether this reader can show files of the extension. */
    public boolean preOpen(String extension, boolean unused) {
        // Only these four extensions pass; the TBS reader also opens pdf and the older doc, xls
        // and ppt.
        return Arrays.asList("txt", "docx", "xlsx", "pptx").contains(extension.toLowerCase());
    }

    public void openFile(Bundle bundle) {
        // Only filePath is read here; the TBS reader also expects tempPath in the bundle.
        File file = new File(bundle.getString("filePath"));
        try {
            page.setText(file.getName().toLowerCase().endsWith(".txt") ? new String(read(new FileInputStream(file)), StandardCharsets.UTF_8) : officeText(file));
        } catch (IOException e) {
            page.setText(e.toString());
        }
    }

    public void onStop() {
        page.setText(null);
    }

    private static String officeText(File file) throws IOException {
        StringBuilder text = new StringBuilder();
        try (ZipFile zip = new ZipFile(file)) {
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                if (!entry.getName().endsWith(".xml") || entry.getName().startsWith("[")) continue;
                Matcher m = TEXT.matcher(new String(read(zip.getInputStream(entry)), StandardCharsets.UTF_8));
                while (m.find()) text.append(m.group(1) != null ? m.group(1) : "\n");
            }
        }
        return text.toString().trim();
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = stream.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
