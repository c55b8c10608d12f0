/*
 * Base for product filter dialogs, holding three spinner filters as FiltroSpinner objects, five
 * text filters and an advanced-search toggle that rewrites the description text.
 * carregarComponentes builds the widgets, hooks a TextWatcher and a toggle listener to the
 * description field, and restores the stored values. obterValoresInformados reads the values back
 * and calls the abstract onClickFiltroPositive with the group descriptions and the texts. The
 * FiltroSpinner objects are created only in limparFiltros, so it must run before either of those
 * methods.
 */
package br.com.albelix.visual.filtros;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ToggleButton;

import br.com.albelix.R;

public abstract class FiltroProduto extends JBaseFiltro {

    protected FiltroSpinner filtro_grupo1;
    protected FiltroSpinner filtro_grupo2;
    protected FiltroSpinner filtro_destaque;

    protected String  filtro_descricao;
    protected String  filtro_codigo;
    protected String  filtro_ref;
    protected String  filtro_ncm;
    protected String  filtro_codbar;

    protected EditText editTextProCod;
    protected EditText editTextProDes;
    protected EditText editTextProRef;
    protected EditText editTextProNcm;
    protected EditText editTextProCodBar;
    protected Spinner spinnerGrupo1;
    protected Spinner spinnerGrupo2;
    protected Spinner spinnerDestaque;

    protected ToggleButton botaoBusca;
    /**
     * Advanced-search mode, read by retornaTextoAvancado on every rewrite. The toggle sets it, and
     * it is shown on the toggle again when the form is rebuilt.
     */
    protected boolean filtro_busca_avancada;

    public FiltroProduto(Context context) {
        super(context);
    }

    /**
     * Rewrites the description as the user types, so the text always matches the current search
     * mode.
     */
    protected class ObsProDes implements TextWatcher {

        /**
         * Reentrancy guard. The setText inside onTextChanged fires this watcher again, and the
         * flag makes that nested call do nothing instead of recursing.
         */
        int flag_text = 0;

        @Override
        public void afterTextChanged(Editable s) {}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (flag_text == 0) {
                // With advanced mode on, typing "caneta azul" becomes "%caneta%azul". With it off,
                // "%caneta%azul" becomes " caneta azul".
                String t = retornaTextoAvancado(s);

                Log.i("albelix","observando " + t);
                flag_text = 1;
                editTextProDes.setText(t);
                // After the whole text is replaced, the cursor is moved to the end so typing
                // continues after the last character.
                editTextProDes.setSelection(editTextProDes.getText().length());
                flag_text = 0;
            }
        }

    }

    public void limparFiltros()
    {
        // New FiltroSpinner objects start empty. The getters, obterValoresInformados and
        // carregarComponentes all dereference them, so they are null until this method runs.
        filtro_grupo1 = new FiltroSpinner();
        filtro_grupo2 = new FiltroSpinner();
        filtro_destaque = new FiltroSpinner();

        filtro_descricao = "";
        filtro_codigo = "";
        filtro_ref = "";
        filtro_ncm = "";
        filtro_codbar = "";
        filtro_busca_avancada =false;
    }

    public String getFiltro_grupo1() { return filtro_grupo1.getDescricao();    }
    public String getFiltro_grupo2() { return filtro_grupo2.getDescricao();    }
    public String getFiltro_descricao() { return filtro_descricao;    }
    public String getFiltro_codigo() { return filtro_codigo;    }
    public String getFiltro_ref() { return filtro_ref; }
    public String getFiltro_ncm() { return filtro_ncm;  }
    public String getFiltro_codbar() {return filtro_codbar; }

    public void  obterValoresInformados (DialogInterface dialog, int id)
    {
        // FiltroSpinner reads the current selection from the spinner; only its description is
        // passed on to the callback.
        filtro_grupo1.obterValorSelecionado(spinnerGrupo1);
        Log.i("albelix", "GRUPO 1: " + filtro_grupo1.getDescricao());
        filtro_grupo2.obterValorSelecionado(spinnerGrupo2);
        Log.i("albelix", "GRUPO 2: " + filtro_grupo2.getDescricao());
        filtro_destaque.obterValorSelecionado(spinnerDestaque);
        Log.i("albelix", "destaque: " + filtro_destaque.getDescricao());

        // The description is taken as it appears in the field, so in advanced mode it already
        // contains the '%' wildcards.
        filtro_descricao = editTextProDes.getText().toString();
        Log.i("albelix", "Descricao: "+  filtro_descricao);
        filtro_codigo = editTextProCod.getText().toString();
        Log.i("albelix", "Codigo: "+  filtro_codigo);
        filtro_ref = editTextProRef.getText().toString();
        Log.i("albelix", "Referencia: "+  filtro_ref);
        filtro_ncm = editTextProNcm.getText().toString();
        Log.i("albelix", "NCM: "+  filtro_ncm);
        filtro_codbar= editTextProCodBar.getText().toString();
        Log.i("albelix", "Cod Barras: "+  filtro_codbar);

        onClickFiltroPositive(dialog,id, filtro_grupo1.getDescricao(), filtro_grupo2.getDescricao(),
                filtro_descricao, filtro_codigo, filtro_ref,filtro_ncm,filtro_codbar);
    }

    public abstract void onClickFiltroPositive(DialogInterface dialog, int id, String grupo1, String grupo2,
                                               String descricao, String codigo, String ref,  String ncm, String cod_barras);



    public void carregarComponentes() {
        spinnerGrupo1 = carregarSpinner(promptsView,R.id.spinGrupo,R.id.textViewProDes,
                "select grupo1cod,grupo1des,grupo1nome from progrupo1 order by grupo1des");

        spinnerGrupo2 = carregarSpinner(promptsView,R.id.spinGrupo2,R.id.textViewProDes2,
                "select grupo2cod,grupo2des,grupo2nome from progrupo2 order by grupo2des");

        spinnerDestaque = carregarSpinner(promptsView,R.id.spinDestaque,R.id.textViewDestaque,
                "select 1,'Novos','Destaque' union  select 2,'Preços Alterados','Destaque' union  " +
                        "select 3,'Entrada em Estoque','Destaque' union  select 4,'Promoção/Oferta','Destaque' ");


        editTextProDes = (EditText) promptsView.findViewById(R.id.editTextProDes);
        // The watcher is attached before the stored description is written back further down, so
        // that text also passes through retornaTextoAvancado.
        editTextProDes.addTextChangedListener(new ObsProDes());

        editTextProCod = (EditText) promptsView.findViewById(R.id.editTextProCod);
        editTextProRef = (EditText) promptsView.findViewById(R.id.editTextProRef);
        editTextProNcm = (EditText) promptsView.findViewById(R.id.editTextProNcm);
        editTextProCodBar= (EditText) promptsView.findViewById(R.id.editTextProCodBar);


        botaoBusca = (ToggleButton) promptsView.findViewById(R.id.botaoBusca);
        // Shows the stored mode on the toggle. setChecked does not change filtro_busca_avancada,
        // which is the value the rewrite reads.
        botaoBusca.setChecked(filtro_busca_avancada);
        botaoBusca.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The mode is updated before the rewrite, so turning it on changes spaces into
                    // '%' and turning it off changes '%' back into spaces. The setText also fires
                    // ObsProDes, which applies the same rewrite again with no change and moves the
                    // cursor to the end.
                    filtro_busca_avancada = botaoBusca.isChecked();
                    Editable t = editTextProDes.getText();
                    String x = retornaTextoAvancado(t);
                    editTextProDes.setText(x);
                }
        });


        // Restores the selections after the spinners are loaded. This needs limparFiltros to have
        // created the FiltroSpinner objects.
        filtro_grupo1.carregarValorSelecionado(spinnerGrupo1);
        filtro_grupo2.carregarValorSelecionado(spinnerGrupo2);
        filtro_destaque.carregarValorSelecionado(spinnerDestaque);

        editTextProDes.setText(filtro_descricao);
        editTextProCod.setText(filtro_codigo);
        editTextProCod.setInputType(InputType.TYPE_CLASS_NUMBER);
        editTextProRef.setText(filtro_ref);
        editTextProNcm.setText(filtro_ncm);
        editTextProCodBar.setText(filtro_codbar);

    }

    // Na busca avançada os espaços viram curingas '%'; fora dela os '%' voltam a ser espaços
    protected String retornaTextoAvancado(CharSequence s) {
        CharSequence t;
        if (filtro_busca_avancada) {
            // Each whitespace character becomes its own '%', so "a  b" gives "a%%b". A leading '%'
            // is then added if missing, so "a b" gives "%a%b", while "%a b" also ends as "%a%b".
            t = s.toString().replaceAll("\\s","%");
            if (!t.toString().startsWith("%")) {
                t = "%" + t;
            }
        } else {
            // Every '%' becomes a space, including the leading one, so "%a%b" gives " a b". No
            // trimming is done.
            t = s.toString().replaceAll("%"," ");
        }
        return t.toString();
    }

    @Override
    public int getViewLayout() {
        return R.layout.filtro_produto;
    }
}
