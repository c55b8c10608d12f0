/*
 * Shows a read-only summary of one order and lets the user confirm or delete it from the back key.
 * The order id and a mode flag arrive as intent extras in onCreate. Each time the screen comes
 * back to the foreground, onResume reloads the summary through ResumoQuery. Pressing back opens a
 * dialog instead of leaving. "Gravar" marks the order valid only if it has at least one item.
 * "Excluir", offered only when estado is 0, deletes the order after a second confirmation. Both
 * paths then open ListaMenu and close this screen.
 */
package br.com.albelix.pedido;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.widget.TextView;
import android.widget.Toast;

import br.com.albelix.LibAuxiliares.Mensagem;
import br.com.albelix.LibAuxiliares.Moeda;
import br.com.albelix.R;
import br.com.albelix.dto.pedido.ResumoDTO;
import br.com.albelix.queries.pedido.ResumoQuery;
import br.com.albelix.repositorio.RepositorioPedido;
import br.com.albelix.visual.ListaMenu;

public class ListaResumo extends Activity {

	/**
	 * Used only inside the "Gravar" handler, where they are opened and closed within the same
	 * click.
	 */
	private Cursor cursor;
	private SQLiteDatabase db;

	/**
	 * Mode flag from the extras; Bundle.getInt gives 0 when the key is missing. With 0 the dialog
	 * shows three options and the Excluir button; any other value shows the two-option message and
	 * no Excluir.
	 */
	private int estado = 0;

	// campos dados
	private int _idped;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.resumo_ped);

		Intent it = getIntent();

		if (it != null) {
			Bundle params = it.getExtras();
			if (params != null) {
				// With no "_idped" extra this becomes 0, and every query below runs for id 0.
				_idped = params.getInt("_idped");
				estado = params.getInt("estado");
			}
		}

	}

	/**
	 * Looks up the summary views, loads a ResumoDTO for _idped and fills them in. Every money
	 * value is formatted through Moeda.mascaraDinheiro with DINHEIRO_REAL.
	 */
	private void carregarDados() {

		final TextView txtNumPed = (TextView) findViewById(R.id.txtViewcampoNumPed);
		final TextView txtCliente = (TextView) findViewById(R.id.txtViewcampoCliDes);
		final TextView txtFilial = (TextView) findViewById(R.id.txtViewcampoFilDes);
		final TextView txtTipoVenda = (TextView) findViewById(R.id.txtViewcampoTVDes);
		final TextView txtPlano = (TextView) findViewById(R.id.txtViewcampoPlPgDes);
		final TextView txtCobranca = (TextView) findViewById(R.id.txtViewcampoCobTipo);

		final TextView txtFlexivel = (TextView) findViewById(R.id.txtViewcampoFlexivel);
		final TextView txtValorPedido = (TextView) findViewById(R.id.txtViewcampoVLTPed);
		final TextView txtValorItens = (TextView) findViewById(R.id.txtViewcampoVLItens);
		final TextView txtValorCombos = (TextView) findViewById(R.id.txtViewcampoVLCombos);
		final TextView txtValorST = (TextView) findViewById(R.id.txtViewcampoVLST);
		final TextView txtValorIPI = (TextView) findViewById(R.id.txtViewcampoVLIPI);
		final TextView txtVLTotalComImpostos = (TextView) findViewById(R.id.txtViewcampoVLTotaleImpostos);

		final TextView labelVLTotalComImpostos = (TextView) findViewById(R.id.labelVLTotaleImpostos);

		final TextView txtQtdeItens = (TextView) findViewById(R.id.txtViewcampoQITPed);

		// The query runs on every call, so the figures reflect the database at the moment the
		// screen resumes.
		ResumoDTO r = new ResumoQuery().getResumo(this, _idped);

		txtNumPed.setText(String.valueOf(r.CodigoPedido()));

		String c = r.DescricaoCliente();
		txtCliente.setText(c);
		txtFilial.setText(r.DescricaoFilial());
		txtTipoVenda.setText(r.DescricaoTipoVenda());
		txtPlano.setText(r.DescricaoPlano());
		txtCobranca.setText(r.DescricaoCobranca());
		txtQtdeItens.setText(String.valueOf(r.QtdeItens()));

		txtValorPedido.setText(Moeda.mascaraDinheiro(r.ValorPedido(), Moeda.DINHEIRO_REAL));
		txtValorItens.setText(Moeda.mascaraDinheiro(r.ValorItens(), Moeda.DINHEIRO_REAL));
		txtValorCombos.setText(Moeda.mascaraDinheiro(r.ValorCombos(), Moeda.DINHEIRO_REAL));

		txtFlexivel.setText(Moeda.mascaraDinheiro(r.Flexivel(), Moeda.DINHEIRO_REAL));

		txtValorST.setText(Moeda.mascaraDinheiro(r.ValorST(), Moeda.DINHEIRO_REAL));
		txtValorIPI.setText(Moeda.mascaraDinheiro(r.getValorIPI(), Moeda.DINHEIRO_REAL));

		txtVLTotalComImpostos.setText(Moeda.mascaraDinheiro(r.ValorTotalComImposto(), Moeda.DINHEIRO_REAL));

	}

	/**
	 * Loading here rather than in onCreate refreshes the summary each time the user returns to
	 * this screen.
	 */
	protected void onResume() {

		super.onResume();

		carregarDados();

	}

	/**
	 * Replaces the default back behaviour, so this activity finishes only through the Gravar or
	 * Excluir paths; Cancelar keeps it open.
	 */
	public void onBackPressed() {

		Log.i("albelix", "Back key pressed");

		final AlertDialog.Builder dialg = new AlertDialog.Builder(this);
		dialg.setTitle("Opção!");
		dialg.setIcon(R.drawable.ic_info);

		if (estado == 0) {
			dialg.setMessage("1. Para Confirmar o pedido clique em \"Gravar\".\n\n" + "2. Para Desistir clique em \"Excluir\"." + "\n\n3. Se deseja continuar nessa tela clique em \"Cancelar\".");

		} else {
			dialg.setMessage("1. Para Confirmar o pedido clique em \"Avançar\".\n\n2. Se deseja continuar nessa tela clique em \"Cancelar\".");
		}

		dialg.setCancelable(true);
		// Counts the rows in pedi whose pedipedcod equals _idped. With one or more, it sets
		// pedvalido='S' on the order and leaves for ListaMenu; with zero, it shows a warning and
		// the screen stays.
		dialg.setPositiveButton("Gravar", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id) {

				db = openOrCreateDatabase("dbl", 0, null);
				cursor = db.rawQuery("select count(_id) as qtiped from pedi where pedipedcod=" + _idped, null);
				// A count query always returns exactly one row, so moveToFirst succeeds even when
				// the order has no items and qtiped is 0.
				cursor.moveToFirst();

				final int quantidadePedidoItem = cursor.getInt(cursor.getColumnIndex("qtiped"));

				cursor.close();
				// The connection is closed here and reopened for the update, so only one handle is
				// open at a time.
				db.close();

				if (quantidadePedidoItem > 0) {

					db = openOrCreateDatabase("dbl", 0, null);
					db.execSQL("update ped set pedvalido='S' where _id=" + _idped);
					db.close();

					Toast.makeText(ListaResumo.this, "Pedido gravado com sucesso!", Toast.LENGTH_SHORT).show();
					final Intent it = new Intent(ListaResumo.this, ListaMenu.class);
					startActivity(it);
					// Finishing removes this screen from the back stack, so back from ListaMenu
					// does not return to it.
					finish();

				} else {
					final AlertDialog.Builder av = new AlertDialog.Builder(ListaResumo.this);
					av.setTitle("Aviso!");
					av.setIcon(R.drawable.ic_info);
					av.setMessage("Pedido não possui itens.");
					av.setNeutralButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog, final int which) {
							dialog.cancel();
						}
					});
					av.show();

				}

			}

		});

		if (estado == 0) {
			dialg.setNeutralButton("Excluir", new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, final int which) {

					// The deletion runs only from onClickOK, after the user confirms a second
					// time.
					new Mensagem() {

						public void onClickOK(final DialogInterface dialog, final int which) {

							RepositorioPedido.excluirPedido(ListaResumo.this, _idped);						
							Toast.makeText(ListaResumo.this, "Pedido excluído!", Toast.LENGTH_SHORT).show();
							final Intent it = new Intent(ListaResumo.this, ListaMenu.class);
							startActivity(it);
							finish();

						}

					}.show(ListaResumo.this, "Exclusão", "Tem certeza que deseja desistir desse pedido?", R.drawable.ic_delete, true, true);

				}

			});
		}

		// Only closes the dialog, leaving the order and the screen as they were.
		dialg.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id) {

				dialog.cancel();

			}

		});
		dialg.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
