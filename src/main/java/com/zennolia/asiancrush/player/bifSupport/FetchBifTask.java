/*
 * Downloads a frame-index file over HTTP on a background thread and parses its little-endian
 * header, index table and image bytes into a BaseIndexFrames. On the main thread, onPostExecute
 * then stores the result in a static field of PlayerControllerComponent, or null when the header
 * declares no frames. Parsing fills the object step by step, so a failure part way through still
 * hands on whatever was read up to that point.
 */
package com.zennolia.asiancrush.player.bifSupport;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zennolia.asiancrush.player.playerComponent.PlayerControllerComponent;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;


public class FetchBifTask extends AsyncTask<String, Void, BaseIndexFrames> {

    private static final String TAG = "FetchBifTask";
    private Context context;

    public FetchBifTask() {

    }

    public FetchBifTask(Context context){
        this.context = context;
    }

    @Override
    public BaseIndexFrames doInBackground(String... params) {

        BaseIndexFrames baseIndexFrames = null;

        try {
            String bifUrl = params[0];


            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(bifUrl)
                    .build();
            // Created before the network call, so a failed request still yields an empty object
            // with count 0, which onPostExecute turns into null.
            baseIndexFrames = new BaseIndexFrames();
            try {
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IllegalStateException("BIF request failed with HTTP " + response.code());
                }

                ByteBuffer bb = ByteBuffer.wrap(response.body().bytes());
                // The byte order must be set before any multi-byte read, or every header and index
                // value would be misread.
                bb.order(ByteOrder.LITTLE_ENDIAN);

                // Header layout: an 8-byte cookie, then a 4-byte version, frame count and time
                // multiplier, which makes 20 bytes.
                long cookie = bb.getLong();
                int version = bb.getInt();

                int frameCount = bb.getInt();
                int secondMultiplier = bb.getInt();

                Log.i(TAG, cookie + "; " + version + "; " + frameCount + "; " + secondMultiplier);

                // A stored multiplier of zero falls back to 1000, so a raw timestamp of 5 becomes
                // 5000.
                if (secondMultiplier == 0) {
                    secondMultiplier = 1000;  // default second multiplier

                }

                baseIndexFrames.setCount(frameCount);

                // get 44 more bytes to skip over
                for (int i = 0; i < 11; i++) {
                    bb.getInt(); // ignore these bytes
                }

                // populate the timestamps and offsets
                boolean offsetFlag = true;
                int offsetCounter = 0;
                // Reads alternating timestamp/offset pairs; the counter rises only after an
                // offset, so frameCount + 1 pairs are read. With frameCount 2 that gives 3
                // offsets, and the last one marks the end of the final image.
                while (offsetCounter <= frameCount) {
                    if (offsetFlag) {
                        int timestamp = bb.getInt() * secondMultiplier;
                        baseIndexFrames.getTimestamps().add(timestamp);
                    } else {
                        int offset = bb.getInt();
                        baseIndexFrames.getOffsets().add(offset);
                        offsetCounter++;
                    }
                    offsetFlag = !offsetFlag;
                }
                // Images are read one after another from the current position rather than by
                // seeking to each offset, so the data must follow the index directly. Length is
                // next offset minus this one: offsets 100 and 350 give 250 bytes.
                for (int i = 0; i < baseIndexFrames.getOffsets().size() - 1; i++) {
                    try {
                        int startOffset = baseIndexFrames.getOffsets().get(i);
                        int endOffset = baseIndexFrames.getOffsets().get(i + 1);
                        int length = endOffset - startOffset;
                        // A negative or overlong length stores a null entry, so image i still
                        // lines up with timestamp i.
                        if (length < 0 || length > bb.remaining()) {
                            throw new BufferUnderflowException();
                        }
                        byte[] imageData = new byte[length];
                        bb.get(imageData);
                        FrameImage frameImage = new FrameImage();
                        frameImage.image = imageData;
                        baseIndexFrames.getImages().add(frameImage);

                    } catch (BufferUnderflowException b) {
                        b.printStackTrace();
                        baseIndexFrames.getImages().add(null);
                    }
                }

            } catch (Exception e) {
                Log.e(TAG, e.getLocalizedMessage(), e);
            }
        }finally{
            return baseIndexFrames;
        }
    }

    @Override
    public void onPostExecute(BaseIndexFrames baseIndexFrames) {
        super.onPostExecute(baseIndexFrames);
        Log.d("BIF_PARSE_COMPLETE", "BIF_PARSE_COMPLETE");
        try {

            // A null result makes getCount throw, and the catch below swallows it, so the static
            // field keeps its earlier value.
            if (baseIndexFrames.getCount() > 0) {
                PlayerControllerComponent.baseIndexFrames = baseIndexFrames;
            } else {
                PlayerControllerComponent.baseIndexFrames = null;
            }

        } catch (Throwable ignored) {
        }
    }
}
