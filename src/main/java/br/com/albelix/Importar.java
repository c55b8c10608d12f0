/*
 * Holds an icon, a title and a description; the no-argument constructor leaves all three at their
 * defaults.
 */
package br.com.albelix;

public class Importar {
	public int icon;
	public String title;
	public String descricao;
	
	public Importar(){
		
	}
	
	Importar(int _icon, String _title, String _descricao){
		this.icon = _icon;
		this.title = _title;
		this.descricao = _descricao;
	}
}
