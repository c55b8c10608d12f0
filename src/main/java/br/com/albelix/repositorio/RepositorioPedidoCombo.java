/*
 * Stores the combos attached to an order in the table pedcombo, one row per combo with its order
 * code, combo code, description, quantity, table value, components value and sistematica. salvar
 * validates first, then inserts or updates depending on whether the id is 0, and writes the
 * resulting id back. The lookups rebuild objects through preencherPedidoCombo. Reads and writes go
 * through the database given to the constructor.
 */
package br.com.albelix.repositorio;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.modelos.pedido.PedidoCombo;

import java.util.ArrayList;
import java.util.List;

public class RepositorioPedidoCombo {
    protected SQLiteDatabase db;
    public static final String NOME_TABELA = "pedcombo";

    public RepositorioPedidoCombo(SQLiteDatabase banco) {
        this.db = banco;
    }

    /**
     * Either returns true or throws, so salvar's check never sees false. For example, a quantity
     * of 0 or a ValorTab of -1.5 throws before anything is written.
     */
    public boolean validar(PedidoCombo pedCombo) throws Exception {
        if (pedCombo.Quantidade() <= 0) throw new Exception("Quantidade do Combo deve ser maior que zero");
        if (pedCombo.ValorTab() <= 0) throw new Exception("Valor do Combo deve ser maior que zero");
        return true;
    }

    //Salva o estado atual do combo do pedido
    public long salvar(PedidoCombo pedCombo) throws Exception {
        long id = pedCombo.Id();
        // An exception from validar propagates out of salvar before any insert or update.
        if (validar(pedCombo)) {
            if (id != 0) {
                atualizar(pedCombo);
            } else {
                id = inserir(pedCombo);
            }
        }
        // The id is written back so a second salvar updates instead of inserting. A failed
        // insert's result is not stored, so a later salvar tries the insert again.
        if (id != -1) pedCombo.setId(id);
        return id;
    }

    /**
     * Unlike salvar, this skips validation and leaves the object's id untouched. It returns the
     * new row id, or -1 on failure.
     */
    public long inserir (PedidoCombo pedCombo) {
        ContentValues values = alimentarColunas(pedCombo);
        return db.insert(NOME_TABELA, "", values);
    }

    public int atualizar (PedidoCombo pedCombo) {
        ContentValues values = alimentarColunas(pedCombo);
        String _id = String.valueOf(pedCombo.Id());
        String where = "_id=?";
        String[] whereArgs = {_id};

        int count = db.update(NOME_TABELA, values, where, whereArgs);
        Log.i("albelix", "Atualizou [" + count + "] registros");
        return count;
    }

    /**
     * Removes only the pedcombo row with this _id and returns how many rows were deleted, which is
     * 0 when the id is unknown.
     */
    public int deletar(long id) {
        String _id = String.valueOf(id);
        String where = "_id=?";
        String[] whereArgs = {_id};

        int count = db.delete(NOME_TABELA, where, whereArgs);
        Log.i("albelix", "Deletou [" + count + "] registros");
        return count;
    }

    public PedidoCombo buscarPedCombo(long id) {
        PedidoCombo pedCombo = null;
        Cursor cursor = db.query(true, NOME_TABELA, PedidoComboColunas.colunas, "_id" + "=" + id, null, null, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            pedCombo = preencherPedidoCombo(cursor);
        }
        cursor.close();
        return pedCombo;
    }

    /**
     * Matches on both the combo code and the order code. It returns null when nothing matches, and
     * only the first row when several do.
     */
    public PedidoCombo buscarPorCodigoDoCombo(long codComb, long pedCod) {
        PedidoCombo pedidoCombo = null;
        Cursor cursor = db.query(true, NOME_TABELA, PedidoComboColunas.colunas, "pedcombocombocod" + "=" + codComb + " and pedcombopedcod = " + pedCod, null, null, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            pedidoCombo = preencherPedidoCombo(cursor);
        }
        cursor.close();
        return pedidoCombo;
    }

    /**
     * Returns an empty list, never null, when the order has no combos.
     */
    public List<PedidoCombo> buscarCombosDoPedido(Long pedCod) {
        List<PedidoCombo> lista = new ArrayList<>();
        PedidoCombo pedidoCombo;
        Cursor cursor = db.query(NOME_TABELA, PedidoComboColunas.colunas, "pedcombopedcod" + "=" + pedCod, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do{
                pedidoCombo = preencherPedidoCombo(cursor);
                lista.add(pedidoCombo);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return lista;
    }

    /**
     * The cursor must be on a row, and PedidoComboColunas.colunas must include each column read
     * here. The order code is read as an int and the combo code as a long.
     */
    private PedidoCombo preencherPedidoCombo(Cursor cursor) {
        PedidoCombo pedidoCombo = new PedidoCombo();
        pedidoCombo.setId(cursor.getLong(cursor.getColumnIndex("_id")));
        pedidoCombo.setCodigoPedido(cursor.getInt(cursor.getColumnIndex("pedcombopedcod")));
        pedidoCombo.setCodigoCombo(cursor.getLong(cursor.getColumnIndex("pedcombocombocod")));
        pedidoCombo.setDescricaoCombo(cursor.getString(cursor.getColumnIndex("pedcombocombodes")));
        pedidoCombo.setQuantidade(cursor.getInt(cursor.getColumnIndex("pedcomboqtde")));
        pedidoCombo.setValorTab(cursor.getFloat(cursor.getColumnIndex("pedcombovalortab")));
        pedidoCombo.setValorComponentes(cursor.getFloat(cursor.getColumnIndex("pedcombovalorcomp")));
        pedidoCombo.setSistematica(cursor.getString(cursor.getColumnIndex("pedcombosistematica")));
        return pedidoCombo;
    }

    private ContentValues alimentarColunas(PedidoCombo pedCombo) {
        ContentValues values = new ContentValues();
        values.put("pedcombopedcod", pedCombo.CodigoPedido());
        values.put("pedcombocombocod", pedCombo.CodigoCombo());
        values.put("pedcombocombodes", pedCombo.DescricaoCombo());
        values.put("pedcomboqtde", pedCombo.Quantidade());
        values.put("pedcombovalortab", pedCombo.ValorTab());
        values.put("pedcombovalorcomp", pedCombo.ValorComponentes());
        values.put("pedcombosistematica", pedCombo.Sistematica());
        return values;
    }
}
