/*
 * Represents a combo placed in an order: it copies a catalog Combo into PedidoItemCombo entries,
 * sums their ValorTotal into valorTab for every item and into valorComponentes for COMPONENTE
 * items, and treats the difference as the bonus. That bonus, as a percentage of valorTab, is
 * pushed down to the component items, and quantity changes are propagated to every item.
 */
package br.com.albelix.modelos.pedido;

import br.com.albelix.modelos.combo.Combo;
import br.com.albelix.modelos.combo.ItemCombo;
import br.com.albelix.modelos.combo.TipoItemCombo;

import java.util.ArrayList;
import java.util.List;

public class PedidoCombo {

	private long id;

	private long codigoCombo;
	
	private int codigoPedido;
	
	private String descricaoCombo;

	/**
	 * Starts at 1; setQuantidade refuses zero or negative values, so that setter never drops it
	 * below 1.
	 */
	private int quantidade = 1;
	
	private String sistematica = "";

	private float valorTab = 0;
	
	private float valorComponentes = 0;
	
	private List<PedidoItemCombo> items = new ArrayList<>();
	
	public PedidoCombo() { }
	
	
	@Override
	public String toString() {
		
		StringBuilder str = new StringBuilder();
		
		str.append("Código: ").append(codigoCombo);
		str.append(" - ").append(descricaoCombo);
		
		
		return str.toString(); 
	}
	
	
	public void setQuantidade(int quantidade) {
		
		if (quantidade <= 0)
			return;
		
		this.quantidade = quantidade;		
		
		// Sums are reset before the loop so they hold only the freshly recomputed item totals.
		valorTab = 0;
		valorComponentes = 0;
		
		// se modificar a quantidade, tem que recalcular os items
		
		
		for (PedidoItemCombo combo : items) {
			
			// Each item takes the combo quantity before its ValorTotal is read, so the sums use
			// post-change values.
			combo.setQuantidade(quantidade);
			
			if (combo.Tipo() == TipoItemCombo.COMPONENTE)
				valorComponentes = valorComponentes + combo.ValorTotal();
			
			valorTab = valorTab + combo.ValorTotal();
		}
		
	}
	
	public void setId(long id) {
		this.id = id;
	}
	
	public long Id() {
		return id;
	}
	
	public void setCodigoPedido(int codigoPedido) {
		
		this.codigoPedido = codigoPedido;
	}
	
	public void setCodigoCombo(long codigoCombo) {
		this.codigoCombo = codigoCombo;
	}

	public void setDescricaoCombo(String descricaoCombo) {
		this.descricaoCombo = descricaoCombo;
	}
	
	/**
	 * Replaces the list by reference without recomputing valorTab or valorComponentes.
	 */
	public void setItems(List<PedidoItemCombo> items) {

		this.items = items;
	}
	
	public void setValorTab(float valorTab) {

		this.valorTab = valorTab;
	}
	
	public void setValorComponentes(float valorComponentes) {
		this.valorComponentes = valorComponentes;
	}
	
	public void setSistematica(String sistematica) {
		// Null is ignored, keeping the empty default or the last value.
		if (sistematica != null)
			this.sistematica = sistematica;
	}

	public int Quantidade() {

		return quantidade;
	}

		
	public long CodigoCombo() {
		return codigoCombo;
	}

	public String DescricaoCombo() {
		return descricaoCombo;
	}

	public int CodigoPedido() {
		return codigoPedido;
	}

	public List<PedidoItemCombo> Items() {
		return items;
	}

	public float ValorTab() {

		return valorTab;
	}
	
	public float ValorComponentes() {
		return valorComponentes;
	}
	
	public float ValorBonificacao() {

		return valorTab - valorComponentes;
	}


	public float ValorTotalTab() {
		
		return ValorTab() * quantidade;
	}


	public float ValorTotalComponentes() {

		return ValorComponentes() * quantidade;
	}


	public float ValorTotalBonificacao() {
		
		return ValorBonificacao() * quantidade;
	}
	
	public float PercBonificacao() {
		
		float bonificacao = ValorBonificacao();
				
		// Example: valorTab 200 and valorComponentes 150 give bonus 50 and 25; a bonus of zero or
		// less, as in an empty combo, gives 0 without dividing.
		return bonificacao > 0 ? (bonificacao / ValorTab() * 100) : 0;
	}
	
	public String Sistematica() {
		
		return sistematica;
	}
	
	public void preencherInformacoesDeCombo(Combo combo) {
		
		setCodigoCombo(combo.Codigo());
		setDescricaoCombo(combo.Descricao());			
		setSistematica(combo.Sistematica());
		
		// Clearing the list and sums first means a second call replaces the previous combo instead
		// of adding to it.
		items = new ArrayList<>();
		valorTab = 0;
		valorComponentes = 0;
		
		for (ItemCombo itemCombo : combo.Items()) {

			PedidoItemCombo item = new PedidoItemCombo();

			item.preencherInformacoesItemCombo(itemCombo);

			item.setCodigoCombo(combo.Codigo());
			
			items.add(item);
			
			if (item.Tipo() == TipoItemCombo.COMPONENTE)
				valorComponentes = valorComponentes + item.ValorTotal();
			
			valorTab = valorTab + item.ValorTotal();
		}
		
		// Must run after the loop, because the percentage depends on the finished sums.
		calcularBonificacaoItens();
	
	}
	
	private void calcularBonificacaoItens() {
	
			
		float percBonificacao = PercBonificacao();		
		
		for (PedidoItemCombo item : items) {
			
			if (item.Tipo() == TipoItemCombo.COMPONENTE)
				item.calcularValorBonificacao(percBonificacao);
			
		}	
		
	}
	
	
}
