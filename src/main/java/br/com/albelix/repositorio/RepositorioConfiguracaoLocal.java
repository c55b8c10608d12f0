package br.com.albelix.repositorio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.modelos.configuracao.local.ConfiguracaoAtualizacao;
import br.com.albelix.modelos.configuracao.local.ConfiguracaoConexao;
import br.com.albelix.modelos.configuracao.local.ConfiguracaoLocal;
import br.com.albelix.modelos.configuracao.local.TipoConexao;

/**
 * Reads and writes the single row of table "conf" in database "dbl" (the device's own settings:
 * RCA, the external and internal connections, the update access, the order number) as a
 * ConfiguracaoLocal. The handle stays open until fechar() is called.
 */
public class RepositorioConfiguracaoLocal {
	private static final String NOME_TABELA = "conf";
	private static final String NOME_BANCO_LOCAL = "dbl";

	private static final String[] colunas = new String[] {
		"confrcacod", "confrcanome",
		"confipped", "confportaped", "confportaatualiz",
		"confipped2", "confportaped2", "confportaatualiz2",
		"confurlatualiz", "confsenhaatualiz", "conf_dt_ua",
		"confnumped", "confqtdiasmaxentrega", "confurlimagem", "confportahttp", "conftipoconexao"
	};

	private SQLiteDatabase db;

	public RepositorioConfiguracaoLocal(Context ctx) {
		db = ctx.openOrCreateDatabase(NOME_BANCO_LOCAL, Context.MODE_PRIVATE, null);
	}

	/**
	 * Text columns that are NULL read as "". An empty table gives the defaults of
	 * ConfiguracaoLocal, never null.
	 */
	public ConfiguracaoLocal buscarConf() {
		ConfiguracaoLocal conf = new ConfiguracaoLocal();
		Cursor c = db.query(NOME_TABELA, colunas, null, null, null, null, null, "1");
		try {
			if (c.moveToFirst()) {
				conf.setCodRca(c.getInt(c.getColumnIndex("confrcacod")));
				conf.setNome(texto(c, "confrcanome"));
				conf.setConfConexaoExterna(new ConfiguracaoConexao(
						texto(c, "confipped"),
						c.getInt(c.getColumnIndex("confportaped")),
						texto(c, "confportaatualiz")));
				conf.setConfConexaoInterna(new ConfiguracaoConexao(
						texto(c, "confipped2"),
						c.getInt(c.getColumnIndex("confportaped2")),
						texto(c, "confportaatualiz2")));
				conf.setConfAtualizacao(new ConfiguracaoAtualizacao(
						texto(c, "confurlatualiz"),
						texto(c, "confsenhaatualiz"),
						texto(c, "conf_dt_ua")));
				conf.setNumPedido(c.getInt(c.getColumnIndex("confnumped")));
				conf.setQtdeDiasMaxEntrega(c.getInt(c.getColumnIndex("confqtdiasmaxentrega")));
				conf.setUrlImagem(texto(c, "confurlimagem"));
				conf.setPortaHTTP(c.getInt(c.getColumnIndex("confportahttp")));
				conf.setTipoConexaoAtual(TipoConexao.fromValor(c.getString(c.getColumnIndex("conftipoconexao"))));
			}
		} finally {
			c.close();
		}
		return conf;
	}

	/**
	 * Writes every setting onto the conf row; inserts the row when the table has none. An empty
	 * last-update date is stored as NULL.
	 */
	public void salvar(ConfiguracaoLocal conf) {
		ContentValues valores = new ContentValues();
		valores.put("confrcacod", conf.getCodRca());
		valores.put("confrcanome", conf.Nome());
		valores.put("confipped", conf.ConfConexaoExterna().Ip());
		valores.put("confportaped", conf.ConfConexaoExterna().Porta());
		valores.put("confportaatualiz", conf.ConfConexaoExterna().PortaAtualizacao());
		valores.put("confipped2", conf.ConfConexaoInterna().Ip());
		valores.put("confportaped2", conf.ConfConexaoInterna().Porta());
		valores.put("confportaatualiz2", conf.ConfConexaoInterna().PortaAtualizacao());
		valores.put("confurlatualiz", conf.ConfAtualizacao().Url());
		valores.put("confsenhaatualiz", conf.ConfAtualizacao().Senha());
		String dataUltimaAtualizacao = conf.ConfAtualizacao().DataUltimaAtualizacao().toString();
		if (dataUltimaAtualizacao == null || dataUltimaAtualizacao.length() == 0)
			valores.putNull("conf_dt_ua");
		else
			valores.put("conf_dt_ua", dataUltimaAtualizacao);
		valores.put("confnumped", conf.NumPedido());
		valores.put("confqtdiasmaxentrega", conf.QtdeDiasMaxEntrega());
		valores.put("confurlimagem", conf.UrlImagem());
		valores.put("confportahttp", conf.PortaHTTP());
		valores.put("conftipoconexao", conf.TipoConexaoAtual().toString());

		// conf holds a single row, so the update has no where clause.
		if (db.update(NOME_TABELA, valores, null, null) == 0)
			db.insert(NOME_TABELA, null, valores);
	}

	private String texto(Cursor c, String coluna) {
		String valor = c.getString(c.getColumnIndex(coluna));
		return valor == null ? "" : valor;
	}

	public void fechar() {
		if (db != null) {
			db.close();
		}
	}
}
