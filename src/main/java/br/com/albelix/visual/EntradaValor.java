/*
 * Builds and immediately shows a standard alert dialog with one text field, filled in with valor,
 * whose Ok button hands the typed text to the subclass's onClick and closes the dialog only when
 * that returns true. Cancel forwards to onClickCancel, which does nothing unless overridden. All
 * the work happens in the constructor, so creating an instance is what displays the dialog.
 */
package br.com.albelix.visual;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.WindowManager;
import android.widget.EditText;

public abstract class EntradaValor {

	AlertDialog.Builder alert;

	public EntradaValor(final Activity atividade, String titulo,
			final String mensagem, String valor, boolean apenasNumeros, boolean obrigatorio) {
		alert = new AlertDialog.Builder(atividade);
		alert.setTitle(titulo);
		alert.setMessage(mensagem);

		final EditText input = new EditText(atividade);
		// TYPE_CLASS_NUMBER only changes the keyboard offered; the text passed to onClick is still
		// a raw string the subclass must parse.
		if (apenasNumeros)
			input.setInputType(InputType.TYPE_CLASS_NUMBER);
		input.setText(valor);
		alert.setView(input);

		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if (EntradaValor.this.onClick(dialog, whichButton,input.getText().toString()))
					dialog.dismiss();
			}
		});

		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				onClickCancel(dialog,which);
			}
		});
		
		AlertDialog dialogo = alert.create();
		// The soft keyboard is forced visible so the user can type straight away; the window is
		// set up on the created dialog before show so the mode applies when it first appears.
		dialogo.getWindow().setSoftInputMode(
				  WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		dialogo.show();
		
	}
	public EntradaValor(final Activity atividade, String titulo,
			final String mensagem, String valor) {
		this(atividade, titulo,mensagem, valor,false,false);
	}
	public EntradaValor(final Activity atividade, String titulo,
			final String mensagem, String valor, boolean apenasNumeros) {
		this(atividade, titulo,mensagem, valor,apenasNumeros, false);
	}

	public abstract boolean onClick(DialogInterface dialog, int whichButton,String conteudoEditText);
	public void onClickCancel(DialogInterface dialog, int whichButton) {
		
	}

}
