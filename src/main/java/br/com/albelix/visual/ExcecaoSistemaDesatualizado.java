/*
 * Checked exception whose message is a fixed Portuguese notice asking the user to update data,
 * with complemento appended directly after it without a separator.
 */
package br.com.albelix.visual;

public class ExcecaoSistemaDesatualizado extends Exception{
	
	private static final long serialVersionUID = 1L;

	public ExcecaoSistemaDesatualizado(String complemento){
		super("Sistema desatualizado, realizar Atualização de Dados. \n Se o erro persistir entre em contato com o faturamento." + complemento);
	}

	
}
