package br.com.albelix.LibAuxiliares;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date picker dialog, shown as soon as the object is built. It starts at dataInicial
 * ("dd/MM/yyyy"; empty or unreadable text starts at today). OK passes the chosen date, at midnight,
 * and its "dd/MM/yyyy" text to onClickOK; the dialog closes only when onClickOK returns true.
 */
public abstract class SeletorData {

	private static final String FORMATO = "dd/MM/yyyy";

	public SeletorData(Activity activity, String dataInicial) {
		final DatePicker datePicker = new DatePicker(activity);
		Calendar calendar = Calendar.getInstance();
		if (dataInicial != null && dataInicial.trim().length() > 0) {
			try {
				calendar.setTime(new SimpleDateFormat(FORMATO).parse(dataInicial.trim()));
			} catch (ParseException e) {
				// fica a data de hoje
			}
		}
		datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

		final AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle("Data")
				.setView(datePicker)
				.setPositiveButton("OK", null)
				.setNegativeButton("Cancelar", null)
				.create();
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			public void onShow(DialogInterface d) {
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Calendar escolhida = Calendar.getInstance();
						escolhida.clear();
						escolhida.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
						Date data = escolhida.getTime();
						if (onClickOK(data, new SimpleDateFormat(FORMATO).format(data))) {
							dialog.dismiss();
						}
					}
				});
			}
		});
		dialog.show();
	}

	public abstract boolean onClickOK(Date date, String dataFormatada);
}
