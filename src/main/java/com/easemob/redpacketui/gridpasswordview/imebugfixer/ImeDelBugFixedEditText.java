/*
 * Turns soft-keyboard deletions into a callback: the input connection this EditText gives the
 * keyboard is wrapped, so a DEL key-down or a one-character backward delete reaches the registered
 * DelKeyEventListener. deleteSurroundingText converts the one-character case into DEL down and up
 * events and sends them through sendKeyEvent, which is the one place the listener is called. With
 * no listener set, the key events go on to the wrapped connection.
 */
package com.easemob.redpacketui.gridpasswordview.imebugfixer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class ImeDelBugFixedEditText extends EditText {

	private DelKeyEventListener delKeyEventListener;

	public ImeDelBugFixedEditText(Context context) {
		super(context);
	}

	public ImeDelBugFixedEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImeDelBugFixedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		InputConnection superConn = super.onCreateInputConnection(outAttrs);
		// mutable true lets the wrapper's target be replaced later with setTarget; every call not
		// overridden below goes straight to superConn.
		return new DelInputConnection(superConn, true);
	}

	public void setDelKeyEventListener(DelKeyEventListener delKeyEventListener) {
		this.delKeyEventListener = delKeyEventListener;
	}

	public interface DelKeyEventListener {
		void onDelKeyPressed();
	}

	private class DelInputConnection extends InputConnectionWrapper {

		public DelInputConnection(InputConnection target, boolean mutable) {
			super(target, mutable);
		}

		@Override
		public boolean sendKeyEvent(KeyEvent event) {
			// Only the down action is consumed, so one press gives one callback; the up event and
			// all other keys still go to the wrapped connection.
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL && delKeyEventListener != null) {
				delKeyEventListener.onDelKeyPressed();
				return true;
			}
			return super.sendKeyEvent(event);
		}

		@Override
		public boolean deleteSurroundingText(final int beforeLength, final int afterLength) {
			boolean success = true;
			// Example: deleteSurroundingText(1, 0) becomes DEL down then up; the && skips the up
			// event if the down one returns false. Any other lengths delete text normally.
			if (beforeLength == 1 && afterLength == 0) {
				success = success && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
				success = success && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
			} else {
				success = super.deleteSurroundingText(beforeLength, afterLength);
			}
			return success;
		}
	}
}
