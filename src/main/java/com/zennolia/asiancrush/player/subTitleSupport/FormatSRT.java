/*
 * Reads SubRip text into a TimedTextObject and writes one back out as SRT lines. parseFile reads
 * the stream line by line. For each block, the timing line gives a Caption its start and end, and
 * the text lines after it are joined into its content. Blocks whose timing is missing or
 * unreadable are dropped with a note in tto.warnings, and reading resumes after the next blank
 * line. toFile works only on a built object and walks the captions in key order, shifting every
 * time by tto.offset.
 */
package com.zennolia.asiancrush.player.subTitleSupport;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Parses SubRip (SRT) blocks: a counter line, a "hh:mm:ss,ms --> hh:mm:ss,ms" line and the text
 * lines up to a blank line. Captions are keyed by start time in milliseconds; toFile writes them
 * back as SRT lines.
 */
public class FormatSRT implements TimedTextFileFormat {

    private static final String SRT_TIME_FORMAT = "hh:mm:ss,ms";

    public FormatSRT() {
    }

    @Override
    public TimedTextObject parseFile(String fileName, InputStream is) throws IOException {
        TimedTextObject tto = new TimedTextObject();
        tto.fileName = fileName;

        BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        String line = br.readLine();
        // Without this, a file whose first line is already a timing line would fail in Time, since
        // the mark is not a digit, and would lose its first caption.
        if (line != null && line.startsWith("\ufeff")) {
            line = line.substring(1);
        }
        int lineCount = 1;

        while (line != null) {
            line = line.trim();
            if (line.isEmpty()) {
                line = br.readLine();
                lineCount++;
                continue;
            }
            // the counter line is optional: go on to the timing line
            if (!line.contains("-->")) {
                line = br.readLine();
                lineCount++;
                if (line == null) {
                    break;
                }
                line = line.trim();
            }
            // This is reached when the line after a counter is still not a timing line, so the
            // rest of that block is dropped.
            if (!line.contains("-->")) {
                tto.warnings += "timing line expected at line " + lineCount + ", block skipped\n\n";
                line = skipBlock(br);
                continue;
            }

            Caption caption = new Caption();
            String[] parts = line.split("-->");
            // This catches NumberFormatException from Time, and also
            // ArrayIndexOutOfBoundsException when nothing follows "-->", because split drops the
            // trailing empty part.
            try {
                // Only the first word of each side is read, so settings after the end time are
                // ignored, and a dot is accepted in place of the comma. For example, "00:01:02.500
                // --> 00:01:04,000 X1:10" gives a start of 62500 and an end of 64000.
                caption.start = new Time(SRT_TIME_FORMAT, firstWord(parts[0]).replace('.', ','));
                caption.end = new Time(SRT_TIME_FORMAT, firstWord(parts[1]).replace('.', ','));
            } catch (RuntimeException e) {
                tto.warnings += "invalid time at line " + lineCount + ", block skipped\n\n";
                line = skipBlock(br);
                continue;
            }

            StringBuilder text = new StringBuilder();
            // Text lines are trimmed and joined with "<br />", so "Hi" and "there" give "Hi<br
            // />there". The loop leaves line at the blank line or null that ends the block, and
            // the outer loop then skips it.
            while ((line = br.readLine()) != null && !line.trim().isEmpty()) {
                lineCount++;
                if (text.length() > 0) {
                    text.append("<br />");
                }
                text.append(line.trim());
            }
            caption.content = text.toString();

            int key = caption.start.mseconds;
            // Equal start times never overwrite each other: the key moves up one millisecond until
            // it is free. Three captions at 62500 land at 62500, 62501 and 62502, while their
            // start times stay 62500.
            while (tto.captions.containsKey(key)) {
                key++;
            }
            if (key != caption.start.mseconds) {
                tto.warnings += "caption with same start time found...\n\n";
            }
            tto.captions.put(key, caption);
        }

        tto.built = true;
        return tto;
    }

    private static String firstWord(String part) {
        String trimmed = part.trim();
        int space = trimmed.indexOf(' ');
        return space == -1 ? trimmed : trimmed.substring(0, space);
    }

    /**
     * Reads up to the next blank line and returns it (null at the end of the input).
     */
    private static String skipBlock(BufferedReader br) throws IOException {
        String line;
        while ((line = br.readLine()) != null && !line.trim().isEmpty()) {
            // skip
        }
        return line;
    }

    /**
     * @return the SRT file content lines, or null if the object is not built.
     */
    @Override
    public String[] toFile(TimedTextObject tto) {
        if (!tto.built) {
            return null;
        }
        ArrayList<String> lines = new ArrayList<String>(tto.captions.size() * 5);
        int counter = 1;
        Iterator<Caption> iterator = tto.captions.values().iterator();
        while (iterator.hasNext()) {
            Caption caption = iterator.next();
            // Counters restart at 1 in ascending key order, so the counters from the input are not
            // kept.
            lines.add("" + counter++);
            // A shifted time below zero prints as 00:00:00,000, because Time.getTime clamps at
            // zero.
            Time start = shifted(caption.start, tto.offset);
            Time end = shifted(caption.end, tto.offset);
            lines.add(start.getTime(SRT_TIME_FORMAT) + " --> " + end.getTime(SRT_TIME_FORMAT));
            for (String textLine : caption.content.split("<br />")) {
                // Each "<br />" becomes its own line, and any other tag, such as <i>, is removed
                // by a non-greedy match, so the text between two tags survives.
                lines.add(textLine.replaceAll("\\<.*?>", ""));
            }
            lines.add("");
        }
        return lines.toArray(new String[0]);
    }

    private static Time shifted(Time time, int offset) {
        // Format "ss" with "0" parses to 0, and mseconds is then overwritten, so the caption's own
        // Time is left unchanged.
        Time copy = new Time("ss", "0");
        copy.mseconds = time.mseconds + offset;
        return copy;
    }
}
