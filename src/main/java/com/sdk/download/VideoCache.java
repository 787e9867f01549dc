/*
 * Resolves a local file path for a video code, downloading the video into an app videos directory
 * when no non-empty cached copy exists. fetchVideoPath checks the file from getVideoFile first;
 * otherwise it gets stream URLs from the extractor, picks one by quality and hands it to
 * downloadSafely, which wraps download. download can resume a partial file with an HTTP Range
 * request, and its path, or the remote URL when it gives none, becomes the result.
 */
package com.sdk.download;

import android.content.Context;

import c.b.d.f_2;
import c.b.m;

import com.fenlavo.common.utils.FileUtils;
import com.fenlavo.common.utils.Logger;
import com.sdk.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VideoCache {

    public VideoCache() {}

    /**
     * A null context or empty code gives an error result instead of a path; a file that exists
     * with length above zero is returned without any network access.
     */
    public m<String> fetchVideoPath(final Context context, final String youtubeCode, final int quality) {
        if (context == null || StringUtils.isEmpty((CharSequence) youtubeCode)) {
            return m.b(new Throwable("Context or youtube code is null"));
        }

        File file = getVideoFile(context, youtubeCode);
        if (file.exists() && file.length() > 0) {
            return m.b(file.getAbsolutePath());
        }

        return com.sdk.download.extractor.MediaCard.getInstance(context)
                .extract(youtubeCode, true, true)
                .b(new f_2<com.sdk.download.extractor.VideoFiles, String>() {
                    @Override
                    public String apply(com.sdk.download.extractor.VideoFiles ytFiles) throws Exception {
                        String youTubeUrl = ytFiles.getUrl(quality);
                        Logger.log("youTubeUrl: " + youTubeUrl);
                        File dir = getVideoDirectory(context);
                        // The target is named by the video code in the same directory getVideoFile
                        // uses, so a finished download is found by the cache check on the next
                        // call.
                        String path = downloadSafely(youTubeUrl, dir, youtubeCode);
                        if (StringUtils.isEmpty((CharSequence) path)) {
                            // When the download gives no path, the remote stream URL is returned
                            // in its place.
                            path = youTubeUrl;
                        }

                        return path;
                    }
                });
    }

    public static File getVideoDirectory(final Context context) {
        File file = FileUtils.getDirectory(context, "/videos");
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    public static File getVideoFile(final Context context, final String youtubeCode) {
        File file = getVideoDirectory(context);
        // File resolves the child against the directory, so the leading separator still yields the
        // directory path followed by the code.
        return new File(file, File.separator + youtubeCode);
    }

    /**
     * Returns the file path, or null when the directory cannot be created or the server answers
     * with anything but 200 or 206; I/O errors propagate to the caller.
     */
    public static String download(String url, File dir, String fileName) throws IOException {
        Logger.log("Starting file download...");

        URL u = new URL(url);
        HttpURLConnection urlConnection;

        int totalLength;
        long downloadedLength = 0L;

        if (!dir.exists()) {
            Logger.log("check folder");
            if (!dir.mkdirs()) {
                Logger.log("Can't create video cache directory");
                return null;
            }
        }

        urlConnection = openConnection(u);
        File file = new File(dir, fileName);

        if (file.exists()) {
            downloadedLength = file.length();
            totalLength = urlConnection.getContentLength();
            Logger.log("Downloaded: " + downloadedLength + "    Size: " + totalLength);

            // getContentLength returns -1 when the server sends no length, so then any existing
            // file counts as complete and is returned unchanged.
            if (downloadedLength >= totalLength) {
                Logger.log("Wiping file");
                urlConnection.disconnect();
                return file.getPath();
            }

            // try to resume downloading
            try {
                // Asks for bytes from the current file length onward; if setting these headers
                // throws, the partial file is deleted.
                urlConnection.setRequestProperty("Range", "bytes=" + file.length() + "-");
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("Accept", "application/json");
                Logger.log("Resuming from :" + file.length());
            } catch (Throwable e) {
                Logger.logException(e);
                file.delete();
            }
        }

        int responseCode = urlConnection.getResponseCode();

        // accept a full (200) or a partial (206) response
        if ((responseCode != HttpURLConnection.HTTP_OK) && (responseCode != HttpURLConnection.HTTP_PARTIAL)) {
            Logger.log("Server returned HTTP " + responseCode + " " + urlConnection.getResponseMessage());
            urlConnection.disconnect();
            return null;
        }

        Logger.log("Total Length" + (float) (urlConnection.getContentLength() + downloadedLength));
        urlConnection.connect();

        InputStream input = urlConnection.getInputStream();
        // A non-zero existing length opens the file in append mode so new bytes follow the partial
        // data.
        FileOutputStream output = downloadedLength == 0L ?
                new FileOutputStream(file) :
                new FileOutputStream(file, true);

        byte data[] = new byte[8192];
        int count;
        while ((count = input.read(data)) >= 0) {
            // An interrupt stops the copy but the partial file path is still returned, and a later
            // call resumes from its length.
            if (Thread.interrupted()) {
                Logger.warn("Caching interrupted.");
                break;
            }

            output.write(data, 0, count);
        }

        input.close();
        output.close();
        urlConnection.disconnect();

        String path = file.getPath();
        Logger.log("Downloading finished: " + path);

        return path;
    }

    /**
     * An IOException leaves any partial file in place for a later resume; any other Throwable
     * deletes it. Both cases return null.
     */
    public static String downloadSafely(String url, File dir, String fileName) {
        try {
            return download(url, dir, fileName);
        } catch (IOException e) {
            Logger.logError("Caching failed.", e);
        } catch (Throwable e) {
            Logger.logError("Caching failed. Remove file.", e);
            File file = new File(dir, fileName);
            if (file.exists()) {
                file.delete();
            }
        }

        return null;
    }

    protected static HttpURLConnection openConnection(URL u) throws IOException {
        return (HttpURLConnection) u.openConnection();
    }
}
