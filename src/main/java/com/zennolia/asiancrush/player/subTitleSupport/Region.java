/*
 * Declares an empty, final region type with no state or behaviour.
 */
package com.zennolia.asiancrush.player.subTitleSupport;

public final class Region {}
