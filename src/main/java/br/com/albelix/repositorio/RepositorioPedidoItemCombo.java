/*
 * Stores the items of a combo within an order in the table "pedcomboitem" and reads them back by
 * order and combo. salvar validates the item, then updates it by _id when its id is nonzero, or
 * inserts it otherwise. alimentarColunas builds the row for both writes, and preencherPedidoCombo
 * rebuilds an item from a cursor row. The item type is saved as the text from Tipo().toString()
 * and read back through TipoItemCombo.from, so those two must agree on the text form.
 */
package br.com.albelix.repositorio;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.modelos.combo.TipoItemCombo;
import br.com.albelix.modelos.pedido.PedidoItemCombo;

import java.util.ArrayList;
import java.util.List;

public class RepositorioPedidoItemCombo {

	public static final String NOME_TABELA = "pedcomboitem";

	protected SQLiteDatabase db;

	public RepositorioPedidoItemCombo(SQLiteDatabase db) {
		super();
		this.db = db;
	}

	/**
	 * Every item needs a quantity above zero. Value is checked only for COMPONENTE items, so an
	 * item of another type with Valor 0 passes. Both messages name the item by its description,
	 * and a failure throws instead of returning false.
	 */
	public boolean validar(PedidoItemCombo item) throws Exception {
		if (item.Quantidade() <= 0)
			throw new Exception("Quantidade " + item.DescricaoItemCombo()
					+ " deve ser maior que zero");

		if (item.Tipo() == TipoItemCombo.COMPONENTE && item.Valor() <= 0)
			throw new Exception("Valor " + item.DescricaoItemCombo()
					+ " deve ser maior que zero");
		return true;
	}

	/**
	 * After an insert the new row id is written back to the item; a failed insert (-1) is not, so
	 * a second salvar on the same item updates the row, or tries the insert again.
	 */
	public long salvar(PedidoItemCombo item) throws Exception {
		long codigo;
		codigo = item.Id();

		if (validar(item)) {
			if (codigo != 0) {
				atualizar(item);
			} else {
				codigo = inserir(item);
			}
		}
		// On the update path codigo is already the item's id, so this rewrites the same value.
		if (codigo != -1) item.setId(codigo);
		return codigo;
	}

	public long inserir(PedidoItemCombo item) {
		ContentValues cv = alimentarColunas(item);
		long insert = db.insert(RepositorioPedidoItemCombo.NOME_TABELA, "", cv);
		return insert;
	}

	/**
	 * Matches on the bound _id and returns the number of rows changed, which is 0 if the row is
	 * gone.
	 */
	public int atualizar(PedidoItemCombo item) {
		ContentValues cv = alimentarColunas(item);
		String[] parms = new String[] { String.valueOf(item.Id()) };
		int n = db.update(RepositorioPedidoItemCombo.NOME_TABELA, cv, "_id=?",
				parms);
		Log.i("albelix", "Atualizou [" + n + "] registros");
		return n;
	}

	/**
	 * Returns the number of rows deleted, which is 0 for an unknown id.
	 */
	public int deletar(long Id) {
		String[] parms = new String[] { String.valueOf(Id) };
		int n = db.delete(RepositorioPedidoItemCombo.NOME_TABELA, "_id=?",
				parms);
		Log.i("albelix", "Deletou [" + n + "] registros");
		return n;
	}

	/**
	 * Filters on both the order code and the combo code. Returns an empty list when nothing
	 * matches.
	 */
	public List<PedidoItemCombo> buscarItemsDoCombo(int codigoPedido,
			Long codigoCombo) {
		List<PedidoItemCombo> itens = new ArrayList<PedidoItemCombo>();
		Cursor cursor = db.query(RepositorioPedidoItemCombo.NOME_TABELA,
				PedidoComboItemColunas.colunas, "pedcomboitempedcod="
						+ codigoPedido + " and pedcomboitemcombocod = "
						+ codigoCombo, null, null, null, null, null);
		if (cursor.moveToFirst()) {
			do {
				itens.add(preencherPedidoCombo(cursor));
			} while (cursor.moveToNext());

		}
		cursor.close();
		return itens;
	}

	/**
	 * The column pedcomboitemvalorst, which alimentarColunas writes, is not read here, so ValorST
	 * is not restored on load.
	 */
	private PedidoItemCombo preencherPedidoCombo(Cursor c) {
		PedidoItemCombo itemCombo = new PedidoItemCombo();
		itemCombo.setId(c.getLong(c.getColumnIndex("_id")));
		itemCombo.setCodigoPedido(c.getInt(c.getColumnIndex("pedcomboitempedcod")));
		itemCombo.setCodigoCombo(c.getLong(c.getColumnIndex("pedcomboitemcombocod")));
		itemCombo.setCodigoItemCombo(c.getLong(c.getColumnIndex("pedcomboitemcomboitemcod")));
		itemCombo.setDescricaoItemCombo(c.getString(c.getColumnIndex("pedcomboitemcomboitemdes")));
		itemCombo.setEmbalagemItemCombo(c.getString(c.getColumnIndex("pedcomboitemcomboitemembalagem")));
		itemCombo.setMarcaItemCombo(c.getString(c.getColumnIndex("pedcomboitemcomboitemmarca")));
		itemCombo.setUnidadeItemCombo(c.getString(c.getColumnIndex("pedcomboitemcomboitemunidade")));
		itemCombo.setQuantidadeItemCombo(c.getInt(c.getColumnIndex("pedcomboitemcomboitemqtde")));
		itemCombo.setQuantidade(c.getInt(c.getColumnIndex("pedcomboitemqtde")));
		itemCombo.setPercST(c.getFloat(c.getColumnIndex("pedcomboitempercst")));
		itemCombo.setTipo(TipoItemCombo.from(c.getString(c.getColumnIndex("pedcomboitemtipopro"))));
		itemCombo.setValor(c.getFloat(c.getColumnIndex("pedcomboitemvalor")));
		itemCombo.setValorBonificacao(c.getFloat(c.getColumnIndex("pedcomboitemvalorbon")));

		return itemCombo;
	}

	/**
	 * item.Tipo() is dereferenced here, so saving an item with a null type throws a
	 * NullPointerException. validar does not catch this case.
	 */
	private ContentValues alimentarColunas(PedidoItemCombo item) {
		ContentValues cv = new ContentValues();
		cv.put("pedcomboitempedcod", item.CodigoPedido());
		cv.put("pedcomboitemcombocod", item.CodigoCombo());
		cv.put("pedcomboitemcomboitemcod", item.CodigoItemCombo());
		cv.put("pedcomboitemcomboitemdes", item.DescricaoItemCombo());
		cv.put("pedcomboitemcomboitemembalagem", item.EmbalagemItemCombo());
		cv.put("pedcomboitemcomboitemmarca", item.MarcaItemCombo());
		cv.put("pedcomboitemcomboitemunidade", item.UnidadeItemCombo());
		cv.put("pedcomboitemcomboitemqtde", item.QuantidadeItemCombo());
		cv.put("pedcomboitemqtde", item.Quantidade());
		cv.put("pedcomboitemvalor", item.Valor());
		cv.put("pedcomboitempercst", item.PercST());
		cv.put("pedcomboitemvalorst", item.ValorST());
		cv.put("pedcomboitemtipopro", item.Tipo().toString());
		cv.put("pedcomboitemvalorbon", item.ValorBonificacao());

		return cv;
	}
}
