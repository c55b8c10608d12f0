package br.com.albelix.visual.buscaRapida;

/**
 * <p>Classe base de implemetação das preferencias.</p>
 * <p>Para cada contexto deve ser implementada uma preferencia.</p>
 *
 */
class PreferenciaBuscaRapida implements IPreferenciaBuscaRapida {

	boolean usaBuscaAvancada = false;
	
	@Override
	public boolean isUsaBuscaAvancada() {
		return usaBuscaAvancada;
	}

	@Override
	public void setUsaBuscaAvancada(boolean usa) {
		usaBuscaAvancada = usa;
	}

	/**
	 * Nothing is stored, so each new instance starts with advanced search off.
	 */
	@Override
	public void salvarPreferencias() {
		
	}

	
}
