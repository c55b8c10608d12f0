package br.com.albelix.historico;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import br.com.albelix.Ambiente;
import br.com.albelix.LibAuxiliares.VigiaPreco;
import br.com.albelix.modelos.pedido.Pedido;
import br.com.albelix.modelos.pedido.PedidoItem;
import br.com.albelix.modelos.pedido.StatusPedido;
import br.com.albelix.repositorio.RepositorioPedido;
import br.com.albelix.repositorio.RepositorioPedidoItem;

import java.util.concurrent.Callable;

/** Orders saved through the app's repositories, for the client 1 of the stand-in's data. */
final class Pedidos {

	private Pedidos() {
	}

	/** The stand-in's data. */
	static void baixarDados(Context ctx) {
		Ambiente.baixarDados(ctx);
		// the price table of a new database is built again even for an order id used before
		VigiaPreco.setpraRefazer();
	}

	/**
	 * A tab of a tab host: Robolectric's TabHost starts no tab activity, so the tab is started
	 * here with the host as its parent and the extras the host gives it.
	 */
	static <T extends Activity> T aba(Activity host, Class<T> classe, Intent extras) {
		ActivityController<T> controle = Robolectric.buildActivity(classe, new Intent(extras).setClass(host, classe));
		shadowOf(controle.get()).setParent(host);
		return controle.setup().get();
	}

	/** itens: {procod, descricao, qtde, valor} */
	static int gravar(Context ctx, int pedcod, StatusPedido status, Object[]... itens) throws Exception {
		SQLiteDatabase db = ctx.openOrCreateDatabase("dbl", 0, null);
		try {
			Pedido p = new Pedido();
			p.setCodigo(pedcod);
			p.setStatus(status);
			p.setValido(true);
			p.setDataLancamento("2024-05-10 09:30:00");
			p.setObservacao("Entregar pela manha");
			p.Cliente().setCodigo(1);
			p.Cliente().setRazao("Mercado Bom Preco Ltda");
			p.Cliente().setFantasia("Bom Preco");
			p.Cliente().setCnpjcpf("11222333000181");
			p.Filial().setCodigo(1);
			p.Filial().setDescricao("Matriz");
			p.TipoVenda().setCodigo(1);
			p.TipoVenda().setDescricao("Venda");
			p.PlanoPagamento().setCodigo(2);
			p.PlanoPagamento().setDescricao("30/60 dias");
			p.Cobranca().setCodigo(1);
			p.Cobranca().setDescricao("Boleto Bancario");
			p.Cobranca().setSigla("BOL");
			int id = (int) new RepositorioPedido(db).salvar(p);
			RepositorioPedidoItem repItem = new RepositorioPedidoItem(db);
			for (Object[] i : itens) {
				PedidoItem item = new PedidoItem();
				item.setCodigoPedido(id);
				item.setCodigoProduto((Integer) i[0]);
				item.setDescricao((String) i[1]);
				item.setEmbalagem("UN");
				item.setQuantidade((Integer) i[2]);
				item.setValor(((Double) i[3]).floatValue());
				item.setValorTabela(((Double) i[3]).floatValue());
				repItem.salvar(item);
			}
			return id;
		} finally {
			db.close();
		}
	}

	/** The extras the order header hands to the order-entry screens. */
	static Intent extrasDoPedido(Context ctx, Class<?> tela, int idped) {
		return new Intent(ctx, tela).putExtra("_idped", idped).putExtra("clicod", 1).putExtra("filcod", 1)
				.putExtra("plpgcod", 2).putExtra("tccod", 1).putExtra("tipofrete", "CIF").putExtra("perc_maj_estrela", 0f);
	}

	/** Rows of a query on dbl, each as "col1|col2|...". */
	static String linhas(Context ctx, String sql, String... args) {
		SQLiteDatabase db = ctx.openOrCreateDatabase("dbl", 0, null);
		StringBuilder sb = new StringBuilder();
		Cursor c = db.rawQuery(sql, args);
		while (c.moveToNext()) {
			for (int i = 0; i < c.getColumnCount(); i++)
				sb.append(i > 0 ? "|" : "").append(c.getString(i));
			sb.append('\n');
		}
		c.close();
		db.close();
		return sb.toString();
	}

	/** Runs the main looper until the condition holds (background tasks post their results to it). */
	static void esperar(Callable<Boolean> condicao) throws Exception {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condicao.call())
				return;
			Thread.sleep(50);
		}
		assertTrue("tempo esgotado", condicao.call());
	}
}
