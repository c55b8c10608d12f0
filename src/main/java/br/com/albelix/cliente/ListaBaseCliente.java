/*
 * Shows a paged, searchable list of clients. onCreate wires the ListView, the quick-search menu
 * and the filter and preferences dialogs, reads the remote configuration to set the page size, and
 * then loads the first page. A new search, a confirmed filter or preferences dialog, and a result
 * code of 1 from the add-client screen all go through filtrar, which resets the offset and
 * replaces the adapter. Scrolling to the end fetches the next page in the background callback and
 * appends it in the post-execute callback. The shared filtro carries search text, limit and offset
 * across both paths, and subclasses supply onItemClick.
 */
package br.com.albelix.cliente;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.albelix.FimDaListaListener;
import br.com.albelix.R;
import br.com.albelix.adapters.ListaClienteAdapter;
import br.com.albelix.beans.ListaClienteBean;
import br.com.albelix.dao.listagem.filtros.FiltroListagemCliente;
import br.com.albelix.dao.listagem.preferencias.PreferenciasLRCliente;
import br.com.albelix.modelos.configuracao.remota.ConfiguracaoRemota;
import br.com.albelix.repositorio.RepositorioConfiguracaoRemota;
import br.com.albelix.servicos.ServicoClienteListagem;
import br.com.albelix.visual.buscaRapida.JMenuBuscaRapida;
import br.com.albelix.visual.buscaRapida.JMenuBuscaRapidaListener;
import br.com.albelix.visual.filtros.FormFiltroCliente;
import br.com.albelix.visual.preferencias.FormPreferenciasListagemCliente;

import java.util.List;

/**
 * Classe padrão de listagem de clientes no sistema
 *
 */
public abstract class ListaBaseCliente extends Activity implements AdapterView.OnItemClickListener,
FimDaListaListener.IFimDaLista, 
JMenuBuscaRapidaListener{
	
	private FormFiltroCliente formFiltroCliente;

	private FiltroListagemCliente filtro;
	
	private ListView lv;

	protected ListaClienteAdapter adapter;
	/**
	 * Holds the page fetched in FimdaListaDoInBackground until FimdaListaOnPostExecute appends it,
	 * so it only ever holds the latest page.
	 */
	private List<ListaClienteBean> proximaPagina;

	private PreferenciasLRCliente preferencias;


	private JMenuBuscaRapida menuBuscaRapida;

	private FormPreferenciasListagemCliente formPreferencias;

	private ServicoClienteListagem servicoLista;
	
	/**
	 * Request code that lets onActivityResult recognise a return from the add-client screen.
	 */
	private static int REQUESTCODE_ADD_CLIENTE = 1; 

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.lista_cliente_main);
		// Keeps the soft keyboard hidden when the list opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getActionBar().setTitle("Clientes");


		lv = (ListView) findViewById(R.id.listView1);
		lv.setFastScrollEnabled(true);
		lv.setOnItemClickListener(this);
		// The scroll listener receives this activity as its IFimDaLista callback, which drives the
		// page-loading methods below.
		lv.setOnScrollListener(new FimDaListaListener(this));
		preferencias = new PreferenciasLRCliente(this);
		
		
		menuBuscaRapida = new JMenuBuscaRapida();
		// preferencias must already exist here, which is why it is created on the line above.
		menuBuscaRapida.setListener(this, preferencias);
		
		servicoLista = new ServicoClienteListagem(this);
		
		RepositorioConfiguracaoRemota r = new RepositorioConfiguracaoRemota(this);
		ConfiguracaoRemota conf = r.buscarConf();
		// The remote configuration is read once and the repository is closed at once, before the
		// page size is taken from it.
		r.fechar();

		
		filtro = new FiltroListagemCliente();
		// This limit is the page size for every getLista call, both for the first page and for
		// each appended page.
		filtro.setLimite(conf.QtdeItensListagem());
		// Both dialogs edit the shared filtro or preferencias objects and re-run filtrar on
		// confirm.
		formFiltroCliente = new FormFiltroCliente(this, filtro) {
			@Override public void onClickFiltroPositive(DialogInterface dialog, int id) {
				ListaBaseCliente.this.filtrar();
			}
		};

		formPreferencias = new FormPreferenciasListagemCliente(this, preferencias) {
			@Override public void onClickFiltroPositive(DialogInterface dialog, int id) {
				ListaBaseCliente.this.filtrar();
			}

	};

		// The first load runs only after filtro and preferencias are built, because filtrar reads
		// both.
		filtrar();

	}
	


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.lista_clientes_menu, menu); 
		menuBuscaRapida.criarMenu(menu, R.id.menu_search);
		// The repository is opened again each time the menu is built, so a change to the remote
		// configuration shows on the next menu creation.
		RepositorioConfiguracaoRemota r = new RepositorioConfiguracaoRemota(this);
		ConfiguracaoRemota conf = r.buscarConf();
		
		menu.findItem(R.id.menu_add_cliente).setVisible(
				conf.ConfCliente().UsaCadastroDeCliente()
		);
		r.fechar();
		return true;
	}


	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_filtros: 
			formFiltroCliente.show();
			return true;
		case R.id.menu_preferencias:
			formPreferencias.show();
			return true;
		case R.id.menu_add_cliente:
			
			Intent i = new Intent(this, ListaManterClienteTabHost.class);
			startActivityForResult(i, ListaBaseCliente.REQUESTCODE_ADD_CLIENTE);
			return true;
		default:
			// Any other id goes to the quick-search menu, and its return value becomes the result.
			return menuBuscaRapida.aoClicarNoItemDoMenu(featureId, item);

		}
	}

	/**
	 * The offset is reset to 0 so a new search starts at the first page; the new adapter replaces
	 * the old one and drops any pages appended to it.
	 */
	private void filtrar() {
		filtro.setOffset(0);

		servicoLista.setPreferencias(preferencias);

		List<ListaClienteBean> lista = servicoLista.getLista(filtro);


		adapter = new ListaClienteAdapter(this, lista, filtro.getBusca());
		adapter.setPreferencias(preferencias);




		lv.setAdapter(adapter);
	}

	@Override
	public void aoPesquisar(String palavraBuscada) {
		filtro.setBusca(palavraBuscada);

		filtrar();
	}



	@Override
	public String FimdaListaDoInBackground(String... params) {
		// The next page starts at the adapter's current offset. Rows are appended and the view is
		// refreshed in FimdaListaOnPostExecute.
		filtro.setOffset(adapter.getOffset());
		// The page is stored in the field rather than returned, because the post-execute callback
		// only receives the String result.
		proximaPagina = servicoLista.getLista(filtro);
		return null;
	}



	@Override
	public void FimdaListaOnPreExecute() {
	}



	@Override
	public void FimdaListaOnPostExecute(String result) {
		// Appends to the current adapter; filtrar replaces that adapter, so appended pages last
		// only until the next filter.
		adapter.adicionarVarios(proximaPagina);
		adapter.notifyDataSetChanged();
	}


	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Log.i("key pressed", String.valueOf(event.getKeyCode()));
		return super.dispatchKeyEvent(event);



	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only a result code of 1 for the add request reloads the list from offset 0.
		if (requestCode == REQUESTCODE_ADD_CLIENTE && resultCode == 1) {
			filtrar();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
}
