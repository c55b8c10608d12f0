/*
 * Shows the order history from the local "dbl" database through ListaHistPedControle, which calls
 * back into filtrar with the list to display. One database connection is opened in onCreate,
 * shared with the controller and closed in onDestroy. A tap builds a dialog from OPCOES. The
 * chosen label is turned back into its option, and executar then either opens another screen with
 * the order id or hands the change to the controller.
 */
package br.com.albelix.visual;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.albelix.IView.ListaIView;
import br.com.albelix.LibAuxiliares.Mensagem;
import br.com.albelix.ListaDetPedTabHost;
import br.com.albelix.R;
import br.com.albelix.adapters.ListaHistPedAdapter;
import br.com.albelix.beans.ListaHistPedBean;
import br.com.albelix.controles.ListaHistPedControle;
import br.com.albelix.modelos.ModeloCliente;
import br.com.albelix.pedido.ListaCabPed;
import br.com.albelix.pedido.RespostaPedido;

import java.util.List;

/**
 * Histórico dos pedidos gravados no aparelho, com o status de cada um. Um toque no pedido abre
 * as opções: detalhe, resposta do servidor, alterar, alterar status e excluir.
 */
public class ListaHistPed extends Activity implements ListaIView<ListaHistPedBean>, AdapterView.OnItemClickListener {

	/**
	 * The array order is the order of the dialog entries; executar receives the option that
	 * OpcoesAcaoPedido.from returns for the tapped label.
	 */
	private static final OpcoesAcaoPedido[] OPCOES = {
			OpcoesAcaoPedido.MOSTRAR_DETALHE,
			OpcoesAcaoPedido.MOSTRAR_RESPOSTA,
			OpcoesAcaoPedido.ALTERAR_PEDIDO,
			OpcoesAcaoPedido.ALTERAR_STATUS,
			OpcoesAcaoPedido.EXCLUIR};

	private ListView lv;
	private ListaHistPedAdapter adapter;
	private ListaHistPedControle controle;
	/**
	 * Kept open from onCreate to onDestroy because the controller receives this connection and
	 * uses it between those calls.
	 */
	private SQLiteDatabase db;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista_histped_main);

		lv = (ListView) findViewById(R.id.listView1);
		lv.setOnItemClickListener(this);
		lv.setFastScrollEnabled(true);

		db = openOrCreateDatabase("dbl", MODE_PRIVATE, null);
		// The controller must exist before onResume calls filtrar on it, which Android's
		// onCreate-then-onResume order ensures.
		controle = new ListaHistPedControle(this, db);
	}

	/**
	 * The list is rebuilt on every return, so an answer just read is no longer shown in bold.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		controle.filtrar();
	}

	@Override
	protected void onDestroy() {
		if (db != null && db.isOpen())
			db.close();
		super.onDestroy();
	}

	@Override
	public void filtrar(List<ListaHistPedBean> lista) {
		// A new adapter is built on each filtrar, and onItemClick reads beans from it, so tapped
		// positions match the list last shown.
		adapter = new ListaHistPedAdapter(this, lista);
		lv.setAdapter(adapter);
	}

	public void mostrarMensagem(String titulo, String texto) {
		new Mensagem() {
		}.show(this, titulo, texto);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final ListaHistPedBean bean = (ListaHistPedBean) adapter.getItem(position);

		final CharSequence[] itens = new CharSequence[OPCOES.length];
		for (int i = 0; i < OPCOES.length; i++)
			itens[i] = OPCOES[i].getDescricao();

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(bean.getDescricao());
		builder.setItems(itens, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				// itens[item] holds the description of OPCOES[item], so the option is recovered
				// from its label.
				executar(OpcoesAcaoPedido.from(itens[item].toString()), bean);
			}
		});
		builder.show();
	}

	private void executar(OpcoesAcaoPedido opcao, final ListaHistPedBean bean) {
		switch (opcao) {
			case MOSTRAR_DETALHE:
				abrir(ListaDetPedTabHost.class, bean);
				break;
			case MOSTRAR_RESPOSTA:
				abrir(RespostaPedido.class, bean);
				break;
			case ALTERAR_PEDIDO:
				Intent it = new Intent(this, ListaCabPed.class);
				it.putExtra("_idped", bean.getCodigo());
				it.putExtra("clicod", bean.getCliCod());
				// The client is looked up only to pass its CNPJ/CPF, the same extras ListaMenu
				// passes to ListaCabPed for a new order.
				it.putExtra("clicnpjcpf", ModeloCliente.buscar(this, bean.getCliCod()).getCnpj());
				it.putExtra("estado", ListaCabPed.ESTADO_ALTERANDO);
				it.putExtra("form_anterior", "histped");
				startActivity(it);
				break;
			case ALTERAR_STATUS:
				controle.modificarStatus(bean.getCodigo(), bean.getPedSta());
				break;
			case EXCLUIR:
				new Mensagem() {
					public void onClickOK(DialogInterface dialog, int which) {
						// The order is deleted only after the user confirms with OK.
						controle.excluirPedido(bean.getCodigo());
					}
				}.show(this, "Exclusão", "Tem certeza que deseja excluir este pedido?", R.drawable.ic_delete, true, true);
				break;
			default:
				break;
		}
	}

	private void abrir(Class<?> tela, ListaHistPedBean bean) {
		Intent it = new Intent(this, tela);
		// The detail and answer screens receive nothing but the order id as "_idped".
		it.putExtra("_idped", bean.getCodigo());
		startActivity(it);
	}
}
