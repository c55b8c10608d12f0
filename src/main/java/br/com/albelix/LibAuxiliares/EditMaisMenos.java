package br.com.albelix.LibAuxiliares;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Numeric field of a plus/minus pair (see BotaoMaisMenos), declared in layouts.
 */
public class EditMaisMenos extends EditText {

	public EditMaisMenos(Context context) {
		super(context);
	}

	public EditMaisMenos(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
