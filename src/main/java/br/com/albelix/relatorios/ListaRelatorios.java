/*
 * Shows the reports menu. On creation it first checks the database for missing tables or fields,
 * then fills a list under an inflated header row with the Menu entries that
 * ListaRelatoriosControle supplies. Tapping an entry reads its code and starts the matching report
 * activity, and an unknown code closes the menu instead. If the database check finds problems, the
 * menu is still built, but a dialog lists them and closes this activity once the user confirms.
 */
package br.com.albelix.relatorios;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.albelix.LibAuxiliares.Mensagem;
import br.com.albelix.Menu;
import br.com.albelix.R;
import br.com.albelix.adapters.MenuAdapter;
import br.com.albelix.dao.listagem.DAOListaRelatorios;
import br.com.albelix.controles.ListaRelatoriosControle;
import br.com.albelix.relatorios.entregas.RelatorioEntregas;
import br.com.albelix.relatorios.listaPedido.RelFiltroPedido;
import br.com.albelix.validadorbanco.DBRValidadorRelatorios;
import br.com.albelix.validadorbanco.ErroDBRBean;

public class ListaRelatorios extends Activity implements
        AdapterView.OnItemClickListener {

    private ListaRelatoriosControle controle;
    private ListView listView1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_relatorio_main);

        // Runs before the list is built. A failing check only shows a dialog, so the rest of
        // onCreate still runs and the activity stays open until the dialog's OK is pressed.
        validarBaseDeDados();

        controle = new ListaRelatoriosControle(this);

        Menu[] data = controle.getListaMenu();


        MenuAdapter adapter = new MenuAdapter(this,
                R.layout.lista_relatorio_row, data);

        listView1 = (ListView) findViewById(R.id.listView1);

        // Inflated with a null parent and added before setAdapter, because ListView on older
        // platform versions rejects headers added after the adapter is set.
        View header = getLayoutInflater().inflate(R.layout.lista_relatorio_header, null);


        listView1.addHeaderView(header);

        listView1.setAdapter(adapter);

        listView1.setOnItemClickListener(this);

    }

    /**
     * Gathers every problem reported by DBRValidadorRelatorios into one message. The Campo line
     * appears only when the error concerns a field, followed by the table and description lines
     * and a blank line between entries. Example: a missing field X in table T yields "Campo: X",
     * "Tabela: T", "Descrição:" plus its text, then an empty line.
     */
    private void validarBaseDeDados() {

        DBRValidadorRelatorios validador = new DBRValidadorRelatorios(this);

        if (!validador.getCamposFaltando().isEmpty()) {

            String msg = "";

            for (ErroDBRBean erroDBR : validador.getCamposFaltando()) {
                if (erroDBR.ehCampo())
                    msg += "Campo: " + erroDBR.getCampo() + "\n";

                msg += "Tabela: " + erroDBR.getTabela() + "\n";

                msg += "Descrição:" + erroDBR.getDescricao() + "\n\n";


            }

            // Always true once the error list is non-empty, since each entry appends at least the
            // table and description lines.
            if (msg.length() > 0) {
                // Pressing OK finishes this activity.
                Mensagem mensagem = new Mensagem() {
                    @Override
                    public void onClickOK(DialogInterface dialog, int which) {
                        ListaRelatorios.this.finish();
                    }
                };


                mensagem.show(this, "Erros na exportação", msg, R.drawable.ic_delete);
            }
        }


    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Position 0 is the header row, and a header added without data makes getItemAtPosition
        // return null there, so taps on it do nothing.
        Menu itemPosicao = (Menu) parent.getItemAtPosition(position);
        if (itemPosicao == null)
            return;

        Intent i = null;


        // Each code of DAOListaRelatorios opens one report.
        switch (itemPosicao.getCodigo()) {
            case DAOListaRelatorios.DEBITO_CREDITO:
                i = new Intent(this, ListaRDebCredTabHost.class);

                break;
            case DAOListaRelatorios.RESUMO_VENDAS:
                i = new Intent(this, ResumoVen.class);
                break;
            case DAOListaRelatorios.DESEMPENHO_VENDAS:
                i = new Intent(this, ListaRDesempVenda.class);
                break;
            case DAOListaRelatorios.PEDIDOS:
                i = new Intent(this, RelFiltroPedido.class);
                break;
            case DAOListaRelatorios.INADIMPLENCIA:
                i = new Intent(this, ListaRInad.class);
                break;
            case DAOListaRelatorios.COMISSOES:
                i = new Intent(this, ListaRCom.class);
                break;
            case DAOListaRelatorios.CLIENTES_SEM_VENDA:
                i = new Intent(this, ListaRCliSV.class);
                break;
            case DAOListaRelatorios.PRODUTOS_POSITIVADOS:
                i = new Intent(this, ListaRProPosi.class);
                break;
            case DAOListaRelatorios.DEVOLUCOES:
                i = new Intent(this, ListaRDevol.class);
                break;
            case DAOListaRelatorios.BRINDES:
                i = new Intent(this, ListagemBrinde.class);
                break;
            case DAOListaRelatorios.ENTREGAS:
                i = new Intent(this, RelatorioEntregas.class);
                break;
            // A code with no matching report closes the menu and leaves i null, so nothing is
            // started.
            default:
                finish();
                break;
        }

        if (i != null)
            startActivity(i);


    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
