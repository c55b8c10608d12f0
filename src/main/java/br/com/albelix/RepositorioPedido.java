/*
 * Stores and reads orders in the "ped" table of the local SQLite database "dbl", mapping each
 * Pedido field to a column of the same name. Instance methods share the one connection opened by
 * the public constructor and kept in db until fechar closes it. salvar picks inserir or atualizar
 * by the id, and both build ContentValues and hand them to their lower-level overloads.
 * buscarPedido reads columns by fixed position in Pedido.colunas, while listarPedidos looks each
 * column up by name. The static helpers open their own connection per call, run a count or a
 * delete across ped, pedi and pedr, and close it in finally.
 */
package br.com.albelix;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class RepositorioPedido  {
	
	// nome da tabela
	public static final String NOME_TABELA = "ped";
	
	// Variável para o banco de dados
	protected SQLiteDatabase db;
	
	// Abre (ou cria) o banco de dados local
	public RepositorioPedido(Context ctx) {
		// The same database name is opened by the static helpers below, so they all work on the
		// same tables as this connection.
		db=ctx.openOrCreateDatabase ("dbl", Context.MODE_PRIVATE, null);
	}
	
	// Construtor básico
	protected RepositorioPedido () {
		
	}
	
	// Salvar o pedido
	public long salvar(Pedido pedido) {
		// An id of 0 marks an order not yet stored.
		long id = pedido.id;
		
		// For example, id 5 updates the row with _id 5 and returns 5 even if no row matched; id 0
		// inserts and returns the new row id.
		if (id != 0) {
			atualizar(pedido);			
		} else {
			id = inserir(pedido);
		}		
		return id;
	}
	
	// Inserir o Objeto Pedido
	public long inserir(Pedido pedido) {

		ContentValues valores = new ContentValues();

		valores.put("pedcod", pedido.pedcod);
		valores.put("pedvalido", pedido.pedvalido);
		valores.put("pedsta", pedido.pedsta);
		valores.put("pedclicod", pedido.pedclicod);
		valores.put("pedclides", pedido.pedclides);
		valores.put("pedclifan", pedido.pedclifan);
		valores.put("pedclicnpj", pedido.pedclicnpj);
		valores.put("pedfilcod", pedido.pedfilcod);
		valores.put("pedfildes", pedido.pedfildes);		
		valores.put("pedtvcod", pedido.pedtvcod);
		valores.put("pedtvdes", pedido.pedtvdes);		
		valores.put("pedplpgcod", pedido.pedplpgcod);
		valores.put("pedplpgdes", pedido.pedplpgdes);		
		valores.put("pedcobcod", pedido.pedcobcod);
		valores.put("pedcobdes", pedido.pedcobdes);
		valores.put("pedcobtipo", pedido.pedcobtipo);		
		valores.put("pedpedcli", pedido.pedpedcli);		
		// Only the insert path trims the two observation texts; atualizar writes pedobs and
		// pedobsnota as given.
		valores.put("pedobs", pedido.pedobs.trim());
		valores.put("peddtlan", pedido.peddtlan);
		valores.put("pedpercmarj", pedido.pedpercmarj);
		valores.put("pedindice", pedido.pedindice);
		valores.put("pedobsnota", pedido.pedobsnota.trim());
		
		// Returns the row id from the ContentValues overload, which is the new _id or -1 when
		// SQLiteDatabase.insert fails.
		long id = inserir(valores);		
		return id;		
	}
	
	// Inserir os valores na tabela de pedidos
	public long inserir(ContentValues valores) {

		long id = db.insert(NOME_TABELA, "", valores);		

		return id;
	}
	
	// Atualizar o Objeto Pedido
	public int atualizar(Pedido pedido) {

		ContentValues valores = new ContentValues();
		
		valores.put("pedcod", pedido.pedcod);
		valores.put("pedvalido", pedido.pedvalido);
		valores.put("pedsta", pedido.pedsta);
		valores.put("pedclicod", pedido.pedclicod);
		valores.put("pedclides", pedido.pedclides);
		valores.put("pedclifan", pedido.pedclifan);
		valores.put("pedclicnpj", pedido.pedclicnpj);
		valores.put("pedfilcod", pedido.pedfilcod);
		valores.put("pedfildes", pedido.pedfildes);		
		valores.put("pedtvcod", pedido.pedtvcod);
		valores.put("pedtvdes", pedido.pedtvdes);		
		valores.put("pedplpgcod", pedido.pedplpgcod);
		valores.put("pedplpgdes", pedido.pedplpgdes);		
		valores.put("pedcobcod", pedido.pedcobcod);
		valores.put("pedcobdes", pedido.pedcobdes);
		valores.put("pedcobtipo", pedido.pedcobtipo);		
		valores.put("pedpedcli", pedido.pedpedcli);		
		valores.put("pedobs", pedido.pedobs);
		valores.put("peddtlan", pedido.peddtlan);
		valores.put("pedpercmarj", pedido.pedpercmarj);
		valores.put("pedindice", pedido.pedindice);
		valores.put("pedobsnota", pedido.pedobsnota);
		

		// The id is bound as an argument to the "_id=?" placeholder rather than written into the
		// where text.
		String _id = String.valueOf(pedido.id);
		String where = "_id=?";
		String[] whereArgs = new String[] {_id};
		
		// The count is the number of rows changed, so 0 means no row had this id.
		int count = atualizar(valores, where, whereArgs);
		
		return count;
	}
	
	// Atualizar registros da tabela de pedidos
	public int atualizar(ContentValues valores, String where, String[] whereArgs) {
		int count = db.update(NOME_TABELA, valores, where, whereArgs);
		
		Log.i("albelix", "Atualizou [" + count + "] registros");
		return count;
	}
	
	// Deletar o Objeto Pedido
	public int deletar(long id) {
		
		String where = "_id=?";
		String _id = String.valueOf(id);
		String[] whereArgs = new String[] { _id };
		
		int count = deletar(where, whereArgs);
		
		return count;
	}
	/**
	 * The where text and its arguments go straight to SQLiteDatabase.delete, where a null where
	 * deletes every row of the table.
	 */
	public int deletar(String where, String[] whereArgs) {		
		int count = db.delete(NOME_TABELA, where, whereArgs);		
		Log.i("albelix", "Deletou [" + count + "] registros");
		return count;
	}
	
	public Pedido buscarPedido(long id) {		
		// Positions 0 to 22 below must follow the order of Pedido.colunas, with _id first; a
		// change in that array shifts every field read here.
		Cursor c = db.query(true, NOME_TABELA, Pedido.colunas, "_id=" + id, 
		        null, null, null, null, null);
		
		Pedido pedido;
		// A missing id gives null rather than an empty Pedido.
		if (c.getCount() > 0) {
			c.moveToFirst();
			pedido = new Pedido();
			pedido.id = c.getLong(0);
			pedido.pedcod = c.getInt(1);
			pedido.pedvalido = c.getString(2);
			pedido.pedsta = c.getString(3);
			pedido.pedclicod = c.getInt(4);
			pedido.pedclides = c.getString(5);
			pedido.pedclifan = c.getString(6);
			pedido.pedclicnpj = c.getString(7);
			pedido.pedfilcod = c.getInt(8);
			pedido.pedfildes =c.getString(9);
			pedido.pedtvcod = c.getInt(10);
			pedido.pedtvdes = c.getString(11);
			pedido.pedplpgcod = c.getInt(12);
			pedido.pedplpgdes = c.getString(13);
			pedido.pedcobcod = c.getInt(14);
			pedido.pedcobdes = c.getString(15);
			pedido.pedcobtipo = c.getString(16);
			pedido.pedpedcli = c.getString(17);
			pedido.pedobs = c.getString(18);
			pedido.peddtlan = c.getString(19);
			pedido.pedpercmarj = c.getFloat(20);
			pedido.pedindice = c.getFloat(21);
			pedido.pedobsnota = c.getString(22);
		} else {
			pedido = null;
		}
		// The cursor is closed before returning, so the caller only receives the copied values.
		c.close();
		
		return pedido;
	}

	/**
	 * Returns every row with the columns of Pedido.colunas, or null after logging if the query
	 * throws SQLException; the caller must close the cursor.
	 */
	public Cursor getCursor() {
		Cursor c = null;
		try {
			c = db.query(NOME_TABELA, Pedido.colunas, null, null, null, null, null, null);
		} catch (SQLException e) {
			Log.e("albelix", "Erro ao buscar os pedidos: " + e.toString());
		}
		return c;
	}
	
	public List<Pedido> listarPedidos() {		
		Cursor c = getCursor();
				
		List<Pedido> pedidos = new ArrayList<Pedido>();
		
		// On an empty table moveToFirst is false and an empty list is returned.
		if (c.moveToFirst()) {
			// Indices are resolved once by column name, so this loop does not depend on the order
			// of Pedido.colunas.
			int idxId = c.getColumnIndex("_id"); 
			int idxPedCod = c.getColumnIndex("pedcod");
			int idxPedValido = c.getColumnIndex("pedvalido"); 
			int idxPedSta = c.getColumnIndex("pedsta");
			int idxPedCliCod = c.getColumnIndex("pedclicod"); 
			int idxPedCliDes = c.getColumnIndex("pedclides");
			int idxPedCliFan = c.getColumnIndex("pedclifan"); 
			int idxPedCliCNPJ = c.getColumnIndex("pedclicnpj");
			int idxPedFilCod = c.getColumnIndex("pedfilcod"); 
			int idxPedFilDes = c.getColumnIndex("pedfildes");
			int idxPedTVCod = c.getColumnIndex("pedtvcod"); 
			int idxPedTVDes = c.getColumnIndex("pedtvdes");
			int idxPedPlPgCod = c.getColumnIndex("pedplpgcod"); 
			int idxPedPlPgDes = c.getColumnIndex("pedplpgdes");
			int idxPedCobCod = c.getColumnIndex("pedcobcod"); 
			int idxPedCobDes = c.getColumnIndex("pedcobdes");
			int idxPedCobTipo = c.getColumnIndex("pedcobtipo"); 
			int idxPedPedCli = c.getColumnIndex("pedpedcli");
			int idxPedObs = c.getColumnIndex("pedobs"); 
			int idxPedDtLan = c.getColumnIndex("peddtlan");
			int idxPedPercMarj = c.getColumnIndex("pedpercmarj"); 
			int idxPedIndice = c.getColumnIndex("pedindice");
			int idxPedObsNota = c.getColumnIndex("pedobsnota");
						
			do {
				Pedido pedido = new Pedido();
				// The object is added before its fields are set; the list holds the same
				// reference, so it sees the values filled in below.
				pedidos.add(pedido);
				
				pedido.id = c.getLong(idxId); 
				pedido.pedcod = c.getInt(idxPedCod);
				pedido.pedvalido = c.getString(idxPedValido); 
				pedido.pedsta = c.getString(idxPedSta);
				pedido.pedclicod = c.getInt(idxPedCliCod); 
				pedido.pedclides = c.getString(idxPedCliDes);
				pedido.pedclifan = c.getString(idxPedCliFan); 
				pedido.pedclicnpj = c.getString(idxPedCliCNPJ);
				pedido.pedfilcod = c.getInt(idxPedFilCod); 
				pedido.pedfildes = c.getString(idxPedFilDes);
				pedido.pedtvcod = c.getInt(idxPedTVCod); 
				pedido.pedtvdes = c.getString(idxPedTVDes);
				pedido.pedplpgcod = c.getInt(idxPedPlPgCod); 
				pedido.pedplpgdes = c.getString(idxPedPlPgDes);
				pedido.pedcobcod = c.getInt(idxPedCobCod); 
				pedido.pedcobdes = c.getString(idxPedCobDes);
				pedido.pedcobtipo = c.getString(idxPedCobTipo); 
				pedido.pedpedcli = c.getString(idxPedPedCli);
				pedido.pedobs = c.getString(idxPedObs); 
				pedido.peddtlan = c.getString(idxPedDtLan);
				pedido.pedpercmarj = c.getFloat(idxPedPercMarj); 
				pedido.pedindice = c.getFloat(idxPedIndice);
				pedido.pedobsnota =  c.getString(idxPedObsNota);						
				
			} while (c.moveToNext());
		}
		c.close();
		
		return pedidos;
	}	
	
	/**
	 * Runs a caller-built query against this connection; the caller owns the returned cursor and
	 * must close it.
	 */
	public Cursor query(SQLiteQueryBuilder queryBuilder, String projection[], 
			String selection, String[] selectionArgs, String groupBy, String having, 
			String orderBy) {

		    Cursor c = queryBuilder.query(db, projection, selection, selectionArgs, 
		    		groupBy, having, orderBy);
		    
		    return c;
	}	
		
	// Fecha o banco de dados
	public void fechar() {
		if (db != null) {
			db.close();
		}
	}	
	
	/**
	 * Counts orders with status 'L' that have at least one row in pedi, counting distinct pedcod,
	 * so an order with three items counts once. Returns 0 on SQLException.
	 */
	public static int getCountPedidosLiberados(Activity ctx) {		
		int num_reg = 0;
		SQLiteDatabase db = null;
		
		try {
			db=ctx.openOrCreateDatabase ("dbl", Context.MODE_PRIVATE, null);
			
			String sql = "select count(distinct p.pedcod) from " +
					"ped p" +
					"\tjoin "+
					"pedi i on p._id=pedipedcod " +
					"where pedsta='L' ";
			
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				// A count query yields a single row, whose first column is the result.
				if (cursor.moveToFirst() && (cursor.getCount() > 0)) {
					num_reg = cursor.getInt(0);
					cursor.close();
				}
			}
		} catch (SQLException e) {
			Log.e("albelix", "Erro ao buscar pedidos liberados: " + e.toString());
			num_reg = 0;
		} finally {
			if (db != null) {
				db.close();
			}
		}
		
		return num_reg;
	}
	
	/**
	 * Counts the distinct products (pediprocod) among the items of order codPed; a codPed of 0 or
	 * less returns 0 without opening the database.
	 */
	public static int getCountItensNoPedidos(Activity ctx, int codPed) {		
		int num_reg = 0;
		SQLiteDatabase db = null;
		
		if (codPed > 0) {			
			try {
				db=ctx.openOrCreateDatabase ("dbl", Context.MODE_PRIVATE, null);		
				
				String sql = "select count(distinct pediprocod) from " +
						"pedi where " + 
						"pedipedcod = " + codPed;
				
				Cursor cursor = db.rawQuery(sql, null);
				if (cursor != null) {
					if (cursor.moveToFirst() && (cursor.getCount() > 0)) {
						num_reg = cursor.getInt(0);
						cursor.close();
					}
				}
			} catch (SQLException e) {
				Log.e("albelix", "Erro ao buscar itens do pedido: " + e.toString());
				num_reg = 0;
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
		
		return num_reg;
	}

	/**
	 * Deletes the order's items, then its return records, then the order row itself. A codPed of 0
	 * or less returns true without touching the database. The statements run one by one, so a
	 * failure partway leaves the earlier deletes applied and returns false.
	 */
	public static boolean excluirPedido(Activity ctx, long codPed) {		
		SQLiteDatabase db = null;
		
		if (codPed > 0) {			
			try {
				db=ctx.openOrCreateDatabase ("dbl", Context.MODE_PRIVATE, null);		
				
				db.execSQL("delete from pedi where "+
						"pedipedcod="+codPed);
				
				db.execSQL("delete from pedr where "+
						"pedrpedcod="+codPed);
				
				db.execSQL("delete from ped where "+
						"_id="+codPed);				
				
			} catch (SQLException e) {
				Log.e("albelix", "Erro ao excluir pedido: " + e.toString());
				return false;
			} finally {
				if (db != null) {
					db.close();
				}
			}
		} 
		
		return true;
	}	
}
