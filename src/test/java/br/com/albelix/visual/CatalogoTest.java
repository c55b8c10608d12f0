/*
 * Drives the product catalogue screens under Robolectric and checks what they list, which dialogs
 * they show and which screens they start. Each test first fills the local databases, either with
 * `Ambiente.baixarDados` or with the app's own download as a given RCA. It then opens a screen
 * through the menu, or directly with an Intent carrying its extras. The helpers `abrirCatalogo`,
 * `tocar`, `aba` and `abrirFoto` first assert the class of the Intent a screen started, then build
 * the next activity from that same Intent, so its extras carry the chosen book, product and stock
 * along the chain. Dialogs are always read as the latest `AlertDialog`, so the order in which they
 * open matters. The main looper is idled after each UI action so that posted work finishes before
 * the next assertion.
 */
package br.com.albelix.visual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.albelix.Ambiente;
import br.com.albelix.FotoProdutoEstatica;
import br.com.albelix.FotoProdutoZoom;
import br.com.albelix.LibAuxiliares.Global;
import br.com.albelix.Menu;
import br.com.albelix.R;
import br.com.albelix.atualizacao.dados.BaixadorDados;
import br.com.albelix.beans.LP;
import br.com.albelix.beans.ListagemColunasBean;
import br.com.albelix.beans.ListagemEstoqueFilialBean;
import br.com.albelix.beans.ListagemProdutoBean;

import java.io.File;

/** The catalogue in its three layouts, price columns, stock per branch and the photo. */
@RunWith(RobolectricTestRunner.class)
public class CatalogoTest {

	/**
	 * Application context from Robolectric, used to open the app's SQLite databases by name
	 * ("dbl", "dbr").
	 */
	private Context ctx;

	/**
	 * The directory is created before `listFiles`, because `listFiles` returns null for a missing
	 * directory. Emptying it means every test starts with no product photo on the device, so the
	 * photo screen asks to download.
	 */
	@Before
	public void preparar() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		new File(Global.dir_das_imagens).mkdirs();
		for (File f : new File(Global.dir_das_imagens).listFiles())
			f.delete();
	}

	/**
	 * Runs the tasks posted to the main looper, such as list refreshes after a dialog click, so
	 * the assertions see their effect.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Opens, runs one statement and closes the database each time; `openOrCreateDatabase` creates
	 * the file if it does not exist yet.
	 */
	private void executar(String banco, String sql) {
		SQLiteDatabase db = ctx.openOrCreateDatabase(banco, 0, null);
		db.execSQL(sql);
		db.close();
	}

	/**
	 * Returns the integer in the first column of the first row. It is meant for one-row queries
	 * such as `count(*)`; a query with no row fails at `getInt`.
	 */
	private int contar(String banco, String sql) {
		SQLiteDatabase db = ctx.openOrCreateDatabase(banco, 0, null);
		android.database.Cursor c = db.rawQuery(sql, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		db.close();
		return n;
	}

	/** The app's own update as RCA 30 or 40 of the stand-in's data (catalogue layouts 1 and 2). */
	private void baixarComo(int rca) throws Exception {
		Ambiente.configurar(ctx);
		// The RCA number goes straight into the SQL. For example, 30 gives `confrcacod = 30` and
		// `confsenhaatualiz = 'senha30'`, and `BaixadorDados.baixar` then downloads with these
		// credentials.
		executar("dbl", "update conf set confrcacod = " + rca + ", confsenhaatualiz = 'senha" + rca + "'");
		BaixadorDados.baixar(ctx);
	}

	/** Menu → Catálogo: the screen the downloaded conf chooses. */
	private Activity abrirCatalogo(Class<? extends Activity> esperada) {
		// The entry is found by its title, not by a fixed position. The started Intent is then
		// taken from the menu's shadow.
		ListaMenu menu = Robolectric.buildActivity(ListaMenu.class).setup().get();
		ListView lista = (ListView) menu.findViewById(R.id.listaMenu);
		for (int i = 0; i < lista.getCount(); i++)
			if ("Catálogo".equals(((Menu) lista.getItemAtPosition(i)).getTitle()))
				lista.performItemClick(null, i, i);
		Intent i = shadowOf(menu).getNextStartedActivity();
		// This assertion checks which catalogue layout the downloaded conf chose. The screen is
		// then built from that same Intent, so it receives the extras the menu put in it.
		assertEquals(esperada.getName(), i.getComponent().getClassName());
		Activity tela = Robolectric.buildActivity(esperada, i).setup().get();
		idle();
		return tela;
	}

	/**
	 * May return null before the screen has set an adapter, as the first test allows.
	 */
	private static ListAdapter lista(Activity tela) {
		return ((ListView) tela.findViewById(R.id.listView1)).getAdapter();
	}

	private static ListagemProdutoBean produto(Activity tela, String titulo) {
		ListAdapter a = lista(tela);
		for (int i = 0; i < a.getCount(); i++)
			if (((ListagemProdutoBean) a.getItem(i)).getTitulo().equals(titulo))
				return (ListagemProdutoBean) a.getItem(i);
		return null;
	}

	/**
	 * Parses a detail such as "[Preco 1:8.49]": it takes the text after ':' up to the last
	 * character, giving "8.49" and so 8.49. The detail must have exactly this shape.
	 */
	private static double preco(Activity tela, int posicao) {
		String detalhe = ((ListagemProdutoBean) lista(tela).getItem(posicao)).getDetalhe();
		return Double.parseDouble(detalhe.substring(detalhe.indexOf(':') + 1, detalhe.length() - 1));
	}

	/** Taps a catalogue row and opens the screen it starts. */
	private static <T extends Activity> T tocar(Activity tela, String titulo, Class<T> esperada) {
		// Walks the rows until the title matches, so the title must be present in the list.
		int posicao = 0;
		while (!((ListagemProdutoBean) lista(tela).getItem(posicao)).getTitulo().equals(titulo))
			posicao++;
		((ListView) tela.findViewById(R.id.listView1)).performItemClick(null, posicao, posicao);
		Intent i = shadowOf(tela).getNextStartedActivity();
		assertEquals(esperada.getName(), i.getComponent().getClassName());
		T aberta = Robolectric.buildActivity(esperada, i).setup().get();
		idle();
		return aberta;
	}

	/** Robolectric's TabHost starts no tab: the tab's activity is built from the Intent the host gave it. */
	private static <T extends Activity> T aba(android.app.TabActivity host, String tag, Class<T> classe) {
		// Reads the Intent registered for the tab under this tag, and asserts its class before
		// building the activity from it.
		Intent i = shadowOf(shadowOf(host.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
		assertEquals(classe.getName(), i.getComponent().getClassName());
		T tela = Robolectric.buildActivity(classe, i).setup().get();
		idle();
		return tela;
	}

	private static void filtrarPorDescricao(Activity tela, String descricao) {
		// Simulates choosing the filter entry of the options menu. The filter dialog must be the
		// newest dialog when it is read below.
		tela.onMenuItemSelected(0, new RoboMenuItem(R.id.menu_filtro));
		idle();
		AlertDialog filtro = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) filtro.findViewById(R.id.editTextProDes)).setText(descricao);
		filtro.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Opens the photo of the product on the screen with the FOTO menu item. */
	private static FotoProdutoEstatica abrirFoto(Activity tela) {
		// Menu item id 0 selects the photo entry.
		tela.onMenuItemSelected(0, new RoboMenuItem(0));
		Intent i = shadowOf(tela).getNextStartedActivity();
		assertEquals(FotoProdutoEstatica.class.getName(), i.getComponent().getClassName());
		FotoProdutoEstatica foto = Robolectric.buildActivity(FotoProdutoEstatica.class, i).setup().get();
		idle();
		return foto;
	}

	/** Answers OK to "download the photo now?" and waits until the photo is shown or the error is. */
	private static void baixarFoto(FotoProdutoEstatica foto) throws InterruptedException {
		// The positive button starts the download. The loop then polls at most 400 times, 25 ms
		// apart (about 10 s). It stops when `myBitmap` is set, or returns early when the latest
		// dialog is titled "Erro". On timeout it returns silently and the caller's assertions
		// fail.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		for (int i = 0; i < 400 && foto.myBitmap == null; i++) {
			idle();
			// `String.valueOf` turns a null title into "null", so the comparison itself never
			// throws.
			if ("Erro".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())))
				return;
			Thread.sleep(25);
		}
	}

	@Test
	public void catalogoComLivroFiltroColunasDePrecoEEstoquePorFilial() throws Exception {
		// With the default downloaded conf, the menu opens `ListagemProduto`, which asks for a
		// price book first.
		Ambiente.baixarDados(ctx);
		ListagemProduto tela = (ListagemProduto) abrirCatalogo(ListagemProduto.class);

		// the price book is asked first; nothing is listed before it
		assertTrue(lista(tela) == null || lista(tela).getCount() == 0);
		AlertDialog livros = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 of the book chooser is "Livro Atacado"; item 0 is the main book chosen later.
		assertEquals("Livro Atacado", ((LP) livros.getListView().getAdapter().getItem(1)).getDescricao());
		shadowOf(livros).clickOnItem(1);
		idle();
		assertEquals("Livro Atacado", ((TextView) tela.findViewById(R.id.txtLivro)).getText().toString());
		// One row for each product that has a price in book 2: the expected count comes from the
		// same join the list is meant to show.
		assertEquals(contar("dbl", "select count(*) from preco join produto on procod = precoprocod where precolpcod = 2"),
				lista(tela).getCount());
		// In the wholesale book the bean is priced 7.99, against 8.49 in the main book asserted
		// below.
		assertEquals("[Preco 1:7.99]", produto(tela, "Feijao Carioca 1kg").getDetalhe());

		// Tapping the book label reopens the chooser, and item 0 switches back to "Livro
		// Principal". The list is then narrowed by description.
		tela.findViewById(R.id.txtLivro).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		idle();
		filtrarPorDescricao(tela, "Feijao");
		assertEquals(1, lista(tela).getCount());
		ListagemProdutoBean feijao = (ListagemProdutoBean) lista(tela).getItem(0);
		assertEquals("Feijao Carioca 1kg", feijao.getTitulo());
		assertEquals("[Preco 1:8.49]", feijao.getDetalhe());
		// The total 80 equals the per-branch rows checked at the end: Matriz 80 plus Filial Rio 0.
		assertEquals("[Est.Total: 80]", feijao.getEstoque());

		// The tapped row opens the tab host, and each tab is then built from the Intent the host
		// registered.
		ListagemProdutoTabHost host = tocar(tela, "Feijao Carioca 1kg", ListagemProdutoTabHost.class);
		ListagemColunas colunas = aba(host, "Plano/Preço", ListagemColunas.class);
		// The price tab shows the book chosen in the list, passed through the row's Intent.
		assertEquals("Livro Principal", ((TextView) colunas.findViewById(R.id.txtLivro)).getText().toString());
		ListAdapter precos = lista(colunas);
		assertEquals(3, precos.getCount());
		// one price per payment plan, from the plan's column, by average term
		String[][] esperado = { { "1 - A Vista", "[Coluna: 1][Preço:8.49]" },
				{ "3 - Negociado", "[Coluna: 3][Preço:8.69]" }, { "2 - 30/60 dias", "[Coluna: 2][Preço:8.89]" } };
		// The rows come in the order plan 1, 3, 2. Their prices rise with it: 8.49, 8.69, 8.89.
		// Plan 1 matches the list's 8.49.
		for (int i = 0; i < esperado.length; i++) {
			assertEquals(esperado[i][0], ((ListagemColunasBean) precos.getItem(i)).getTitulo());
			assertEquals(esperado[i][1], ((ListagemColunasBean) precos.getItem(i)).getDescricao());
		}

		// Branches are listed in order, each with its own stock line.
		ListagemEstoque estoque = aba(host, "Filial/Estoque", ListagemEstoque.class);
		ListAdapter filiais = lista(estoque);
		assertEquals(2, filiais.getCount());
		assertEquals("Matriz", ((ListagemEstoqueFilialBean) filiais.getItem(0)).getTitulo());
		assertEquals("[Estoque: 80]", ((ListagemEstoqueFilialBean) filiais.getItem(0)).getDescricao());
		assertEquals("Filial Rio", ((ListagemEstoqueFilialBean) filiais.getItem(1)).getTitulo());
		assertEquals("[Estoque: 0]", ((ListagemEstoqueFilialBean) filiais.getItem(1)).getDescricao());
	}

	/** The photo is fetched from the server by the product's prounico, shown, and opens zoomed. */
	@Test
	public void fotoDoProdutoBaixadaDoServidorEAmpliada() throws Exception {
		Ambiente.baixarDados(ctx);
		// The stock screen is opened directly with the product code and description extras,
		// skipping the catalogue.
		Intent i = new Intent(ctx, ListagemEstoque.class).putExtra("procod", 1002L).putExtra("prodes", "Feijao Carioca 1kg");
		ListagemEstoque estoque = Robolectric.buildActivity(ListagemEstoque.class, i).setup().get();
		FotoProdutoEstatica foto = abrirFoto(estoque);
		assertEquals("1002", ((TextView) foto.findViewById(R.id.codPro)).getText().toString());
		assertEquals("Feijao Carioca 1kg", ((TextView) foto.findViewById(R.id.descr)).getText().toString());

		// Since `preparar` emptied the photo directory, the screen asks to download before showing
		// anything.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.startsWith("O arquivo de imagem 1002.* não está presente no aparelho."));
		baixarFoto(foto);
		// The downloaded file is stored under the product code, 1002, with a ".png" extension.
		File arquivo = new File(Global.dir_das_imagens + "1002.png");
		assertTrue(arquivo.isFile());
		ImageView imagem = (ImageView) foto.findViewById(R.id.image);
		// Width 120 tells the downloaded image apart from the 64 px empty image.
		assertEquals(120, ((BitmapDrawable) imagem.getDrawable()).getBitmap().getWidth());

		imagem.performClick();
		Intent zoom = shadowOf(foto).getNextStartedActivity();
		assertEquals(FotoProdutoZoom.class.getName(), zoom.getComponent().getClassName());
		// The zoom screen receives the file path in the "dir_arquivo" extra and loads the same 120
		// px image.
		assertEquals(arquivo.getPath(), zoom.getStringExtra("dir_arquivo"));
		FotoProdutoZoom ampliada = Robolectric.buildActivity(FotoProdutoZoom.class, zoom).setup().get();
		ImageView grande = (ImageView) ampliada.findViewById(R.id.imgZoom);
		assertEquals(120, ((BitmapDrawable) grande.getDrawable()).getBitmap().getWidth());

		// next time the photo is on the device: no question, shown at once
		ShadowAlertDialog.reset();
		foto = abrirFoto(estoque);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(120, ((BitmapDrawable) ((ImageView) foto.findViewById(R.id.image)).getDrawable()).getBitmap().getWidth());
	}

	/**
	 * A product whose photo the server lacks: the app's error message, the empty image (sem_imagem,
	 * 64 px) stays, and zoom still opens.
	 */
	@Test
	public void produtoSemFotoNoServidorMostraAMensagem() throws Exception {
		Ambiente.baixarDados(ctx);
		// Points product 1003 at a prounico for which the server has no photo.
		executar("dbl", "update produto set prounico = 'SEMFOTO' where procod = 1003");
		Intent i = new Intent(ctx, ListagemEstoque.class).putExtra("procod", 1003L).putExtra("prodes", "Oleo de Soja 900ml");
		FotoProdutoEstatica foto = abrirFoto(Robolectric.buildActivity(ListagemEstoque.class, i).setup().get());
		// `baixarFoto` returns as soon as the "Erro" dialog appears.
		baixarFoto(foto);

		AlertDialog erro = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Erro", shadowOf(erro).getTitle().toString());
		assertEquals("Erro ao baixar arquivo: Não foi encontrado nenhum arquivo de imagem para este produto.",
				shadowOf(erro).getMessage().toString());
		ImageView imagem = (ImageView) foto.findViewById(R.id.image);
		// Still 64 px rather than 120: no downloaded file replaced the empty image.
		assertEquals(64, ((BitmapDrawable) imagem.getDrawable()).getBitmap().getWidth());

		imagem.performClick();
		Intent zoom = shadowOf(foto).getNextStartedActivity();
		FotoProdutoZoom ampliada = Robolectric.buildActivity(FotoProdutoZoom.class, zoom).setup().get();
		assertEquals(64, ((BitmapDrawable) ((ImageView) ampliada.findViewById(R.id.imgZoom)).getDrawable()).getBitmap().getWidth());
	}

	/**
	 * conflayoutcatalogo 1: main price book with CIF/FOB, listed at once; the list preferences
	 * reorder it; FOB takes precodescfob % off every price, also in the price columns.
	 */
	@Test
	public void layoutCifFobDoServidorAbreOCatalogo2() throws Exception {
		// Downloads as RCA 30, whose conf selects catalogue layout 1.
		baixarComo(30);
		ListagemProduto2 tela = (ListagemProduto2) abrirCatalogo(ListagemProduto2.class);
		assertEquals("Livro Principal", ((TextView) tela.findViewById(R.id.txtLivro)).getText().toString());
		// There is no book chooser here: book 1 is listed at once, one row per priced product.
		assertEquals(contar("dbl", "select count(*) from preco join produto on procod = precoprocod where precolpcod = 1"),
				lista(tela).getCount());
		assertEquals("[Preco 1:8.49]", produto(tela, "Feijao Carioca 1kg").getDetalhe());

		// preferences: order by price, descending
		tela.onMenuItemSelected(0, new RoboMenuItem(R.id.menu_preferencias));
		AlertDialog pref = ShadowAlertDialog.getLatestAlertDialog();
		((Spinner) pref.findViewById(R.id.spin1)).setSelection(3);
		((RadioButton) pref.findViewById(R.id.rb_1_decres)).setChecked(true);
		pref.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		for (int i = 1; i < lista(tela).getCount(); i++)
			assertTrue(preco(tela, i - 1) >= preco(tela, i));

		((RadioButton) tela.findViewById(R.id.rgFOB)).setChecked(true);
		// Worked for the Feijao: 8.49 × 1 / 100 = 0.0849, which rounds to 0.08, leaving 8.41.
		idle();
		// 8.49 - round(8.49 * 1 / 100, 2)
		assertEquals("[Preco 1:8.41]", produto(tela, "Feijao Carioca 1kg").getDetalhe());

		// The layout-1 tab host's price tab shows the same FOB price for plan 1, 8.41 instead of
		// 8.49.
		ListagemProdutoTabHost2 host = tocar(tela, "Feijao Carioca 1kg", ListagemProdutoTabHost2.class);
		ListAdapter precos = lista(aba(host, "Plano/Preço", ListagemColunas2.class));
		assertEquals("[Coluna: 1][Preço:8.41]", ((ListagemColunasBean) precos.getItem(0)).getDescricao());
	}

	/** conflayoutcatalogo 2: no price book and no price; a tap opens the product's photo. */
	@Test
	public void layoutSemPrecoDoServidorAbreOCatalogo3() throws Exception {
		// Downloads as RCA 40, whose conf selects layout 2 (`ListagemProduto3`).
		baixarComo(40);
		ListagemProduto3 tela = (ListagemProduto3) abrirCatalogo(ListagemProduto3.class);
		filtrarPorDescricao(tela, "Arroz");
		assertEquals(1, lista(tela).getCount());
		ListagemProdutoBean arroz = (ListagemProdutoBean) lista(tela).getItem(0);
		// No detail line at all, rather than an empty price; the description carries the code and
		// the packaging.
		assertNull(arroz.getDetalhe());
		assertEquals("[Cód: 1001] [Emb: FD 6X5KG]", arroz.getDescricao());

		// In this layout a tap opens the photo screen straight away, with no tab host in between.
		FotoProdutoEstatica foto = tocar(tela, "Arroz Tipo 1 5kg", FotoProdutoEstatica.class);
		assertEquals("1001", ((TextView) foto.findViewById(R.id.codPro)).getText().toString());
	}

	/** With confexibeestoque 'N' the stock tab and the stock line are not shown. */
	@Test
	public void semExibirEstoqueNaoHaAbaDeEstoque() throws Exception {
		Ambiente.baixarDados(ctx);
		// The setting is changed in "dbr", not in "dbl" where the other tests edit conf.
		executar("dbr", "update conf set confexibeestoque = 'N'");
		// The tab host is built directly, so it needs every extra the catalogue row would pass:
		// code, book, descriptions and stock.
		Intent i = new Intent(ctx, ListagemProdutoTabHost.class).putExtra("procod", 1002L).putExtra("lpcod", 1)
				.putExtra("lpdes", "Livro Principal").putExtra("prodes", "Feijao Carioca 1kg").putExtra("estoque", "[Est.Total: 80]");
		ListagemProdutoTabHost host = Robolectric.buildActivity(ListagemProdutoTabHost.class, i).setup().get();
		idle();
		// With no stock tab added, no spec exists under its tag.
		assertNull(shadowOf(host.getTabHost()).getSpecByTag("Filial/Estoque"));
		ListagemColunas colunas = aba(host, "Plano/Preço", ListagemColunas.class);
		// The stock line on the price tab is hidden with GONE, so it takes no space.
		assertEquals(View.GONE, colunas.findViewById(R.id.txtEstoque).getVisibility());
	}
}
