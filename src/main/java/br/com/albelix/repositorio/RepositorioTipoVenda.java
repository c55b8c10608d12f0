package br.com.albelix.repositorio;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.modelos.pedido.TipoDoTipoVenda;
import br.com.albelix.modelos.pedido.TipoVenda;

/**
 * Sale types in table "tv". The handle is supplied and owned by the caller.
 */
public class RepositorioTipoVenda {

	public static final String NOME_TABELA = "tv";

	protected SQLiteDatabase db;

	public RepositorioTipoVenda(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * Returns null when no row has this tvcod.
	 */
	public TipoVenda buscar(int codigo) {
		Cursor c = db.rawQuery("select tvcod, tvdes, tvtipo, tvpadrao from " + NOME_TABELA + " where tvcod = ?",
				new String[] { String.valueOf(codigo) });
		try {
			if (c.moveToFirst()) {
				TipoVenda tipoVenda = new TipoVenda();
				tipoVenda.setCodigo(c.getInt(0));
				tipoVenda.setDescricao(c.getString(1));
				tipoVenda.setTipo(TipoDoTipoVenda.from(c.getString(2)));
				tipoVenda.setPadrao("S".equalsIgnoreCase(c.getString(3)));
				return tipoVenda;
			}
		} finally {
			c.close();
		}
		return null;
	}
}
