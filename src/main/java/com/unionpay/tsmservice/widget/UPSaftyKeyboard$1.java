/*
 * Routes handler messages to the owning keyboard's show, hide and editor-change listeners, each
 * optional and checked for null before use.
 */
package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Message;

// Message IDs: 0=show, 1=hide, 2=editor-changed. Each forwards to the matching
// listener field on the owning UPSaftyKeyboard.
final class UPSaftyKeyboard$1 implements Handler.Callback {
  final UPSaftyKeyboard keyboard;

  UPSaftyKeyboard$1(UPSaftyKeyboard owner) {
    keyboard = owner;
  }

  @Override
  public final boolean handleMessage(Message message) {
    switch (message.what) {
      case 1:
          if (this.keyboard.onHideListener != null) {
            this.keyboard.onHideListener.onHide();
          }
          // Runs even when no hide listener is set.
          UPSaftyKeyboard.access$20200(this.keyboard);
          return true;
      case 0:
          if (this.keyboard.onShowListener != null) {
            this.keyboard.onShowListener.onShow();
          }
          return true;
      case 2:
          if (this.keyboard.onEditorChangeListener != null) {
            // The index from arg1 is stored only when a listener exists, so without one the field
            // keeps its old value.
            this.keyboard.editorIndex = message.arg1;
            this.keyboard.onEditorChangeListener.onEditorChanged(this.keyboard.editorIndex);
          }
          return true;
    }
    // Returning false for other codes lets the Handler pass the message on to its own
    // handleMessage.
    return false;
  }
}
