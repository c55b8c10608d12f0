/*
 * Drives the reports screens through Robolectric and checks the figures they show against the data
 * Ambiente.baixarDados leaves in dbl and dbr. The reports menu is opened from the main menu list,
 * report rows are tapped, and each started activity is built from the Intent it recorded. Dialog
 * helpers act on the latest AlertDialog, so each must be called right after the action that opens
 * its dialog. Charts are checked by building the chart screen from its Intent and reading its text
 * lines. Some tests change dbr or dbl before opening the menu, to reach the filtered, empty or
 * error paths.
 */
package br.com.albelix.relatorios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.achartengine.GraphicalActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.albelix.Ambiente;
import br.com.albelix.LibAuxiliares.Moeda;
import br.com.albelix.Menu;
import br.com.albelix.R;
import br.com.albelix.beans.ListaBrindeBeanPai;
import br.com.albelix.beans.ListaRComBean;
import br.com.albelix.beans.ListaRDebCredBean;
import br.com.albelix.beans.ListaRInadBean;
import br.com.albelix.beans.ListaRInadBeanPai;
import br.com.albelix.beans.RelListaPedidoBean;
import br.com.albelix.beans.ResumoVenTabDiarioBean;
import br.com.albelix.custom.LayoutComTexto;
import br.com.albelix.relatorios.entregas.RelatorioEntregas;
import br.com.albelix.relatorios.listaPedido.RelFiltroPedido;
import br.com.albelix.visual.ListaMenu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** The reports menu and every report, with the data the stand-in server gives RCA 10. */
@RunWith(RobolectricTestRunner.class)
public class RelatoriosTest {

	/**
	 * Application context, used to build screens and to open dbl and dbr directly for checks and
	 * changes.
	 */
	private Context ctx;

	@Before
	public void preparar() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		// Must run before any screen is built, because the reports read what it leaves in the
		// databases. Tests that alter dbr do so after it.
		Ambiente.baixarDados(ctx);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Formats a value with the app's own money mask, so the expected texts match the screens
	 * whatever separators the mask uses.
	 */
	private static String r(double v) {
		return Moeda.mascaraDinheiro(v, Moeda.DINHEIRO_REAL);
	}

	private static String texto(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private void executarDbr(String sql) {
		SQLiteDatabase db = ctx.openOrCreateDatabase("dbr", 0, null);
		db.execSQL(sql);
		db.close();
	}

	/**
	 * Returns the first column of the first row as text. Every caller passes a count(*) query,
	 * which always yields exactly one row.
	 */
	private String consultarDbr(String sql) {
		SQLiteDatabase db = ctx.openOrCreateDatabase("dbr", 0, null);
		android.database.Cursor c = db.rawQuery(sql, null);
		c.moveToFirst();
		String v = c.getString(0);
		c.close();
		db.close();
		return v;
	}

	/** Menu → Relatórios, as the user does. */
	private ListaRelatorios abrirMenuRelatorios() {
		// Built with no Intent, as the app's main menu.
		ListaMenu menu = Robolectric.buildActivity(ListaMenu.class).setup().get();
		ListView lista = (ListView) menu.findViewById(R.id.listaMenu);
		// Clicks the row titled Relatórios; the Intent it starts is then checked to target the
		// reports menu.
		for (int i = 0; i < lista.getCount(); i++)
			if ("Relatórios".equals(((Menu) lista.getItemAtPosition(i)).getTitle()))
				lista.performItemClick(null, i, i);
		Intent i = shadowOf(menu).getNextStartedActivity();
		assertEquals(ListaRelatorios.class.getName(), i.getComponent().getClassName());
		ListaRelatorios tela = Robolectric.buildActivity(ListaRelatorios.class, i).setup().get();
		idle();
		return tela;
	}

	/** Taps the report row with this title and gives the Intent it starts. */
	private static Intent tocar(ListaRelatorios tela, String titulo) {
		ListView lista = (ListView) tela.findViewById(R.id.listView1);
		// Starts at 1 because row 0 is the list's header, which opens nothing (see
		// toqueNoCabecalhoDoMenuNaoAbreNada).
		for (int i = 1; i < lista.getCount(); i++)
			if (titulo.equals(((Menu) lista.getItemAtPosition(i)).getTitle())) {
				lista.performItemClick(null, i, i);
				// getNextStartedActivity removes the Intent it returns, so each tap's Intent is
				// read once and cannot be mistaken for a later one.
				return shadowOf(tela).getNextStartedActivity();
			}
		throw new AssertionError("relatório ausente: " + titulo);
	}

	private <T extends Activity> T abrir(ListaRelatorios menu, String titulo, Class<T> classe) {
		Intent i = tocar(menu, titulo);
		assertEquals(classe.getName(), i.getComponent().getClassName());
		// Robolectric does not follow the Intent by itself, so the report's activity is built from
		// it here.
		T tela = Robolectric.buildActivity(classe, i).setup().get();
		idle();
		return tela;
	}

	/** The chart a report starts, opened on the chart screen: its title then one line per series. */
	private static List<String> grafico(Activity relatorio) {
		// Takes the Intent the report started for its chart, so the chart must have been requested
		// just before this call.
		Intent i = shadowOf(relatorio).getNextStartedActivity();
		assertEquals(GraphicalActivity.class.getName(), i.getComponent().getClassName());
		GraphicalActivity tela = Robolectric.buildActivity(GraphicalActivity.class, i).setup().get();
		// The chart screen's content is a scroll view holding one layout; each child of that
		// layout is read in order as a text view.
		ScrollView rolagem = (ScrollView) ((ViewGroup) tela.findViewById(android.R.id.content)).getChildAt(0);
		LinearLayout conteudo = (LinearLayout) rolagem.getChildAt(0);
		List<String> linhas = new ArrayList<String>();
		for (int k = 0; k < conteudo.getChildCount(); k++)
			linhas.add(((TextView) conteudo.getChildAt(k)).getText().toString());
		return linhas;
	}

	/** Chooses the chart in the report's "Selecione o modelo do gráfico" dialog and confirms. */
	private static void escolherGrafico(int opcao) {
		// Acts on the latest dialog, so this must follow the menu action that opens the chart
		// chooser.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(d).clickOnItem(opcao);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Fills the report's filter dialog (open now) and confirms it. */
	private static void filtrar(int campo, String valor) {
		// The field is looked up in the dialog's own view, not the activity's, so the filter
		// dialog must be the latest one open.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) d.findViewById(campo)).setText(valor);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Robolectric's TabHost starts no tab: the tab's activity is built from the Intent the host gave it. */
	private static <T extends Activity> T aba(TabActivity host, String tag, Class<T> classe) {
		// Reads the Intent registered for the tab with this tag and checks its target class before
		// building the activity.
		Intent i = shadowOf(shadowOf(host.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
		assertEquals(classe.getName(), i.getComponent().getClassName());
		T tela = Robolectric.buildActivity(classe, i).setup().get();
		idle();
		return tela;
	}

	@Test
	public void menuListaOsRelatoriosDaConfrelEAbreCadaUm() {
		ListaRelatorios tela = abrirMenuRelatorios();
		// One header row plus the eleven reports that confrel enables for this data.
		assertEquals(1 + 11, ((ListView) tela.findViewById(R.id.listView1)).getCount());

		String[][] esperado = {
				{ "Debito e Credito", ListaRDebCredTabHost.class.getName() },
				{ "Resumo de Vendas", ResumoVen.class.getName() },
				{ "Desempenho de Vendas", ListaRDesempVenda.class.getName() },
				{ "Pedidos", RelFiltroPedido.class.getName() },
				{ "Inadimplencia", ListaRInad.class.getName() },
				{ "Comissoes", ListaRCom.class.getName() },
				{ "Clientes sem Venda", ListaRCliSV.class.getName() },
				{ "Produtos Positivados", ListaRProPosi.class.getName() },
				{ "Devolucoes", ListaRDevol.class.getName() },
				{ "Brindes", ListagemBrinde.class.getName() },
				{ "Entregas", RelatorioEntregas.class.getName() } };
		// Each report title is also the failure message, so a failure names the row that opened
		// the wrong screen.
		for (String[] e : esperado)
			assertEquals(e[0], e[1], tocar(tela, e[0]).getComponent().getClassName());
	}

	/** A tap on the menu's header row opens nothing and keeps the menu open. */
	@Test
	public void toqueNoCabecalhoDoMenuNaoAbreNada() {
		ListaRelatorios tela = abrirMenuRelatorios();
		((ListView) tela.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
		assertEquals(null, shadowOf(tela).getNextStartedActivity());
		assertFalse(tela.isFinishing());
	}

	/** Débito/Crédito (totals, daily list, chart), Comissões, Inadimplência (filter). */
	@Test
	public void relatoriosFinanceirosMostramOsDadosBaixados() {
		ListaRelatorios menu = abrirMenuRelatorios();

		ListaRDebCredTabHost debCred = abrir(menu, "Debito e Credito", ListaRDebCredTabHost.class);
		ListaRDebCredTotal total = aba(debCred, "Total", ListaRDebCredTotal.class);
		// Worked: the available amount 584,50 equals the balance 84,50 plus the 500,00 limit
		// checked below.
		assertEquals("01/05/2024 a 31/05/2024", texto(total, R.id.txtPeriodo));
		assertEquals(r(84.50), texto(total, R.id.txtVlDebCred));
		assertEquals(r(584.50), texto(total, R.id.txtVlDisp));
		assertEquals(r(500.00), texto(total, R.id.txtVlLimiteEsp));
		ListaRDebCredLista diaria = aba(debCred, "Lista Diária", ListaRDebCredLista.class);
		ListAdapter dias = ((ListView) diaria.findViewById(R.id.listView1)).getAdapter();
		assertEquals(2, dias.getCount());
		ListaRDebCredBean dia = (ListaRDebCredBean) dias.getItem(0);
		assertEquals("02/05/2024", dia.getTitulo());
		// Worked: 1530,50 − 1410,50 = 120,00, and 120,00 / 1530,50 × 100 = 7,84, the difference as
		// a share of the invoiced value.
		assertEquals("Dif: " + r(120.00) + " (%" + r(7.84) + ")", dia.getDescricao());
		assertEquals("[Vl. Faturado: " + r(1530.50) + "][Vl. Tabela: " + r(1410.50) + "]", dia.getDetalhe());
		// This chart menu item opens the chart directly, with no chooser dialog, unlike Desempenho
		// de Vendas below.
		diaria.onMenuItemSelected(0, new RoboMenuItem(ListaRDebCredBase.GRAFICO));
		List<String> linhas = grafico(diaria);
		assertEquals("Deb Créd: 02/5/2024 = 1530.5; 03/5/2024 = 920.0", linhas.get(1));

		ListaRCom com = abrir(menu, "Comissoes", ListaRCom.class);
		ListAdapter itens = ((ListView) com.findViewById(R.id.listView1)).getAdapter();
		// Eight rows are listed. Only the invoiced and commission rows are checked, matched by
		// title, so their position does not matter.
		assertEquals(8, itens.getCount());
		for (int i = 0; i < itens.getCount(); i++) {
			ListaRComBean b = (ListaRComBean) itens.getItem(i);
			if (b.getTitulo().equals("Faturado"))
				assertEquals("25000", b.getDescricao());
			if (b.getTitulo().equals("Comissão"))
				assertEquals("735 (3%)", b.getDescricao());
		}

		ListaRInad inad = abrir(menu, "Inadimplencia", ListaRInad.class);
		ExpandableListView clientes = (ExpandableListView) inad.findViewById(R.id.expandableListView1);
		// One client with overdue bills; its first child row names a single invoice.
		assertEquals(1, clientes.getExpandableListAdapter().getGroupCount());
		ListaRInadBeanPai cli = (ListaRInadBeanPai) clientes.getExpandableListAdapter().getGroup(0);
		assertEquals("Jose da Silva", cli.getTitulo());
		assertEquals("Vl: " + r(101.65), cli.getDescricao());
		assertEquals("Nota Fiscal.: 44001", ((ListaRInadBean) clientes.getExpandableListAdapter().getChild(0, 0)).getDescricao());
		// Menu item 0 opens the delay filter. The count is read through the view each time, so it
		// reflects the adapter the filter leaves behind.
		inad.onMenuItemSelected(0, new RoboMenuItem(0));
		filtrar(R.id.editTextAtraso, "30");
		assertEquals(0, clientes.getExpandableListAdapter().getGroupCount());
		inad.onMenuItemSelected(0, new RoboMenuItem(0));
		filtrar(R.id.editTextAtraso, "60");
		// The second filter gives one group even though the first left none, so each filter starts
		// from the full data and not from the previous result.
		assertEquals(1, clientes.getExpandableListAdapter().getGroupCount());
	}

	/** Resumo de vendas (both tabs), Desempenho (totals, line and bar charts), Positivados (pie), Clientes sem venda (filter, pie). */
	@Test
	public void relatoriosDeVendasMostramOsDadosEOsGraficos() {
		ListaRelatorios menu = abrirMenuRelatorios();

		// on a device the host starts its first tab (Mensal) as it adds it, before filling both tabs
		Robolectric.buildActivity(ResumoVenTabMensal.class).setup();
		Robolectric.buildActivity(ResumoVenTabDiario.class).setup();
		ResumoVen resumo = abrir(menu, "Resumo de Vendas", ResumoVen.class);
		// The host registers Mensal and Diário with their activities; the tab contents are then
		// read from the classes' static fields.
		assertEquals(ResumoVenTabMensal.class.getName(),
				shadowOf(shadowOf(resumo.getTabHost()).getSpecByTag("Mensal")).getContentAsIntent().getComponent().getClassName());
		assertEquals(ResumoVenTabDiario.class.getName(),
				shadowOf(shadowOf(resumo.getTabHost()).getSpecByTag("Diário")).getContentAsIntent().getComponent().getClassName());
		// layConteudo and adapter are static fields, read here from the classes rather than from a
		// tab instance.
		assertEquals(3, ResumoVenTabMensal.layConteudo.getChildCount());
		LayoutComTexto vendido = (LayoutComTexto) ResumoVenTabMensal.layConteudo.getChildAt(0);
		assertEquals("1050.25", ((TextView) vendido.findViewById(R.id.txtValor)).getText().toString());
		assertEquals(2, ResumoVenTabDiario.adapter.getCount());
		// The first daily row is dated on the first day of the current month, so this expectation
		// follows the clock instead of a fixed date.
		Calendar primeiro = Calendar.getInstance();
		primeiro.set(Calendar.DAY_OF_MONTH, 1);
		ResumoVenTabDiarioBean dia = ResumoVenTabDiario.adapter.getItem(0);
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(primeiro.getTime()), dia.getTitulo());
		// Daily values use the DINHEIRO_REAL_RS mask, not the one r applies.
		assertEquals("Vendas: " + Moeda.mascaraDinheiro(700, Moeda.DINHEIRO_REAL_RS), dia.getDescricao());

		ListaRDesempVenda desemp = abrir(menu, "Desempenho de Vendas", ListaRDesempVenda.class);
		assertEquals(r(2450.50), texto(desemp, R.id.txtVendas));
		assertEquals(r(30000.00), texto(desemp, R.id.txtMeta));
		// Coverage is sales over goal: 2450,50 / 30000,00 × 100 ≈ 8,17, formatted by r and
		// followed by %.
		assertEquals(r(2450.50 / 30000.00 * 100) + "%", texto(desemp, R.id.txtCober));
		assertEquals(2, ((ListView) desemp.findViewById(R.id.listView1)).getAdapter().getCount());
		// Each chart needs the menu item plus a choice in the model dialog, so both steps are
		// repeated for every chart below.
		desemp.onMenuItemSelected(0, new RoboMenuItem(ListaRDesempVenda.GRAFICO));
		escolherGrafico(ListaRDesempVenda.GRAFICO_LINHAS);
		List<String> linhas = grafico(desemp);
		assertEquals("Objetivo dia: 02/5/2024 = 1200.0; 03/5/2024 = 1200.0", linhas.get(1));
		assertEquals("Faturamento: 02/5/2024 = 1530.5; 03/5/2024 = 920.0", linhas.get(2));
		desemp.onMenuItemSelected(0, new RoboMenuItem(ListaRDesempVenda.GRAFICO));
		escolherGrafico(ListaRDesempVenda.GRAFICO_BARRAS);
		linhas = grafico(desemp);
		assertEquals("Desempenho de Vendas", linhas.get(0));
		// The bar chart labels the same two days as dd/MM.
		assertEquals("Faturamento: 02/05 = 1530.5; 03/05 = 920.0", linhas.get(2));
		desemp.onMenuItemSelected(0, new RoboMenuItem(ListaRDesempVenda.GRAFICO));
		escolherGrafico(ListaRDesempVenda.GRAFICO_BARRAS_TOTAL);
		// The totals chart has one series; its first point has an empty label and a zero value.
		assertEquals("Total:  = 0.0; Vendas = 2450.5; Meta = 30000.0; Projeção = 35000.0", grafico(desemp).get(1));

		ListaRProPosi posi = abrir(menu, "Produtos Positivados", ListaRProPosi.class);
		// the downloaded sales are older than this month: none counts as positivated
		int produtos = Integer.parseInt(consultarDbr("select count(*) from RPROMIX"));
		// Every product in RPROMIX is listed. The count is taken from dbr, so the test fixes no
		// number.
		assertEquals(produtos, ((ListView) posi.findViewById(R.id.listView1)).getAdapter().getCount());
		assertEquals(produtos + ".0", texto(posi, R.id.txtQtdePro));
		// Counts are shown as decimals, for example 12 products as 12.0.
		assertEquals("0.0", texto(posi, R.id.txtQtdeProPosi));
		posi.onMenuItemSelected(0, new RoboMenuItem(ListaRProPosi.GRAFICO));
		linhas = grafico(posi);
		assertEquals("Produtos positivados", linhas.get(0));
		// Each pie slice carries its percentage in the label. With none positivated, that slice
		// shows 0%, and all products fall in the other slice at 100%.
		assertEquals("Positivados 0% = 0.0", linhas.get(1));
		assertEquals("Não positivados 100% = " + produtos + ".0", linhas.get(2));

		ListaRCliSV cliSV = abrir(menu, "Clientes sem Venda", ListaRCliSV.class);
		// by default the clients 7 days or more without buying
		assertEquals(consultarDbr("select count(*) from cliente where cli_uc_dias >= 7"), texto(cliSV, R.id.txtQtdeCli));
		// The default count matches the clients with cli_uc_dias of at least 7. Menu item 0 opens
		// the days filter, where 20 replaces that default.
		cliSV.onMenuItemSelected(0, new RoboMenuItem(0));
		filtrar(R.id.editTextDias, "20");
		String sem = consultarDbr("select count(*) from cliente where cli_uc_dias >= 20");
		int com = Integer.parseInt(consultarDbr("select count(*) from cliente where cli_uc_dias < 20"));
		assertEquals(sem, texto(cliSV, R.id.txtQtdeCli));
		assertEquals(Integer.parseInt(sem), ((ListView) cliSV.findViewById(R.id.listView1)).getAdapter().getCount());
		cliSV.onMenuItemSelected(0, new RoboMenuItem(ListaRCliSV.GRAFICO));
		escolherGrafico(0);
		linhas = grafico(cliSV);
		assertEquals("Clientes Sem Venda a 20 dias", linhas.get(0));
		// Share of clients without sales among all clients; for 3 of 12 it would be 25.0. The
		// label shows it masked before "=" and raw after it.
		double p = Integer.parseInt(sem) * 100.0 / (Integer.parseInt(sem) + com);
		assertEquals("Sem vendas \n" + r(p) + "% = " + p, linhas.get(1));
		// Limpar Filtro brings the report back to its starting 7 days, the chart too
		cliSV.onMenuItemSelected(0, new RoboMenuItem(1));
		// Menu item 1 is Limpar Filtro; idling lets the report reload before its count is read.
		idle();
		assertEquals(consultarDbr("select count(*) from cliente where cli_uc_dias >= 7"), texto(cliSV, R.id.txtQtdeCli));
		cliSV.onMenuItemSelected(0, new RoboMenuItem(ListaRCliSV.GRAFICO));
		escolherGrafico(0);
		// The chart title follows the filter, which is now back at 7 days.
		assertEquals("Clientes Sem Venda a 7 dias", grafico(cliSV).get(0));
	}

	/** Devoluções (totals, filter), Brindes, Entregas. */
	@Test
	public void devolucoesBrindesEEntregas() {
		ListaRelatorios menu = abrirMenuRelatorios();

		ListaRDevol devol = abrir(menu, "Devolucoes", ListaRDevol.class);
		// One return, totalling 53,80. Menu item 0 then opens the invoice filter.
		assertEquals(1, ((ListView) devol.findViewById(R.id.listView1)).getAdapter().getCount());
		assertEquals(r(53.80), texto(devol, R.id.txtValorTotal));
		assertEquals("1", texto(devol, R.id.txtQtdeTotal));
		devol.onMenuItemSelected(0, new RoboMenuItem(0));
		filtrar(R.id.editTextNota, "999");
		// No return carries invoice 999, so both the list and the count drop to zero.
		assertEquals(0, ((ListView) devol.findViewById(R.id.listView1)).getAdapter().getCount());
		assertEquals("0", texto(devol, R.id.txtQtdeTotal));

		ListagemBrinde brinde = abrir(menu, "Brindes", ListagemBrinde.class);
		ExpandableListView brindes = (ExpandableListView) brinde.findViewById(R.id.expandableListView1);
		// One promotion group, matched by part of its description.
		assertEquals(1, brindes.getExpandableListAdapter().getGroupCount());
		assertTrue(((ListaBrindeBeanPai) brindes.getExpandableListAdapter().getGroup(0)).getDescricao()
				.contains("Compre 10 Arroz e ganhe 1 Detergente"));

		RelatorioEntregas entregas = abrir(menu, "Entregas", RelatorioEntregas.class);
		assertEquals("1", texto(entregas, R.id.txtQtde));
		// The rows of this adapter are maps with titulo, descricao and detalhe keys.
		@SuppressWarnings("unchecked")
		Map<String, String> entrega = (Map<String, String>) ((ListView) entregas.findViewById(R.id.listView1)).getAdapter().getItem(0);
		assertEquals("[Carga: ABC1D23] [NF: 45120]", entrega.get("titulo"));
		assertEquals("1 - Mercado Bom Preco Ltda", entrega.get("descricao"));
		assertEquals("[Saída: 03/05/2024] [Destino: Sao Paulo]\n[Motorista: Joao Motorista - 11988887777]", entrega.get("detalhe"));
	}

	/**
	 * Inserts one order for clicod into ped and one item of product 1001 into pedi, so the order's
	 * total is vl × qt.
	 */
	private long pedido(SQLiteDatabase db, int clicod, String clides, String valido, String sta, String dtlan, double vl, int qt) {
		ContentValues p = new ContentValues();
		// pedcod is 100 + clicod, so both orders of client 1 share code 101. pedi links to the
		// order by the row id that insert returns, not by pedcod.
		p.put("pedcod", 100 + clicod);
		p.put("pedvalido", valido);
		p.put("pedsta", sta);
		p.put("pedclicod", clicod);
		p.put("pedclides", clides);
		p.put("peddtlan", dtlan);
		long id = db.insert("ped", null, p);
		ContentValues i = new ContentValues();
		i.put("pedipedcod", id);
		i.put("pediprocod", 1001);
		i.put("pediprodes", "Arroz Tipo 1 5kg");
		i.put("pediproemb", "FD 6X5KG");
		i.put("pedivl", vl);
		i.put("pedivltab", 25.90);
		i.put("pediqt", qt);
		i.put("pedipercdesc", 0);
		db.insert("pedi", null, i);
		return id;
	}

	/**
	 * Pedidos: the device's valid orders of the period, grouped by client with count and total;
	 * a wider period brings the older order in; a draft (pedvalido N) never shows; a bad date is refused.
	 */
	@Test
	public void pedidosDoPeriodoAgrupadosPorCliente() {
		// Uses the same date layout as the older order's peddtlan, so today's orders fall in the
		// starting period and the 2020 order does not.
		String agora = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
		SQLiteDatabase db = ctx.openOrCreateDatabase("dbl", 0, null);
		pedido(db, 1, "Mercado Bom Preco Ltda", "S", "L", agora, 25.00, 2);
		pedido(db, 1, "Mercado Bom Preco Ltda", "S", "A", "2020-01-10 10:00:00", 20.00, 1);
		pedido(db, 2, "Padaria Pao Quente ME", "S", "P", agora, 10.00, 3);
		// A draft (pedvalido N) for client 2, worth 99,00, that must never be counted.
		pedido(db, 2, "Padaria Pao Quente ME", "N", "P", agora, 99.00, 1);
		db.close();

		RelFiltroPedido tela = abrir(abrirMenuRelatorios(), "Pedidos", RelFiltroPedido.class);
		ListView lista = (ListView) tela.findViewById(R.id.listView1);
		// Four rows: for each of the two clients, a header row followed by its single order.
		assertEquals(4, lista.getCount());
		RelListaPedidoBean cli1 = (RelListaPedidoBean) lista.getItemAtPosition(0);
		assertTrue(cli1.isCabecalho());
		assertEquals(1, cli1.getPed_qt_total());
		// Worked: client 1 has 25,00 × 2 = 50,00, and client 2 has 10,00 × 3 = 30,00, with the
		// draft left out.
		assertEquals(50.00, cli1.getPed_vl_total(), 0.001);
		RelListaPedidoBean ped = (RelListaPedidoBean) lista.getItemAtPosition(1);
		assertFalse(ped.isCabecalho());
		// Status L is shown as Liberado.
		assertEquals("Liberado", ped.getPosicao());
		RelListaPedidoBean cli2 = (RelListaPedidoBean) lista.getItemAtPosition(2);
		assertEquals("Padaria Pao Quente ME", cli2.getCli_des());
		assertEquals(30.00, cli2.getPed_vl_total(), 0.001);

		((EditText) tela.findViewById(R.id.edtDataIni)).setText("01/01/2020");
		// Widening the start date brings the 2020 order in. The list is checked right after the
		// click with no idle, so the filter fills it at once.
		tela.findViewById(R.id.btnFiltrar).performClick();
		assertEquals(5, lista.getCount());
		cli1 = (RelListaPedidoBean) lista.getItemAtPosition(0);
		assertEquals(2, cli1.getPed_qt_total());
		// Client 1 now totals 2 orders: 50,00 + 20,00 × 1 = 70,00. The older order is listed
		// first, and its status A is shown as Aceito.
		assertEquals(70.00, cli1.getPed_vl_total(), 0.001);
		assertEquals("Aceito", ((RelListaPedidoBean) lista.getItemAtPosition(1)).getPosicao());

		// Tapping an order row opens a dialog titled with its pedcod.
		lista.performItemClick(null, 2, 2);
		idle();
		AlertDialog itens = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Pedido 101", shadowOf(itens).getTitle().toString());

		((EditText) tela.findViewById(R.id.edtDataFim)).setText("31/02/2020");
		// 31/02/2020 is not a real date, so the filter refuses it with a message and the list
		// keeps its 5 rows.
		tela.findViewById(R.id.btnFiltrar).performClick();
		idle();
		assertEquals("Informe as datas no formato dd/mm/aaaa.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(5, lista.getCount());
	}

	/** CONFREL with no active report: the user is told so and the menu stays open with no rows. */
	@Test
	public void semRelatorioAtivoAvisaSemFecharATela() {
		// Every confrel row is turned off before the menu reads them.
		executarDbr("update confrel set confrelsit = 'N'");
		ListaRelatorios tela = abrirMenuRelatorios();
		assertEquals("Nenhum relatório está liberado para este vendedor.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Only the header row remains.
		assertEquals(1, ((ListView) tela.findViewById(R.id.listView1)).getCount());
		assertFalse(tela.isFinishing());
	}

	/** A report table missing from the download is listed, and OK closes the reports menu. */
	@Test
	public void tabelaDeRelatorioFaltandoEListadaEFechaOMenu() {
		// With a report table removed, the menu's check lists the missing field, the table and the
		// report's description.
		executarDbr("drop table rentrega");
		ListaRelatorios tela = abrirMenuRelatorios();
		AlertDialog erro = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Erros na exportação", shadowOf(erro).getTitle().toString());
		String msg = shadowOf(erro).getMessage().toString();
		assertTrue(msg, msg.contains("Campo: carnum\nTabela: rentrega\n"));
		assertTrue(msg, msg.contains("Tabela: rentrega\nDescrição:Relatório de Entregas"));
		// OK on the error dialog closes the reports menu.
		erro.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(tela.isFinishing());
	}
}
