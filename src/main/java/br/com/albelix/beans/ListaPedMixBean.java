/*
 * Product mix row for an order screen, with a code, texts, a colour, two last-purchase texts and
 * flags for positive sales, promotion and presence in the order. Its one rule ties the in-order
 * flag to the detail text. setNoPedido saves detalhe when the row is selected and restores it when
 * the row is deselected, so callers may rewrite detalhe while the row is selected.
 */
package br.com.albelix.beans;

public class ListaPedMixBean {

	private long codigo;
	private String titulo;
	private String subtitulo;
	private String descricao;
	private String detalhe;

	private String detalhe2;

	private String ultimaCompra;
	private String ultimaCompra2;
	
	private String descricao2;

	// guarda o detalhe original qdo marca como selecionado
	// e volta para ele qndo desmarca
	private String detalhebackup;

	private String corrgb;

	private boolean positivado;
	private boolean promocao;
	private boolean noPedido;

	/**
	 * The backup starts empty, so a deselect before any select leaves detalhe untouched.
	 */
	public ListaPedMixBean() {
		this.detalhebackup = "";
	}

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

	public String getDetalhe() {
		return detalhe;
	}

	public void setDetalhe(String detalhe) {
		this.detalhe = detalhe;
	}

	public void setCorrgb(String corrgb) {
		this.corrgb = corrgb;
	}

	public String getCorrgb() {
		return corrgb;
	}

	public void setPositivado(boolean positivado) {
		this.positivado = positivado;
	}

	public void setPromocao(boolean promocao) {
		this.promocao = promocao;
	}

	public boolean isPositivado() {
		return positivado;
	}

	public boolean isPromocao() {
		return promocao;
	}

	/**
	 * Example: detalhe is "x"; setNoPedido(true) saves "x"; the caller sets detalhe to "y";
	 * setNoPedido(false) puts "x" back. Calling setNoPedido(true) twice saves whatever detalhe
	 * holds at the second call. A null or empty backup leaves detalhe as it is on deselect.
	 */
	public void setNoPedido(boolean noPedido) {
		if (noPedido) {
			// significa que foi selecionado
			this.detalhebackup = this.detalhe;
		}
		else
		{
			// significa que está desmarcando, voltando ao normal
			if (this.detalhebackup != null && this.detalhebackup.length() > 0)
				this.detalhe = this.detalhebackup;			
		}
		// The flag is stored after the backup step in both branches, whatever its previous value.
		this.noPedido = noPedido;
	}

	public boolean isNoPedido() {
		return noPedido;
	}

	public void setDetalhe2(String detalhe2) {
		this.detalhe2 = detalhe2;
	}

	public String getDetalhe2() {
		return detalhe2;
	}

	public void setUltimaCompra(String ultimaCompra) {
		this.ultimaCompra = ultimaCompra;
	}

	public String getUltimaCompra() {
		return ultimaCompra;
	}

	public void setUltimaCompra2(String ultimaCompra2) {
		this.ultimaCompra2 = ultimaCompra2;
	}

	public String getUltimaCompra2() {
		return ultimaCompra2;
	}

	public String getDescricao2() {
		return descricao2;
	}

	public void setDescricao2(String descricao2) {
		this.descricao2 = descricao2;
	}

}
