/*
 * Asks for an installment due date in a dialog and hands it to the subclass's onClick(Date), which
 * returns true to close the dialog. The constructor builds and shows the dialog at once,
 * presetting the date picker to the given date or to today. After showing, the OK button's view
 * listener is replaced, so a false result keeps the dialog open.
 */
package br.com.albelix.pedido;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import br.com.albelix.R;

import java.util.Calendar;
import java.util.Date;

public abstract class FormAddParcelaPlanoNegociado
{
	private AlertDialog.Builder dialog;

	public FormAddParcelaPlanoNegociado(Activity activity)
	{
		// A null date makes the picker start on today.
		this(activity, null);
	}

	public FormAddParcelaPlanoNegociado(final Activity activity, Date dtVenc)
	{
		dialog = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		final View view = inflater.inflate(R.layout.form_add_parcela_plano_negociado, null);
		dialog.setView(view);
		dialog.setTitle("Parcela do Plano Negociado");
		final DatePicker datePicker = (DatePicker) view.findViewById(R.id.dtpDtVenc);

		Calendar calendar = Calendar.getInstance();
		if (dtVenc != null)
		{
			calendar.setTime(dtVenc);
		}
		datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		
		final DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Calendar calendar = Calendar.getInstance();
				// set(year, month, day) leaves the hour and minute from getInstance, so the Date
				// keeps the current time of day.
				calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
				Date dtVenc = calendar.getTime();
				if (FormAddParcelaPlanoNegociado.this.onClick(dtVenc))
				{
					dialog.dismiss();
				}				
			}
		};
		dialog.setPositiveButton("OK", okListener);

		dialog.setNegativeButton("Cancelar", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		final AlertDialog alert = dialog.show();
		// By default the dialog closes on any positive click; this listener, set after show() when
		// getButton is available, routes OK through okListener so only a true result dismisses.
		alert.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				okListener.onClick(alert, DialogInterface.BUTTON_POSITIVE);
			}
		});
	}
	
	/**
	 * Return true to accept the date and close the dialog, or false to keep it open for another
	 * choice.
	 */
	public abstract boolean onClick(Date dtVenc);

}
