/*
 * Holds the client being edited in one static instance, which each instanciar call replaces, and
 * lets screens load, create, check, save and delete that client. The client settings are read
 * once, at construction. salvar fills two defaults from those settings before the model saves
 * itself.
 */
package br.com.albelix.controles;

import android.app.Activity;

import br.com.albelix.modelos.ModeloCliente;
import br.com.albelix.modelos.configuracao.remota.ConfiguracaoCliente;
import br.com.albelix.repositorio.RepositorioConfiguracaoRemota;

public class ClienteControle extends JBaseControleManter{

	private static ClienteControle controle;
	private ModeloCliente cliente;
	private ConfiguracaoCliente confCli;
	private boolean novoCadastro = false;
	
	private ClienteControle(Activity ctx){
		super(ctx);
		cliente = new ModeloCliente(ctx);
		RepositorioConfiguracaoRemota daoConfRemoto = new RepositorioConfiguracaoRemota(ctx);
		confCli = daoConfRemoto.buscarConf().ConfCliente();
		daoConfRemoto.fechar();
		
	}
	
	public static void instanciar(Activity ctx){
		controle = new ClienteControle(ctx);
	}
	
	/**
	 * Returns null until instanciar has run.
	 */
	public static ClienteControle get(){
		return controle;
	}
	
	public void setCliente(ModeloCliente cliente){
		this.cliente = cliente;
	}
	
	public ModeloCliente getCliente(){
		return cliente;
	}
	
	public boolean novo(){
		cliente = new ModeloCliente(ctx);
		// Always true, since new never yields null.
		return cliente != null;
	}
	
	@Override
	public boolean salvar()throws Exception {
		// When this setting is on, the observation is overwritten with the reference point.
		if(confCli.SugerePontoReferenciaNaObs()){
			cliente.setObservacao(cliente.getPontoReferencia());
		}
		// A payment plan of 0 or less is replaced by the default plan code.
		if(cliente.getCli_plano_pagamento() <= 0){
			cliente.setCli_plano_pagamento(confCli.CodPlanoPadrao());
		}
		return cliente.salvar();
	}

	public void buscarClientebyCNPJ(String clicnpjcpf){
		cliente = ModeloCliente.buscarByCNPJ(ctx, clicnpjcpf);
	}
	
	public void buscarClientebyCNPJeCod(String clicnpjcpf,int clicod){
		cliente = ModeloCliente.buscarByCNPJeCod(ctx, clicnpjcpf, clicod);
	}
	
	public boolean cnpjJaCadastrado(String cnpj){
		// Finds a client with this CNPJ and a different razão, so the edited client's own record
		// does not count; a client with the same CNPJ and the same razão also passes.
		ModeloCliente  cliente = ModeloCliente.buscarBase(ctx, " where clicnpjcpf = '"+escaparAspas(cnpj)+"' and clirazao <> '"+escaparAspas(this.cliente.getRazao())+"'");
		return cliente != null;
	}
	
	/** Duplica as aspas simples para uso seguro dentro de um literal SQL */
	private static String escaparAspas(String valor){
		// String.valueOf turns null into the text "null", and it's becomes it''s.
		return String.valueOf(valor).replace("'", "''");
	}
	
	public boolean podeExcluirCliente(){
		return cliente.podeExcluir();
	}
	
	public boolean excluir() throws Exception{
		return cliente.excluir();
	}

	public String getRespostaEnvio() {
		return cliente.getRespostaEnvio();
	}

	public boolean isNovoCadastro() {
		return novoCadastro;
	}

	public void setNovoCadastro(boolean novoCadastro) {
		this.novoCadastro = novoCadastro;
	}

	
	
}
