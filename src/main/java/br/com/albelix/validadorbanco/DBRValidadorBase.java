/*
 * Checks the SQLite database dbr for required tables and columns. The constructor opens it, runs
 * the subclass's validarCampos and closes it in finally, so the checks only work while
 * validarCampos runs. Each absent table or column becomes an ErroDBRBean in a list that callers
 * read afterwards through getCamposFaltando. On an exception the message is logged and shown in a
 * dialog, and the list keeps only the entries found before it.
 */
package br.com.albelix.validadorbanco;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.LibAuxiliares.Mensagem;
import br.com.albelix.R;

import java.util.ArrayList;

abstract class DBRValidadorBase {

	private SQLiteDatabase dbr = null;
	private ArrayList<ErroDBRBean> listaCamposFaltando = new ArrayList<ErroDBRBean>();

	/**
	 * Exceptions are caught here, so construction always returns; a failed run shows up only
	 * through the log and the dialog.
	 */
	public DBRValidadorBase( Context contexto ) {

		try {

			dbr = contexto.openOrCreateDatabase("dbr", 0, null);

			validarCampos();
			
		} catch (Exception e) {
			Log.e("albelix", e.getMessage());
			
			new Mensagem() {}.show(contexto, "Erro", e.getMessage(), R.drawable.ic_delete);
		} finally {
			if (dbr != null) {
				dbr.close();
			}
		}

	}

	public abstract void validarCampos();
	
	public ArrayList<ErroDBRBean> getCamposFaltando() {
		return listaCamposFaltando;
	}

	/**
	 * Valida se um determinado campo de uma tabela do banco SQlite existe
	 * @param tabela
	 * @param campo
	 * @param descricao
	 */
	protected void valida_existencia_campo( String tabela, String campo, String descricao ) {

		if (!existe_campo(tabela, campo)) {
			ErroDBRBean eb = new ErroDBRBean();
			eb.setTabela(tabela);
			eb.setCampo(campo);
			eb.setDescricao(descricao);
			eb.setEhCampo();
			listaCamposFaltando.add(eb);
		}

	}

	/**
	 * Valida se uma determinada tabela existe no banco Sqlite
	 * @param tabela
	 * @param descricao
	 */
	protected void valida_existencia_tabela( String tabela, String descricao ) {

		if (!existe_tabela(tabela)) {
			ErroDBRBean eb = new ErroDBRBean();
			eb.setTabela(tabela);
			eb.setDescricao(descricao);
			eb.setEhtabela();
			listaCamposFaltando.add(eb);
		}

	}

	protected boolean existe_campo(String tabela, String campo) {

		String sql = "select * from sqlite_master where upper(name) = upper(?)"
				+ " and upper(sql) like upper(?)";
		// The column test is a substring match on the table's CREATE text: for campo tipopro the
		// pattern is %tipopro%, and any '_' in the name matches any single character.
		Cursor c = dbr.rawQuery(sql, new String[] { tabela, "%" + campo + "%" });

		boolean existe = false;

		if (c != null && c.moveToFirst()) {			
			existe = true;
		}

		if (c != null) {
			c.close();
		}

		return existe;

	}

	private boolean existe_tabela(String tabela) {

		// Only entries of type table count, so a view or index with that name does not.
		String sql = "select * from sqlite_master where upper(name) = upper(?)"
				+ " and upper(type) = 'TABLE' ";
		
		Cursor c = dbr.rawQuery(sql, new String[] { tabela });
		
		boolean existe = false;

		if (c != null && c.moveToFirst()) {		
			existe = true;
		}

		if (c != null) {
			c.close();
		}

		return existe;

	}


}
