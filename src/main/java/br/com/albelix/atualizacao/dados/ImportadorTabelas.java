/*
 * Copies tables from a source database (dbr) into a local one (dbl). The standard import reads
 * dbr's sqlite_master for every table except a fixed exclusion list. For each table it drops and
 * recreates the table in dbl from the stored CREATE statement, then attaches dbr under the alias
 * "dbr" to copy the rows with an insert-select and detaches it. The cliente, conf and mens_ent
 * tables use their own methods: extra columns, two copied settings and append-only rows.
 * onLinhaDaTabela is an empty progress hook that subclasses can override.
 */
package br.com.albelix.atualizacao.dados;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.LibAuxiliares.Global;

public class ImportadorTabelas {
	private SQLiteDatabase dbl, dbr;
	
	/**
	 * The source database comes first and the local target second.
	 */
	public ImportadorTabelas(SQLiteDatabase dbr, SQLiteDatabase dbl) {
		this.dbl = dbl;
		this.dbr = dbr;
	}

	public void importarTabelasPadraoViaSQL() throws Exception {
		importarTabelasPadraoViaSQL(true);
	}

	private void importarTabelasPadraoViaSQL(boolean completo) throws Exception {
        	
    	Cursor c = dbr.rawQuery(
			"select type,name,tbl_name,rootpage,sql from sqlite_master" +
			"						where 	" +
			"						type = 'table' and " +
			"						not (lower(name) in (" +
			"						 'android_metadata'" +
			"						,'sqlite_sequence'" +
			"						,'conf'" +
			"						,'mens_ent'" +
			"						,'cliente'" +
			"						))"
			,null);
    	 
		try {
		int contador;
		// The total counts two more steps than the copied tables. With 5 tables, progress runs 1/7
		// to 5/7.
		int totalTabelas = 2;
		if (c.moveToFirst()) {
			totalTabelas += c.getCount();
			do {
				contador = c.getPosition() + 1;
				String nomeTabela = c.getString(2); // tbl_name
				
				apagarTabela(nomeTabela);

				criarTabela(c.getString(4)); // sql

				// dbr is attached only around each insert and detached right after, so the drop
				// and create above run without it attached.
				Global.anexarBanco(dbl, dbr.getPath(), "dbr");

				inserirRegistro(nomeTabela);

				Global.desanexarBanco(dbl, "dbr");
				Log.i("Tabela: ", nomeTabela);

				onLinhaDaTabela(nomeTabela,contador,totalTabelas);
				
			} while (c.moveToNext());
		}
		} finally {
			c.close();
		}

	}

	private void inserirRegistro(String nomeTabela) {
		// select * depends on the local table having the same column order as the source, which
		// holds because it was just created from the source's own SQL.
		String strInsereLinha = "insert into " + nomeTabela + " select * from dbr." + nomeTabela;
		dbl.execSQL(strInsereLinha);
	}

	private void apagarTabela(String nomeTabela) {
		String strDelete = "DROP TABLE IF EXISTS " + nomeTabela + ";";
		dbl.execSQL(strDelete);
	}

	private void criarTabela(String sql) {
		dbl.execSQL(sql);
	}

	public void importarTabelaCliente()  {
			String nomeTabela = "cliente";
			Cursor c = dbr.rawQuery("select type,name,tbl_name,rootpage,sql " +
					"from sqlite_master " +
					"where " +
					"type = 'table' and " +
					"name = '" + nomeTabela + "' "
					, null);

			try {
			if (c.moveToFirst()) {
				apagarTabela(c.getString(2));// tbl_name
				criarTabela(c.getString(4));// sql

				// The two columns are added after the source layout, so "select *,0,'A'" fills
				// them with 0 and 'A'.
				dbl.execSQL("alter table " + nomeTabela + " add clistacad integer default 0;");
				dbl.execSQL("alter table " + nomeTabela + " add clistaret varchar(1);");

				Global.anexarBanco(dbl, dbr.getPath(), "dbr");

				String insert = "insert into  " + nomeTabela + " select *,0,'A' from dbr." + nomeTabela;
				dbl.execSQL(insert);

				Global.desanexarBanco(dbl, "dbr");
				Log.i("Tabela: ", nomeTabela);

				// Reports a fixed step of 8 out of 10, independent of the standard import's count.
				onLinhaDaTabela(nomeTabela,8,10);

			}
			} finally {
				c.close();
			}
	}

	void importarCamposConf() {
			Cursor c = dbr.rawQuery("select "
					+ "confqtdiasmaxsematualizar "
					+ "		,confrcanome from conf "
			 , null);
			
			if (c.moveToFirst()) {
				// The update has no where clause, so every local conf row receives the values from
				// the first source row.
				dbl.execSQL("update conf set "
						+ "	confqtdiasmaxsematualizar = ?"
						+ "	,confrcanome = ?",
						new Object[] {
								c.getInt(c.getColumnIndex("confqtdiasmaxsematualizar")),
								c.getString(c.getColumnIndex("confrcanome")) });
				
				onLinhaDaTabela("conf",8,10);
				
			}
			c.close();
	}

	public void importarTabelaMensagem() throws Exception {
			Global.anexarBanco(dbl, dbr.getPath(), "dbr");
			// except drops source rows that already exist locally, compared on date, title and
			// text with status fixed at 'A', so a repeated import adds no duplicates.
			dbl.execSQL("insert into mens_ent (mensDtLanc,mensTitulo,mensSta,mensTexto) "
					+ "	select mensdtlanc,menstitulo,'A',menstexto "
					+ "	from dbr.mens_ent "
					+ "		except "
					+ "		select mensdtlanc,menstitulo,'A',menstexto "
					+ "	from mens_ent;");
			onLinhaDaTabela("mens_ent",9,10);
			Global.desanexarBanco(dbl, "dbr");
	}
	
	public void onLinhaDaTabela(String nomeTabela,int linha,int max){
		
	}
}
