/*
 * Lists the due dates of an order's negotiated payment plan and lets the user add or remove
 * installments. One SQLite database is opened in onCreate and shared by the repository and every
 * reload until the screen goes back or is destroyed. Adding goes through
 * FormAddParcelaPlanoNegociado; the new installment is saved unless its date is already in use,
 * then the numbering is rebuilt and the list reloaded. Tapping an installment removes it,
 * renumbers and reloads. The back key, and any menu item other than add, return to ListaCabPed
 * with the extras this screen received.
 */
package br.com.albelix.pedido;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import br.com.albelix.Data;
import br.com.albelix.LibAuxiliares.Mensagem;
import br.com.albelix.R;
import br.com.albelix.adapters.ListaParcelaPlanoNegociadoIAdapter;
import br.com.albelix.modelos.pedido.PedidoParcelaPlanoNegociado;
import br.com.albelix.repositorio.RepositorioPedidoParcelaPlanoNegociado;

import java.util.Date;

public class ListaPedParcelasPlanoNegociado extends Activity{

	private SQLiteDatabase db;
	/**
	 * estado, clicnpjcpf and form_anterior are not used here; they are only handed back to the
	 * header screen.
	 */
	private int _idped, clicod, estado;
	private String form_anterior, clicnpjcpf;

	private ListView lv;
	private ListaParcelaPlanoNegociadoIAdapter adapter;
	private RepositorioPedidoParcelaPlanoNegociado repositorio;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista_parcela_plano_negociado_main);

		//----------------- Back Button--------------------
		getActionBar().setDisplayHomeAsUpEnabled(true);
		//----------------- Back Button--------------------

		Intent it = getIntent();
		if (it!=null){
			Bundle params = it.getExtras();
			if (params!=null){
				_idped = params.getInt("_idped");
				clicod = params.getInt("clicod");
				estado = params.getInt("estado");
				clicnpjcpf = params.getString("clicnpjcpf");
				form_anterior = params.getString("form_anterior");
			}
		}
		lv = (ListView) this.findViewById(R.id.listView1);
		// Opened here and closed when going back to the header or when the screen is destroyed.
		db = openOrCreateDatabase("dbl", Context.MODE_PRIVATE, null);
		repositorio = new RepositorioPedidoParcelaPlanoNegociado(db);
		filtrar();
	}   


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.lista_plano_negociado_menu, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		if (item.getItemId()==R.id.menu_add_parcela){
			new FormAddParcelaPlanoNegociado(ListaPedParcelasPlanoNegociado.this) {

				@Override
				public boolean onClick(Date data) {
					try {
						// The duplicate check compares dates through their Data string form, so
						// two dates with the same string count as the same day.
						PedidoParcelaPlanoNegociado parcelaExistente = repositorio.buscarParcelaPorData(_idped, new Data(data).toString());
						if (parcelaExistente != null){
							throw new Exception("Essa data já está sendo utilizada na parcela nº :"+parcelaExistente.NumeroDaParcela());
						}
						
						PedidoParcelaPlanoNegociado parcela = new PedidoParcelaPlanoNegociado();
						parcela.setCodigoPedido(_idped);
						parcela.setDataVencimento(new Data(data));
						repositorio.salvar(parcela);
						
						// Numbers are recomputed for the whole order after each insert, so the new
						// installment gets its place among the existing ones.
						repositorio.reorganizarNumeracaoDasParcelas(_idped);
						
						filtrar();
					} catch (Exception e) {
						new Mensagem() {}.show(ListaPedParcelasPlanoNegociado.this, "Aviso", e.getMessage(), R.drawable.ic_delete);
						// The form is told false on any failure and true after a successful
						// insert.
						return false;
					}
					return true;
				}
			};
		}else{
			// Any other item, including the up button enabled in onCreate, returns to the header.
			voltarParaCabecalho();
		}
		return true;
	}
	
	private void voltarParaCabecalho(){
		Intent it = new Intent(ListaPedParcelasPlanoNegociado.this, ListaCabPed.class);
		Bundle params = new Bundle();
		params.putInt("_idped", _idped);
		params.putInt("clicod", clicod);
		params.putInt("estado", estado);
		params.putString("clicnpjcpf", clicnpjcpf);
		params.putString("form_anterior", form_anterior);
		it.putExtras(params);
		startActivity(it);
		overridePendingTransition(R.anim.slide_voltar_in, R.anim.slide_voltar_out);
		// Closed before finishing; onDestroy checks isOpen, so it is not closed twice.
		if (db!=null)db.close();
		finish();
	}

	/*------- voltar -----------*/
	@Override
	public void onBackPressed(){
		voltarParaCabecalho();
	}
	/*------- voltar -----------*/

	@Override
	protected void onDestroy(){
		if (db!=null && db.isOpen())db.close();
		super.onDestroy();
	}


	private void filtrar(){
		RepositorioPedidoParcelaPlanoNegociado repositorioConsulta = new RepositorioPedidoParcelaPlanoNegociado(db);
		adapter = new ListaParcelaPlanoNegociadoIAdapter(this, repositorioConsulta.buscarParcelasDoPedido(_idped)) {
			@Override
			public void onClickDaParcela(PedidoParcelaPlanoNegociado bean) {
				try {
					ListaPedParcelasPlanoNegociado.this.repositorio.remover(bean);
					ListaPedParcelasPlanoNegociado.this.repositorio.reorganizarNumeracaoDasParcelas(_idped);
					filtrar();
				} catch (Exception e) {
					new Mensagem() {}.show(ListaPedParcelasPlanoNegociado.this, "Aviso", e.getMessage(), R.drawable.ic_delete);	
				}
			}
		};
		lv.setAdapter(adapter);
		lv.setFastScrollEnabled(true);
	}
}
// ============= FIM ==========================
