/*
 * Shows a modal dialog where the user picks the sort column and direction for a quick listing,
 * next to a list of preference items. On OK it stores the choice in the preference object, saves
 * it and hands control to the subclass. Each subclass supplies the ordered (database column,
 * label) pairs. The constructor fetches them once, the spinner shows their labels in that order,
 * and the OK handler maps the selected spinner position back to a column through the same list.
 */
package br.com.albelix.visual.preferencias;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import br.com.albelix.R;
import br.com.albelix.adapters.FormPreferenciasAdapter;
import br.com.albelix.dao.listagem.preferencias.PreferenciasDeListagemRapida;

import java.util.List;

/**
 * P is the preference object that supplies the dialog's starting state and receives the chosen
 * ordering on OK.
 */
public abstract class FormPreferencias<P extends PreferenciasDeListagemRapida> {

    protected RadioGroup rgOrdenacao;
    protected RadioButton rbOrdenacao_cres;
    protected RadioButton rbOrdenacao_decres;

    protected ListView listView;

    protected List<ParOrdenacao> listaCamposOrdenacao;


    protected Context context;

    protected P preferencia;


    public FormPreferencias(Context context, P preferencia) {
        this.context = context;
        this.preferencia = preferencia;

        // Called during construction, before any subclass constructor body runs; the
        // implementations shown build their lists from constants only.
        this.listaCamposOrdenacao = getListaCamposOrdenacao();
    }

    /**
     * Retorna a lista de pares (campo do banco, descricao) disponiveis para ordenacao.
     *
     * @return List<ParOrdenacao>
     */
    public abstract List<ParOrdenacao> getListaCamposOrdenacao();

    /**
     * Codigo a ser executado quando o filtro for salvo.
     */
    public abstract void onClickFiltroPositive(DialogInterface dialog, int id);

    /**
     * Cancela o dialogo do filtro.
     */
    public void onClickFiltroNegative(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Abre o quadro de opcoes das preferencias
     */
    public void show() {
        final LayoutInflater layoutInf = LayoutInflater.from(context);
        final View vg = layoutInf.inflate(R.layout.form_preferencias, null);

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Preferências da Busca");
        alert.setIcon(android.R.drawable.ic_menu_preferences);
        alert.setView(vg);

        final Spinner spinOrdenacao = carregarOrdenacoes(vg, R.id.spin1);
        // The stored position is an index into listaCamposOrdenacao, so reordering a subclass list
        // makes saved positions select a different column.
        spinOrdenacao.setSelection(preferencia.getOrdenacao().getPosicao());
        rgOrdenacao = (RadioGroup) vg.findViewById(R.id.rg1);
        rbOrdenacao_cres = (RadioButton) vg.findViewById(R.id.rb_1_cres);
        rbOrdenacao_decres = (RadioButton) vg.findViewById(R.id.rb_1_decres);
        // Both buttons follow the same flag, so exactly one starts checked.
        rbOrdenacao_cres.setChecked(preferencia.getOrdenacao().isAsc());
        rbOrdenacao_decres.setChecked(!preferencia.getOrdenacao().isAsc());
        listView = (ListView) vg.findViewById(R.id.listView1);
        final FormPreferenciasAdapter adp = new FormPreferenciasAdapter(context, preferencia.getItensPreferencia());
        listView.setAdapter(adp);

        // Back key and outside taps do not close the dialog; only its two buttons do.
        alert
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // MONTANDO PREFERENCIAS
                        int posOrdenacao = spinOrdenacao.getSelectedItemPosition();
                        // Position and column come from the same index: in the client form,
                        // position 1 stores campo "clifantasia".
                        preferencia.getOrdenacao().setPosicao(posOrdenacao);
                        String campoOrdenacao = listaCamposOrdenacao.get(posOrdenacao).getNomeCampo();
                        preferencia.getOrdenacao().setCampo(campoOrdenacao);
                        // The decres button is not read; ascending is true exactly when cres is
                        // checked.
                        preferencia.getOrdenacao().setAsc(rbOrdenacao_cres.isChecked());

                        // SALVAR PREFERENCIAS
                        preferencia.salvarPreferencias();

                        // EXECUTAR METODO DE SALVAR FILTRO
                        onClickFiltroPositive(dialog, id);
                    }
                })
                .setNegativeButton("Cancelar",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancelar only closes the dialog; the ordering fields of
                                // preferencia keep their previous values.
                                dialog.cancel();
                            }
                        });

        alert.create().show();
    }


    private Spinner carregarOrdenacoes(View vg, int idSpin) {
        final Spinner spin = (Spinner) vg.findViewById(idSpin);

        // Labels are added in list order, so spinner position i is listaCamposOrdenacao.get(i),
        // which the OK handler relies on.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        for (ParOrdenacao p : listaCamposOrdenacao) {
            adapter.add(p.getDescricaoCampo());
        }


        spin.setAdapter(adapter);

        return spin;
    }

}
