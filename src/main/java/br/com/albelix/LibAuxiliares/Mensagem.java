package br.com.albelix.LibAuxiliares;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Message dialog with an OK button and, on request, a Cancel button. Callers subclass it
 * (mostly anonymously) and override onClickOK / onClickDoCancel to act on the answer.
 * cancelavel says whether the back key may close the dialog without an answer.
 */
public abstract class Mensagem {

	public void show(Context ctx, String titulo, String mensagem) {
		show(ctx, titulo, mensagem, 0, true, false);
	}

	public void show(Context ctx, String titulo, String mensagem, int icone) {
		show(ctx, titulo, mensagem, icone, true, false);
	}

	public void show(Context ctx, String titulo, String mensagem, boolean cancelavel) {
		show(ctx, titulo, mensagem, 0, cancelavel, false);
	}

	public void show(Context ctx, String titulo, String mensagem, boolean cancelavel, boolean botaoCancelar) {
		show(ctx, titulo, mensagem, 0, cancelavel, botaoCancelar);
	}

	public void show(Context ctx, String titulo, String mensagem, int icone, boolean cancelavel, boolean botaoCancelar) {
		AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
		alert.setTitle(titulo);
		alert.setMessage(mensagem);
		if (icone != 0)
			alert.setIcon(icone);
		alert.setCancelable(cancelavel);

		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				onClickOK(dialog, which);
			}
		});

		if (botaoCancelar) {
			alert.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					onClickDoCancel(dialog, which);
				}
			});
		}
		alert.show();
	}

	public void onClickOK(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	public void onClickDoCancel(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
