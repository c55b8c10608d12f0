/*
 * Prefills the form with one connection's IP, port and update port from the conf row, and on OK
 * writes the edited values back into the same row before passing them on as text. buscarConexao is
 * static because it must supply the form's values inside the super call, before any field is set.
 */
package br.com.albelix;

import android.content.Context;

/**
 * ListaConf's dialog for the external or the internal connection: the dialog of
 * FormConfiguracaoConexao, filled from the conf row and saved back to it on OK through
 * RepositorioConf. Subclasses then receive the saved values as text.
 */
public abstract class ConfiguracaoConexao extends FormConfiguracaoConexao {

	public static final int CONEXAO_EXTERNA = 0;
	public static final int CONEXAO_INTERNA = 1;

	private Context context;
	private int tipo;

	public ConfiguracaoConexao(Context context, int tipo) {
		super(context, buscarConexao(context, tipo),
				tipo == CONEXAO_INTERNA ? "Conexão Interna" : "Conexão Externa");
		this.context = context;
		this.tipo = tipo;
	}

	/**
	 * Internal reads the columns ending in 2; any other tipo falls back to the external columns.
	 */
	private static br.com.albelix.modelos.configuracao.local.ConfiguracaoConexao buscarConexao(Context context, int tipo) {
		RepositorioConf repositorio = new RepositorioConf(context);
		Conf conf = repositorio.buscarConf();
		repositorio.fechar();
		if (tipo == CONEXAO_INTERNA)
			return new br.com.albelix.modelos.configuracao.local.ConfiguracaoConexao(
					conf.confipped2, conf.confportaped2, conf.confportaatualiz2);
		return new br.com.albelix.modelos.configuracao.local.ConfiguracaoConexao(
				conf.confipped, conf.confportaped, conf.confportaatualiz);
	}

	@Override
	public void onClickFiltroPositive(br.com.albelix.modelos.configuracao.local.ConfiguracaoConexao conexao) {
		RepositorioConf repositorio = new RepositorioConf(context);
		// Reads the whole row again, so the other connection and the rest of conf are saved
		// unchanged.
		Conf conf = repositorio.buscarConf();
		if (tipo == CONEXAO_INTERNA) {
			conf.confipped2 = conexao.Ip();
			conf.confportaped2 = conexao.Porta();
			conf.confportaatualiz2 = conexao.PortaAtualizacao();
		} else {
			conf.confipped = conexao.Ip();
			conf.confportaped = conexao.Porta();
			conf.confportaatualiz = conexao.PortaAtualizacao();
		}
		repositorio.salvar(conf);
		repositorio.fechar();
		// Runs only after salvar and fechar, with the port as text, e.g. 8080 gives "8080".
		onClickFiltroPositive(conexao.Ip(), String.valueOf(conexao.Porta()), conexao.PortaAtualizacao());
	}

	public abstract void onClickFiltroPositive(String ip, String portaEnv, String portaAtu);
}
