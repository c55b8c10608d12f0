/*
 * Shows the same three-level sort dialog, but keeps the result to itself instead of writing it to
 * an ordenador. On OK, the three ORDER BY terms are handed to the abstract onClickOrdemPositive;
 * each term is a campos_val entry, with desc appended when descending is checked. Selected
 * positions and directions persist in fields between show calls, so reopening restores the last
 * accepted choice, and Cancel leaves them as they were.
 */
package br.com.albelix.visual.ordenacao;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import br.com.albelix.R;

import java.util.ArrayList;

public abstract class JBaseOrdenador {

    /**
     * These lists are parallel: campos_desc is what the spinners show, and the same position in
     * campos_val is the term produced.
     */
    protected ArrayList<String> campos_val;
    protected ArrayList<String> campos_desc;
    protected Context context;
    protected SQLiteDatabase db = null;
    protected Cursor cursor = null;
    protected String ordem_campo_1 = "'Nenhum'";
    protected String ordem_campo_2 = "'Nenhum'";
    protected String ordem_campo_3 = "'Nenhum'";
    /**
     * The constructor does not change these, so a fresh instance opens with its spinners on
     * positions 0, 1 and 2 of campos_desc.
     */
    protected int ordem_pos_1 = 0;//posicao no array
    protected int ordem_pos_2 = 1;
    protected int ordem_pos_3 = 2;
    /**
     * Each level keeps one flag per radio button. show checks both buttons from these flags, and
     * OK reads both back.
     */
    protected boolean ordem_1_cres = true;
    protected boolean ordem_2_cres = true;
    protected boolean ordem_3_cres = true;
    protected boolean ordem_1_decres = false;
    protected boolean ordem_2_decres = false;
    protected boolean ordem_3_decres = false;

    public JBaseOrdenador(Context contx, ArrayList<String> campos_val, ArrayList<String> campos_desc) {
        super();

        this.campos_val = campos_val;
        this.campos_desc = campos_desc;
        context = contx;
    }

    /**
     * Receives the three finished terms in level order; each is a campos_val entry, possibly
     * ending in desc.
     */
    public abstract void onClickOrdemPositive(DialogInterface dialog, int id, String ordem1, String ordem2, String ordem3);

    public void onClickStringOrdemNegative(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Adds campos_desc in list order, so spinner position n corresponds to campos_val entry n.
     */
    protected Spinner carregarSpinner(View promptsView, int idSpinner) {

        Spinner spinner = (Spinner) promptsView.findViewById(idSpinner);

        ArrayAdapter<String> modelo = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_item);

        modelo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        for (String campo : campos_desc) {
            modelo.add(campo);
        }

        spinner.setAdapter(modelo);

        return spinner;
    }

    public void show() {

        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li.inflate(R.layout.base_ordenador, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("Ordenação");
        alertDialogBuilder.setIcon(R.drawable.ic_order);
        alertDialogBuilder.setView(promptsView);

        final Spinner spin1 = carregarSpinner(promptsView, R.id.spin1);
        final Spinner spin2 = carregarSpinner(promptsView, R.id.spin2);
        final Spinner spin3 = carregarSpinner(promptsView, R.id.spin3);

        spin1.setSelection(ordem_pos_1);
        spin2.setSelection(ordem_pos_2);
        spin3.setSelection(ordem_pos_3);

        final RadioGroup rg1 = (RadioGroup) promptsView.findViewById(R.id.rg1);
        final RadioGroup rg2 = (RadioGroup) promptsView.findViewById(R.id.rg2);
        final RadioGroup rg3 = (RadioGroup) promptsView.findViewById(R.id.rg3);

        final RadioButton rb1_cres = ((RadioButton) promptsView.findViewById(R.id.rb_1_cres));
        rb1_cres.setChecked(ordem_1_cres);

        final RadioButton rb1_decres = ((RadioButton) promptsView.findViewById(R.id.rb_1_decres));
        rb1_decres.setChecked(ordem_1_decres);

        final RadioButton rb2_cres = ((RadioButton) promptsView.findViewById(R.id.rb_2_cres));
        rb2_cres.setChecked(ordem_2_cres);

        final RadioButton rb2_decres = ((RadioButton) promptsView.findViewById(R.id.rb_2_decres));
        rb2_decres.setChecked(ordem_2_decres);

        final RadioButton rb3_cres = ((RadioButton) promptsView.findViewById(R.id.rb_3_cres));
        rb3_cres.setChecked(ordem_3_cres);

        final RadioButton rb3_decres = ((RadioButton) promptsView.findViewById(R.id.rb_3_decres));
        rb3_decres.setChecked(ordem_3_decres);

        alertDialogBuilder.setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ordem_pos_1 = spin1.getSelectedItemPosition();
                        ordem_campo_1 = campos_val.get(ordem_pos_1);
                        Log.i("albelix", "Ordem 1: " + ordem_campo_1);

                        // Example: with campos_val [nome, data] and spinner 2 on entry 0 with
                        // descending checked, ordem_pos_2 becomes 0 and ordem_campo_2 becomes nome
                        // followed by desc.
                        ordem_pos_2 = spin2.getSelectedItemPosition();
                        ordem_campo_2 = campos_val.get(ordem_pos_2);
                        Log.i("albelix", "Ordem 2: " + ordem_campo_2);

                        ordem_pos_3 = spin3.getSelectedItemPosition();
                        ordem_campo_3 = campos_val.get(ordem_pos_3);
                        Log.i("albelix", "Ordem 3: " + ordem_campo_3);

                        ordem_1_cres = rb1_cres.isChecked();
                        ordem_2_cres = rb2_cres.isChecked();
                        ordem_3_cres = rb3_cres.isChecked();

                        ordem_1_decres = rb1_decres.isChecked();
                        ordem_2_decres = rb2_decres.isChecked();
                        ordem_3_decres = rb3_decres.isChecked();

                        // The suffix follows the group's checked button at the moment of OK. The
                        // flags saved above only feed the next show.
                        if (rg1.getCheckedRadioButtonId() == R.id.rb_1_decres) {
                            ordem_campo_1 += " desc ";
                        }

                        if (rg2.getCheckedRadioButtonId() == R.id.rb_2_decres) {
                            ordem_campo_2 += " desc ";
                        }

                        if (rg3.getCheckedRadioButtonId() == R.id.rb_3_decres) {
                            ordem_campo_3 += " desc ";
                        }

                        onClickOrdemPositive(dialog, id, ordem_campo_1, ordem_campo_2, ordem_campo_3);
                    }
                })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            // Cancel dismisses the dialog without updating positions or flags.
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        // The dialog is non-cancelable, so only OK or Cancel can close it.
        alertDialogBuilder.create().show(); 
    }
}
