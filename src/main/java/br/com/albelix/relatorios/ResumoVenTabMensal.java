/*
 * Holds the monthly tab of the sales summary. Its rows live in a static layout, so ResumoVen can
 * clear them with filtrar and add rows with onFiltrarMensal from outside this activity. Both
 * static methods need onCreate to have run first, because layConteudo stays null until then.
 */
package br.com.albelix.relatorios;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ListView;

import br.com.albelix.R;
import br.com.albelix.adapters.ResumoVenTabDiarioAdapter;
import br.com.albelix.custom.LayoutComTexto;

public class ResumoVenTabMensal extends Activity {

    private ListView lv;
    private ResumoVenTabDiarioAdapter adapter;
    static LinearLayout layConteudo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_resumo_tab_mensal);

        layConteudo = (LinearLayout) findViewById(R.id.layouConteudo);


        Log.i("ResumoVenTabMensal", "iniciando mensal ");
    }

    /**
     * Each call appends one LayoutComTexto row with the name, the value as text and the colour. A
     * value of 87.5 shows as "87.5" and 100 as "100.0".
     */
    public static void onFiltrarMensal(Context context, String descricao, float valor, String cor, boolean ok) {

        LayoutComTexto linha = new LayoutComTexto(context);


        linha.setNome(descricao);
        linha.setValor(String.valueOf(valor));
        linha.setCor(cor);

        layConteudo.addView(linha);
    }

    @Override
    public void onBackPressed() {
        Log.i("ResumoVenTabMensal", "Back key pressed");
        finish();
    }

    /**
     * Removes every row so the next month's results start from an empty layout.
     */
    public static void filtrar() {
        layConteudo.removeAllViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("ResumoVenTabMensal", "resume mensal ");

    }

}
