/*
 * Creates and migrates the app's SQLite database "dbl". The constructor first makes sure the file
 * exists and passes the initial create and drop scripts, with a version number, to SQLiteHelper.
 * It then reopens the database itself and runs a fixed list of guarded steps. Each new table or
 * column is added only when a lookup in sqlite_master does not find it, so constructing the class
 * again leaves existing objects alone. The private helpers all work on the shared field db and
 * need it open, while the static methods open the database for each call.
 */
package br.com.albelix;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

public class DBScript {
	private final static int VERSAO_BANCO = 1;
	/**
	 * Initial schema: conf with one seeded row, ped, pedi, where the UNIQUE constraint allows each
	 * pediprocod only once per pedipedcod, and pedr. garantirCodigoPedido updates every conf row,
	 * since it has no WHERE clause.
	 */
	private final static String[] SCRIPT_DATABASE_CREATE = {
		"create table conf ( confrcacod integer,confrcanome varchar(80),confipped varchar(20),confportaped integer,confurlatualiz text,confnumped integer);",
		
		"insert into conf " + 
		"(confrcacod,confrcanome,confipped,confportaped,confurlatualiz,confnumped)"+ 
		" values"+
		"(10,'','10.1.1.1',55257,'obterDados',0);",
		
		"CREATE TABLE ped ( " +
		"\t\t_id integer primary key autoincrement, " +
		"\t    pedcod INTEGER, " +
		"\t    pedvalido TEXT, " +
		"\t    pedsta TEXT, " +
		"\t    pedclicod   INTEGER, " +
		"\t    pedclides   TEXT, " +
		"\t    pedclifan   TEXT, " +
		"\t    pedclicnpj   TEXT, " +
		"\t    pedfilcod   INTEGER, " +
		"\t    pedfildes   TEXT, " +
		"\t    pedtvcod  INTEGER, " +
		"\t    pedtvdes  TEXT, " +
		"\t    pedplpgcod INTEGER, " +
		"\t    pedplpgdes TEXT, " +
		"\t    pedcobcod   INTEGER, " +
		"\t    pedcobdes   TEXT, " +
		"\t    pedcobtipo   TEXT, " +
		"\t    pedpedcli   TEXT, " +
		"\t    pedobs      TEXT,  " +
		"\t    peddtlan    TIMESTAMP  " +
		");"
		,
		
		"create table pedi ( _id integer primary key autoincrement, " +
		"pedipedcod integer, pediprocod integer, pediprodes text, pediproemb text, " +
		"pediprodesc numeric(10,2), pediproaum numeric(10,2), pediprodivunit integer, " +
		"pedivl numeric(10,2), pediqt integer, pedipromarca text, pedivltab numeric(10,2)," +
		"CONSTRAINT uniq_pedi unique(pedipedcod,pediprocod) );",
		
		"create table pedr ( _id integer primary key autoincrement, pedrpedcod integer, " + 
		"pedrdt timestamp, pedrsta    VARCHAR(1), pedrmens text );"
	};
    
	/**
	 * Five DROP TABLE IF EXISTS statements joined into one string. It names mens_ent, which the
	 * constructor creates rather than SCRIPT_DATABASE_CREATE, but none of the constructor's other
	 * tables.
	 */
	private final static String SCRIPT_DATABASE_DELETE = 
			"DROP TABLE IF EXISTS conf;" +
	        "DROP TABLE IF EXISTS ped;" +
	        "DROP TABLE IF EXISTS pedi;" +
	        "DROP TABLE IF EXISTS pedr;" + 
	        "DROP TABLE IF EXISTS mens_ent;";

    private SQLiteHelper dbHelper;
	
    /**
     * Connection shared by the private helpers, which only work while the constructor holds it
     * open; it is closed before the constructor returns.
     */
    private SQLiteDatabase db = null;
    
	/**
	 * True when a table named tabela exists and its stored CREATE text in sqlite_master contains
	 * campo anywhere as a substring, both compared case-insensitively; column names are not
	 * parsed. Both arguments are pasted into the SQL text.
	 */
	private boolean field_exists(String tabela, String campo){
		String sql = "select * from sqlite_master where upper(name) = upper('" + tabela + "') " +
					 "and upper(sql) like upper('%" + campo + "%')";
		Log.i("albelix",sql);
		Cursor cursor = db.rawQuery(sql, null);
		if ((cursor != null) && cursor.moveToFirst() && (cursor.getCount() > 0)  ){
			cursor.close();
			return true;
		}
		if (cursor != null)
			cursor.close();
		return false;
	}
	
	/**
	 * Compares names in upper case and keeps only rows of type table, so an index or view with the
	 * same name does not count.
	 */
	private boolean tabela_exists(String tabela){
		String sql = "select * from sqlite_master where upper(name) = upper('" + tabela + "') " +
					 "and upper(type) = 'TABLE' ";
		Log.i("albelix",sql);
		Cursor cursor = db.rawQuery(sql, null);
		if ((cursor != null) && cursor.moveToFirst() ){
			cursor.close();
			return true;
		}
		if (cursor != null)
			cursor.close();
		return false;
	}
	
	/**
	 * Runs sql only when no table called nomeTabela exists, so nomeTabela must be the name the
	 * statement creates, or the statement runs again on every construction.
	 */
	private void criarTabela(String nomeTabela, String sql){
		if (tabela_exists(nomeTabela) == false){
			db.execSQL(sql);
			Log.i("albelix","Tabela \""+nomeTabela+"\" criada com sucesso");
		}
	}
	
	/**
	 * Adds campo with ALTER TABLE ADD when field_exists does not find it. tipo may carry a DEFAULT
	 * clause, which rows already in the table then read for the new column. The extra sql runs
	 * only in that case, once, right after the column is added; an empty string skips it.
	 */
	private void criarCampo(String tabela, String campo, String tipo, String sql){
		if (field_exists(tabela, campo) == false){
			db.execSQL("alter table " + tabela + " add " + campo + " " + tipo);
			if (sql.length() > 0)
				db.execSQL(sql);
			Log.i("albelix","Campo \""+campo+"\" criado com sucesso");
		}
	}
	
	private void apagarCampo(String tabela, String campo){
		if (field_exists(tabela, campo)){
			
			try {
				// Create, copy, drop and rename share one transaction. If any of them throws,
				// setTransactionSuccessful is skipped and endTransaction in finally rolls all of
				// them back.
				db.beginTransaction();
			    String sqlNovaTabela = "CREATE TABLE tempMyTable (";
			    String Sql = "PRAGMA table_info('" + tabela + "')";
				Log.i("albelix",Sql);
				String campos = "";
				Cursor cursor = db.rawQuery(Sql, null);
				if ((cursor != null) && cursor.moveToFirst() ){
					do {
						// Example: for nv with columns id, nvcod and nvvalido, and campo nvcod,
						// the loop builds campos "id,nvvalido" and a CREATE listing id integer
						// primary key autoincrement and nvvalido TEXT.
						if (cursor.getString(1).equals(campo) == false){
							if (campos.equals("") == false) {
								campos += ",";
								sqlNovaTabela += ",";
							}
							campos += cursor.getString(1);
							
							sqlNovaTabela += cursor.getString(1) + " " + cursor.getString(2);
							if (cursor.getInt(5) == 1)
								sqlNovaTabela += " primary key autoincrement";
							else{
								if (cursor.getInt(3) == 1)
									sqlNovaTabela += " NOT NULL";
								if (cursor.getString(4) != null)
									sqlNovaTabela += " DEFAULT(" + cursor.getString(4) + ")";
							}
						}
					} while (cursor.moveToNext());
					sqlNovaTabela += ");";
					db.execSQL(sqlNovaTabela);
					
					// The same column list on both sides keeps each value in its column and keeps
					// the existing id numbers.
					sqlNovaTabela = "INSERT INTO tempMyTable (" + campos + ")" +
							"SELECT " + campos + " FROM " + tabela + ";";
					db.execSQL(sqlNovaTabela);
					sqlNovaTabela = "drop table " + tabela;
					db.execSQL(sqlNovaTabela);
					sqlNovaTabela = "alter table tempMyTable RENAME TO " + tabela;
					db.execSQL(sqlNovaTabela);
					
					cursor.close();
				}
				Log.i("albelix","Campo \""+campo+"\" apagado com sucesso");
			    db.setTransactionSuccessful();
			} catch (Exception e) {
			     System.out.println(e.getMessage());
			}finally {
			     db.endTransaction();
			}			
		}
	}
	
	
	private void criarCampo(String tabela, String campo, String tipo){
		criarCampo(tabela, campo, tipo,"");
	}

	
	/**
	 * Runs in two phases, each with its own try: the helper setup first, then the migration steps
	 * on a freshly opened connection. A finally block closes every connection it opens.
	 */
	public DBScript(Context context){
		try{
			db = context.openOrCreateDatabase("dbl", Context.MODE_PRIVATE, null);
			db.close();
			dbHelper = new SQLiteHelper(context, "dbl", VERSAO_BANCO, SCRIPT_DATABASE_CREATE, SCRIPT_DATABASE_DELETE);		
			// The connection is kept in db so that the finally block below closes it even if
			// dbHelper.close is not reached.
			db = dbHelper.getWritableDatabase();
			if (dbHelper != null){
				dbHelper.close();
			}
		}
		catch(SQLiteException ex){
			Log.e("albelix", "Erro ao criar/abrir banco.");
		}finally{
			if (db != null){
				db.close();
			}
		}
		try{
			// The steps depend on their order, because a table must be created before columns are
			// added to or removed from it. Each step is guarded, so on a database that already has
			// its object the step does nothing.
			db = context.openOrCreateDatabase("dbl", Context.MODE_PRIVATE, null);

			criarCampo("ped"	, "peddtlan"		, "TIMESTAMP");
			
			criarCampo("pedi"	, "pedipromarca"	, "TEXT");
			criarCampo("pedi"	, "pedivltab"		, "numeric(10,2)");
			
			criarTabela("nv" 	, "CREATE TABLE nv (" +
															        "\t\t\t\t\t\t\t\tid integer primary key autoincrement," +
															        "\t\tnvcod INTEGER," +
															        "\t\t\t\t\t\t\t\tnvvalido TEXT," +
															        "\t\t\t\t\t\t\t\tnvsta TEXT," +
															        "\t\t\t\t\t\t\t\t\tnvclicod   INTEGER," +
															        "\t\t\t\t\t\t\tnvclides   TEXT," +
															        "\t\t\t\t\t\t\tnvclifan   TEXT," +
															        "\t\t\t\t\t\t\tnvclicnpj   TEXT," +
															        "\t\t\t\t\t\t\tnvmotcod   INTEGER," +
															        "\t\t\t\t\t\t\tnvobs      TEXT," +
															        "\t\t\t\t\t\t\tnvdtlan    TIMESTAMP " +
															        "\t\t\t\t\t)");
			criarCampo("nv","nvmotdes","text");
			
			// On a fresh database, nv is created with nvcod and nvvalido, and these two calls
			// immediately rebuild it without them. After that, field_exists no longer finds either
			// name and the calls do nothing.
			apagarCampo("nv","nvcod");
			
			apagarCampo("nv","nvvalido");
			
			criarCampo("nv","nvlat","numeric(10,8)");
			criarCampo("nv","nvlong","numeric(10,8)");
			
			criarTabela("mens_ent"	,"create table mens_ent ( " +
											 		"\t\tmenscod integer primary key autoincrement, " +
											 		"\tmensTitulo text, " +
											 		"\tmensDtLanc timestamp, " +
											 		"\tmensSta varchar(1), " +
											 		"\tmensTexto text )");
			criarTabela("mens_sai"	,"create table mens_sai ( " +
																"\t\tmenscod integer primary key autoincrement, " +
																"\tmensdest integer, " +
		 														"\tmensTitulo text, " +
		 														"\tmensDtLanc timestamp, " +
		 														"\tmensSta varchar(1), " +
		 														"\tmensTexto text )");
			
			criarCampo("mens_sai", "mensdestnome","text");
			
			criarTabela("nvr"	,"create table nvr ( " +
		 			"\t_id integer primary key autoincrement, " +
		 			"\tnvrnvid integer, " +
		 			"\tnvrdt timestamp, " +
		 			"\tnvrsta    VARCHAR(1), " +
		 			"\tnvrmens text );");
			
			criarTabela("mens_sai_r"	,"create table mens_sai_r ( " +
					"\t_id integer primary key autoincrement, " +
					"\tmsrmenscod integer, " +
			 			"\tmsrdt timestamp, " +
			 			"\tmsrsta    VARCHAR(1), " +
			 			"\tmsrmens text );");
			
			criarTabela("mens_ent_info"	,"create table mens_ent_info ( " +
			"\t\tmenscod integer primary key autoincrement, " +
			"\tmensDtLanc timestamp, " +
			"\tmensSta varchar(1) )");
			
			criarTabela("clir"	,"create table clir ( " +
 			"\t_id integer primary key autoincrement, " +
 			"\tclircnpjcpf varchar(30), " +
 			"\tclirdt timestamp, " +
 			"\tclirsta    VARCHAR(1), " +
 			"\tclirmens text );");

			// These types carry DEFAULT clauses, so rows already in pedi read 0 or an empty string
			// for the new columns instead of NULL.
			criarCampo("pedi", "pediprogrupo1cod",		"integer default 0");
			criarCampo("pedi", "pediprogrupo2cod",		"integer default 0");
			criarCampo("pedi", "pediproprocorcod",		"integer default 0");
			criarCampo("pedi", "pediproref",			"text default  ''");
			criarCampo("pedi", "pedipercdesc",			"numeric(10,2) ");
			criarCampo("ped", "pedpercmarj",			"numeric(10,2) ");
			criarCampo("conf", "confportaatualiz",		"varchar(10) default '8080' ");
			criarCampo("pedi", "pedipromcod",			"integer default 0");
			criarCampo("conf", "conf_dt_ua",			"timestamp");
			criarCampo("pedi", "pedidescqtdecod",		"integer default 0");
			criarCampo("pedi", "pediproncm",			"text default  ''");
			criarCampo("pedi", "pediprocodbar",			"text default  ''");
			criarCampo("pedi", "pedistproperc",			"numeric(10,4) ");
			criarCampo("pedi", "pedistpropercaum",		"numeric(10,4) ");
			criarCampo("pedi", "pedistprovl",			"numeric(10,2) ");
			criarCampo("ped","pedindice","numeric(10,4)");
			criarCampo("conf", "confsenhaatualiz",		"varchar(80)");

			criarCampo("conf", "confipped2",			"varchar(20) default '10.0.0.1' ");
			criarCampo("conf", "confportaped2",			"varchar(10) default '55257'");
			criarCampo("conf", "confportaatualiz2",		"varchar(10) default '8080'");
			criarCampo("ped", "pedobsnota",				"text");
			criarCampo("ped", "peddtpreventrega",		"timestamp");
			criarCampo("conf","confqtdiasmaxentrega",	"integer default 0");
			criarCampo("ped", "pedendentregacod",		"integer");
			criarCampo("ped", "pedendentregades",		"varchar(100)");
			criarCampo("ped", "pedpossuicorte",			"varchar(1) default 'N' ");
			criarCampo("ped", "pedstaerp",				"varchar(4) default '' ");
			
			criarCampo("ped", "ped_resposta_visualizada",		"varchar(1) default 'S' ");
			criarCampo("conf","confqtdiasmaxsematualizar",		"integer default 2");
			criarCampo("conf","confurlimagem","varchar(254)");

			criarCampo("conf","confportahttp","integer default 80");
			criarCampo("conf","conftipoconexao","varchar(1) default 'E'");
			
			criarCampo("ped","pedtipofrete","varchar(3) default 'CIF' ");
			
			criarCampo("ped","pedreferenciaerp","varchar(30) ");
			criarCampo("ped","pedplpgnegociado","varchar(1) default 'N' ");
			criarTabela("pedplpg"	,"create table pedplpg ( " +
		 					"\t\t_id integer primary key autoincrement, " +
		 					"\tpedplpgpvcod integer " +
		 					"\t,pedplpgparc integer " +
		 					"\t,pedplpgdtvenc TIMESTAMP )");
			
			criarTabela("pedcombo",	"create table pedcombo( " +
										"\t\t_id integer primary key autoincrement " +
										"\t,pedcombopedcod integer " +
		 								"\t,pedcombocombocod integer " +
		 								"\t,pedcombocombodes varchar(50) " +
		 								"\t,pedcomboqtde integer )");

			criarTabela("pedcomboitem",	"create table pedcomboitem( " +
											"\t\t_id integer primary key autoincrement " +
											"\t,pedcomboitempedcod integer " +
											"\t,pedcomboitemcombocod integer " +
											"\t,pedcomboitemcomboitemcod integer " +
											"\t,pedcomboitemcomboitemdes varchar(50) " +
											"\t,pedcomboitemcomboitemmarca varchar(50) " +
											"\t,pedcomboitemcomboitemembalagem varchar(50) " +
											"\t,pedcomboitemcomboitemunidade varchar(10) " +
											"\t,pedcomboitemcomboitemqtde integer " +
											"\t,pedcomboitemqtde integer )");
			
			criarCampo("pedcomboitem", "pedcomboitemvalor", "numeric(10,4)");
			criarCampo("pedcomboitem", "pedcomboitempercst", "numeric(10,4) default 0");
			criarCampo("pedcomboitem", "pedcomboitemvalorst", "numeric(10,4) default 0");
			criarCampo("pedcombo", "pedcombovalortab", "numeric(10,4) default 0");
			criarCampo("pedcombo", "pedcombovalorcomp", "numeric(10,4) default 0");

			criarCampo("pedcombo","pedcombosistematica","TEXT");
			criarCampo("pedcomboitem","pedcomboitemtipopro","varchar(2)");

			criarCampo("pedcomboitem", "pedcomboitemvalorbon", "numeric(10,4) default 0");
			
			criarCampo("ped", "pedemailpedido",		"varchar(1) default 'N' ");
			criarCampo("ped", "ped_lista_email",	"TEXT");
			criarCampo("ped", "pedendentregabairro","varchar(50)");
			criarCampo("ped", "pedendentregamunicipio","varchar(50)");
			criarCampo("ped", "pedendentregacep","varchar(20)");
			
			// None of the scripts in this class create cliente. If it is absent, the ALTER throws
			// SQLiteException and the catch below ends this run before pedivlipi is added.
			criarCampo("cliente", "cliracod",	"integer");
			criarCampo("cliente", "clirades",	"varchar(100)");
			criarCampo("cliente", "clipontoreferencia",	"varchar(40)");

			criarCampo("pedi", "pedivlipi",			"numeric(10,2) ");
		}
		catch(SQLiteException ex){
			Log.e("albelix", "Erro ao criar/abrir banco.");
			Log.e("albelix", ex.getMessage());
			System.out.println(ex.getMessage());
		}finally{
			if (db != null){
				db.close();
			}
		}		
	}

	
	/**
	 * Opens the named database for this call only and runs one statement, with bindArgs when given
	 * and as plain SQL when null. A SQLiteException is logged and swallowed, so callers get no
	 * sign of failure.
	 */
	private static void executarSQL(Activity act,String dbNome,String sql, Object[] bindArgs){
		SQLiteDatabase db = null;
		try{
			db = act.openOrCreateDatabase(dbNome, Context.MODE_PRIVATE, null);
			if (bindArgs != null){
				db.execSQL(sql,bindArgs);
			}
			else{
				db.execSQL(sql);
			}
		}
		catch(SQLiteException ex){
			Log.e("albelix", "Erro ao executar sql: " + sql);
			Log.e("albelix", ex.getMessage());
			System.out.println(ex.getMessage());
		}finally{
			if (db != null){
				db.close();
			}
		}		
	}
	private static void executarSQL(Activity act,String dbNome,String sql){
		executarSQL(act,dbNome,sql, null);
	}

	/**
	 * Raises confnumped to the highest pedcod in ped, then to the highest pedipedcod in pedi, and
	 * never lowers it; an empty table counts as 1. Example: with confnumped 5, max pedcod 8 and
	 * max pedipedcod 7, the first update gives 8 and the second leaves 8. With both tables empty
	 * and confnumped 0, the result is 1.
	 */
	public static void garantirCodigoPedido(Activity act){
		executarSQL(act,"dbl",
		"update conf set confnumped \t= \tcase when (select case when max(pedcod) is null then 1 else max(pedcod) end from ped)  > confnumped " +
		"\t\t\t\t\t\t\tthen  (select case when max(pedcod) is null then 1 else max(pedcod) end from ped)  " +
		"\t\t\t\t\t\t\telse  confnumped" +
		"\t\t\t\t\t\tend");
		executarSQL(act,"dbl",
		"update conf set confnumped \t= \tcase when (select case when max(pedipedcod) is null then 1 else max(pedipedcod) end from pedi)  > confnumped " +
		"\t\t\t\t\t\t\tthen  (select case when max(pedipedcod) is null then 1 else max(pedipedcod) end from pedi)  " +
		"\t\t\t\t\t\t\telse  confnumped" +
		"\t\t\t\t\t\tend");
	}
	
}
