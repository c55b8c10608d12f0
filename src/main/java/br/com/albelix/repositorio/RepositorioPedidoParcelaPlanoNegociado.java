/*
 * Keeps the installments of an order's negotiated payment plan in the table "pedplpg", each with
 * its order code, installment number and due date. salvar calls validar, then updates the row by
 * _id or inserts it through the private inserir, which writes the new id back into the item. The
 * lookups by id, by order, and by order plus due date rebuild items through
 * preencherPedidoParcela. reorganizarNumeracaoDasParcelas reads an order's installments by due
 * date and saves them again, numbered from 1.
 */
package br.com.albelix.repositorio;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.Data;
import br.com.albelix.modelos.pedido.PedidoParcelaPlanoNegociado;

import java.util.ArrayList;
import java.util.List;

public class RepositorioPedidoParcelaPlanoNegociado {

	public static final String NOME_TABELA = "pedplpg";
	private SQLiteDatabase db;

	public RepositorioPedidoParcelaPlanoNegociado(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * Returns the item's id after an update. After an insert it returns the new id, or -1 if the
	 * insert failed.
	 */
	public long salvar(PedidoParcelaPlanoNegociado item) throws Exception {
		long codigo;
		codigo = item.Id();

		if (validar(item)) {
			if (codigo != 0) {
				atualizar(item);
			} else {
				codigo = inserir(item);
			}
		}

		return codigo;
	}

	private long inserir(PedidoParcelaPlanoNegociado item) {
		ContentValues cv = alimentarColunas(item);
		long insert = db.insert(RepositorioPedidoParcelaPlanoNegociado.NOME_TABELA, "", cv);
		// The new id is written back to the item, but not a failed insert's -1. A later salvar on
		// the same item then updates the row, or tries the insert again.
		if (insert != -1) item.setId(insert);
		return insert;
	}

	private int atualizar(PedidoParcelaPlanoNegociado item) {
		ContentValues cv = alimentarColunas(item);
		String[] parms = new String[] { String.valueOf(item.Id()) };
		int n = db.update(RepositorioPedidoParcelaPlanoNegociado.NOME_TABELA, cv, "_id=?", parms);
		Log.i("albelix", "Atualizou [" + n + "] registros");
		return n;
	}

	/**
	 * Deletes by the item's id without logging or returning a count, unlike deletar.
	 */
	public void remover(PedidoParcelaPlanoNegociado item) {
		String[] parms = new String[] { String.valueOf(item.Id()) };
		db.delete(RepositorioPedidoParcelaPlanoNegociado.NOME_TABELA, "_id=?", parms);
	}

	public int deletar(long Id) {
		String[] parms = new String[] { String.valueOf(Id) };
		int n = db.delete(RepositorioPedidoParcelaPlanoNegociado.NOME_TABELA, "_id=?", parms);
		Log.i("albelix", "Deletou [" + n + "] registros");
		return n;
	}

	/**
	 * Returns null when no row matches. The cursor is closed by the finally block before that
	 * return.
	 */
	public PedidoParcelaPlanoNegociado buscarParcela(long Id) {
		Cursor cursor = db.query(true, RepositorioPedidoParcelaPlanoNegociado.NOME_TABELA, PedidoParcelaPlanoNegociadoColunas.colunas, "_id=" + Id, null, null, null, null, null);
		try {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				return preencherPedidoParcela(cursor);
			}
		} finally {
			cursor.close();
		}
		return null;
	}

	/**
	 * The rows are sorted by the due-date text stored from Data.toString(). This follows date
	 * order only if that text sorts chronologically.
	 */
	public List<PedidoParcelaPlanoNegociado> buscarParcelasDoPedido(long codigoPedido) {
		List<PedidoParcelaPlanoNegociado> itens = new ArrayList<PedidoParcelaPlanoNegociado>();
		Cursor cursor = db.query(RepositorioPedidoParcelaPlanoNegociado.NOME_TABELA, PedidoParcelaPlanoNegociadoColunas.colunas, "pedplpgpvcod = " + codigoPedido, null, null, null, "pedplpgdtvenc ");
		if (cursor.moveToFirst()) {
			do {
				itens.add(preencherPedidoParcela(cursor));
			} while (cursor.moveToNext());

		}
		cursor.close();
		return itens;
	}

	private PedidoParcelaPlanoNegociado preencherPedidoParcela(Cursor cursor) {
		PedidoParcelaPlanoNegociado item = new PedidoParcelaPlanoNegociado();

		item.setId(cursor.getLong(cursor.getColumnIndex("_id")));
		item.setCodigoPedido(cursor.getLong(cursor.getColumnIndex("pedplpgpvcod")));
		item.setNumeroDaParcela(cursor.getInt(cursor.getColumnIndex("pedplpgparc")));
		// Rebuilds the date from the text that alimentarColunas stored, so Data's toString and its
		// string constructor have to round-trip.
		item.setDataVencimento(new Data(cursor.getString(cursor.getColumnIndex("pedplpgdtvenc"))));

		return item;
	}

	private ContentValues alimentarColunas(PedidoParcelaPlanoNegociado item) {
		ContentValues cv = new ContentValues();
		cv.put("pedplpgpvcod", item.CodigoPedido());
		cv.put("pedplpgparc", item.NumeroDaParcela());
		cv.put("pedplpgdtvenc", item.DataVencimento().toString());
		return cv;
	}

	/**
	 * For example, three installments numbered 1, 3 and 4 after a removal become 1, 2 and 3 in
	 * due-date order. Each row keeps its nonzero id, so salvar updates it instead of inserting it.
	 * Installments with the same due date have no fixed order between them.
	 */
	public void reorganizarNumeracaoDasParcelas(long codigoPedido) throws Exception {
		Cursor cursor = db.query(RepositorioPedidoParcelaPlanoNegociado.NOME_TABELA, PedidoParcelaPlanoNegociadoColunas.colunas, "pedplpgpvcod = " + codigoPedido, null, null, null, "pedplpgdtvenc");
		try {
			if (cursor.moveToFirst()) {
				int parcela = 1;
				do {
					PedidoParcelaPlanoNegociado item = preencherPedidoParcela(cursor);
					item.setNumeroDaParcela(parcela);
					salvar(item);
					parcela++;
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
	}

	/**
	 * The date is bound as a parameter and compared as text, so it has to be passed in the same
	 * form that alimentarColunas stored.
	 */
	public PedidoParcelaPlanoNegociado buscarParcelaPorData(long codigoPedido, String dataVencimento) {

		Cursor cursor = db.query(true, RepositorioPedidoParcelaPlanoNegociado.NOME_TABELA, PedidoParcelaPlanoNegociadoColunas.colunas, "pedplpgdtvenc = ? and pedplpgpvcod = ?", new String[] { dataVencimento, String.valueOf(codigoPedido) }, null, null, null, null);

		try {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				return preencherPedidoParcela(cursor);
			}
		} finally {
			cursor.close();
		}
		return null;
	}

	/**
	 * Accepts every item, so salvar never rejects an installment.
	 */
	public boolean validar(PedidoParcelaPlanoNegociado item) throws Exception {
		return true;
	}
}
