/*
 * Immutable menu entry holding a name, uname, type, drawable resource id and toggle state, all set
 * once in the constructor and read back through getters.
 */
package com.zennolia.asiancrush.model;

import androidx.annotation.DrawableRes;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EditProfileMenuModel {
  private final String name;

  private final String uname;

  private final String type;

  @DrawableRes
  private final int icon;

  private final boolean toggleOn;

  public EditProfileMenuModel(String name, String uname, String type, @DrawableRes int icon, boolean toggleOn) {
    this.name = name;
    this.uname = uname;
    this.type = type;
    this.icon = icon;
    this.toggleOn = toggleOn;
  }

  /**
   * Takes the arguments in the form of a call that leaves toggleOn at its default: bit 16 of mask
   * set gives false.
   */
  public EditProfileMenuModel(String name, String uname, String type, @DrawableRes int icon, boolean toggleOn, int mask, DefaultConstructorMarker marker) {
    this(name, uname, type, icon, (mask & 16) != 0 ? false : toggleOn);
  }

  @DrawableRes
  public final int getIcon() {
    return this.icon;
  }

  public final String getName() {
    return this.name;
  }

  public final String getType() {
    return this.type;
  }

  public final String getUname() {
    return this.uname;
  }

  public final boolean isToggleOn() {
    return this.toggleOn;
  }
}
