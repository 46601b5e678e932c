/*
 * Four strings for a notification-preferences section: a title, a description, and a link title
 * with its URL, each exposed by a plain getter.
 */
package org.talnoro.android.model.message;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MessagePreferences implements Serializable {

  /**
   * Fixed serialization ID, the same number Message uses; without it, Java derives one from the
   * class shape.
   */
  private static final long serialVersionUID = 114181444169601953L;

  @Expose String notificationPreferencesSectionTitle;

  @Expose String notificationPreferencesDescription;

  @Expose String notificationPreferencesLinkTitle;

  @Expose String notificationPreferencesUrl;

  public String getNotificationPreferencesSectionTitle() {
    return notificationPreferencesSectionTitle;
  }

  public String getNotificationPreferencesDescription() {
    return notificationPreferencesDescription;
  }

  public String getNotificationPreferencesLinkTitle() {
    return notificationPreferencesLinkTitle;
  }

  public String getNotificationPreferencesUrl() {
    return notificationPreferencesUrl;
  }
}
