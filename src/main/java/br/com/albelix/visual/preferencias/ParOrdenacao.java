package br.com.albelix.visual.preferencias;

/**
 * Classe que define relacao entre a exibiçao de um campo com seu nome respectivo no banco de dados.
 */
class ParOrdenacao {
	private String nomeCampo;
	private String descricaoCampo;

	/**
	 * nomeCampo becomes the preference's sort column; descricaoCampo is the only text shown in the
	 * spinner.
	 */
	public ParOrdenacao(String nomeCampo, String descricaoCampo) {
		super();
		this.nomeCampo = nomeCampo;
		this.descricaoCampo = descricaoCampo;
	}

	public String getDescricaoCampo() {
		return descricaoCampo;
	}
	public String getNomeCampo() {
		return nomeCampo;
	}
}
