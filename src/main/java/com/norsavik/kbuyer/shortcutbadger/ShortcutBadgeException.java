/*
 * Checked exception for badge failures, with an optional underlying cause.
 */
package com.norsavik.kbuyer.shortcutbadger;

public class ShortcutBadgeException extends Exception {

  public ShortcutBadgeException(String message) {
    super(message);
  }

  public ShortcutBadgeException(String message, Exception ex) {
    super(message, ex);
  }
}
