/*
 * Loads one client from table cliente and maps the flat row onto a Cliente made of nested value
 * objects: personal data, address with municipality, locality, activity branch, billing,
 * coordinates and management data. buscarCliente runs the query and hands the positioned cursor to
 * preenche, which reads each column by name, text through getTexto and S/N flags through
 * getValorBoolean. The cursor is closed on every path, and the database handle is never closed
 * here.
 */
package br.com.albelix.repositorio;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.modelos.Municipio;
import br.com.albelix.modelos.cliente.Cliente;
import br.com.albelix.modelos.cliente.ClienteCobranca;
import br.com.albelix.modelos.cliente.ClienteEndereco;
import br.com.albelix.modelos.cliente.ClienteGrupo;
import br.com.albelix.modelos.cliente.ClienteLocalidade;
import br.com.albelix.modelos.cliente.ClienteRamoAtividade;
import br.com.albelix.modelos.cliente.DadosGerenciais;
import br.com.albelix.modelos.cliente.DadosPessoais;
import br.com.albelix.modelos.cliente.LimiteDeCredito;
import br.com.albelix.modelos.cliente.StatusRetorno;
import br.com.albelix.modelos.GeoLocalizacao;

/**
 * Clients in table "cliente". The handle is supplied and owned by the caller.
 */
public class RepositorioCliente {

    public static final String NOME_TABELA = "cliente";

    protected SQLiteDatabase db;

    public RepositorioCliente(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Returns null when no row has this clicod or when the query throws.
     */
    public Cliente buscarCliente(long codigo) {
        Cursor c = null;
        try {
            // select * returns every column, and preenche depends on each column it names being
            // present in the table; limit 1 keeps only the first row if a clicod repeats.
            c = db.rawQuery("select * from " + NOME_TABELA + " where clicod = ? limit 1",
                    new String[]{String.valueOf(codigo)});

            // moveToFirst is false on an empty result, so control falls through to return null.
            if (c.moveToFirst()) {
                return preenche(c);
            }
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null", so the log call
            // always gets a string.
            Log.i("Repositorio Cliente", String.valueOf(e.getMessage()));
        } finally {
            // c is still null when rawQuery itself throws, hence the check. The finally block also
            // runs after return preenche(c), so the cursor is closed only once the mapping has
            // finished.
            if (c != null) c.close();
        }

        return null;
    }

    private Cliente preenche(Cursor c) {
        Cliente cliente = new Cliente();
        cliente.setCodigo(c.getLong(c.getColumnIndex("clicod")));

        // Every text field goes through getTexto, so a NULL column reaches the model as an empty
        // string rather than null.
        cliente.setDadosPessoais(new DadosPessoais(
                getTexto(c, "clirazao"),
                getTexto(c, "clifantasia"),
                getTexto(c, "clicnpjcpf"),
                getTexto(c, "cliierg"),
                getTexto(c, "clifoneent"),
                getTexto(c, "clifaxent"),
                getTexto(c, "cliemail")));

        cliente.setEndereco(new ClienteEndereco(
                getTexto(c, "clirua"),
                getTexto(c, "clibairro"),
                getTexto(c, "clicep"),
                new Municipio(c.getInt(c.getColumnIndex("climuncod")),
                        getTexto(c, "climun"),
                        getTexto(c, "cliuf"))));

        cliente.setLocalidade(new ClienteLocalidade(
                c.getInt(c.getColumnIndex("cliloccod")),
                getTexto(c, "clilocdes")));

        cliente.setRamoAtividade(new ClienteRamoAtividade(
                c.getInt(c.getColumnIndex("cliracod")),
                getTexto(c, "clirades")));

        cliente.setCobranca(new ClienteCobranca(
                c.getInt(c.getColumnIndex("clitccod")),
                getTexto(c, "clicob")));

        // getFloat narrows latitude and longitude to single precision.
        cliente.setGeoLocalizacao(new GeoLocalizacao(
                c.getFloat(c.getColumnIndex("clilatitude")),
                c.getFloat(c.getColumnIndex("clilongitude"))));

        // Three flags default to false when NULL, while clipermitetvbo defaults to true. The group
        // is built from its code alone with an empty description, and the last two arguments are
        // fixed at 0.
        cliente.setDadosGerenciais(new DadosGerenciais(
                getValorBoolean(c, "clibloq", false),
                getTexto(c, "clibloqobs"),
                getTexto(c, "clipzmax"),
                getTexto(c, "clirank"),
                getTexto(c, "clidsv"),
                getValorBoolean(c, "clicontricms", false),
                getValorBoolean(c, "clisimplesnacional", false),
                getValorBoolean(c, "clicalculast", false),
                new ClienteGrupo(c.getInt(c.getColumnIndex("cligrupo1cod")), ""),
                c.getInt(c.getColumnIndex("cli_plano_pagamento")),
                new LimiteDeCredito(c.getDouble(c.getColumnIndex("clilimcred")),
                        c.getDouble(c.getColumnIndex("clilimdisp"))),
                getValorBoolean(c, "clipermitetvbo", true),
                0, 0));

        cliente.setPontoDeReferencia(getTexto(c, "clipontoreferencia"));

        // clistaret exists only in the local copy (dbl); elsewhere the default stays.
        if (c.getColumnIndex("clistaret") >= 0) {
            cliente.setStatusRetorno(StatusRetorno.fromValor(c.getString(c.getColumnIndex("clistaret"))));
        }

        return cliente;
    }

    /**
     * Null yields "".
     */
    private String getTexto(Cursor c, String coluna) {
        String valor = c.getString(c.getColumnIndex(coluna));
        return valor == null ? "" : valor;
    }

    /**
     * Null yields valorPadrao; otherwise only "S", in any case, counts as true.
     */
    private boolean getValorBoolean(Cursor c, String coluna, boolean valorPadrao) {
        // The column is fetched twice, once to test for NULL and again to compare. For example,
        // with valorPadrao true, 'n' or 'X' still gives false, because the default applies only to
        // NULL.
        if (c.getString(c.getColumnIndex(coluna)) == null) {
            return valorPadrao;
        }

        return c.getString(c.getColumnIndex(coluna)).equalsIgnoreCase("S");
    }
}
