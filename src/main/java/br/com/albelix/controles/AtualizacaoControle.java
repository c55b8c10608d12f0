/*
 * Builds the update server URLs from the local and remote settings. An instance reads both
 * settings once, at construction, and closes each repository right after reading. get keeps that
 * instance while the same Context asks for it. carregaConfiguracoes must run before getUrlDados or
 * getUrlAtualizacaoDados, which otherwise see a null urlDados.
 */
package br.com.albelix.controles;

import android.content.Context;

import br.com.albelix.LibAuxiliares.Global;
import br.com.albelix.modelos.configuracao.local.ConfiguracaoConexao;
import br.com.albelix.modelos.configuracao.local.ConfiguracaoLocal;
import br.com.albelix.modelos.configuracao.remota.ConfiguracaoRemota;
import br.com.albelix.repositorio.RepositorioConfiguracaoLocal;
import br.com.albelix.repositorio.RepositorioConfiguracaoRemota;

import java.io.UnsupportedEncodingException;

public class AtualizacaoControle {
	
	private String urlDados;
	private ConfiguracaoLocal confLocal;
	private ConfiguracaoRemota confRemoto;
	private Context ctx;
	private static AtualizacaoControle atual;
	
	/**
	 * The same instance while the same screen asks (its settings and URL are kept between
	 * calls); a new one, with the settings read again, for another screen.
	 */
	public static AtualizacaoControle get(Context ctx) {
		// Contexts are compared by reference, so any other Context object rebuilds the instance
		// and reads the settings again.
		if (atual == null || atual.ctx != ctx) {
			atual = new AtualizacaoControle(ctx);
		}
		return atual;
	}
	
	public AtualizacaoControle(Context ctx){
		this.ctx = ctx;
		RepositorioConfiguracaoLocal daoLocal = new RepositorioConfiguracaoLocal(ctx);
		confLocal = daoLocal.buscarConf();
		daoLocal.fechar();
		
		RepositorioConfiguracaoRemota daoRemoto = new RepositorioConfiguracaoRemota(this.ctx);
		confRemoto = daoRemoto.buscarConf();
		daoRemoto.fechar();
	}

	public ConfiguracaoRemota getConfigRemoto(){
		return confRemoto;
	}
	
	public ConfiguracaoLocal getConfigLocal() {
		return confLocal;
	}
	
	public void carregaConfiguracoes(boolean conexaoExterna) throws UnsupportedEncodingException{
		
		String p_data_ult_atualizacao = "";
		// The dt parameter is added only when a last update date exists, so a first run sends
		// none.
		if (confLocal.ConfAtualizacao().DataUltimaAtualizacao() != null) {
			p_data_ult_atualizacao = "&dt="+ confLocal.ConfAtualizacao().DataUltimaAtualizacao();
		}	
		
		ConfiguracaoConexao confConexao;
		// Picks the external or internal connection settings; only their IP and update port go
		// into the URL.
		if(conexaoExterna) {
			confConexao = confLocal.ConfConexaoExterna();
		}else{
			confConexao = confLocal.ConfConexaoInterna();
		}
			
		String enderecoConexao = confConexao.Ip()+":"+confConexao.PortaAtualizacao();
		urlDados = "http://"+enderecoConexao+"/Atualizadora/"+confLocal.ConfAtualizacao().Url()+"?r="+confLocal.getCodRca()+"&s="+confLocal.ConfAtualizacao().Senha()+"&u=p&versao_ipedi="+Global.Versao(this.ctx)+""+p_data_ult_atualizacao;
		// Only spaces are encoded; any other character in the settings goes into the URL
		// unchanged.
		urlDados = urlDados.replace(" ", "%20");
		
	}
	
	public String getUrlVersao(){
		return "http://"+confRemoto.ConfConexao().Url();
	}
	
	public String NomeArquivo(){
		return confLocal.NomeArquivoRCA();
	}
	
	public String getFileName(){
		return NomeArquivo();
	}
	
	public String getFileNameZip(){
		// The same base name as getFileName, with .zip added.
		return NomeArquivo() + ".zip";
	}
	
	public String getUrlDados(){
		return urlDados;
	}
	
	public String getUrlAtualizacaoDados(){
		return urlDados+"&g=atualizacao";
	}
	
}
