/*
 * Holds one product row of the order list together with the display state of its photo. Texts,
 * flags and the lpcod and pzmed numbers are plain properties. The photo is a FotoBean that
 * setArquivoFoto rebuilds, and UrlDownloadFoto, DirArquivoFoto and temAlgumaFoto delegate to it.
 * idFoto, the two visibility values and the progress level record what the row shows before and
 * during a photo download.
 */
package br.com.albelix.beans;

import android.view.View;

import br.com.albelix.R;

/**
 * Linha da lista de produtos do pedido, com o estado da foto do produto (arquivo local, download
 * em andamento e percentual).
 */
public class ListaProdutoBean {

	private long codigo;
	private String titulo;
	private String subtitulo;
	private String descricao;
	private String descricao2;
	private String detalhe;
	private String detalhe2;
	private String corrgb;

	private boolean positivado;
	private boolean promocao;
	/**
	 * noPedido and temBrinde, like the other flags, start false.
	 */
	private boolean noPedido;
	private boolean temBrinde;

	private int lpcod;
	private int pzmed;

	/**
	 * Starts as a FotoBean built with a null URL, so the delegating methods can be called before
	 * setArquivoFoto. What they return in that case depends on FotoBean.
	 */
	private FotoBean foto = new FotoBean(null);
	/**
	 * The defaults are the download drawable, a visible photo view and a hidden loading view,
	 * which is the state of a row whose photo has not started downloading.
	 */
	private int idFoto = R.drawable.download;
	private int visibilidadeFoto = View.VISIBLE;
	private int visibilidadeLoading = View.GONE;
	/**
	 * The level is boxed. After setCurrentProgressLevel(null), getCurrentProgressLevel returns
	 * "null", because String.valueOf receives an Object.
	 */
	private Integer currentProgressLevel = 0;

	public long getCodigo() {
		return codigo;
	}

	public void setCodigo(long codigo) {
		this.codigo = codigo;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getSubTitulo() {
		return subtitulo;
	}

	public void setSubTitulo(String subtitulo) {
		this.subtitulo = subtitulo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao2() {
		return descricao2;
	}

	public void setDescricao2(String descricao2) {
		this.descricao2 = descricao2;
	}

	public String getDetalhe() {
		return detalhe;
	}

	public void setDetalhe(String detalhe) {
		this.detalhe = detalhe;
	}

	public String getDetalhe2() {
		return detalhe2;
	}

	public void setDetalhe2(String detalhe2) {
		this.detalhe2 = detalhe2;
	}

	public String getCorrgb() {
		return corrgb;
	}

	public void setCorrgb(String corrgb) {
		this.corrgb = corrgb;
	}

	public boolean isPositivado() {
		return positivado;
	}

	public void setPositivado(boolean positivado) {
		this.positivado = positivado;
	}

	public boolean isPromocao() {
		return promocao;
	}

	public void setPromocao(boolean promocao) {
		this.promocao = promocao;
	}

	public boolean isNoPedido() {
		return noPedido;
	}

	public void setNoPedido(boolean noPedido) {
		this.noPedido = noPedido;
	}

	public boolean isTemBrinde() {
		return temBrinde;
	}

	public void setTemBrinde(boolean temBrinde) {
		this.temBrinde = temBrinde;
	}

	public int getLpcod() {
		return lpcod;
	}

	public void setLpcod(int lpcod) {
		this.lpcod = lpcod;
	}

	public int getPzmed() {
		return pzmed;
	}

	public void setPzmed(int pzmed) {
		this.pzmed = pzmed;
	}

	/**
	 * URL da foto no servidor (produto.proarqfoto); o arquivo local fica em Global.dir_das_imagens
	 * com o mesmo nome.
	 */
	public void setArquivoFoto(String urlDownloadFoto) {
		// Each call replaces the whole FotoBean, so the photo state follows only the last URL
		// given.
		this.foto = new FotoBean(urlDownloadFoto);
	}

	/**
	 * Delegates to foto, which is never null, since both the field initializer and setArquivoFoto
	 * assign a new FotoBean.
	 */
	public String UrlDownloadFoto() {
		return foto.UrlDownloadFoto();
	}

	public String DirArquivoFoto() {
		return foto.DirArquivoFoto();
	}

	public boolean temAlgumaFoto() {
		return foto.temAlgumaFoto();
	}

	/**
	 * A área da foto só é tratada para produtos que têm foto.
	 */
	public boolean TratarThumbnail() {
		return temAlgumaFoto();
	}

	public int getIdFoto() {
		return idFoto;
	}

	public void setIdFoto(int idFoto) {
		this.idFoto = idFoto;
	}

	public int getVisibilidadeFoto() {
		return visibilidadeFoto;
	}

	public void setVisibilidadeFoto(int visibilidadeFoto) {
		this.visibilidadeFoto = visibilidadeFoto;
	}

	public int getVisibilidadeLoading() {
		return visibilidadeLoading;
	}

	public void setVisibilidadeLoading(int visibilidadeLoading) {
		this.visibilidadeLoading = visibilidadeLoading;
	}

	/**
	 * Returns the level as text, for example 45 gives "45" and a new bean gives "0".
	 */
	public String getCurrentProgressLevel() {
		return String.valueOf(currentProgressLevel);
	}

	public void setCurrentProgressLevel(Integer currentProgressLevel) {
		this.currentProgressLevel = currentProgressLevel;
	}
}
