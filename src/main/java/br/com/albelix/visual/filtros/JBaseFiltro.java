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

public abstract class JBaseFiltro {

    protected Context context;
    protected SQLiteDatabase db = null;
    protected Cursor cursor = null;

    protected View promptsView;
    protected LayoutInflater li;

    public JBaseFiltro(Context contx) {
        context = contx;
        // limparFiltros runs inside the constructor, before any subclass field initializers. A
        // subclass that sets its filter fields with initializers will have them overwrite what
        // limparFiltros assigned.
        limparFiltros();
    }

    public void show() {

        li = LayoutInflater.from(context);
        promptsView = li.inflate(getViewLayout(), null);

        carregarComponentes();

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                context);
        alertDialogBuilder.setTitle("Filtro");
        alertDialogBuilder.setIcon(R.drawable.ic_search);
        alertDialogBuilder.setView(promptsView);

        // With setCancelable(false), back presses and outside touches do not close the dialog;
        // only the two buttons do.
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                obterValoresInformados(dialog, id);
                            }
                        }
                )
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                onClickFiltroNegative(dialog, id);
                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    public void onClickFiltroNegative(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    protected void construirAlertDialog() {

    }

    public abstract void carregarComponentes();

    public abstract void obterValoresInformados(DialogInterface dialog, int id);

    public abstract int getViewLayout();

    public abstract void limparFiltros();

    protected Spinner
    carregarSpinner(View promptsView, int idSpinner, int idTxtDescricao, String sql) {

        Spinner spinner = (Spinner) promptsView.findViewById(idSpinner);

        ArrayAdapter<String> modelo = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_item);

        modelo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        modelo.add("TODOS");
        // The database is opened for each call and closed before returning, so the db and cursor
        // fields only hold the latest call's handles.
        db = context.openOrCreateDatabase("dbr", Context.MODE_PRIVATE, null);
        cursor = db.rawQuery(sql, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                TextView txtDescricao = (TextView) promptsView.findViewById(idTxtDescricao);
                txtDescricao.setText(cursor.getString(2));
                do {
                    modelo.add(cursor.getString(1));
                } while (cursor.moveToNext());
            }

            cursor.close();
        }
        db.close();
        spinner.setAdapter(modelo);

        return spinner;
    }
}
