/*
 * An empty Serializable type, written to a Parcel as ProfileModel's language field.
 */
package com.zennolia.asiancrush.model;

import java.io.Serializable;

public final class ProfilesLanguageModel implements Serializable {
}
