/*
 * Loads and saves one quick-listing screen's settings in an Android SharedPreferences file chosen
 * by the subclass. The constructor reads the sort choice and the advanced-search flag, asks the
 * subclass for its list of search items, then fills each item's enabled flag and match type from
 * keys built from the item id. Callers change the returned objects in place and then call
 * salvarPreferencias to write everything back; nothing is stored until then.
 */
package br.com.albelix.dao.listagem.preferencias;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.albelix.visual.buscaRapida.IPreferenciaBuscaRapida;

import java.util.List;

public abstract class PreferenciasDeListagemRapida implements IPreferenciaBuscaRapida {

    private boolean usaBuscaAvancada;
    private ItemOrdenacao ordenacao = new ItemOrdenacao();
    private List<ItemPreferencia> itensPreferencia;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;


    /**
     * Calls the subclass overrides of getNomeArquivoPreferencias and getListaPreferencias before
     * any subclass constructor body runs, so those overrides must not rely on subclass instance
     * fields.
     */
    PreferenciasDeListagemRapida(Context context) {
        int resAnonimo = getNomeArquivoPreferencias();
        // The resource id is resolved to a string that names the preferences file, so each
        // subclass keeps its settings in its own file.
        sharedPref = context.getSharedPreferences(context.getString(resAnonimo), Context.MODE_PRIVATE);
        ordenacao.setCampo(sharedPref.getString("ordenacao_campo",""));
        ordenacao.setPosicao(sharedPref.getInt("ordenacao_pos",0));
        ordenacao.setAsc(sharedPref.getBoolean("ordenacao_asc",true));
        // Advanced search is on when nothing has been saved yet.
        usaBuscaAvancada = sharedPref.getBoolean("usaBuscaAvancada", true);
        itensPreferencia = getListaPreferencias();
        // Must run after the list is assigned; the loop walks it.
        carregaItensPreferencia();
    }

    protected abstract List<ItemPreferencia> getListaPreferencias();

    private void carregaItensPreferencia(){
        for (ItemPreferencia itemPreferencia : itensPreferencia) {
            // Keys are the item id plus a suffix, e.g. "titulo_habilitado" and "titulo_parcial"; a
            // missing key means enabled and partial match.
            itemPreferencia.setHabilitado(sharedPref.getBoolean(itemPreferencia.getId() + "_habilitado", true));
            itemPreferencia.setTipo(sharedPref.getBoolean(itemPreferencia.getId() + "_parcial", true) ? TipoBusca.parcial : TipoBusca.exata);
        }
    }

    protected abstract int getNomeArquivoPreferencias();

    public void salvarPreferencias() {

        this.editor = sharedPref.edit();
        editor.putBoolean("ordenacao_asc",ordenacao.isAsc());
        editor.putString("ordenacao_campo",ordenacao.getCampo());
        editor.putInt("ordenacao_pos",ordenacao.getPosicao());
        editor.putBoolean("usaBuscaAvancada", usaBuscaAvancada);

        for (ItemPreferencia item : itensPreferencia) {
            editor.putBoolean(item.getId() + "_habilitado", item.isHabilitado());
            // Only a true/false is stored: a null tipo is saved as false and comes back as exata
            // on the next load.
            editor.putBoolean(item.getId() + "_parcial", item.getTipo() == TipoBusca.parcial);
        }
        // commit writes synchronously; its boolean result is not checked.
        editor.commit();
    }

    public ItemOrdenacao getOrdenacao() {
        return ordenacao;
    }

    public List<ItemPreferencia> getItensPreferencia() {
        return itensPreferencia;
    }


    public boolean isUsaBuscaAvancada() {
        return usaBuscaAvancada;
    }

    public void setUsaBuscaAvancada(boolean usaBuscaAvancada) {
        this.usaBuscaAvancada = usaBuscaAvancada;
    }

    /**
     * Matches ids ignoring case and returns the first hit, or null when no item has that id.
     */
    public ItemPreferencia getPreferencia(String id) {
        for (ItemPreferencia preferencia : itensPreferencia) {
            if (preferencia.getId().equalsIgnoreCase(id)) {
                return preferencia;
            }
        }
        return null;
    }
}
