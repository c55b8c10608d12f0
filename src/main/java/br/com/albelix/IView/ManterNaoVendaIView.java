/*
 * Contract for a non-sale entry screen: exposes code, customer, reason and notes, accepts reason
 * lists, and shows messages with an image.
 */
package br.com.albelix.IView;

import br.com.albelix.beans.ManterNaoVendaMotivoBean;

import java.util.ArrayList;

public interface ManterNaoVendaIView {

	public void mostrarMensagem(String mens, int imagem);
	public void setListaMotivos(ArrayList<ManterNaoVendaMotivoBean> listaMotivo);
	public void setCliCod(int cliCod);
	public int getNVCod();	
	public int getMotivo();
	public String getObs();
	public int getCliCod();
	public String getMotivoDes();
	public void setObs(String obs);
	public void setMotivo(String mot);
}
