/*
 * Downloads a subtitle file over HTTP into the app's external files directory, parses it in the
 * background, and then drives a TextView from the player's position. doInBackground recreates the
 * local file, fills it through downloadFile, and parses it into srt with FormatTTML, FormatVtt, or
 * FormatSRT for every other type. onPostExecute starts subtitleProcessesor only when srt is set.
 * The runnable reposts itself every 100 ms on the Handler made in the constructor until
 * deleteSubTitleFile removes it and deletes the local file.
 */
package com.zennolia.asiancrush.player.subTitleSupport;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;

public class SubtitleProcessingTask extends AsyncTask<Void, Void, Void> {
    /**
     * Written in doInBackground and read by the runnable; holds the result of whichever parser was
     * chosen.
     */
    private TimedTextObject srt;
    private String TAG = "SubtitleProcessingTask";

    private String subtitleFilePath = "";
    /**
     * Set to the full local path by getExternalFile and used by deleteSubTitleFile; getFileName
     * overwrites it with a bare name.
     */
    private String subTitlePath = "";
    private SubtitleType subType = SubtitleType.SRT;

    private ExoPlayer player;
    public Handler subtitleDisplayHandler;
    private TextView textSubTitle;
    private Context context;

    /**
     * Walks the captions in map order and shows the first one whose start-to-end range, ends
     * included, contains the position. Each caption already ended along the way clears the text.
     * At 5000 ms with captions at 1000-2000 and 4000-6000, the text is cleared and then the second
     * caption is shown.
     */
    public Runnable subtitleProcessesor = new Runnable() {

        @Override
        public void run() {

            if (player != null) {
                long mCurrentPosition = player.getCurrentPosition();

                Collection<Caption> subs = srt.captions.values();
                Iterator<Caption> it = subs.iterator();

                while (it.hasNext()) {
                    Caption cap = it.next();
                    if (mCurrentPosition >= cap.start.mseconds && mCurrentPosition <= cap.end.mseconds) {
                        onTimedText(cap);
                        break;
                    } else if (mCurrentPosition > cap.end.mseconds) {
                        onTimedText(null);
                    }
                }
            }
            // Reposts even when player is null, so polling continues until the callbacks are
            // removed.
            subtitleDisplayHandler.postDelayed(this, 100);
        }
    };

    public SubtitleProcessingTask(Context context,
                                  String subtitleFilePath, SubtitleType subtitleType,
                                  ExoPlayer player,
                                  TextView mTextSubTileView) {

        this.subtitleFilePath = subtitleFilePath;
        this.subType = subtitleType;
        this.player = player;
        this.textSubTitle = mTextSubTileView;
        // The no-argument Handler binds to the calling thread's Looper, so the runnable and its
        // TextView updates run on that thread. Construct on the main thread.
        subtitleDisplayHandler = new Handler();
        this.context = context;
        Log.d("SubtitleProcess", "SubtitleProcess:: " + subtitleFilePath);

    }


    @Override
    public Void doInBackground(Void... voids) {

        try {

            // Order matters: the file is recreated empty, filled by the download, and only then
            // opened for parsing.
            File subtitle = getExternalFile();
            downloadFile(subtitleFilePath, subtitle);

            FileInputStream is = null;
            is = new FileInputStream(subtitle);

            Log.d("SubtitleProcessingTask", "process SubtitleProcessingTask");
            if (subType == SubtitleType.TTML) {
                // The names passed to the parsers are stored in the parsed object and do not
                // select the file that is read.
                srt = new FormatTTML().parseFile("sample.xml", is);
            } else if (subType == SubtitleType.VTT) {
                Log.d("SubtitleProcessingTask", "process SubtitleType.VTT " + SubtitleType.VTT);
                srt = new FormatVtt().parseFile("sample.vtt", is);
            } else {
                Log.d(TAG, "Parse Srt format");
                srt = new FormatSRT().parseFile("sample.srt", is);
            }
            Log.d("SubtitleProcessingTask", "downloadinf subs " + srt);

        } catch (Exception e) {
            // An exception leaves srt null, so onPostExecute does not start the display loop.
            e.printStackTrace();
            Log.e(TAG, "error in downloadinf subs " + e.getMessage());

        }

        return null;
    }

    /**
     * Copies the response one line at a time with the default charset and writes "\n" after each
     * line, so line endings become "\n". Errors are only logged, leaving whatever was written so
     * far.
     */
    private void downloadFile(String link, File file) {
        HttpURLConnection con = null;
        BufferedReader rd = null;
        FileOutputStream out = null;
        try {
            Log.d("SubtitleProcess", "downloadFile " + link);
            URL url = new URL(link);
            con = (HttpURLConnection) url.openConnection();
            InputStream in = con.getInputStream();
            rd = new BufferedReader(new InputStreamReader(in));
            String line = "";

            out = new FileOutputStream(file);
            while ((line = rd.readLine()) != null) {
                out.write((line + "\n").getBytes());
            }
            out.flush();
            out.close();
            rd.close();

        } catch (Exception e) {
            Log.d("SubtitleProcess", "FileNotFoundException");
            Log.d("Error ", "Error in file download" + e.getMessage());
        } finally {
            closeQuietly(out);
            closeQuietly(rd);
            if (con != null) {
                con.disconnect();
            }
        }
    }

    /**
     * Ignores null and logs an IOException instead of throwing it.
     */
    private void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            Log.d(TAG, "close failed " + e.getMessage());
        }
    }

    /**
     * Deletes any earlier file of the same name and creates an empty one. Returns null on any
     * exception, for example when getExternalFilesDir returns null because storage is unavailable.
     */
    private File getExternalFile() {
        try {
            if (subType == SubtitleType.TTML) {

                subTitlePath = this.context.getExternalFilesDir(null).getPath() + "/sample.xml";
            } else if (subType == SubtitleType.VTT) {
                subTitlePath = this.context.getExternalFilesDir(null).getPath() + "/sample.vtt";
            } else {
                subTitlePath = this.context.getExternalFilesDir(null).getPath() + "/sample.srt";
            }

            File myFile = new File(subTitlePath);

            if (myFile.exists()) {
                myFile.delete();
            }
            myFile.createNewFile();

            return myFile;
        } catch (Exception e) {
            Log.e(TAG, "exception in file creation");
        }
        return null;
    }

    private String getExternalFilePath() {
        String path = this.context.getExternalFilesDir(null).getPath();
        return path;
    }

    /**
     * Stores only a bare name such as "sample.vtt". The File is resolved against the process
     * working directory, not the external files directory.
     */
    private String getFileName() {
        try {
            if (subType == SubtitleType.TTML) {
                subTitlePath = "sample" + ".xml";
            } else if (subType == SubtitleType.VTT) {
                subTitlePath = "sample" + ".vtt";

            } else {
                subTitlePath = "sample" + ".srt";
            }

            File myFile = new File(subTitlePath);

            if (myFile.exists()) {
                myFile.delete();
            }
            return subTitlePath;
        } catch (Exception e) {
            Log.e(TAG, "exception in file creation");
        }
        return null;
    }

    private void onTimedText(Caption cap) {
        // A null caption (the last one shown has ended) clears the displayed text.
        if (textSubTitle != null) {
            // Html.fromHtml renders the "<br>" joins made by the parsers as line breaks.
            textSubTitle.setText(cap == null ? "" : Html.fromHtml(cap.content));
        }
    }

    public void deleteSubTitleFile() {
        Log.d(TAG, "inside deleteSubTitleFile ");

        try {
            if (subtitleDisplayHandler != null) {
                // Removing the callbacks first stops the runnable from rescheduling itself.
                subtitleDisplayHandler.removeCallbacks(subtitleProcessesor);
            }
            File myFile = new File(subTitlePath);
            myFile.delete();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPostExecute(Void aVoid) {
        Log.d("SubtitleProcessingTask", "Filedownloaded");
        if (srt != null) {
            subtitleDisplayHandler.post(subtitleProcessesor);
        }


        super.onPostExecute(aVoid);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
