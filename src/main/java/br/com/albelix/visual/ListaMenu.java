/*
 * Maps each tapped menu entry, by its code, to the screen it opens. It also finishes the two
 * entries that go through client selection once that screen returns. Before Novo pedido,
 * verificarAtualizacao compares the date of the last data update in the local configuration with
 * the day limit from the remote configuration. The remote configuration is fetched afresh for the
 * catalogue layout, the update check and the settings password. An error text passed in the
 * launching intent is shown on creation and again when the running menu receives a new intent.
 */
package br.com.albelix.visual;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.albelix.BackupDados;
import br.com.albelix.DataETempo;
import br.com.albelix.LibAuxiliares.Mensagem;
import br.com.albelix.ListaConf;
import br.com.albelix.Menu;
import br.com.albelix.R;
import br.com.albelix.TransmitirDados;
import br.com.albelix.adapters.MenuAdapter;
import br.com.albelix.atualizacao.dados.FormAtualizacaoDados;
import br.com.albelix.cliente.ListaCliente;
import br.com.albelix.mensagem.ListaMensagensEntrada;
import br.com.albelix.mensagem.ListaMensagensSaida;
import br.com.albelix.modelos.configuracao.remota.ConfiguracaoRemota;
import br.com.albelix.pedido.ListaCabPed;
import br.com.albelix.pedido.ListaPedCliente;
import br.com.albelix.relatorios.ListaRelatorios;
import br.com.albelix.repositorio.RepositorioConfiguracaoLocal;
import br.com.albelix.repositorio.RepositorioConfiguracaoRemota;

import java.util.Date;

/**
 * Main menu. Each entry opens its screen on top of the menu, which stays open underneath.
 * Novo pedido and Não venda first pick the client (ListaPedCliente) for a result.
 */
public class ListaMenu extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * These codes are given to the Menu entries and switched on in onItemClick, so each must stay
	 * distinct.
	 */
	static final int CLIENTES				= 1;
	static final int NOVO_PEDIDO			= 2;
	static final int PEDIDOS				= 3;
	static final int CATALOGO				= 4;
	static final int MENSAGENS_RECEBIDAS	= 5;
	static final int MENSAGENS_ENVIADAS		= 6;
	static final int NAO_VENDA				= 7;
	static final int RELATORIOS				= 8;
	static final int TRANSMITIR				= 9;
	static final int ATUALIZAR				= 10;
	static final int BACKUP					= 11;
	static final int CONFIGURACOES			= 12;

	/**
	 * Tell onActivityResult which flow the chosen client belongs to.
	 */
	static final int REQ_NOVO_PEDIDO	= 1;
	static final int REQ_NAO_VENDA		= 2;

	/**
	 * Milliseconds in a day: 24 * 60 * 60 * 1000 = 86,400,000.
	 */
	private static final long UM_DIA = 24L * 60 * 60 * 1000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista_menu_main);

		Menu[] itens = new Menu[] {
				new Menu(CLIENTES, R.drawable.ic_menu_clidet, "Clientes", ""),
				new Menu(NOVO_PEDIDO, R.drawable.ic_menu_ped_cab, "Novo pedido", ""),
				new Menu(PEDIDOS, R.drawable.ic_menu_histped, "Pedidos", ""),
				new Menu(CATALOGO, R.drawable.ic_menu_produtos, "Catálogo", ""),
				new Menu(MENSAGENS_RECEBIDAS, R.drawable.mensagem_nao_lida, "Mensagens recebidas", ""),
				new Menu(MENSAGENS_ENVIADAS, R.drawable.mensagem_enviada, "Mensagens enviadas", ""),
				new Menu(NAO_VENDA, R.drawable.ic_bloq, "Não venda", ""),
				new Menu(RELATORIOS, R.drawable.ic_menu_relatorio, "Relatórios", ""),
				new Menu(TRANSMITIR, R.drawable.ic_menu_transmissao, "Transmitir", ""),
				new Menu(ATUALIZAR, R.drawable.ic_menu_atualizacao, "Atualizar", ""),
				new Menu(BACKUP, R.drawable.salvar, "Backup", ""),
				new Menu(CONFIGURACOES, R.drawable.ic_menu_preferences, "Configurações", "")
		};

		ListView lista = (ListView) findViewById(R.id.listaMenu);
		lista.setAdapter(new MenuAdapter(this, R.layout.lista_menu_row, itens));
		lista.setOnItemClickListener(this);

		mostrarErroAnterior(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls return this newest one.
		setIntent(intent);
		mostrarErroAnterior(intent);
	}

	/**
	 * Splash and Login hand on the error of the previous run as "erro_anterior".
	 */
	private void mostrarErroAnterior(Intent intent) {
		String erro_anterior = intent != null ? intent.getStringExtra("erro_anterior") : null;
		if (erro_anterior != null)
			new Mensagem() {}.show(this, "Erro anterior", erro_anterior, R.drawable.ic_delete);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Menu item = (Menu) parent.getItemAtPosition(position);
		// Stays null for Novo pedido, Não venda and Configurações, which start their own screens,
		// so the final startActivity is skipped for them.
		Intent i = null;

		switch (item.getCodigo()) {
		case CLIENTES:
			i = new Intent(this, ListaCliente.class);
			break;
		case NOVO_PEDIDO:
			try {
				// If the check throws, the client picker is not opened and the exception text is
				// shown instead.
				verificarAtualizacao();
				startActivityForResult(new Intent(this, ListaPedCliente.class), REQ_NOVO_PEDIDO);
			} catch (ExcecaoSistemaDesatualizado e) {
				new Mensagem() {}.show(this, "Atenção", e.getMessage(), R.drawable.ic_delete);
			}
			break;
		case PEDIDOS:
			i = new Intent(this, ListaHistPed.class);
			break;
		case CATALOGO:
			// Any layout other than CIF_FOB or SEM_PRECO opens the default catalogue.
			switch (buscarConfRemota().LayoutCatalogoProduto()) {
			case CIF_FOB:
				i = new Intent(this, ListagemProduto2.class);
				break;
			case SEM_PRECO:
				i = new Intent(this, ListagemProduto3.class);
				break;
			default:
				i = new Intent(this, ListagemProduto.class);
			}
			break;
		case MENSAGENS_RECEBIDAS:
			i = new Intent(this, ListaMensagensEntrada.class);
			break;
		case MENSAGENS_ENVIADAS:
			i = new Intent(this, ListaMensagensSaida.class);
			break;
		case NAO_VENDA:
			startActivityForResult(new Intent(this, ListaPedCliente.class), REQ_NAO_VENDA);
			break;
		case RELATORIOS:
			i = new Intent(this, ListaRelatorios.class);
			break;
		case TRANSMITIR:
			i = new Intent(this, TransmitirDados.class);
			break;
		case ATUALIZAR:
			i = new Intent(this, FormAtualizacaoDados.class);
			break;
		case BACKUP:
			i = new Intent(this, BackupDados.class);
			break;
		case CONFIGURACOES:
			abrirConfiguracoes();
			break;
		}

		if (i != null)
			startActivity(i);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A back press, or any result other than SELECIONOU_CLIENTE, stops here.
		if (resultCode != ListaPedCliente.SELECIONOU_CLIENTE || data == null)
			return;

		if (requestCode == REQ_NOVO_PEDIDO) {
			// data already targets ListaCabPed and carries clicnpjcpf and clicod
			data.putExtra("_idped", 0);
			data.putExtra("estado", ListaCabPed.ESTADO_INSERINDO);
			data.putExtra("form_anterior", "menu");
			startActivity(data);
		} else if (requestCode == REQ_NAO_VENDA) {
			Intent i = new Intent(this, ManterNaoVenda.class);
			// The client code is read as an int, falling back to 0, and nvcod 0 goes to
			// ManterNaoVenda.
			i.putExtra("clicod", data.getIntExtra("clicod", 0));
			i.putExtra("nvcod", 0);
			startActivity(i);
		}
	}

	/**
	 * A new order needs data updated within QtdeMaxDiasSemAtualizar days of today.
	 */
	private void verificarAtualizacao() throws ExcecaoSistemaDesatualizado {
		int qtdeMaxDias = buscarConfRemota().QtdeMaxDiasSemAtualizar();

		RepositorioConfiguracaoLocal repositorio = new RepositorioConfiguracaoLocal(this);
		DataETempo ultimaAtualizacao = repositorio.buscarConf().ConfAtualizacao().DataUltimaAtualizacao();
		repositorio.fechar();

		Date data = ultimaAtualizacao.toDate();
		// Having no recorded update date counts as out of date, and the exception carries an empty
		// message.
		if (data == null)
			throw new ExcecaoSistemaDesatualizado("");
		// Whole days come from integer division. With a limit of 3, an update 3 days and 23 hours
		// old gives 3 and passes, while one 4 days old gives 4 and throws.
		if ((new Date().getTime() - data.getTime()) / UM_DIA > qtdeMaxDias)
			throw new ExcecaoSistemaDesatualizado("\nÚltima atualização: " + ultimaAtualizacao.formatted());
	}

	/**
	 * Settings open only after the security password, when the server data sets one.
	 */
	private void abrirConfiguracoes() {
		final ConfiguracaoRemota confRemota = buscarConfRemota();
		if (!confRemota.possuiSenhaDeSegurancaConfigurada()) {
			startActivity(new Intent(this, ListaConf.class));
			return;
		}
		new EntradaValorSenha(this, "Digite a senha", "Digite a senha", "", false, true) {
			@Override
			public boolean onClick(String valorInserido) {
				// The comparison ignores case, so "abc" matches a stored "ABC". The method returns
				// true after opening the settings and false after the error message.
				if (valorInserido.equalsIgnoreCase(confRemota.SenhaSeguranca())) {
					startActivity(new Intent(ListaMenu.this, ListaConf.class));
					return true;
				}
				new Mensagem() {}.show(ListaMenu.this, "Erro", "Senha incorreta.", R.drawable.ic_delete);
				return false;
			}
		};
	}

	/**
	 * Read on every use: Atualizar may have replaced the server data while the menu stays open.
	 */
	private ConfiguracaoRemota buscarConfRemota() {
		// Each call opens and closes its own repository before returning the configuration.
		RepositorioConfiguracaoRemota repositorio = new RepositorioConfiguracaoRemota(this);
		ConfiguracaoRemota conf = repositorio.buscarConf();
		repositorio.fechar();
		return conf;
	}
}
