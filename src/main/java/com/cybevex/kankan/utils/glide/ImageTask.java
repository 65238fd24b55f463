/*
 * Downloads off the main thread, streaming into a cache-dir file named after the URL's last path
 * segment. The path is then stored in ACache on the main thread. A failed download deletes the
 * partial file and stores nothing.
 */
package com.cybevex.kankan.utils.glide;

import android.net.Uri;
import android.os.AsyncTask;

import com.cybevex.kankan.BookApplication;
import com.cybevex.kankan.utils.ACache;

import java.io.*;
import java.net.URL;

// Downloads the startup ad image into the cache dir and remembers its path under "adurl".
public class ImageTask extends AsyncTask<String, Void, String> {
    @Override
    protected String doInBackground(String... urls) {
        // Only urls[0] is read; a URL with no path segment gives the file name "null".
        File file = new File(BookApplication.getContext().getCacheDir(), "" + Uri.parse(urls[0]).getLastPathSegment());
        try (InputStream in = new URL(urls[0]).openConnection().getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            return file.getAbsolutePath();
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        if (path != null) ACache.get(BookApplication.getContext()).put("adurl", path);
    }
}
