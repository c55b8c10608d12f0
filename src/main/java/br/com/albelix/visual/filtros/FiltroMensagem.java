/*
 * Backs a message filter dialog with title and text fields. carregarComponentes binds the two
 * EditTexts from the filtro_mensagem layout. obterValoresInformados copies them into filtro_titulo
 * and filtro_texto and passes both to the abstract onClickFiltroPositive. filtro_data only has
 * accessors; no widget here reads or writes it.
 */
package br.com.albelix.visual.filtros;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import br.com.albelix.R;

public abstract class FiltroMensagem extends JBaseFiltro {

    private String  filtro_titulo;
    private String  filtro_texto;
    private String filtro_data;

    private EditText editTextTitulo;
    private EditText editTextTexto;

    public FiltroMensagem(Context context) {
        super(context);
        // All three values start empty rather than null, so the getters return a string before any
        // confirm.
        this.filtro_titulo = "";
        this.filtro_texto= "";
        this.filtro_data = "";
    }

    public void setFiltro_data(String filtro_data) {
        this.filtro_data = filtro_data;
    }

    public String getFiltro_data() {
        return filtro_data;
    }

    public void setFiltro_texto(String filtro_texto) {
        this.filtro_texto = filtro_texto;
    }

    public String getFiltro_texto() {
        return filtro_texto;
    }

    public void setFiltro_titulo(String filtro_titulo) {
        this.filtro_titulo = filtro_titulo;
    }

    public String getFiltro_titulo() {
        return filtro_titulo;
    }

    public void limparFiltros()
    {
        // Clears title and text only; filtro_data keeps its value.
        setFiltro_titulo("");
        setFiltro_texto("");
    }

    public void  obterValoresInformados (DialogInterface dialog, int id)
    {
        // Needs carregarComponentes to have run, because the EditText fields are assigned only
        // there.
        filtro_titulo = editTextTitulo.getText().toString();
        filtro_texto = editTextTexto.getText().toString();
        onClickFiltroPositive(dialog,id,filtro_titulo, filtro_texto);
    }
    public abstract void onClickFiltroPositive(DialogInterface dialog, int id , String filtro_titulo, String filtro_texto);


    public void carregarComponentes () {

        // Only binds the widgets; the stored title and text are not written back into them here.
        editTextTitulo = (EditText) promptsView.findViewById(R.id.editTextTitulo);
        editTextTexto  = (EditText) promptsView.findViewById(R.id.editTextTexto);

    }

    @Override
    public int getViewLayout() {
        return R.layout.filtro_mensagem;
    }
}
