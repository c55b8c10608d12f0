/*
 * Builds and runs a paged SQLite query over the cliente table and turns each row into a
 * ListaClienteBean. getLista assembles the SQL text and a list of bind values from the filter, and
 * appends the quick-search clause made by getSQLBuscaRapida. It then orders and pages the query,
 * runs it and maps the columns. Display strings such as detalhe are built in SQL, so the bean
 * receives them already formatted, and the registration status and the block flag become drawable
 * resource ids.
 */
package br.com.albelix.dao.listagem;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.R;
import br.com.albelix.beans.ListaClienteBean;
import br.com.albelix.dao.listagem.filtros.IFiltroListagemCliente;
import br.com.albelix.dao.listagem.preferencias.PreferenciasLRCliente;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DAOListagemFiltradaCliente extends DAOListagemFiltrada<ListaClienteBean, IFiltroListagemCliente, PreferenciasLRCliente> {

    @Override
    public List<ListaClienteBean> getLista(SQLiteDatabase db, IFiltroListagemCliente filtro, PreferenciasLRCliente preferencias, Map<String, Object> parametros) {
        List<ListaClienteBean> lista = new ArrayList<>();

        //Valores informados no filtro são passados como parâmetros da consulta
        List<String> argumentos = new ArrayList<>();

        // detalhe joins code, cob, rank, dsv and the ICMS contributor flag, shown as Sim or Não.
        // r_bloq is 1 when clibloq is 'S', else 0. The two ? in the CASE take the situation
        // filter: '1' keeps rows whose clicod is null or <= 0, '2' keeps clicod > 0, and any other
        // value keeps every row.
        String SQL = "select " +
                "\tclicod as codigo, " +
                "\tclirazao as titulo, " +
                "\tclifantasia as descricao, " +
                "\t'[CNPJ/CPF: '||clicnpjcpf||']' as descricao2, " +
                "\t'[Cód: '||clicod||'] [Cob: '||clicob||'] " +
                "[Rank: '||clirank||'] [DSV: '||clidsv||'] " +
                "[Contrib: '||(case when clicontricms = 'S' then 'Sim' else 'Não' end)||']' " +
                "as detalhe, " +
                "\tclistacad, " +
                "\tcase when clibloq='S' " +
                "\t\tthen 1 " +
                "\t\telse 0 " +
                "\tend as r_bloq, " +
                //Campos adicionais
                "\tclidsv, " +
                "\tclirank, " +
                "\tclicnpjcpf " +
                "from cliente \tleft join cligrupo1 on cligrupo1cod=grupo1cod " +
                //Considera Listagem de Clientes positivados, negativados e sem restrições
                "where 1 = 1 " +
                "\t\tand case " +
                "\t\t\t\twhen ? = '1' then (clicod is null or clicod <= 0)  " +
                "\t\t\t\twhen ? = '2' then (clicod > 0) " +
                "\t\t\t\telse 1 = 1 " +
                "\t\t\tend ";
        // The same value is bound twice because the CASE has two placeholders. These must be the
        // first arguments, since placeholders are bound in the order they appear in the text, and
        // each later clause adds its value in that same order.
        argumentos.add(String.valueOf(filtro.getSit_pos()));
        argumentos.add(String.valueOf(filtro.getSit_pos()));

        if (filtro.getBusca().length() > 0) {
            SQL += getSQLBuscaRapida(preferencias, filtro.getBusca());
        }

        // Text filters match by prefix: a razao of ABC binds ABC%.
        if (filtro.getRazao().length() > 0) {
            SQL += " and clirazao like ? ";
            argumentos.add(filtro.getRazao() + "%");
        }

        if (filtro.getFantasia().length() > 0) {
            SQL += " and clifantasia like ? ";
            argumentos.add(filtro.getFantasia() + "%");
        }

        if (filtro.getCnpjcpf().length() > 0) {
            SQL += " and clicnpjcpf like ? ";
            argumentos.add(filtro.getCnpjcpf() + "%");
        }

        if (filtro.getCod().length() > 0) {
            SQL += " and clicod = ? ";
            argumentos.add(String.valueOf(filtro.getCod()));
        }

        if (!filtro.getGrupo1().equals("TODOS")) {
            SQL += " and grupo1des like ? ";
            argumentos.add(String.valueOf(filtro.getGrupo1()));
        }

        SQL += "order by ";

        // Rows are sorted by clistacad, highest first, before the preferred ordering on the
        // company name.
        SQL += "clistacad desc, ";

        SQL += preferencias.getOrdenacao().getOrdem("clirazao") + " ";

        // Paging values are concatenated into the text, so with limite 20 and offset 40 the query
        // returns rows 41 to 60.
        SQL += "limit  " + filtro.getLimite() + "  ";
        SQL += "offset " + filtro.getOffset() + " ";

        Log.i(this.getClass().getSimpleName(), SQL);

        Cursor cursor = db.rawQuery(SQL, argumentos.toArray(new String[0]));
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    int imagem = cursor.getInt(cursor.getColumnIndex("r_bloq"));
                    int sta_cad = cursor.getInt(cursor.getColumnIndex("clistacad"));

                    // Status 1 picks the new-client icon and breaks, so imagem keeps the r_bloq
                    // value. Status 2 picks the edited-client icon and falls through to default.
                    // Default, like any other status, turns imagem into the blocked or positive
                    // icon and leaves sta_cad unchanged.
                    switch (sta_cad) {
                        case 1:
                            sta_cad = R.drawable.add_cliente_32_x_32;
                            break;
                        case 2:
                            sta_cad = R.drawable.edit_cliente_32_x_32;
                            //segue para definir a imagem de bloqueio
                        default:
                            if(imagem != 0) {
                                imagem = R.drawable.ic_bloq;
                            } else {
                                imagem = R.drawable.ic_menu_positivo;
                            }
                    }

                    ListaClienteBean lpb = new ListaClienteBean();

                    lpb.setCodigo(cursor.getInt(cursor.getColumnIndex("codigo")));
                    lpb.setTitulo(cursor.getString(cursor.getColumnIndex("titulo")));
                    lpb.setDescricao(cursor.getString(cursor.getColumnIndex("descricao")));
                    lpb.setDescricao2(cursor.getString(cursor.getColumnIndex("descricao2")));
                    lpb.setDetalhe(cursor.getString(cursor.getColumnIndex("detalhe")));
                    lpb.setImage(imagem);
                    lpb.setCnpjcpf(cursor.getString(cursor.getColumnIndex("clicnpjcpf")));
                    lpb.setSta_cad(sta_cad);

                    lista.add(lpb);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return lista;
    }

    /**
     * Returns an empty string for empty input. Otherwise DAOListaFiltradaUtil builds the clause
     * from the preferences and the search text, with each displayed field name mapped to the
     * column behind it; detalhe maps to several columns because that line shows several values.
     */
    private String getSQLBuscaRapida(PreferenciasLRCliente preferencias, String busca) {
        String SQL = "";

        if (busca.length() > 0) {
            SQL += DAOListaFiltradaUtil.getSQLPreferencia(preferencias, busca)
                    .addCampo("titulo","clirazao")
                    .addCampo("descricao","clifantasia")
                    .addCampo("descricao2","clicnpjcpf")
                    .addCampo("detalhe","cast(clicod as varchar)")

                    .addCampo("detalhe","clirank")
                    .addCampo("detalhe","clidsv")
                    .addCampo("detalhe","clicontricms")

                    .toSQL();
        }

        return SQL;
    }
}
