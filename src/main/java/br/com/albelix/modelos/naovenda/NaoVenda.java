/*
 * Records one no-sale event: the client and reason as their own small types, a status string, an
 * observation, the launch date kept as text and a GeoLocalizacao. Everything except the code can
 * be replaced through setters; the code is set only by the seven-argument constructor.
 */
package br.com.albelix.modelos.naovenda;

import br.com.albelix.modelos.GeoLocalizacao;

public class NaoVenda {

	private int codigo;

	private NaoVendaCliente cliente;
	
	private NaoVendaMotivoNaoVenda motivo;

	private String sta;
	
	private String obs;
	
	/**
	 * Stored as a plain string with no format check or parsing here.
	 */
	private String dtlan;
	
	private GeoLocalizacao geolocalizacao;
	
	/**
	 * Leaves every field at its default: code 0 and all references null until the setters are
	 * called.
	 */
	public NaoVenda() {		
	}
	
	public NaoVenda(int codigo, NaoVendaCliente cliente,
			NaoVendaMotivoNaoVenda motivo, String sta, String obs, String dtlan, 
			GeoLocalizacao geolocalizacao) {
				
		this.codigo = codigo;
		this.cliente = cliente;
		this.motivo = motivo;
		this.sta = sta;
		this.obs = obs;
		this. dtlan = dtlan;
		this.geolocalizacao = geolocalizacao;		
	}
	
	public int Codigo() {
		return codigo;
	}
	
	public String getDtlan() {
		return dtlan;
	}
	
	public void setDtlan(String dtlan) {
		this.dtlan = dtlan;
	}	
	
	public void setSta(String sta) {
		this.sta = sta;
	}
	
	public String getSta() {
		return sta;
	}
	
	public String getObs() {
		return obs;
	}
	
	public void setObs(String obs) {
		this.obs = obs;
	}	
	
	public void setCliente(NaoVendaCliente cliente) {
		this.cliente = cliente;
	}
	
	public void setGeolocalizacao(GeoLocalizacao geolocalizacao) {
		this.geolocalizacao = geolocalizacao;
	}
	
	public void setMotivo(NaoVendaMotivoNaoVenda motivo) {
		this.motivo = motivo;
	}
	
	public NaoVendaCliente Cliente() {

		return cliente;
	}
	
	public NaoVendaMotivoNaoVenda Motivo() {
		
		return motivo;
	} 
	
	public GeoLocalizacao Geolocalizacao() {
		return geolocalizacao;
	}

}
