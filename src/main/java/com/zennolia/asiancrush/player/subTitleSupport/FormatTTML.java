/*
 * Reads a TTML document into a TimedTextObject and writes captions back out as TTML lines.
 * parseFile builds a namespace-aware DOM and takes the frame and tick rates from the root element.
 * It then turns each timed p element into a Caption: toMillis resolves its times, shifted by the
 * begin of each ancestor, toClock prints them and Time reads them back. appendText flattens the
 * element's content. A p element with missing or unreadable timing is skipped with a warning.
 */
package com.zennolia.asiancrush.player.subTitleSupport;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Parses TTML (DFXP) documents: every p element with begin and end (or dur) becomes a caption;
 * br elements become line breaks. Times are clock times (hh:mm:ss.fraction or hh:mm:ss:frames)
 * or offsets (e.g. "1.5s", "200ms", "2m"), relative to the begin of enclosing body/div elements.
 */
public class FormatTTML implements TimedTextFileFormat {

    private static final String TIME_FORMAT = "hh:mm:ss.ms";
    /**
     * The groups are 1 hours, 2 minutes and 3 seconds, then either 4, a dot fraction such as
     * ".25", or 5, a frame count after a third colon, which may itself be fractional.
     */
    private static final Pattern CLOCK_TIME =
            Pattern.compile("^(\\d+):(\\d\\d):(\\d\\d)(?:(\\.\\d+)|:(\\d+(?:\\.\\d+)?))?$");
    private static final Pattern OFFSET_TIME = Pattern.compile("^(\\d+(?:\\.\\d+)?)(h|m|s|ms|f|t)$");

    public FormatTTML() {
    }

    @Override
    public TimedTextObject parseFile(String fileName, InputStream is) throws IOException, FatalParsingException {
        TimedTextObject tto = new TimedTextObject();
        tto.fileName = fileName;

        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // This is needed because getElementsByTagNameNS and getLocalName below rely on
            // namespace-aware nodes.
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // Every external DTD or entity resolves to empty input, so no content is read from
            // outside the stream.
            builder.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            doc = builder.parse(is);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new FatalParsingException("not a readable TTML document: " + e.getMessage(), e);
        }

        Element root = doc.getDocumentElement();
        // Without frameRate, frames count at 30 per second, and without tickRate, one tick is one
        // second. Values that cannot be parsed fall back the same way.
        float frameRate = parseRate(attribute(root, "frameRate"), 30f);
        float tickRate = parseRate(attribute(root, "tickRate"), 1f);

        // "*" matches p in any namespace, in document order, so both the current and the older
        // TTML namespaces are found.
        NodeList paragraphs = doc.getElementsByTagNameNS("*", "p");
        for (int i = 0; i < paragraphs.getLength(); i++) {
            Element p = (Element) paragraphs.item(i);
            try {
                long parentBegin = 0;
                // The begins of all enclosing elements add up: p begin "1s" inside div begin "10s"
                // inside body begin "5s" starts at 16000 ms. The loop stops at the Document node,
                // which is not an Element.
                for (Node n = p.getParentNode(); n instanceof Element; n = n.getParentNode()) {
                    String begin = attribute((Element) n, "begin");
                    if (!begin.isEmpty()) {
                        parentBegin += toMillis(begin, frameRate, tickRate);
                    }
                }
                String beginText = attribute(p, "begin");
                String endText = attribute(p, "end");
                String durText = attribute(p, "dur");
                if (beginText.isEmpty() || (endText.isEmpty() && durText.isEmpty())) {
                    tto.warnings += "p element without timing skipped\n\n";
                    continue;
                }
                long begin = parentBegin + toMillis(beginText, frameRate, tickRate);
                // end is counted from the ancestors' begin, as begin is, but dur is added to the
                // resolved begin. So begin "1s" with dur "2.5s" in a div at "10s" runs from 11000
                // to 13500.
                long end = endText.isEmpty()
                        ? begin + toMillis(durText, frameRate, tickRate)
                        : parentBegin + toMillis(endText, frameRate, tickRate);

                Caption caption = new Caption();
                caption.start = new Time(TIME_FORMAT, toClock(begin));
                caption.end = new Time(TIME_FORMAT, toClock(end));
                StringBuilder text = new StringBuilder();
                appendText(p, text);
                caption.content = text.toString().trim();

                int key = caption.start.mseconds;
                while (tto.captions.containsKey(key)) {
                    key++;
                }
                if (key != caption.start.mseconds) {
                    tto.warnings += "caption with same start time found...\n\n";
                }
                tto.captions.put(key, caption);
            } catch (NumberFormatException e) {
                tto.warnings += "invalid time in p element: " + e.getMessage() + "\n\n";
            }
        }

        tto.built = true;
        return tto;
    }

    private static String attribute(Element element, String localName) {
        // An unprefixed attribute wins. Otherwise the current, then the older, TTML parameter
        // namespace is tried. If the attribute is absent everywhere, the result is "", which
        // callers treat as unset.
        if (element.hasAttribute(localName)) {
            return element.getAttribute(localName).trim();
        }
        String value = element.getAttributeNS("http://www.w3.org/ns/ttml#parameter", localName);
        if (value == null || value.isEmpty()) {
            value = element.getAttributeNS("http://www.w3.org/2006/10/ttaf1#parameter", localName);
        }
        return value == null ? "" : value.trim();
    }

    private static float parseRate(String value, float fallback) {
        try {
            return value.isEmpty() ? fallback : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * For clock times, "01:02:03.25" is 3723.25 s, which gives 3723250, and "00:00:01:15" at 30
     * fps gives 1500. For offsets, "200ms" gives 200, "90f" at 30 fps gives 3000, and "25000t" at
     * tickRate 10000 gives 2500. Signed or other text throws NumberFormatException.
     */
    private static long toMillis(String expression, float frameRate, float tickRate) {
        Matcher clock = CLOCK_TIME.matcher(expression);
        if (clock.matches()) {
            double seconds = Long.parseLong(clock.group(1)) * 3600d
                    + Long.parseLong(clock.group(2)) * 60d
                    + Long.parseLong(clock.group(3));
            if (clock.group(4) != null) {
                seconds += Double.parseDouble(clock.group(4));
            } else if (clock.group(5) != null) {
                seconds += Double.parseDouble(clock.group(5)) / frameRate;
            }
            return Math.round(seconds * 1000d);
        }
        Matcher offset = OFFSET_TIME.matcher(expression);
        if (offset.matches()) {
            double value = Double.parseDouble(offset.group(1));
            switch (offset.group(2)) {
                case "h":
                    return Math.round(value * 3600000d);
                case "m":
                    return Math.round(value * 60000d);
                case "s":
                    return Math.round(value * 1000d);
                case "ms":
                    return Math.round(value);
                case "f":
                    return Math.round(value * 1000d / frameRate);
                default:
                    return Math.round(value * 1000d / tickRate);
            }
        }
        throw new NumberFormatException(expression);
    }

    private static String toClock(long millis) {
        // Hours do not wrap at 24, so 3723250 prints as "01:02:03.250".
        long ms = Math.max(millis, 0);
        return String.format(Locale.US, "%02d:%02d:%02d.%03d",
                ms / 3600000, (ms / 60000) % 60, (ms / 1000) % 60, ms % 1000);
    }

    /**
     * Runs of whitespace shrink to one space, other elements such as span give only their text,
     * and comments are dropped.
     */
    private static void appendText(Node node, StringBuilder out) {
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                out.append(child.getNodeValue().replaceAll("\\s+", " "));
            } else if (child.getNodeType() == Node.ELEMENT_NODE) {
                if ("br".equals(child.getLocalName())) {
                    out.append("<br />");
                } else {
                    appendText(child, out);
                }
            }
        }
    }

    /**
     * @return the captions as the lines of a TTML document, or null if the object is not built.
     */
    @Override
    public String[] toFile(TimedTextObject tto) {
        if (!tto.built) {
            return null;
        }
        ArrayList<String> lines = new ArrayList<String>(tto.captions.size() + 8);
        lines.add("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        lines.add("<tt xmlns=\"http://www.w3.org/ns/ttml\">");
        lines.add("<body>");
        lines.add("<div>");
        Iterator<Caption> iterator = tto.captions.values().iterator();
        while (iterator.hasNext()) {
            Caption caption = iterator.next();
            // The order matters here. "&" is escaped first so later entities are not escaped
            // again, and "<br />" is held as a newline so it survives the "<" escaping. For
            // example, "A & B<br />C<D" becomes "A &amp; B<br />C&lt;D".
            String text = caption.content.replace("&", "&amp;").replace("<br />", "\n")
                    .replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br />");
            lines.add("<p begin=\"" + toClock(caption.start.mseconds + tto.offset)
                    + "\" end=\"" + toClock(caption.end.mseconds + tto.offset) + "\">" + text + "</p>");
        }
        lines.add("</div>");
        lines.add("</body>");
        lines.add("</tt>");
        return lines.toArray(new String[0]);
    }
}
