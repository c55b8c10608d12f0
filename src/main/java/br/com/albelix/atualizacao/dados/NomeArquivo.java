/*
 * Holds a base file name and derives its zip name, e.g. "dados" gives "dados.zip".
 */
package br.com.albelix.atualizacao.dados;

class NomeArquivo {
	private String arquivo = "";
	
	NomeArquivo(String Arquivo) {
		this.arquivo=Arquivo;
	}
	
	String Arquivo() {
		return this.arquivo;
	}
	
	String Zip() {
		return Arquivo() + ".zip";
	}
	
	
	
}
