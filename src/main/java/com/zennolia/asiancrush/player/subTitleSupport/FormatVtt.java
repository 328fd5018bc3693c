/*
 * Parses WebVTT text into a TimedTextObject whose captions are keyed by start time in
 * milliseconds, and writes a built TimedTextObject back out as SubRip-style lines. parseFile works
 * through the stream one line at a time. It skips the header block up to the first empty line.
 * Then, for each cue, it takes an optional identifier line, splits the timing line on "-->",
 * checks the cue settings after the end time, and joins the payload lines with "<br>" until a
 * blank line. The textBuilder field is reused for every cue. toFile does the reverse: it numbers
 * each caption, applies the object's offset only while formatting the times, and strips markup
 * through cleanTextForSRT.
 */
package com.zennolia.asiancrush.player.subTitleSupport;

import android.text.Layout;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatVtt implements TimedTextFileFormat {
    private static final String TAG = "WebvttParser";
    /**
     * Only read in parseFile's header-skipping loop, where it decides whether each header line is
     * run through the metadata pattern.
     */
    private final boolean strictParsing;
    /**
     * Shared by all cues of a parse and cleared with setLength(0) before each payload, so one
     * instance must not parse two streams at the same time.
     */
    private final StringBuilder textBuilder;
    private int UNSET_VALUE = -1;
    private static final String NON_NUMERIC_STRING = ".*[^0-9].*";
    /**
     * Accepts "WEBVTT" alone, or followed by a space or tab and any text, with an optional leading
     * byte-order mark.
     */
    private static final String WEBVTT_FILE_HEADER_STRING = "^\ufeff?WEBVTT((\\u0020|\t).*)?$";
    private static final String WEBVTT_METADATA_HEADER_STRING = "\\S*[:=]\\S*";
    /**
     * Matches any line that does not contain "-->", which includes an empty line.
     */
    private static final String WEBVTT_CUE_IDENTIFIER_STRING = "^(?!.*(-->)).*$";
    /**
     * Accepts forms such as "01:02.345" or "1:01:02.345": optional hours, then minutes and seconds
     * 00-59, then exactly three millisecond digits.
     */
    private static final String WEBVTT_TIMESTAMP_STRING = "(\\d+:)?[0-5]\\d:[0-5]\\d\\.\\d{3}";
    /**
     * A setting is a run of non-space characters holding a colon, such as "align:middle".
     */
    private static final String WEBVTT_CUE_SETTING_STRING = "\\S*:\\S*";
    private static final Pattern WEBVTT_FILE_HEADER = Pattern.compile(WEBVTT_FILE_HEADER_STRING);
    private static final Pattern WEBVTT_METADATA_HEADER = Pattern.compile(WEBVTT_METADATA_HEADER_STRING);
    private static final Pattern WEBVTT_CUE_IDENTIFIER = Pattern.compile(WEBVTT_CUE_IDENTIFIER_STRING);
    private static final Pattern WEBVTT_TIMESTAMP = Pattern.compile(WEBVTT_TIMESTAMP_STRING);
    private static final Pattern WEBVTT_CUE_SETTING = Pattern.compile(WEBVTT_CUE_SETTING_STRING);

    public FormatVtt() {
        this(false);
    }

    public FormatVtt(boolean strictParsing) {
        this.strictParsing = strictParsing;
        this.textBuilder = new StringBuilder();
    }

    /**
     * Only the exact string matches, so a value with a parameter such as "text/vtt; charset=utf-8"
     * is rejected.
     */
    public final boolean canParse(String mimeType) {
        return "text/vtt".equals(mimeType);
    }

    /**
     * @param fileName name stored in the parsed object
     * @param is       stream with the WebVTT content
     * @return Parsed data.
     * @throws IOException
     */
    @Override
    public TimedTextObject parseFile(String fileName, InputStream is) throws IOException {
        TimedTextObject tto = new TimedTextObject();
        Caption caption = new Caption();
        InputStreamReader readFile = new InputStreamReader(is);
        BufferedReader bReader = new BufferedReader(readFile);

        //Create Timed Text Object
        tto.fileName = fileName;
        String text;

        Log.i("parseFile", "parseFile file parse");

        // Every read after this point goes through this UTF-8 reader.
        BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        String line = br.readLine();
        Log.i("parseFile", "parseFile readLine line " + line);
        // For an empty stream, line is null, both loops below end at once, and an empty object is
        // returned.
        if (line != null) {
            Matcher m = WEBVTT_FILE_HEADER.matcher(line);
            m.matches();
        }
        // Skip the header block up to the first empty line.
        while ((line = br.readLine()) != null && !line.isEmpty()) {
            if (this.strictParsing) {
                WEBVTT_METADATA_HEADER.matcher(line).find();
            }
        }

        // Each pass handles one cue, together with any blank lines before it.
        while ((line = br.readLine()) != null) {

            Matcher cueHeaderMatcher = WEBVTT_CUE_IDENTIFIER.matcher(line);

            // Handle the optional cue identifier line.
            if (cueHeaderMatcher.find()) {
                // Because the identifier pattern also matches an empty line, a blank separator is
                // consumed here and the next line is taken as the timing line. For example, "1"
                // followed by "00:01.000 --> 00:02.000" moves on to the timing line.
                line = br.readLine();
            }
            if (line != null) {
                // A blank line where the timing line should be sends the loop on to the next line.
                if ("".equals(line))
                    continue;
                Matcher m = WEBVTT_TIMESTAMP.matcher(line);

                String s = line;
                // "00:01.000 --> 00:04.000 align:middle" splits into "00:01.000 " and " 00:04.000
                // align:middle".
                String[] parts = s.split("-->");
                String startTime = "";
                String endTime = "";
                String endTimePart = "";

                try {
                    // A line without "-->" leaves both times as empty strings.
                    if (parts.length > 1) {
                        startTime = parts[0].trim();
                        endTimePart = parts[1].trim();
                        TimeExtractor timeExtractor = new TimeExtractor();
                        // Keeps the text before the first space: "00:04.000 align:middle" becomes
                        // "00:04.000".
                        endTime = removeAdditionalText(endTimePart);

                        Log.d("startTime", "" + startTime);
                        Log.d("endTime", "" + endTime);

                    }
                } catch (Throwable t) {
                }

                // The settings begin just after the end time's first occurrence past "-->". In the
                // example above, this leaves " align:middle". With no "-->" in the line, both
                // lookups return 0, so the whole line is scanned for settings.
                int cueSettingsListIndex = line.indexOf(endTime, line.indexOf("-->")) + endTime.length();
                String cueSettingsList = line.substring(cueSettingsListIndex);
                Matcher cueSettingMatcher = WEBVTT_CUE_SETTING.matcher(cueSettingsList);
                while (cueSettingMatcher.find()) {
                    // The limit of 2 keeps any further colons in the value. The pattern always
                    // contains a colon, so index 1 exists even for "line:", where the value is
                    // empty.
                    String[] cueSettingsparts = cueSettingMatcher.group().split(":", 2);
                    String name = cueSettingsparts[0];
                    String value = cueSettingsparts[1];

                    // A malformed value is logged by the catch below and does not stop the cue.
                    try {
                        // Recognised settings: line, align, position and size.
                        if ("line".equals(name)) {
                            // Values ending in '%' must be 0-100. Otherwise only all-digit values
                            // reach parseInt, so "-1" is logged as invalid, and an empty value
                            // throws inside parseInt.
                            if (value.endsWith("%")) {
                                parseIntPercentage(value);
                            } else {
                                if (value.matches(NON_NUMERIC_STRING)) {
                                    Log.w(TAG, "Invalid line value: " + value);
                                } else {
                                    Integer.parseInt(value);
                                }
                            }
                        } else if ("align".equals(name)) {
                            Layout.Alignment textAlignment = null; // Fallback for unknown align strings.
                            // "start" and "left" map to ALIGN_NORMAL, and "end" and "right" map to
                            // ALIGN_OPPOSITE.
                            if ("start".equals(value)) {
                                textAlignment = Layout.Alignment.ALIGN_NORMAL;
                            } else if ("middle".equals(value)) {
                                textAlignment = Layout.Alignment.ALIGN_CENTER;
                            } else if ("end".equals(value)) {
                                textAlignment = Layout.Alignment.ALIGN_OPPOSITE;
                            } else if ("left".equals(value)) {
                                textAlignment = Layout.Alignment.ALIGN_NORMAL;
                            } else if ("right".equals(value)) {
                                textAlignment = Layout.Alignment.ALIGN_OPPOSITE;
                            } else {
                                Log.w(TAG, "Invalid align value: " + value);
                            }
                        } else if ("position".equals(name) || "size".equals(name)) {
                            // Both settings must be whole percentages from 0 to 100.
                            parseIntPercentage(value);
                        } else {
                            Log.w(TAG, "Unknown cue setting " + name + ":" +   value);
                        }
                    } catch (NumberFormatException e) {
                        Log.w(TAG, name + " contains an invalid value " + value, e);
                    }
                }
                text = "";
                textBuilder.setLength(0);
                // Reads until a blank line or the end of the stream, trimming each line and
                // joining with "<br>", so "Hello" and " world " become "Hello<br>world".
                while ((line = br.readLine()) != null && !line.isEmpty()) {
                    if (textBuilder.length() > 0) {
                        textBuilder.append("<br>");
                    }
                    textBuilder.append(line.trim());
                }
                text = textBuilder.toString();
                // The format is chosen by the number of colons in the start time: "01:02.345"
                // gives "mm:ss.ms".
                String timeFormat = checkTimeFormat(startTime);
                // Any failure here is swallowed, so the caption keeps whatever start and end it
                // already had.
                try {
                    caption.start = new Time(timeFormat, startTime);
                    caption.end = new Time(timeFormat, endTime);
                } catch (Throwable t) {
                }
                //Caption
                caption.content = text.toString();

                // The key is the start millisecond, raised by one until it is free. Two cues at
                // 1000 ms are stored under 1000 and 1001, and a warning is recorded.
                int nextCaptionIndex = caption.start.mseconds;

                while (tto.captions.containsKey(nextCaptionIndex)) {
                    nextCaptionIndex++;
                }

                if (nextCaptionIndex != caption.start.mseconds) {
                    tto.warnings += "caption with same start time found...\n\n";
                }

                tto.captions.put(nextCaptionIndex, caption);
                // A fresh Caption keeps the stored one from being changed by the next cue.
                caption = new Caption();
            }
        }

        return tto;
    }

    /**
     * Three parts with a one-character hour, as in "1:00:05.000", give "h:mm:ss.ms". Two or three
     * or more characters give "hh:mm:ss.ms". Any other count of colon-separated parts gives
     * "unknown".
     */
    public String checkTimeFormat(String time) {
        String[] parts = time.split(":");
        String format;

        if (parts.length == 2) {
            format = "mm:ss.ms";
        } else if (parts.length == 3) {
            if (parts[0].length() == 2) {
                format = "hh:mm:ss.ms";
            } else if (parts[0].length() == 1) {
                format = "h:mm:ss.ms";
            } else {
                format = "hh:mm:ss.ms";
            }
        } else {
            format = "unknown";
        }

        return format;
    }

    /**
     * Only a space ends the time, so a tab between the time and a setting is kept.
     */
    public String removeAdditionalText(String endTime) {
        // Find the index of the first space character
        int spaceIndex = endTime.indexOf(" ");

        // If there is a space character, remove everything after it
        if (spaceIndex != -1) {
            endTime = endTime.substring(0, spaceIndex);
        }

        return endTime;
    }

    /**
     * @param tto
     * @return Array of srt file content lines, returns null if conversion has failed.
     */
    @Override
    public String[] toFile(TimedTextObject tto) {
        String[] lines;
        int counter = 1;

        // Returns null for any object not marked as built.
        if (!tto.built) {
            return null;
        }

        int i = 0;
        // The capacity is only a hint; each caption adds three lines plus one per line of text.
        ArrayList<String> lineArray = new ArrayList<String>(tto.captions.size() * 5);

        // Blocks are numbered from 1 in the map's value order.
        Iterator<Caption> iterator = tto.captions.values().iterator();
        while (iterator.hasNext()) {
            Caption caption = iterator.next();
            lineArray.add(i++, "" + counter++);

            // The offset is added only for formatting and subtracted again below, so stored times
            // stay the same. An offset of 500 prints 1000 ms as 00:00:01,500.
            if (tto.offset != 0L) {
                caption.start.mseconds = caption.start.mseconds + tto.offset;
                caption.end.mseconds = caption.end.mseconds + tto.offset;
            }

            // This is the SubRip form, with a comma before the milliseconds.
            lineArray.add(i++, caption.start.getTime("hh:mm:ss,ms") + " --> " + caption.end.getTime("hh:mm:ss,ms"));

            // Restore the original caption times
            if (tto.offset != 0L) {
                caption.start.mseconds = caption.start.mseconds - tto.offset;
                caption.end.mseconds = caption.end.mseconds - tto.offset;
            }

            String cleaned[] = cleanTextForSRT(caption);

            for (int iCleaned = 0; iCleaned < cleaned.length; iCleaned++) {
                lineArray.add(i++, "" + cleaned[iCleaned]);
            }

            // A blank line ends each block.
            lineArray.add(i++, "");
        }

        lines = new String[lineArray.size()];

        for (i = 0; i < lines.length; i++) {
            lines[i] = lineArray.get(i);
        }

        return lines;
    }

    /**
     * Splits on "<br>" or "<br />" and strips every other tag non-greedily, e.g. "<i>a</i>" becomes "a".
     */
    private String[] cleanTextForSRT(Caption caption) {
        //only turn <br> or <br /> into \n, and remove all other tags.
        String cleaned[] = caption.content.split("<br>|<br />");
        for (int iCleaned = 0; iCleaned < cleaned.length; iCleaned++) {
            cleaned[iCleaned] = cleaned[iCleaned].replaceAll("\\<.*?>", "");
        }
        return cleaned;
    }

    /**
     * "50%" gives 50. "101%", "5.5%" and "%" each throw NumberFormatException, the last through
     * parseInt on an empty string.
     */
    private static int parseIntPercentage(String in) {
        if (!in.endsWith("%")) {
            throw new NumberFormatException(in + " doesn't end with '%'");
        }
        int percentageIndex = in.length() - 1;
        String numberString = in.substring(0, percentageIndex);
        if (numberString.matches(NON_NUMERIC_STRING)) {
            throw new NumberFormatException(numberString + " contains an invalid character");
        }

        int percent = Integer.parseInt(numberString);
        if (percent < 0 || percent > 100) {
            throw new NumberFormatException(percent + " is out of range [0-100]");
        }
        return percent;
    }

    /**
     * "01:02.345" gives 1*60+2 = 62 s, then (62*1000+345)*1000 = 62,345,000 µs. Using long keeps
     * hour-long values such as 3,600,000,000 from overflowing.
     */
    private static long parseTimestampUs(String in) {
        Matcher matcher = WEBVTT_TIMESTAMP.matcher(in);
        if (!matcher.matches()){
            throw new NumberFormatException("has invalid format");
        }

        long value = 0;
        String[] parts = in.split("\\.", 2);
        String[] subparts = parts[0].split(":");
        for (String subpart : subparts) {
            value = value * 60 + Long.parseLong(subpart);
        }
        return (value * 1000 + Long.parseLong(parts[1])) * 1000;
    }



}
