/*
 * Stores a database name given at construction, and its connect step does no work and returns
 * true.
 */
package br.com.albelix.LibAuxiliares;

import android.content.Context;

class BancoDeDados {
	
	private String nome_banco;
	
	BancoDeDados(String nome_banco, Context context) {
		this.nome_banco = nome_banco;
		conectar();
	}

	private boolean conectar() {
	
		return true;
	}
}
