/*
 * Shows the reply stored for one order, identified by the "_idped" extra. On creation, it first
 * marks the order's reply as viewed and saves it through RepositorioPedido. It then reads a
 * message whose text depends on the order's status. All of this uses one database connection,
 * closed in the finally block.
 */
package br.com.albelix.pedido;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.modelos.pedido.Pedido;
import br.com.albelix.repositorio.RepositorioPedido;

public class RespostaPedido extends Activity {

	private Intent it;
	private TextView txtTitulo;
	private TextView txtResposta;

	private int _idped;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.resposta);

		txtTitulo = (TextView) findViewById(R.id.txtTitulo);
		txtResposta = (TextView) findViewById(R.id.txtTextoResposta);

		txtTitulo.setText("Resposta do Pedido");

		it = getIntent();

		if (it != null) {
			Bundle params = it.getExtras();
			if (params != null) {
				_idped = params.getInt("_idped");
			}
		}

		SQLiteDatabase db = openOrCreateDatabase("dbl", 0, null);

		RepositorioPedido r = new RepositorioPedido(db);

		Pedido p = r.buscarPedido(_idped);

		p.marcarRespostaComoVisualizada();

		// The order is saved as viewed before the message is read, so the flag is set even if the
		// query below fails.
		r.atualizar(p);

		Cursor c = null;

		try {
			// Status L or P yields "Pedido não enviado". R or A yields the newest pedr message, or
			// "Sem mensagem" when it is null; other statuses yield "Sem mensagem". The left join
			// keeps a row for an order with no pedr records, and order by i._id desc limit 1 picks
			// the newest reply.
			String sql = "select " + "\tcase " + "\t\twhen pedsta='L' then 'Pedido não enviado' " + "\t\twhen pedsta='P' then 'Pedido não enviado' " + "\t\twhen pedsta='R' then coalesce(pedrmens,'Sem mensagem') "
					+ "\t\twhen pedsta='A' then coalesce(pedrmens,'Sem mensagem') " + "\t\telse 'Sem mensagem' " + "\tend as mens from ped p " + "\tleft join pedr i on p._id=pedrpedcod " + "where p._id="
					+ _idped + " order by i._id desc limit 1 ";

			Log.i("albelix", sql);

			c = db.rawQuery(sql, null);

			if (c != null) {
				if (c.moveToFirst()) {
					// Because of limit 1, the loop sets the text at most once.
					do {
						txtResposta.setText(c.getString(c.getColumnIndex("mens")));
					} while (c.moveToNext());
				}
				c.close();
			}

		} catch (SQLException e) {

			Log.e("albelix", "Erro ao buscar: " + e.toString());

		} finally {
			// Closing in finally releases the connection even when the query throws SQLException.
			if (db != null) {
				db.close();
			}
		}

	}

	@Override
	public void onBackPressed() {
		finish();
	}

}
