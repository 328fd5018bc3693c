package com.zennolia.asiancrush.player.subTitleSupport;

/**
 * Each type carries a numeric id that getMessage maps back to the type.
 */
public enum SubtitleType {
    UNKNOWN(-1),
    SRT(1),
    TTML(2),
    STL(3),
    ASS(4),
    SCC(5),
    VTT(6);

    private int messageId;

    SubtitleType(int messageId) {

        this.messageId = messageId;
    }

    /**
     * Get subtitle type based on messageId
     *
     * @param messageId id of the subtitle
     * @return subtitle type
     */
    public static SubtitleType getMessage(int messageId) {

        // Linear search; an id with no match returns UNKNOWN.
        for (SubtitleType subtitleType : SubtitleType.values()) {
            if (subtitleType.getMessageId() == messageId) {
                return subtitleType;
            }
        }
        return UNKNOWN;
    }

    public int getMessageId() {
        return messageId;
    }


}
