/*
 * Client-related switches plus a default plan code, held by ConfiguracaoRemota. Only getters
 * exist, so values are fixed at construction.
 */
package br.com.albelix.modelos.configuracao.remota;

public class ConfiguracaoCliente {

	private boolean permiteAlterarCliente;
	private boolean geolocalizacaoAtivada;
	private boolean usaCadastroDeCliente;
	private boolean sugerePontoReferenciaNaObs;
	private int codPlanoPadrao;

	
	
	public ConfiguracaoCliente() {
		super();
		this.permiteAlterarCliente		= false;
		this.geolocalizacaoAtivada 	= false;
		// usaCadastroDeCliente is the only flag that defaults to true; the other flags start false
		// and codPlanoPadrao starts at 0.
		this.usaCadastroDeCliente		= true;
		this.sugerePontoReferenciaNaObs = false;
		this.codPlanoPadrao				= 0;
	}
	
	/**
	 * The parameter order differs from the field order, with usaCadastroDeCliente first, so
	 * positional callers must follow this signature rather than the field list.
	 */
	public ConfiguracaoCliente(boolean usaCadastroDeCliente, boolean permiteAlterarCliente, boolean geolocalizacaoAtivada,
			boolean sugerePontoReferenciaNaObs, int codPlanoPadrao) {
		this();
		this.usaCadastroDeCliente			= usaCadastroDeCliente;
		this.permiteAlterarCliente			= permiteAlterarCliente;
		this.geolocalizacaoAtivada			= geolocalizacaoAtivada;
		this.sugerePontoReferenciaNaObs		= sugerePontoReferenciaNaObs;
		this.codPlanoPadrao					= codPlanoPadrao;
	}
	
	
	public boolean PermiteAlterarCliente() {
		return this.permiteAlterarCliente;
	}
	
	
	public boolean GeolocalizacaoAtivada() {
		return this.geolocalizacaoAtivada;
	}

	
	public boolean UsaCadastroDeCliente() {
		return this.usaCadastroDeCliente;
	}

	public boolean SugerePontoReferenciaNaObs() {
		return this.sugerePontoReferenciaNaObs;
	}

	public int CodPlanoPadrao() {
		return this.codPlanoPadrao;
	}

	
}
