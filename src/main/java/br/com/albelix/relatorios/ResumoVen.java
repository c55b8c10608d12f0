/*
 * Hosts the sales summary as two tabs, monthly and daily, each running its own activity, with a
 * spinner above them that offers the current month and the two before it. Selecting a month stores
 * its month and year and calls filtrar. filtrar clears the monthly tab's rows, asks
 * ResumoVendaControle to filter that month, and pushes the daily rows it returns into the daily
 * tab through static methods. Monthly rows arrive through the IResumoVenda callback
 * onFiltrarMensal, which forwards them to ResumoVenTabMensal.
 */
package br.com.albelix.relatorios;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;

import br.com.albelix.IView.IResumoVenda;
import br.com.albelix.R;
import br.com.albelix.adapters.ResumoVenTabDiarioAdapter;
import br.com.albelix.beans.ResumoVenTabDiarioBean;
import br.com.albelix.controles.ResumoVendaControle;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class ResumoVen extends TabActivity implements IResumoVenda,
        AdapterView.OnItemSelectedListener, TabHost.OnTabChangeListener {

    TabHost tabHost;
    Intent tabMensal;
    Intent tabDiario;

    Spinner sp;
    ListView lv;

    ResumoVenTabDiarioAdapter adapter;
    private List<ResumoVenTabDiarioBean> itemList;

    /**
     * Month (1 to 12) and year for spinner positions 0, 1 and 2. carregaSpinnerMes fills them and
     * onItemSelected reads them.
     */
    int digitoMes1;
    int digitoAno1;
    int digitoMes2;
    int digitoAno2;
    int digitoMes3;
    int digitoAno3;

    /**
     * Month and year last chosen. They start at the current month and are what filtrar passes to
     * ResumoVendaControle.
     */
    int mesSelecionado;
    int anoSelecionado;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_resumo_tabhost);

        // Also sets mesSelecionado and anoSelecionado to the current month, which the filtrar call
        // below relies on.
        carregaSpinnerMes();

        // obtém o tab host
        tabHost = this.getTabHost();

        // Adding the first tab makes it current, which starts ResumoVenTabMensal and sets its
        // layConteudo before filtrar clears it. Being added first also puts this tab at child
        // index 0, which onTabChanged uses.
        carregaTabMensal();

        // The daily tab's activity may not exist yet. ResumoVenTabDiario.filtrar keeps the adapter
        // statically, so it is applied when that tab is first opened.
        carrregaTabDiario();

        filtrar();

        tabHost.setOnTabChangedListener(this);


    }

    private void carrregaTabDiario() {
        // coloca o tab diario dentro do tabhost
        tabDiario = new Intent(this, ResumoVenTabDiario.class);
        tabHost.addTab(tabHost.newTabSpec("Diário").setIndicator("Diário")
                .setContent(tabDiario));
    }

    private void carregaTabMensal() {
        // coloca o tab mensal dentro do tabhost
        tabMensal = new Intent(this, ResumoVenTabMensal.class);
        tabHost.addTab(tabHost.newTabSpec("Mensal").setIndicator("Mensal")
                .setContent(tabMensal));
    }

    /**
     * Wraps into the prior year where needed. Example: in month 1 of year Y, position 1 becomes 1
     * + 11 = 12 of Y - 1 and position 2 becomes 1 + 10 = 11 of Y - 1. In month 2 they are 1 of Y
     * and 2 + 10 = 12 of Y - 1. From month 3 on, both stay in Y as month - 1 and month - 2. Each
     * result lies in 1 to 12, so getDescricaoMes never reaches its empty default here.
     */
    private void carregaSpinnerMes() {
        // coloca o spinner de mes com os últimos 3 meses, a partir do atual.

        int digitoMesAtual = getDigitoMesAtual();

        int digitoAnoAtual = getDigitoAnoAtual();

        String desMesAtual = getDescricaoMes(digitoMesAtual) + " de " + digitoAnoAtual;

        digitoMes1 = digitoMesAtual;
        digitoAno1 = digitoAnoAtual;

        mesSelecionado = digitoMesAtual;
        anoSelecionado = digitoAnoAtual;

        String desMes2;

        if (Integer.valueOf(digitoMesAtual) == 1) {
            digitoMes2 = digitoMesAtual + 11;

            desMes2 = getDescricaoMes(digitoMes2) + " de " + (digitoAnoAtual - 1);

            digitoAno2 = (digitoAnoAtual - 1);

        } else {
            digitoMes2 = digitoMesAtual - 1;

            desMes2 = getDescricaoMes(digitoMes2) + " de " + digitoAnoAtual;

            digitoAno2 = digitoAnoAtual;

        }

        String desMes3;

        if (Integer.valueOf(digitoMesAtual) <= 2) {
            digitoMes3 = digitoMesAtual + 10;

            desMes3 = getDescricaoMes(digitoMes3) + " de " + (digitoAnoAtual - 1);

            digitoAno3 = (digitoAnoAtual - 1);
        } else {
            digitoMes3 = digitoMesAtual - 2;

            desMes3 = getDescricaoMes(digitoMes3) + " de " + digitoAnoAtual;

            digitoAno3 = digitoAnoAtual;

        }

        // Labels are added in position order, matching the 0, 1 and 2 cases in onItemSelected.
        sp = (Spinner) findViewById(R.id.spSelectMes);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);


        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        arrayAdapter.add(desMesAtual);
        arrayAdapter.add(desMes2);
        arrayAdapter.add(desMes3);

        sp.setAdapter(arrayAdapter);

        sp.setOnItemSelectedListener(this);
    }

    /**
     * Formats the month as two digits, such as "03", and parses that text, giving 3.
     */
    private int getDigitoMesAtual() {

        SimpleDateFormat sdf = new SimpleDateFormat("MM");

        Calendar c = Calendar.getInstance();

        return Integer.valueOf(sdf.format(c.getTime()));

    }

    private int getDigitoAnoAtual() {

        Calendar c = Calendar.getInstance();

        // Setting the time to itself leaves the calendar unchanged, so the result is the current
        // year.
        c.setTime(c.getTime());

        return c.get(Calendar.YEAR);

    }

    /**
     * Appends one row to the monthly tab. It depends on ResumoVenTabMensal having been created,
     * since the rows go into its static layout.
     */
    @Override
    public void onFiltrarMensal(String codigo, float porcentagem, String status, boolean dentroMeta) {
        ResumoVenTabMensal.onFiltrarMensal(this, codigo, porcentagem, status, dentroMeta);
    }


    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    @Override
    public void onBackPressed() {
        Log.i("albelix", "Back key pressed");
        finish();
    }

    /**
     * The monthly rows are cleared before filtrarMensal so that rows of the previously chosen
     * month do not remain. The daily data is then fetched for the same month and year and handed
     * to the daily tab.
     */
    private void filtrar() {

        ResumoVenTabMensal.filtrar();

        ResumoVendaControle.get(this).filtrarMensal(mesSelecionado,
                anoSelecionado);

        itemList = ResumoVendaControle.get(this).getDadosDiarios(mesSelecionado,
                anoSelecionado);

        ResumoVenTabDiario.filtrar(this, itemList);
    }


    @Override
    public void onItemSelected(AdapterView<?> adapter, View container, int posicao,
                               long id) {
        // Ignores selection events from any view other than the month spinner.
        if (adapter.getId() == sp.getId()) {
            int mes;

            mes = sp.getSelectedItemPosition();

            // A position outside 0 to 2 keeps the previous month and year, and filtrar still runs
            // with them.
            switch (mes) {
                case 0:
                    mesSelecionado = digitoMes1;
                    anoSelecionado = digitoAno1;
                    break;
                case 1:
                    mesSelecionado = digitoMes2;
                    anoSelecionado = digitoAno2;
                    break;
                case 2:
                    mesSelecionado = digitoMes3;
                    anoSelecionado = digitoAno3;
                    break;
            }

            filtrar();

        }
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Tab tags are "Mensal" and "Diário". The case-insensitive match sends the monthly tag to
     * child 0 and any other tag to child 1, relying on the monthly tab having been added first.
     * forceLayout asks for that view to be laid out again on the next layout pass.
     */
    @Override
    public void onTabChanged(String tabId) {

        if (tabId.equalsIgnoreCase("mensal")) {

            View view = tabHost.getTabContentView().getChildAt(0);

            view.forceLayout();

        } else {

            View view = tabHost.getTabContentView().getChildAt(1);

            view.forceLayout();

        }

    }

    /**
     * Portuguese month name for 1 to 12. Any other value returns an empty string.
     */
    private String getDescricaoMes(int digitoMes) {

        String mes;

        switch (digitoMes) {
            case 1:
                mes = "Janeiro";
                break;
            case 2:
                mes = "Fevereiro";
                break;
            case 3:
                mes = "Março";
                break;
            case 4:
                mes = "Abril";
                break;
            case 5:
                mes = "Maio";
                break;
            case 6:
                mes = "Junho";
                break;
            case 7:
                mes = "Julho";
                break;
            case 8:
                mes = "Agosto";
                break;
            case 9:
                mes = "Setembro";
                break;
            case 10:
                mes = "Outubro";
                break;
            case 11:
                mes = "Novembro";
                break;
            case 12:
                mes = "Dezembro";
                break;
            default:
                mes = "";
                break;
        }

        return mes;

    }

}
