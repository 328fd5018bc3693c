package com.zennolia.asiancrush.player.subTitleSupport;

import java.util.Locale;

/**
 * A subtitle time in milliseconds. The format names its fields with "hh" or "h" (hours), "mm"
 * (minutes), "ss" (seconds) and "ms" (fraction of a second), e.g. "hh:mm:ss,ms" for SRT and
 * "mm:ss.ms" or "hh:mm:ss.ms" for WebVTT.
 */
public class Time {

    public int mseconds;

    /**
     * @param format the fields of value, e.g. "hh:mm:ss.ms"
     * @param value  the time written in that format, e.g. "00:01:02.500"
     * @throws NumberFormatException when value does not fit the format
     */
    public Time(String format, String value) {
        String[] formatFields = format.trim().split("[:.,]");
        String[] valueFields = value.trim().split("[:.,]");
        if (formatFields.length != valueFields.length) {
            throw new NumberFormatException("time " + value + " does not match format " + format);
        }
        long total = 0;
        for (int i = 0; i < formatFields.length; i++) {
            String field = formatFields[i];
            String digits = valueFields[i];
            if (digits.isEmpty() || !digits.matches("\\d+")) {
                throw new NumberFormatException("invalid time field " + digits + " in " + value);
            }
            switch (field) {
                case "hh":
                case "h":
                    total += Long.parseLong(digits) * 3600000L;
                    break;
                case "mm":
                    total += Long.parseLong(digits) * 60000L;
                    break;
                case "ss":
                    total += Long.parseLong(digits) * 1000L;
                    break;
                case "ms":
                    // a decimal fraction of a second: ".5" is 500 ms, ".456" is 456 ms
                    String fraction = (digits + "000").substring(0, 3);
                    total += Long.parseLong(fraction);
                    break;
                default:
                    throw new NumberFormatException("unknown time format " + format);
            }
        }
        mseconds = (int) total;
    }

    /**
     * Writes this time in the given format, e.g. getTime("hh:mm:ss,ms") gives "00:01:02,500".
     */
    public String getTime(String format) {
        int ms = Math.max(mseconds, 0);
        boolean hasHours = format.contains("h");
        int hours = ms / 3600000;
        int minutes = hasHours ? (ms / 60000) % 60 : ms / 60000;
        int seconds = (ms / 1000) % 60;
        int millis = ms % 1000;

        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < format.length()) {
            if (format.startsWith("hh", i)) {
                out.append(String.format(Locale.US, "%02d", hours));
                i += 2;
            } else if (format.startsWith("h", i)) {
                out.append(hours);
                i += 1;
            } else if (format.startsWith("mm", i)) {
                out.append(String.format(Locale.US, "%02d", minutes));
                i += 2;
            } else if (format.startsWith("ss", i)) {
                out.append(String.format(Locale.US, "%02d", seconds));
                i += 2;
            } else if (format.startsWith("ms", i)) {
                out.append(String.format(Locale.US, "%03d", millis));
                i += 2;
            } else {
                out.append(format.charAt(i));
                i += 1;
            }
        }
        return out.toString();
    }
}
