package com.zennolia.asiancrush.player.subTitleSupport;

/**
 * Thrown when a subtitle file cannot be parsed at all.
 */
public class FatalParsingException extends Exception {

    public FatalParsingException(String message) {
        super(message);
    }

    public FatalParsingException(String message, Throwable cause) {
        super(message, cause);
    }
}
