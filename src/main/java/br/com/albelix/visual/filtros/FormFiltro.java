package br.com.albelix.visual.filtros;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.dao.listagem.filtros.FiltroItemSpinner;
import br.com.albelix.dao.listagem.filtros.IFiltroListagem;

public abstract class FormFiltro <F extends IFiltroListagem> {

	protected Context context;
	protected F filtro;

	public FormFiltro(Context context) {
		this.context = context;
		// This runs before the subclass constructor body, and the subclasses here assign filtro
		// after super(), so getFiltro() is still null here and nothing is cleared.
		if(getFiltro()!=null)
			getFiltro().limparFiltros();
	}

	public void onClickFiltroNegative(DialogInterface dialog,int id) {
		dialog.cancel();
	}
	
	protected abstract int getViewResource();

	public abstract void carregarComponentesVisuais(View promptsView);

	public abstract void carregarFiltro();
	
	public abstract void onClickFiltroPositive(DialogInterface dialog,int id);
	
	public abstract F getFiltro();
	
	public abstract void limparFiltros();
	
	protected Spinner carregarSpinner(View v,int spinnerId,int textViewId,String sql) {
		Spinner spinner =  (Spinner) v.findViewById(spinnerId);
		ArrayAdapter<FiltroItemSpinner> adapter = new ArrayAdapter<FiltroItemSpinner>(context,android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter.add(new FiltroItemSpinner(0, 0, "TODOS"));
		SQLiteDatabase db = context.openOrCreateDatabase("dbl",SQLiteDatabase.OPEN_READWRITE, null);
		Cursor dbCursor = db.rawQuery(sql, null);
		if(dbCursor!=null){
			int pos = 0;
			if (dbCursor.moveToFirst()) {
				// the third column holds the label shown above the spinner
				TextView textView = (TextView) v.findViewById(textViewId);
				textView.setText(dbCursor.getString(2));
				do{
					// Each row contributes column 0 as its id and column 1 as its label, with pos
					// + 1 as its spinner position.
					adapter.add(new FiltroItemSpinner(pos + 1, dbCursor.getInt(0),dbCursor.getString(1)));
					pos++;
				}while(dbCursor.moveToNext());	
			}
			dbCursor.close();
		}
		db.close();
		spinner.setAdapter(adapter);
		return spinner;
	}

	public void show(){
		LayoutInflater li = LayoutInflater.from(context);
		View promptsView = li.inflate(getViewResource(), null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

		alertDialogBuilder.setTitle("Filtro");
		alertDialogBuilder.setIcon(R.drawable.ic_search);

		alertDialogBuilder.setView(promptsView);

		carregarComponentesVisuais(promptsView);
		
		alertDialogBuilder
				.setCancelable(false)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {

								// The widgets must be copied into the filter before the callback,
								// so the callback sees the new values.
								carregarFiltro();
								onClickFiltroPositive(dialog, id);
							}
						})
				.setNegativeButton("Cancelar",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								dialog.cancel();
							}
						})
				.setNeutralButton("Limpar",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								// Clearing does not read the widgets, so the callback gets the
								// reset filter whatever was typed.
								limparFiltros();
								onClickFiltroPositive(dialog, id);
							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();
	}
}
