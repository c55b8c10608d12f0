/*
 * Photo file extensions accepted, without the dot, each in lower and upper case.
 */
package br.com.albelix.foto;

import java.util.ArrayList;

public class ExtensaoArquivoFoto extends ArrayList<String>{
	
	private static final long serialVersionUID = 1L;

	public ExtensaoArquivoFoto(){
		add("png");
		add("PNG");
		
		add("jpg");
		add("JPG");
		
		add("jpeg");
		add("JPEG");
	}

}
