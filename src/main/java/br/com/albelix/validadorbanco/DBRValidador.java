/*
 * Checks that the local SQLite database "dbr" has the tables and columns the app relies on, and
 * records each missing one as an ErroDBRBean. The constructor opens the database, runs
 * validarCampos and closes it again. validarCampos calls the two valida_existencia helpers, which
 * query sqlite_master through existe_campo and existe_tabela and append to the shared static list.
 * getCamposFaltando then exposes the result of the most recent construction.
 */
package br.com.albelix.validadorbanco;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.LibAuxiliares.Mensagem;
import br.com.albelix.R;

import java.util.ArrayList;

public class DBRValidador {

	/**
	 * Open only while the constructor runs and closed in its finally block, so the check methods
	 * work only during construction.
	 */
	protected SQLiteDatabase dbr = null;
	/**
	 * Static, so every instance shares it; each constructor call replaces it with an empty list
	 * before validating.
	 */
	private static ArrayList<ErroDBRBean> listaCamposFaltando;

	public static ArrayList<ErroDBRBean> getCamposFaltando() {
		return listaCamposFaltando;
	}

	public DBRValidador(Context ctx) {
		listaCamposFaltando = new ArrayList<ErroDBRBean>();
		try {
			dbr = ctx.openOrCreateDatabase("dbr", SQLiteDatabase.OPEN_READWRITE,
					null);
			// If an exception occurs, the entries added before it stay in the list, and the error
			// is logged and shown in a dialog rather than thrown.
			validarCampos();
		} catch (Exception e) {
			Log.e("albelix", e.getMessage());
			(new Mensagem() {
			}).show(ctx,
					"Erro", e.getMessage(),
					R.drawable.ic_delete);
		} finally {
			if (dbr != null)
				dbr.close();
		}
	}

	/**
	 * The order of these calls sets the order of entries in the list. Each call adds at most one
	 * entry, and only when the item is absent; empty descriptions are stored as given.
	 */
	public void validarCampos() {

		valida_existencia_campo("preco", "precostperc", "St da tabela de preço");
		valida_existencia_campo("descqtde", "descqtde_pzmed", "Prazo médio do Desconto por Qtde");
		valida_existencia_campo("descqtde", "descqtde_lp","Livro de Preço do Desconto por Qtde");
		valida_existencia_campo("tv","tvtipo","Indica a Sigla do Tipo de Venda");
		valida_existencia_campo("cliente","clipermitetvbo","Indica se Permite Bonificação para o Cliente");
		
		valida_existencia_tabela("pedinfo","Informações atualizadas dos ultimos pedidos enviados.");
		valida_existencia_tabela("resvendia","Resumo de Vendas Diário");
		valida_existencia_tabela("resvenmes","Resumo de Vendas Mensal");
		
		valida_existencia_campo("cliente","clisimplesnacional","Indica se o cliente é Simples Nacional S/N");
		valida_existencia_campo("cliente","clicalculast","Indica se o cliente calcula Substituição Tributária S/N");
		valida_existencia_campo("cliente","clitccod","Código (inteiro) da Cobrança do Cliente");
		
		valida_existencia_tabela("Estoque","Lista de Estoque dos Produtos por Filial ");
		valida_existencia_campo("conf", "conf_desconto_positivo", "Define se o desconto é positivo ou negativo");
		valida_existencia_campo("cliped", "clipedfildes", "Descrição da Filial no histórico de pedidos");
		valida_existencia_campo("conf", "conf_senha_login", "Senha de acesso ao sistema ( vazia por padrão)");
		valida_existencia_campo("promocao", "prompermitedeb", "Permite Desconto na Promoção");
		valida_existencia_tabela("combo", "Lista de Produtos de um Combo");
		valida_existencia_campo("produto", "procombo", "Defini se o Produto é um combo ou não");
		
		valida_existencia_campo("rdesven", "rdesven_tot_perc_cli_cad", "Percentual de Clientes Cadastrados");
		valida_existencia_campo("rdesven", "rdesven_tot_perc_cli_posi", "Percentual de Clientes Positivados");
		valida_existencia_campo("rdesven", "rdesven_tot_perc_mix", "Percentual Mix");
		valida_existencia_campo("rdesven", "rdesven_tot_proj", "Projeção");

		valida_existencia_campo("rflex", "pvpercdif", "");
		valida_existencia_campo("rflex", "nfpercdif", "");
		
		valida_existencia_tabela("lp", "Lista de livros");
		
		valida_existencia_campo("conf", "conf_qtde_itens", "Campo utilizado para definir o numero de itens por rolagem");

		valida_existencia_campo("cliente", "clicep", "CEP do Cliente");
		valida_existencia_campo("cliente", "cliemail", "Email do Cliente");
		
		valida_existencia_campo("conf", "conf_trata_cli_lat_long", "sem descrição");
		valida_existencia_campo("conf", "conf_modo_st", "sem descrição");
	}

	/**
	 * Records a missing column, flagged with setEhCampo so readers can tell it from a missing
	 * table; nothing is added when the column is found.
	 */
	private void valida_existencia_campo(String tabela, String campo,
			String descricao) {
		if (!existe_campo(tabela, campo)) {
			ErroDBRBean erro = new ErroDBRBean();
			erro.setTabela(tabela);
			erro.setCampo(campo);
			erro.setDescricao(descricao);
			erro.setEhCampo();
			listaCamposFaltando.add(erro);
		}
	}

	/**
	 * Works like the column check but for a whole table; the entry has no column name and is
	 * flagged with setEhtabela.
	 */
	private void valida_existencia_tabela(String tabela, String descricao) {
		if (!existe_tabela(tabela)) {
			ErroDBRBean erro = new ErroDBRBean();
			erro.setTabela(tabela);
			erro.setDescricao(descricao);
			erro.setEhtabela();
			listaCamposFaltando.add(erro);
		}
	}

	private boolean existe_campo(String tabela, String campo) {
		boolean existe;
		
		// Matches the table row by name, ignoring case, then looks for the column name anywhere in
		// its stored CREATE statement, also ignoring case. Any substring counts, so the check
		// succeeds whenever the statement text contains the name.
		String query = "select * from sqlite_master where upper(name) = upper('"
				+ tabela
				+ "') and upper(sql) like upper('%"
				+ campo
				+ "%')";
		
		Log.i("albelix", query);
		
		Cursor cursor = dbr.rawQuery(query,null);

		// Any returned row means found; the cursor is closed on both paths.
		if (cursor != null && cursor.moveToFirst()) {
			cursor.close();
			existe = true;
		} else {
			cursor.close();
			existe = false;
		}
		return existe;
	}

	private boolean existe_tabela(String tabela) {
		boolean existe;
		// The type filter leaves out indexes, views and triggers of the same name. The name
		// comparison ignores case, so "Estoque" matches a table created as estoque.
		String query = "select * from sqlite_master where upper(name) = upper('"
				+ tabela + "') and upper(type) = 'TABLE' ";
		
		Log.i("albelix", query);
		Cursor cursor = dbr.rawQuery(query,null);

		if (cursor != null && cursor.moveToFirst()) {
			cursor.close();
			existe = true;
		} else {
			cursor.close();
			existe = false;
		}

		return existe;
	}
}
