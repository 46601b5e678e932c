/*
 * Base of the message models, holding one text field that subclasses in this package read
 * directly.
 */
package org.talnoro.android.model.message;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Message implements Serializable {

  private static final long serialVersionUID = 114181444169601953L;

  @Expose String message;

  public String getMessage() {
    return message;
  }
}
