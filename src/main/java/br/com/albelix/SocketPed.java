/*
 * Sends released orders from the local database to a server over a TCP socket and writes the
 * server's verdict for each order back into that database. The stream is a series of writeUTF
 * strings. Each order goes out as a "pvcabv2" header followed by one "pvdet" block per item and
 * ends with "pvfim". After the last order come a closing "pvfim" and "i!". enviar runs
 * escreverPedido and then lerResposta, and closes the streams and socket in all cases, so an
 * instance serves a single exchange.
 */
package br.com.albelix;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class SocketPed {
	
	private static final String CATEGORIA = "albelix";
	private Socket socket;
	private DataOutputStream out;
	private DataInputStream in;
	private String retorno;
	private String mensret;
	private int numpedA;
	private int numpedR;
	private int pedcod;
	private Cursor cursor = null;

	/**
	 * Connects at construction, so an unreachable host or port surfaces here as an IOException.
	 */
	public SocketPed(String ip, int porta) throws IOException {

		Log.i(CATEGORIA, "Conectando no socket " + ip +", porta: " + porta);

		//criando objeto socket - envia nome do servidor ou o IP e a porta de conexao
		socket = new Socket(ip, porta);

		out = new DataOutputStream(socket.getOutputStream());
		in = new DataInputStream(socket.getInputStream());

		Log.i(CATEGORIA, "Conexão realizada com sucesso.");
	}

	private void escrever(String texto) throws IOException {
		// writeUTF sends a two-byte length followed by modified UTF-8, so the server must read
		// each value with the matching readUTF framing.
		out.writeUTF(texto);
	}

	/**
	 * An id greater than 0 sends only that order if it is released; 0 or less sends every order
	 * with status 'L'.
	 */
	public String enviar(SQLiteDatabase db, int id) throws IOException {
		
		numpedA = 0 ;
		numpedR = 0 ;
		mensret = "";
		
		try {
			escreverPedido(db, id);
			return lerResposta(db);
		} finally {
			close();
		}
	}

	public void escreverPedido(SQLiteDatabase db, int id) throws IOException {
		
		Log.i(CATEGORIA, "Enviando... ");
		
		// pedcod holds the _id of the order whose header was last written, 0 before the first.
		pedcod = 0;
		
		try {
			// Each result row is one item joined with its order's header fields and the order
			// total vltped. The subquery sums item value times quantity, each rounded to 2 places,
			// so items 3 × 1.50 and 2 × 2.25 give 9.00. Null pedpedcli and pedobs become '.' so a
			// string is always written.
			cursor = db.rawQuery("select (select confrcacod from conf) as rca," +
				" p._id as idped, pedcod, vltped," +
				" pedclicod, pedclicnpj, pedfilcod, pedtvcod, pedplpgcod, pedcobcod," +
				" pedcobtipo, coalesce(pedpedcli,'.') as pedpedcli, coalesce(pedobs,'.') as pedobs," +
				" pediprocod, pediqt, round(pedivl,2) as pedivl" +
				" from ped p join pedi i on p._id=pedipedcod" +
				" join (" +
				" select p._id as t_id, sum(round(pedivl*pediqt,2)) as vltped from ped p" +
				" join pedi i on p._id=pedipedcod" +
				" group by p._id" +
				" ) as t on p._id=t_id" +
	    		" where pedsta='L' and case when "+id+">0 then p._id="+id+" else 1=1 end" +
				" order by pedcod ", null);
			
			if (cursor != null) {			
				try {
				if (cursor.moveToFirst()) {
					do {
						//Se for outro pedido			
						if (pedcod!=cursor.getInt(cursor.getColumnIndex("idped"))) {
							//Escreve fim de pedido anterior, se for o caso
							if (pedcod > 0){
								// The previous order is closed before a new header starts; the
								// first order has no predecessor because pedcod is still 0.
								escrever("pvfim");		
							} 
							
							escrever("pvcabv2");
											
							escrever(cursor.getString(cursor.getColumnIndex("rca")));
							escrever(cursor.getString(cursor.getColumnIndex("idped")));
							escrever(cursor.getString(cursor.getColumnIndex("pedcod")));
							escrever(cursor.getString(cursor.getColumnIndex("vltped")));
							escrever(cursor.getString(cursor.getColumnIndex("pedclicod")));
							escrever(cursor.getString(cursor.getColumnIndex("pedclicnpj")));
							escrever(cursor.getString(cursor.getColumnIndex("pedfilcod")));
							escrever(cursor.getString(cursor.getColumnIndex("pedtvcod")));
							escrever(cursor.getString(cursor.getColumnIndex("pedplpgcod")));
							escrever(cursor.getString(cursor.getColumnIndex("pedcobcod")));
							escrever(cursor.getString(cursor.getColumnIndex("pedcobtipo")));
							escrever(cursor.getString(cursor.getColumnIndex("pedpedcli")));
							escrever(cursor.getString(cursor.getColumnIndex("pedobs")));
						} 
						
						// envia item do pedido
						escrever("pvdet");						
						escrever(cursor.getString(cursor.getColumnIndex("pediprocod")));
						escrever(cursor.getString(cursor.getColumnIndex("pediqt")));
						escrever(cursor.getString(cursor.getColumnIndex("pedivl")));
					
						// This must run after the item is sent so the next row can compare its
						// idped against this order.
						pedcod=cursor.getInt(cursor.getColumnIndex("idped"));
					
					} while (cursor.moveToNext());				
				}
				} finally {
					cursor.close();
				}
			}			
						
		} catch (SQLiteException e) {
			// A query error is only logged; the stream is still terminated below, and with no rows
			// it is just "pvfim" then "i!".
			Log.e("albelix", "Erro ao criar/abrir banco clientes: ");
		}
		
		escrever("pvfim");
		escrever("i!");

		// Flushing makes the whole batch reach the server before lerResposta blocks on the reply.
		out.flush();
	}

	public String lerResposta(SQLiteDatabase db) throws IOException {
		
		Log.i(CATEGORIA, "Lendo resposta...");
		
		retorno = "";		
		// Tokens other than "pvret" are read and dropped until "fim" arrives. After the id, status
		// and message of a "pvret", the next token is read into retorno, so a "fim" there also
		// ends the loop.
		while (!retorno.equals("fim")){		
			//lê resposta
			retorno = in.readUTF();
			
			if (retorno.equals("pvret")){				
				String idped =	in.readUTF();
				String sta =	in.readUTF();
				String mens =	in.readUTF();
				retorno =		in.readUTF();
				
				// Only "A" (accepted) and "R" (refused) are counted; any other status is still
				// stored below.
				if (sta.equals("A"))
					numpedA++;
				
				if (sta.equals("R"))
					numpedR++;

				// The returned status replaces pedsta, and a history row with the current date and
				// message is added to pedr for the same order.
				db.execSQL("update ped set pedsta=? where _id=?", new Object[] {sta, idped});
				
				db.execSQL("insert into pedr (pedrpedcod,pedrdt,pedrsta,pedrmens) values (?,current_date,?,?)",
						new Object[] {idped, sta, mens});
				
				Log.i(CATEGORIA, "retorno.....: idped: " + idped + ", sta: " + sta);
			}
		}
		
		// The summary text reports the accepted and refused totals from this exchange.
		mensret = mensret + "Envio concluído:\n\n";
		mensret = mensret + "Ped Aceitos: " + numpedA + "\n";
		mensret = mensret + "Ped Recusados: " + numpedR + "\n";		
		
		return mensret;
	}

	/**
	 * Closes the output stream, then the input stream, then the socket.
	 */
	public void close() throws IOException {
		out.close();
		in.close();
		socket.close();
	}
}
