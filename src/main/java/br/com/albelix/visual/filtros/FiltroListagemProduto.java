/*
 * Backs a product listing filter dialog whose state lives in one FiltroListagemProdutoBean rather
 * than in loose fields. carregarComponentes fills four spinners from SQL queries, binds five text
 * fields and restores their earlier values from the bean. obterValoresInformados writes every
 * widget into the bean and passes the bean to the abstract onClickFiltroPositive. limparFiltros
 * swaps in a new bean, so the defaults are whatever that bean's constructor leaves. The
 * constructor also creates a bean, so carregarComponentes can read it before any clearing has
 * happened.
 */
package br.com.albelix.visual.filtros;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.Log;
import android.widget.EditText;
import android.widget.Spinner;

import br.com.albelix.R;
import br.com.albelix.beans.FiltroListagemProdutoBean;

public abstract class FiltroListagemProduto extends JBaseFiltro {

    /**
     * Public filter state. The callback receives this same instance, not a copy, so a later
     * confirm overwrites the object a caller may still hold, unless limparFiltros has replaced it
     * first.
     */
    public FiltroListagemProdutoBean filtrobean;

    private EditText editTextProCod;
    private EditText editTextProDes;
    private EditText editTextProRef;
    private EditText editTextProNcm;
    private EditText editTextProCodBar;
    private Spinner grupo1;
    private Spinner grupo2;
    private Spinner positivacao;
    private Spinner destaque;

    public FiltroListagemProduto(Context context) {
        super(context);
        filtrobean = new FiltroListagemProdutoBean();
    }

    public void limparFiltros() {
        // Replaces the bean instead of resetting it, so a reference already handed to
        // onClickFiltroPositive keeps its old values.
        filtrobean = new FiltroListagemProdutoBean();
    }

    public void obterValoresInformados(DialogInterface dialog, int id) {

        // Each spinner is stored twice: as a position, for restoring the selection, and as the
        // selected item's text, for the caller. getSelectedItem().toString() needs an item to be
        // selected.
        filtrobean.setFiltro_grupo1_pos(grupo1.getSelectedItemPosition());
        filtrobean.setFiltro_grupo1(grupo1.getSelectedItem().toString());
        Log.i("albelix", "GRUPO 1: " + filtrobean.getFiltro_grupo1());
        filtrobean.setFiltro_grupo2_pos(grupo2.getSelectedItemPosition());
        filtrobean.setFiltro_grupo2(grupo2.getSelectedItem().toString());
        Log.i("albelix", "GRUPO 2: " + filtrobean.getFiltro_grupo2());
        filtrobean.setFiltro_positivados_pos(positivacao.getSelectedItemPosition());
        filtrobean.setFiltro_positivados(positivacao.getSelectedItem().toString());
        Log.i("albelix", "POSITIVACAO: " + filtrobean.getFiltro_positivados());
        filtrobean.setFiltro_destaque_pos(destaque.getSelectedItemPosition());
        filtrobean.setFiltro_destaque(destaque.getSelectedItem().toString());
        Log.i("albelix", "destaque: " + filtrobean.getFiltro_destaque());

        // Text fields are copied exactly as typed, with no trimming, so an empty field gives an
        // empty string.
        filtrobean.setFiltro_descricao(editTextProDes.getText().toString());
        Log.i("albelix", "Descricao: " + filtrobean.getFiltro_descricao());
        filtrobean.setFiltro_codigo(editTextProCod.getText().toString());
        Log.i("albelix", "Codigo: " + filtrobean.getFiltro_codigo());
        filtrobean.setFiltro_ref(editTextProRef.getText().toString());
        Log.i("albelix", "Referencia: " + filtrobean.getFiltro_ref());
        filtrobean.setFiltro_ncm(editTextProNcm.getText().toString());
        Log.i("albelix", "NCM: " + filtrobean.getFiltro_ncm());
        filtrobean.setFiltro_codbar(editTextProCodBar.getText().toString());
        Log.i("albelix", "Cod Barras: " + filtrobean.getFiltro_codbar());

        onClickFiltroPositive(dialog, id, filtrobean);
    }

    public abstract void onClickFiltroPositive(DialogInterface dialog, int id, FiltroListagemProdutoBean filtro);

    public void carregarComponentes() {

        // The group spinners come from progrupo1 and progrupo2, sorted by grupo1des and grupo2des.
        // Each query returns a code column and two text columns.
        grupo1 = carregarSpinner(promptsView, R.id.spinGrupo, R.id.textViewProDes, "select grupo1cod,grupo1des,grupo1nome from progrupo1 order by grupo1des");
        grupo2 = carregarSpinner(promptsView, R.id.spinGrupo2, R.id.textViewProDes2, "select grupo2cod,grupo2des,grupo2nome from progrupo2 order by grupo2des");
        // Fixed option lists built with SQL unions: two rows for positivacao and four for
        // destaque, each with a numeric code and two text columns.
        positivacao = carregarSpinner(promptsView, R.id.spinPositivacao, R.id.textViewPositivacao, "select 1,'Positivados','Positivação' union  select 2,'Não Positivados','Positivação' ");
        destaque = carregarSpinner(promptsView, R.id.spinDestaque, R.id.textViewDestaque, "select 1,'Novos','Destaque' union  select 2,'Preços Alterados','Destaque' union  select 3,'Entrada em Estoque','Destaque' union  select 4,'Promoção/Oferta','Destaque' ");

        editTextProDes = (EditText) promptsView.findViewById(R.id.editTextProDes);
        editTextProCod = (EditText) promptsView.findViewById(R.id.editTextProCod);
        editTextProRef = (EditText) promptsView.findViewById(R.id.editTextProRef);
        editTextProNcm = (EditText) promptsView.findViewById(R.id.editTextProNcm);
        editTextProCodBar = (EditText) promptsView.findViewById(R.id.editTextProCodBar);

        //valores dos filtros anteriores
        grupo1.setSelection(filtrobean.getFiltro_grupo1_pos());
        grupo2.setSelection(filtrobean.getFiltro_grupo2_pos());
        positivacao.setSelection(filtrobean.getFiltro_positivados_pos());
        destaque.setSelection(filtrobean.getFiltro_destaque_pos());

        editTextProDes.setText(filtrobean.getFiltro_descricao());
        editTextProCod.setText(filtrobean.getFiltro_codigo());
        editTextProRef.setText(filtrobean.getFiltro_ref());
        editTextProNcm.setText(filtrobean.getFiltro_ncm());
        editTextProCodBar.setText(filtrobean.getFiltro_codbar());

        // Only the code field is limited to digits; description, reference, NCM and bar code keep
        // the layout's input type.
        editTextProCod.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public int getViewLayout() {
        return R.layout.filtro_produto;
    }

}
