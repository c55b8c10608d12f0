/*
 * Holds an update URL, a password and the last-update moment as a DataETempo. The defaults are
 * empty strings and a DataETempo built from "". atualizarDataUltimaAtualizacao replaces that stamp
 * with the current time.
 */
package br.com.albelix.modelos.configuracao.local;

import br.com.albelix.DataETempo;

import java.util.Calendar;
import java.util.Date;

public class ConfiguracaoAtualizacao {

	private String url;
	private String senha;
	private DataETempo dataUltimaAtualizacao;
	
	
	
	public ConfiguracaoAtualizacao() {
		super();
		this.url				= "";
		this.senha				= "";
		this.dataUltimaAtualizacao = new DataETempo("");
	}
	
	public ConfiguracaoAtualizacao(String url, String senha, String dataUltimaAtualizacao) {
		this();
		this.url				= url;
		this.senha				= senha;
		// Replaces the DataETempo that this() built from an empty string with one built from the
		// given text.
		this.dataUltimaAtualizacao = new DataETempo(dataUltimaAtualizacao);
	}
	
	public DataETempo DataUltimaAtualizacao() {
		return this.dataUltimaAtualizacao;
	}
	
	public String Url() {
		return this.url;
	}

	public String Senha() {
		return this.senha;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

	public void atualizarDataUltimaAtualizacao() {
		// Calendar.getInstance() reads the current time in the default time zone; a new DataETempo
		// replaces the old reference rather than changing it.
		Date hoje = Calendar.getInstance().getTime();
		dataUltimaAtualizacao = new DataETempo(hoje);
	}
}
