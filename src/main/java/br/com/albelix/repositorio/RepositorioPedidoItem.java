/*
 * Stores order line items (PedidoItem) in the SQLite table "pedi" and reads them back. salvar
 * first runs validar, then updates the row matching the item's id when that id is nonzero, or
 * inserts a new row otherwise. Both write paths build the row through alimentarColunas. The
 * lookups by id, by product within an order, and by order all turn cursor rows into items through
 * preencherPedidoItem. Every method uses the one database handle given to the constructor.
 */
package br.com.albelix.repositorio;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.modelos.pedido.PedidoItem;

import java.util.ArrayList;
import java.util.List;

public class RepositorioPedidoItem {

	public static final String NOME_TABELA = "pedi";

	protected SQLiteDatabase db;

	public RepositorioPedidoItem(SQLiteDatabase db) {
		super();
		this.db = db;
	}

	/**
	 * Rejects by throwing, so the message reaches whoever called salvar. The value is checked
	 * before the quantity, so an item with both at zero reports only the value message. It never
	 * returns false.
	 */
	public boolean validar(PedidoItem item) throws Exception {
		if (item.Valor() <= 0) {
			throw new Exception("Valor do item deve ser maior que zero");
		}

		if (item.Quantidade() <= 0) {
			throw new Exception("Quantidade do item deve ser maior que zero");
		}

		return true;
	}

	/**
	 * Returns the item's own id after an update, and the update's row count is dropped. After an
	 * insert it returns the new row id, or -1 if the insert failed. Nothing here writes the new id
	 * back into the item, so the caller has to keep it before saving the same item again.
	 */
	public long salvar(PedidoItem item) throws Exception {
		long codigo = item.Id();

		if (validar(item)) {
			if (codigo != 0) {
				atualizar(item);
			} else {
				codigo = inserir(item);
			}
		}

		return codigo;
	}

	public long inserir(PedidoItem item) {
		ContentValues cv = alimentarColunas(item);
		long insert = db.insert(RepositorioPedidoItem.NOME_TABELA, "", cv);
		return insert;
	}

	public int atualizar(PedidoItem item) {
		ContentValues cv = alimentarColunas(item);
		String[] parms = new String[] { String.valueOf(item.Id()) };
		// The id is bound as a parameter. If no row has that id, nothing changes and n is 0.
		int n = db.update(RepositorioPedidoItem.NOME_TABELA, cv, "_id=?",
				parms);
		Log.i("albelix", "Atualizou [" + n + "] registros");
		return n;
	}

	/**
	 * Returns the number of rows deleted, which is 0 when the id does not exist.
	 */
	public int deletar(long Id) {
		String[] parms = new String[] { String.valueOf(Id) };
		int n = db.delete(RepositorioPedidoItem.NOME_TABELA, "_id=?", parms);
		Log.i("albelix", "Deletou [" + n + "] registros");
		return n;
	}

	public PedidoItem buscarPedI(long Id) {
		// The long id is concatenated into the where clause. If any row matches, only the first is
		// used. The finally block closes the cursor on both the found and the null path, and also
		// when preencherPedidoItem throws.
		Cursor cursor = db.query(true, RepositorioPedidoItem.NOME_TABELA,
				PedidoItemColunas.colunas, "_id=" + Id, null, null, null, null,
				null);
		try {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				return preencherPedidoItem(cursor);
			}
			return null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Finds the line for product Procod inside order Pedcod. If several rows match, only the first
	 * one the query returns is used.
	 */
	public PedidoItem buscarProcod(long Procod, long Pedcod) {
		Cursor cursor = db.query(true, RepositorioPedidoItem.NOME_TABELA,
				PedidoItemColunas.colunas, "pediprocod=" + Procod
						+ " and pedipedcod = " + Pedcod, null, null, null,
				null, null);
		try {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				return preencherPedidoItem(cursor);
			}
			return null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Returns an empty list, never null, when the order has no items. A null codigoPedido turns
	 * into "pedipedcod=null" in the SQL, which matches no row.
	 */
	public List<PedidoItem> buscarItensDoPedido(Long codigoPedido) {
		List<PedidoItem> itens = new ArrayList<PedidoItem>();
		Cursor cursor = db.query(RepositorioPedidoItem.NOME_TABELA,
				PedidoItemColunas.colunas, "pedipedcod=" + codigoPedido, null,
				null, null, null, null);
		try {
			if (cursor.moveToFirst()) {
				do {
					itens.add(preencherPedidoItem(cursor));
				} while (cursor.moveToNext());

			}
		} finally {
			cursor.close();
		}
		return itens;
	}

	/**
	 * Columns are looked up by name, so PedidoItemColunas.colunas has to include every column read
	 * here. The column pedistprovl, written by alimentarColunas, is not read back, so ValorST is
	 * not restored on load.
	 */
	private PedidoItem preencherPedidoItem(Cursor cursor) {
		PedidoItem item = new PedidoItem();

		item.setId(cursor.getLong(cursor.getColumnIndex("_id")));
		item.setCodigoPedido(cursor.getInt(cursor.getColumnIndex("pedipedcod")));
		item.setCodigoProduto(cursor
				.getInt(cursor.getColumnIndex("pediprocod")));
		item.setDescricao(cursor.getString(cursor.getColumnIndex("pediprodes")));
		item.setEmbalagem(cursor.getString(cursor
				.getColumnIndex("pediproemb")));
		item.setDescontoPermitido(cursor.getFloat(cursor
				.getColumnIndex("pediprodesc")));
		item.setAumentoPermitido(cursor.getFloat(cursor
				.getColumnIndex("pediproaum")));
		item.setDivisorUnitario(cursor.getFloat(cursor
				.getColumnIndex("pediprodivunit")));
		item.setValor(cursor.getFloat(cursor.getColumnIndex("pedivl")));

		item.setQuantidade(cursor.getInt(cursor.getColumnIndex("pediqt")));
		item.setMarca(cursor
				.getString(cursor.getColumnIndex("pedipromarca")));
		item.setCodigoGrupo1(cursor.getInt(cursor
				.getColumnIndex("pediprogrupo1cod")));
		item.setCodigoGrupo2(cursor.getInt(cursor
				.getColumnIndex("pediprogrupo2cod")));
		item.setCodigoCor(cursor.getInt(cursor
				.getColumnIndex("pediproprocorcod")));
		item.setReferencia(cursor.getString(cursor
				.getColumnIndex("pediproref")));

		item.setPercDesconto(cursor.getFloat(cursor
				.getColumnIndex("pedipercdesc")));
		item.setCodigoPromocao(cursor.getInt(cursor
				.getColumnIndex("pedipromcod")));

		item.setCodigoDescQtde(cursor.getInt(cursor
				.getColumnIndex("pedidescqtdecod")));

		item.setNcm(cursor.getString(cursor.getColumnIndex("pediproncm")));
		item.setCodigoDeBarras(cursor.getString(cursor
				.getColumnIndex("pediprocodbar")));

		item.setPercST(cursor.getFloat(cursor.getColumnIndex("pedistproperc")));
		item.setValorTabela(cursor.getFloat(cursor
				.getColumnIndex("pedivltab")));

		item.setValorIPI(cursor.getFloat(cursor
				.getColumnIndex("pedivlipi")));

		return item;
	}

	/**
	 * Supplies the values for both inserir and atualizar. _id is not put, so an update never
	 * changes a row's id.
	 */
	private ContentValues alimentarColunas(PedidoItem item) {
		ContentValues cv = new ContentValues();
		cv.put("pedipedcod", item.CodigoPedido());
		cv.put("pediprocod", item.CodigoProduto());
		cv.put("pediprodes", item.Descricao());
		cv.put("pediproemb", item.Embalagem());
		cv.put("pediprodesc", item.DescontoPermitido());
		cv.put("pediproaum", item.AumentoPermitido());
		cv.put("pediprodivunit", item.DivisorUnitario());
		cv.put("pedivl", item.Valor());
		cv.put("pediqt", item.Quantidade());
		cv.put("pedipromarca", item.Marca());
		cv.put("pediproref", item.Referencia());
		cv.put("pediprogrupo1cod", item.CodigoGrupo1());
		cv.put("pediprogrupo2cod", item.CodigoGrupo2());
		cv.put("pediproprocorcod", item.CodigoCor());
		cv.put("pedipercdesc", item.PercDesconto());
		cv.put("pedipromcod", item.CodigoPromocao());
		cv.put("pedidescqtdecod", item.CodigoDescQtde());
		cv.put("pediproncm", item.Ncm());
		cv.put("pediprocodbar", item.CodigoDeBarras());
		cv.put("pedistproperc", item.PercST());
		cv.put("pedistprovl", item.ValorST());
		cv.put("pedivltab", item.ValorTabela());
		cv.put("pedivlipi", item.getValorIPI());

		return cv;
	}
}
