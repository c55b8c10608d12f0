/*
 * Items whose thumbnail is loaded, then marked for handling.
 */
package br.com.albelix.foto;

public interface IBeanThumbNail{

	void carregarThumbnail();
	void marcarParaTratarThumbnail();
	
}
