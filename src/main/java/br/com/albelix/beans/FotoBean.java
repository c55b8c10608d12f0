/*
 * Wraps a photo's download URL and the local file path derived from it, and builds a 64 by 64
 * thumbnail from that file on request. The constructor fills both strings, or leaves both empty
 * for a null, blank or "null" URL. temAlgumaFoto reports whether either is set. carregarThumbnail
 * must run before ThumbImage can return anything but null.
 */
package br.com.albelix.beans;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import br.com.albelix.LibAuxiliares.Global;

import java.io.File;

class FotoBean {
	private String urlDownloadFoto = "";
	private String dirArquivoFoto = "";
	
	FotoBean(String urlDownloadFoto)
	{		 
		if (urlDownloadFoto == null)
			return;		
		if (urlDownloadFoto.trim().length() <= 0)
			return;
		if (urlDownloadFoto.equalsIgnoreCase("null"))
			return;
	
		this.urlDownloadFoto = urlDownloadFoto;
		
		// The file name is everything after the last slash: "a/b/p1.jpg" gives "p1.jpg". With no
		// slash, lastIndexOf gives -1, so the whole URL is kept.
		String nomeArquivo = urlDownloadFoto.substring(urlDownloadFoto.lastIndexOf('/')+1, urlDownloadFoto.length());		
		dirArquivoFoto = Global.dir_das_imagens + nomeArquivo;		  
	}

	public String UrlDownloadFoto() {
		return this.urlDownloadFoto;
	}
	
	public String DirArquivoFoto() {
		return this.dirArquivoFoto;
	}
	
	private boolean temUrlDownloadFoto()
	{
		if (this.urlDownloadFoto == null)
			return false;

		if (this.urlDownloadFoto.trim().length() > 0)
			return true;

		return false;
	}

	private boolean temDirArquivoFoto()
	{
		if (this.dirArquivoFoto == null)
			return false;

		if (this.dirArquivoFoto.trim().length() > 0)
			return true;

		return false;
	}
	
	 public boolean temAlgumaFoto()
	 {
		 if (temUrlDownloadFoto()) 
			 return true;
	
		 return temDirArquivoFoto();
	 }
	
	 private Bitmap thumbImage;
	
	 public Bitmap ThumbImage() { return thumbImage; }
	
	 public void carregarThumbnail() 
	 {		
		if (this.dirArquivoFoto == null)
			return;
		
		if (this.dirArquivoFoto.length() <= 0)
			return;
		
		
		File f = new File(this.dirArquivoFoto);
		// thumbImage keeps its previous value when the path is empty or no file exists there.
		if (f.exists())
		{
		    Bitmap bitmap = BitmapFactory.decodeFile(this.dirArquivoFoto);
		    this.thumbImage = ThumbnailUtils.extractThumbnail(bitmap, 64, 64); 
		}
	 }
	 
} // fim class
