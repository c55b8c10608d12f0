package br.com.albelix.LibAuxiliares;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.R;
import br.com.albelix.modelos.configuracao.remota.ConfiguracaoPedido;
import br.com.albelix.modelos.pedido.PedidoItem;
import br.com.albelix.modelos.pedido.TipoFrete;
import br.com.albelix.pedido.PoliticaPrecoItem;
import br.com.albelix.repositorio.RepositorioPedidoItem;
import br.com.albelix.visual.ListaSelecao;

import java.util.List;

/**
 * A header change (filial, plano, cobrança or frete) of an order that already has items. Built
 * and run at once: the price table is rebuilt for the new header, then every item is priced again
 * from it (table price, promotion, discount and increase limits, ST and IPI; the quantity stays).
 * An item whose product has no price under the new header refuses the change; items whose
 * promotion changes are listed for confirmation. acao() runs only when the items were priced
 * again; otherwise the selection of dialogoOrigem is reverted.
 */
public abstract class TrataPromocaoCabecalho {

	private ListaSelecao<?> dialogoOrigem;
	private Activity tela;
	private int idped;

	public TrataPromocaoCabecalho(ListaSelecao<?> dialogoOrigem, Activity tela, int idped, int clicod, int plpgcod,
			int filcod, int cobcod, TipoFrete tipoFrete, ConfiguracaoPedido confPedido, boolean ieValida) {
		this.dialogoOrigem = dialogoOrigem;
		this.tela = tela;
		this.idped = idped;

		VigiaPreco.setpraRefazer();
		new ClassCriarListaPreco(tela, idped, clicod, filcod, plpgcod, cobcod, tipoFrete, getPercMajoracao(),
				confPedido, ieValida) {
			@Override
			public void executar() {
				verificarItens();
			}
		}.execute("");
	}

	public abstract void acao();

	private float getPercMajoracao() {
		SQLiteDatabase db = tela.openOrCreateDatabase("dbl", 0, null);
		try {
			Cursor c = db.rawQuery("select coalesce(pedpercmarj,0) from ped where _id = ?",
					new String[] { String.valueOf(idped) });
			float perc = c.moveToFirst() ? c.getFloat(0) : 0;
			c.close();
			return perc;
		} finally {
			db.close();
		}
	}

	private void verificarItens() {
		String indisponiveis = "";
		String promocaoAlterada = "";
		SQLiteDatabase db = tela.openOrCreateDatabase("dbl", 0, null);
		try {
			List<PedidoItem> itens = new RepositorioPedidoItem(db).buscarItensDoPedido((long) idped);
			for (PedidoItem item : itens) {
				Cursor c = db.rawQuery("select coalesce(pmpromcod,0) from pm where pmprocod = ?",
						new String[] { String.valueOf(item.CodigoProduto()) });
				if (!c.moveToFirst()) {
					indisponiveis += "\n- " + item.Descricao();
				} else if (c.getInt(0) != item.CodigoPromocao()) {
					promocaoAlterada += "\n- " + item.Descricao();
				}
				c.close();
			}
		} finally {
			db.close();
		}

		if (indisponiveis.length() > 0) {
			estornar();
			new Mensagem() {}.show(tela, "Aviso",
					"Alteração não permitida. Os produtos abaixo não têm preço nas novas condições do pedido:" + indisponiveis,
					R.drawable.ic_delete);
		} else if (promocaoAlterada.length() > 0) {
			new Mensagem() {
				@Override
				public void onClickOK(DialogInterface dialog, int which) {
					aplicar();
				}

				@Override
				public void onClickDoCancel(DialogInterface dialog, int which) {
					estornar();
				}
			}.show(tela, "Promoção", "A promoção dos itens abaixo será alterada:" + promocaoAlterada + "\n\nDeseja continuar?",
					R.drawable.ic_info, false, true);
		} else {
			aplicar();
		}
	}

	/**
	 * The price table now holds the refused header: it must be built again.
	 */
	private void estornar() {
		VigiaPreco.setpraRefazer();
		if (dialogoOrigem != null) {
			dialogoOrigem.estornarSelecao();
		}
	}

	private void aplicar() {
		SQLiteDatabase db = tela.openOrCreateDatabase("dbl", 0, null);
		try {
			RepositorioPedidoItem repositorio = new RepositorioPedidoItem(db);
			for (PedidoItem item : repositorio.buscarItensDoPedido((long) idped)) {
				Cursor c = db.rawQuery("select pmprovl, pmprovlsemmaj, coalesce(pmpromcod,0), pmdesc, pmaum, "
						+ "coalesce(pmstproperc,0), coalesce(pmprovlipi,0), coalesce(pmstiva,0), coalesce(pmstpercredbc,0), "
						+ "coalesce(pmstpautaicms,0), coalesce(pmstpautaiscmsst,0), coalesce(pmstaliqicms,0) "
						+ "from pm where pmprocod = ?", new String[] { String.valueOf(item.CodigoProduto()) });
				if (c.moveToFirst()) {
					int divisor = (int) item.DivisorUnitario();
					PoliticaPrecoItem politica = new PoliticaPrecoItem(item.Quantidade(), divisor, c.getFloat(0),
							c.getFloat(1), c.getFloat(0) / (divisor <= 0 ? 1 : divisor), 0, c.getFloat(5), true, 1, null,
							c.getFloat(6), c.getFloat(7), c.getFloat(8), c.getFloat(9), c.getFloat(10), c.getFloat(11));
					politica.setValor(c.getFloat(0));
					item.setValor(politica.getValor());
					item.setValorTabela(politica.getValorTabela());
					item.setPercDesconto(politica.getPercDesc());
					item.setCodigoPromocao(c.getInt(2));
					item.setCodigoDescQtde(0);
					item.setDescontoPermitido(c.getFloat(3));
					item.setAumentoPermitido(c.getFloat(4));
					item.setPercST(politica.getPercST());
					item.setValorIPI(politica.getValorIPI());
					repositorio.salvar(item);
				}
				c.close();
			}
		} catch (Exception e) {
			estornar();
			new Mensagem() {}.show(tela, "Erro", e.getMessage());
			return;
		} finally {
			db.close();
		}
		acao();
	}
}
