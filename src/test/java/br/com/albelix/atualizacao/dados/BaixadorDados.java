package br.com.albelix.atualizacao.dados;

import android.content.Context;

import br.com.albelix.LibAuxiliares.DownloaderBancoDeDados;
import br.com.albelix.controles.AtualizacaoControle;
import br.com.albelix.modelos.configuracao.local.ConfiguracaoLocal;
import br.com.albelix.modelos.configuracao.local.TipoConexao;
import br.com.albelix.repositorio.RepositorioConfiguracaoLocal;

/**
 * Test helper (used by br.com.albelix.Ambiente): the steps that Atualizar (FormAtualizacaoDados)
 * runs, on the calling thread: the Atualizadora request, DownloadDados (download, unzip, import,
 * splash image) and the date of the last update.
 */
public class BaixadorDados {

	public static void baixar(Context ctx) throws Exception {
		AtualizacaoControle c = new AtualizacaoControle(ctx);
		c.carregaConfiguracoes(true);
		String urlRCA = new DownloaderBancoDeDados(ctx, c.getUrlDados()).Url(TipoConexao.EXTERNA);

		DownloadDados download = new DownloadDados(ctx, new NomeArquivo(c.NomeArquivo()), urlRCA) {
		};
		download.doInBackground();
		if (download.MensagemErro().length() > 0) {
			throw new Exception(download.MensagemErro());
		}

		RepositorioConfiguracaoLocal r = new RepositorioConfiguracaoLocal(ctx);
		ConfiguracaoLocal conf = r.buscarConf();
		conf.ConfAtualizacao().atualizarDataUltimaAtualizacao();
		r.salvar(conf);
		r.fechar();
	}
}
