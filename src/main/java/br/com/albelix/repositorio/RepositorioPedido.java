/*
 * Stores Pedido objects in the SQLite table ped and reads them back. salvar inserts when the
 * Pedido's id is 0 and updates otherwise, and both paths use alimentarColunas. That method
 * flattens the order and its client, branch, sale type, payment plan, billing and delivery address
 * into columns, with booleans stored as "S"/"N". buscarPedido reverses this in preencherPedido,
 * then fills the totals from item and combo component lines in preencherTotais. Instance methods
 * share the database given to the constructor, while the static counting and deletion helpers each
 * open the database "dbl" through an Activity and close it before returning.
 */
package br.com.albelix.repositorio;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.modelos.pedido.Pedido;
import br.com.albelix.modelos.pedido.StatusPedido;
import br.com.albelix.modelos.pedido.TipoFrete;
import br.com.albelix.transmissao.StatusPedidoERP;

public class RepositorioPedido {

    /**
     * Shared by every instance method; the static helpers below ignore it and open their own
     * connection.
     */
    private SQLiteDatabase db;
    private static final String NOME_TABELA = "ped";

    public RepositorioPedido(SQLiteDatabase banco) {
        this.db = banco;
    }

    //Salva o estado atual do Pedido
    public long salvar(Pedido pedido) {
        // An id of 0 means the Pedido was never stored; any other value is taken as the _id of an
        // existing row.
        long id = pedido.Id();
        if (id != 0) {
            // The update count is dropped, so an id with no matching row still returns that id
            // unchanged.
            atualizar(pedido);
        } else {
            // The new id is only returned, not written into the Pedido, so the caller must keep it
            // or a second salvar inserts a duplicate row; a failed insert returns -1.
            id = inserir(pedido);
        }
        return id;
    }

    private long inserir(Pedido pedido) {
        ContentValues values = alimentarColunas(pedido);
        return db.insert(NOME_TABELA, "", values);
    }

    /**
     * Rewrites every mapped column of the row whose _id equals the Pedido's id, binding the id as
     * a parameter. Returns the number of rows changed, which is 0 when no row has that id.
     */
    public int atualizar(Pedido pedido) {
        ContentValues values = alimentarColunas(pedido);
        String _id = String.valueOf(pedido.Id());
        String where = "_id=?";
        String[] whereArgs = {_id};

        int count = db.update(NOME_TABELA, values, where, whereArgs);
        Log.i("albelix", "Atualizou [" + count + "] registros");
        return count;
    }

    /**
     * Maps a NULL column to valorPadrao and otherwise returns true only for "S" in any case, so
     * "s" gives true and "N" or "X" gives false.
     */
    private boolean getValorBoolean(Cursor cursor, String coluna, boolean valorPadrao) {
        if (cursor.getString(cursor.getColumnIndex(coluna)) == null) {
            return valorPadrao;
        }
        else return cursor.getString(cursor.getColumnIndex(coluna)).equalsIgnoreCase("S");
    }

    /**
     * Every nested object (Cliente, Filial, TipoVenda, PlanoPagamento, Cobranca,
     * EnderecoDeEntrega) is dereferenced, so all must be non-null. Each column written here is
     * read back by preencherPedido.
     */
    private ContentValues alimentarColunas(Pedido pedido) {
        ContentValues values = new ContentValues();
        values.put("pedcod", pedido.Codigo());
        values.put("pedvalido", pedido.isValido()? "S" : "N");
        // Stored as the status sigla and read back with StatusPedido.fromSigla, so the two must
        // stay paired.
        values.put("pedsta", pedido.Status().getSigla());
        values.put("pedclicod", pedido.Cliente().Codigo());
        values.put("pedclides", pedido.Cliente().Razao());
        values.put("pedclifan", pedido.Cliente().Fantasia());
        values.put("pedclicnpj", pedido.Cliente().Cnpjcpf());
        values.put("pedfilcod", pedido.Filial().Codigo());
        values.put("pedfildes", pedido.Filial().Descricao());
        values.put("pedtvcod", pedido.TipoVenda().Codigo());
        values.put("pedtvdes", pedido.TipoVenda().Descricao());
        values.put("pedplpgcod", pedido.PlanoPagamento().Codigo());
        values.put("pedplpgdes", pedido.PlanoPagamento().Descricao());
        values.put("pedplpgnegociado", pedido.PlanoPagamento().Negociado()? "S" : "N");
        values.put("pedcobcod", pedido.Cobranca().Codigo());
        values.put("pedcobdes", pedido.Cobranca().Descricao());
        values.put("pedcobtipo", pedido.Cobranca().Sigla());
        values.put("pedpedcli", pedido.PedidoCliente());
        values.put("pedobs", pedido.Observacao());
        values.put("peddtlan", pedido.DataLancamento());
        values.put("pedpercmarj", pedido.PercMajoracao());
        values.put("pedindice", pedido.Indice());
        values.put("pedobsnota", pedido.ObservacaoNota());
        values.put("peddtpreventrega", pedido.DataPrevisaoEntrega());

        values.put("pedendentregacod", pedido.EnderecoDeEntrega().Codigo());
        values.put("pedendentregades", pedido.EnderecoDeEntrega().Rua());
        values.put("pedendentregabairro", pedido.EnderecoDeEntrega().Bairro());
        values.put("pedendentregamunicipio", pedido.EnderecoDeEntrega().Municipio());
        values.put("pedendentregacep", pedido.EnderecoDeEntrega().Cep());
        values.put("ped_resposta_visualizada", pedido.isRespostaVisualizada() ? "S" : "N");
        // TipoFrete and StatusERP are written with toString() and read back through
        // TipoFrete.fromValor and StatusPedidoERP.from, so those must accept the toString() form.
        values.put("pedtipofrete", pedido.TipoFrete().toString());
        values.put("pedreferenciaerp", pedido.PedidoReferenciaERP());
        values.put("pedstaerp", pedido.StatusERP().toString());
        values.put("pedpossuicorte", (pedido.PossuiCorte() ? "S" : "N"));
        values.put("pedemailpedido", (pedido.EnviarPedidoPorEmail() ? "S" : "N"));
        values.put("ped_lista_email", pedido.ListaEmails());
        return values;
    }

    /**
     * Returns null when no row has this _id. Otherwise it builds the Pedido from the row and then
     * adds totals from a second query.
     */
    public Pedido buscarPedido(long id) {
        Pedido pedido = null;
        // PedidoColunas.colunas must include every column preencherPedido reads, because each one
        // is looked up by name.
        Cursor cursor = db.query(true, NOME_TABELA, PedidoColunas.colunas, "_id" + "=" + id, null, null, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            pedido = preencherPedido(cursor);
            pedido = preencherTotais(pedido);
        }
        cursor.close();
        return pedido;
    }

    /**
     * The cursor must already be on a row. Flag columns are read with equalsIgnoreCase directly,
     * so they need a non-null value. Only pedplpgnegociado goes through getValorBoolean, which
     * turns NULL into false.
     */
    private Pedido preencherPedido(Cursor cursor) {
        Pedido pedido = new Pedido();
        pedido.setId(cursor.getLong(cursor.getColumnIndex("_id")));
        pedido.setCodigo(cursor.getInt(cursor.getColumnIndex("pedcod")));
        pedido.setValido(cursor.getString(cursor.getColumnIndex("pedvalido")).equalsIgnoreCase("S"));
        pedido.setStatus(StatusPedido.fromSigla(cursor.getString(cursor.getColumnIndex("pedsta"))));
        pedido.Cliente().setCodigo(cursor.getInt(cursor.getColumnIndex("pedclicod")));
        pedido.Cliente().setRazao(cursor.getString(cursor.getColumnIndex("pedclides")));
        pedido.Cliente().setFantasia(cursor.getString(cursor.getColumnIndex("pedclifan")));
        pedido.Cliente().setCnpjcpf(cursor.getString(cursor.getColumnIndex("pedclicnpj")));
        pedido.Filial().setCodigo(cursor.getInt(cursor.getColumnIndex("pedfilcod")));
        pedido.Filial().setDescricao(cursor.getString(cursor.getColumnIndex("pedfildes")));
        pedido.TipoVenda().setCodigo(cursor.getInt(cursor.getColumnIndex("pedtvcod")));
        pedido.TipoVenda().setDescricao(cursor.getString(cursor.getColumnIndex("pedtvdes")));
        pedido.PlanoPagamento().setCodigo(cursor.getInt(cursor.getColumnIndex("pedplpgcod")));
        pedido.PlanoPagamento().setDescricao(cursor.getString(cursor.getColumnIndex("pedplpgdes")));
        pedido.PlanoPagamento().setNegociado(getValorBoolean(cursor, "pedplpgnegociado", false));
        pedido.Cobranca().setCodigo(cursor.getInt(cursor.getColumnIndex("pedcobcod")));
        pedido.Cobranca().setDescricao(cursor.getString(cursor.getColumnIndex("pedcobdes")));
        pedido.Cobranca().setSigla(cursor.getString(cursor.getColumnIndex("pedcobtipo")));
        pedido.setPedidoCliente(cursor.getString(cursor.getColumnIndex("pedpedcli")));
        pedido.setObservacao(cursor.getString(cursor.getColumnIndex("pedobs")));
        pedido.setDataLancamento(cursor.getString(cursor.getColumnIndex("peddtlan")));
        pedido.setPercMajoracao(cursor.getFloat(cursor.getColumnIndex("pedpercmarj")));
        pedido.setIndice(cursor.getFloat(cursor.getColumnIndex("pedindice")));
        pedido.setObservacaoNota(cursor.getString(cursor.getColumnIndex("pedobsnota")));
        pedido.setDataPrevisaoEntrega(cursor.getString(cursor.getColumnIndex("peddtpreventrega")));

        pedido.EnderecoDeEntrega().setCodigo(cursor.getInt(cursor.getColumnIndex("pedendentregacod")));
        pedido.EnderecoDeEntrega().setRua(cursor.getString(cursor.getColumnIndex("pedendentregades")));
        pedido.EnderecoDeEntrega().setBairro(cursor.getString(cursor.getColumnIndex("pedendentregabairro")));
        pedido.EnderecoDeEntrega().setMunicipio(cursor.getString(cursor.getColumnIndex("pedendentregamunicipio")));
        pedido.EnderecoDeEntrega().setCep(cursor.getString(cursor.getColumnIndex("pedendentregacep")));

        pedido.setRespostaVisualizada(cursor.getString(cursor.getColumnIndex("ped_resposta_visualizada")).equalsIgnoreCase("S"));
        pedido.setTipoFrete(TipoFrete.fromValor(cursor.getString(cursor.getColumnIndex("pedtipofrete"))));
        pedido.setPedidoReferenciaERP(cursor.getString(cursor.getColumnIndex("pedreferenciaerp")));
        pedido.setStatusERP(StatusPedidoERP.from(cursor.getString(cursor.getColumnIndex("pedstaerp"))));
        pedido.setPossuiCorte(cursor.getString(cursor.getColumnIndex("pedpossuicorte")).equalsIgnoreCase("S"));
        pedido.setEnviarPedidoPorEmail(cursor.getString(cursor.getColumnIndex("pedemailpedido")).equalsIgnoreCase("S"));
        pedido.setListaEmails(cursor.getString(cursor.getColumnIndex("ped_lista_email")));

        return pedido;
    }

    /**
     * Totals come from item lines (pedi) and combo component lines (pedcomboitem), merged with
     * UNION ALL. Each line is rounded to 2 decimals before summing. For example, an item at 3.333
     * is rounded to 3.33, and 3.33 × 3 = 9.99. Identical lines each count. A combo line's quantity
     * is its per-combo quantity times the combo quantity: 2 × 3 = 6. Combo lines put the same
     * value in both price columns, so they add 0 to flexivel. A null pedistprovl counts as 0.
     * qtiped counts item lines and combo component lines together. Any exception is swallowed, and
     * the Pedido comes back with its totals unchanged.
     */
    private Pedido preencherTotais(Pedido pedido) {
        try {
            // In the UNION ALL, column names come from the first branch, so combo lines appear
            // under pediqt, pedivl, pedivltab and pedipedcod, and the outer query and join refer
            // only to those names. Because there is no GROUP BY, one row always comes back: with
            // no lines, qtiped is 0 and the sums are NULL.
            String select =
                    "select " +
                            "\t\tround(sum(round(pedivl*pediqt,2)),2) as vltped, " +
                            "\t\t\t\t\t\t\tround(sum(round((pedivl - pedivltab)*pediqt,2)),2) as flexivel," +
                            "\t\t\t\tcount(pedipedcod) as qtiped, " +
                            "\t\t\t\t\t\t\t\t\t\t\t\tround(sum(round(coalesce(pedistprovl,0)*pediqt,2)),2) as vlimposto, " +
                            "\t\t\tround(sum(round(case when tipo = 'item' then pedivl*pediqt else 0 end,2)),2) as vlTotalItem," +
                            "\t\tround(sum(round(case when tipo = 'combo' then pedivl*pediqt else 0 end,2)),2) as vlTotalCombo " +
                            "from ped p "+
                            "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tjoin (" +
                            "\t\tselect " +
                            "\t\t\tpediprocod, " +
                            "\t\t\tpediqt, " +
                            "\t\t\tround(pedivl,2) as pedivl, " +
                            "\t\t\tround(pedivltab,2) as pedivltab, " +
                            "\t\t\tpedipromcod, " +
                            "\t\t\tpedidescqtdecod, " +
                            "\t\t\tpedipedcod, " +
                            "\t\t\tpedistprovl,      'item' as tipo \t\tfrom pedi " +
                            "\t\tunion all " +
                            "\t\tselect " +
                            "\t\t\tpedcomboitemcomboitemcod, " +
                            "\t\t\tpedcomboitemcomboitemqtde * pedcomboitemqtde  as qtde, " +
                            "\t\t\tpedcomboitemvalor, " +
                            "\t\t\tpedcomboitemvalor, " +
                            "\t\t\t0 as promcod, " +
                            "\t\t\t0 as descqtdecod, " +
                            "\t\t\tpedcomboitempedcod, " +
                            "\t\t\tpedcomboitemvalorst,      'combo' as tipo \t\tfrom pedcomboitem ) i on p._id=pedipedcod where p._id=" + pedido.Id();
            Cursor cursor = this.db.rawQuery(select, null);
            // Setters run only when the row can be read; otherwise the Pedido keeps the totals it
            // was built with.
            if (cursor !=null && cursor.moveToFirst()) {
                pedido.setQtdeItens(cursor.getInt(cursor.getColumnIndex("qtiped")));
                pedido.setValorTotal(cursor.getFloat(cursor.getColumnIndex("vltped")));
                pedido.setValorTotalItems(cursor.getFloat(cursor.getColumnIndex("vlTotalItem")));
                pedido.setValorTotalCombo(cursor.getFloat(cursor.getColumnIndex("vlTotalCombo")));
                pedido.setValorFlexivel(cursor.getFloat(cursor.getColumnIndex("flexivel")));
                pedido.setValorImposto(cursor.getFloat(cursor.getColumnIndex("vlimposto")));
                cursor.close();
            }
        } catch (Exception ignored) {}
        return pedido;
    }

    /**
     * Counts distinct pedcod values among rows with pedsta 'L'. The left joins keep orders with no
     * item or combo lines, and the distinct count stops an order with many lines from counting
     * more than once. Returns 0 if the query fails, logging the SQLException; other exceptions
     * propagate.
     */
    public static int getCountPedidosLiberados (Activity activity) {
        int retorno = 0;
        Cursor cPedidos = null;
        SQLiteDatabase db = null;
        try {
            db = activity.openOrCreateDatabase("dbl", SQLiteDatabase.OPEN_READWRITE, null);
            String select = "select count(distinct p.pedcod) from ped p" +
                    "\tleft join pedi i on p._id=pedipedcod " +
                    "\tleft join pedcomboitem c on p._id=pedcomboitempedcod " +
                    "where pedsta='L' ";
            cPedidos = db.rawQuery(select, null);
            if (cPedidos != null && cPedidos.moveToFirst() && cPedidos.getCount() > 0) {
                retorno =   cPedidos.getInt(0);
                cPedidos.close();
            }
        } catch (SQLException e) {
            Log.e("albelix", "Erro ao buscar pedidos liberados: "+ e.toString());
        }
        finally {
            // The database is closed whether or not the query succeeds.
            if (db != null) db.close();
        }
        return retorno;
    }

    /**
     * Counts distinct pedcod values with pedsta 'L' or 'P'. The inner join with pedi means only
     * orders with at least one item line count, so an order made only of combos is left out.
     * Returns 0 and logs on SQLException.
     */
    public static int getCountPedidosLiberadosOuPendentes (Activity activity) {
        int retorno = 0;
        Cursor cPedidos = null;
        SQLiteDatabase db = null;
        try {
            db = activity.openOrCreateDatabase("dbl", SQLiteDatabase.OPEN_READWRITE, null);
            String select = "select count(distinct p.pedcod) from ped p" +
                    "\tjoin pedi i on p._id=pedipedcod " +
                    "where pedsta in ('L','P') ";
            cPedidos = db.rawQuery(select, null);
            if (cPedidos != null && cPedidos.moveToFirst() && cPedidos.getCount() > 0) {
                retorno =   cPedidos.getInt(0);
                cPedidos.close();
            }
        } catch (SQLException e) {
            Log.e("albelix", "Erro ao buscar pedidos liberados: "+ e.toString());
        }
        finally {
            if (db != null) db.close();
        }
        return retorno;
    }

    /**
     * Counts distinct pedcod values whose ped_resposta_visualizada is 'N', the value
     * alimentarColunas writes when isRespostaVisualizada is false. As with the previous count, the
     * inner join requires at least one pedi line.
     */
    public static int getQtdePedidosComRespostasNaoVisualizada(Activity activity) {
        int retorno = 0;
        Cursor cPedidos = null;
        SQLiteDatabase db = null;
        try {
            db = activity.openOrCreateDatabase("dbl", SQLiteDatabase.OPEN_READWRITE, null);
            String select = "select count(distinct p.pedcod) from ped p" +
                    "\tjoin pedi i on p._id=pedipedcod " +
                    "where ped_resposta_visualizada = 'N' ";
            cPedidos = db.rawQuery(select, null);
            if (cPedidos != null && cPedidos.moveToFirst() && cPedidos.getCount() > 0) {
                retorno =   cPedidos.getInt(0);
                cPedidos.close();
            }
        } catch (SQLException e) {
            Log.e("albelix", "Erro ao buscar pedidos com resposta nao visualizada: "+ e.toString());
        }
        finally {
            if (db != null) db.close();
        }
        return retorno;
    }

    /**
     * Counts distinct products (pediprocod) in pedi for the order, so two lines of the same
     * product count as 1 and combo component lines are not counted. A pedCod of 0 or less returns
     * 0 without opening the database.
     */
    public static int getCountItensNoPedidos (Activity activity, int pedCod) {
        if (pedCod <= 0) return 0;

        int retorno = 0;
        Cursor cPedidos = null;
        SQLiteDatabase db = null;
        try {
            db = activity.openOrCreateDatabase("dbl", SQLiteDatabase.OPEN_READWRITE, null);
            String select = "select count(distinct pediprocod) from pedi where pedipedcod = " + pedCod;
            cPedidos = db.rawQuery(select, null);
            if (cPedidos != null && cPedidos.moveToFirst() && cPedidos.getCount() > 0) {
                retorno =   cPedidos.getInt(0);
                cPedidos.close();
            }
        } catch (SQLException e) {
            Log.e("albelix", "Erro ao buscar itens do pedido: " + e.toString());
        }
        finally {
            if (db != null) db.close();
        }
        return retorno;
    }

    /**
     * pedCod is matched against ped._id and the foreign keys pedipedcod and pedrpedcod. Child rows
     * in pedi and pedr are deleted before the ped row itself. A pedCod of 0 or less returns true
     * without touching the database, and any SQLException makes it return false.
     */
    public static boolean excluirPedido (Activity activity, long pedCod) {
        boolean retorno = true;
        if (pedCod > 0) {
            SQLiteDatabase db = null;
            try {
                db = activity.openOrCreateDatabase("dbl", SQLiteDatabase.OPEN_READWRITE, null);
                db.execSQL("delete from pedi where pedipedcod=" + pedCod);
                db.execSQL("delete from pedr where pedrpedcod=" + pedCod);
                db.execSQL("delete from ped where _id=" + pedCod);
            } catch (SQLException e) {
                retorno = false;
                Log.e("albelix", "Erro ao excluir pedido: "+ e.toString());
            }
            finally {
                if (db != null) db.close();
            }
        }
        return retorno;
    }

}
