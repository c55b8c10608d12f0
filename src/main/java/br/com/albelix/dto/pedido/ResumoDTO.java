/*
 * Holds the summary of one order: codes, descriptions, item count and monetary values. It also
 * derives a tax label and a total from them. The constructor fixes all state, and the getters only
 * read it. The tax value depends on calculaST, and the label and total both depend on modoST.
 */
package br.com.albelix.dto.pedido;

public class ResumoDTO {
	private int codigoPedido;
	private int codigoCliente;
	private String descricaoCliente;
	private String descricaoFilial;
	private String DescricaoTipoVenda;
	private String descricaoPlano;
	private String descricaoCobranca;
	private int qtdeItens;
	private float valorPedido;
	private float valorItens;
	private float valorCombo;
	private float flexivel;
	private float valorImposto;
	private int modoST;
	private float vlIPI;
	private boolean calculaST;
	
	/**
	 * Every field starts at zero or empty, with calculaST false, so valorImposto stays 0. Note
	 * that modoST is the first argument, ahead of the codes.
	 */
	public ResumoDTO(){
		this(0,0,0,"","","","","",0,0,0,0,0,0,false,0);
	}
	
	public ResumoDTO(
				int modoST,
				int codigoPedido ,
				int codigoCliente,
				String descricaoCliente,
				String descricaoFilial,
				String DescricaoTipoVenda ,
				String descricaoPlano,
				String descricaoCobranca,
				int qtdeItens ,
				float valorPedido,
				float valorItens,
				float valorCombo,
				float flexivel,
				float valorImposto,
				boolean calculaST,
				float vlIPI
				
			)
	{
		
		this.modoST = modoST;
		this.codigoPedido = codigoPedido;
		this.codigoCliente =codigoCliente;
		this.descricaoCliente = descricaoCliente;
		this.descricaoFilial = descricaoFilial;
		this.DescricaoTipoVenda =  DescricaoTipoVenda;
		this.descricaoPlano = descricaoPlano;
		this.descricaoCobranca = descricaoCobranca;
		this.qtdeItens = qtdeItens;
		this.valorPedido =  valorPedido;
		this.valorItens = valorItens;
		this.valorCombo = valorCombo;
		this.flexivel = flexivel;
		this.valorImposto = valorImposto;
		this.calculaST = calculaST;
		this.vlIPI = vlIPI;
		
		// Without ST calculation, the tax passed in is discarded. This keeps ValorST and
		// ValorTotalComImposto from counting it.
		if(!calculaST)
		{
			this.valorImposto = 0;
		}
		
	}
	public  int CodigoPedido(){
		return codigoPedido;
		
	}
	public int CodigoCliente(){
		return codigoCliente;
	}
	
	public  String DescricaoCliente(){
		return descricaoCliente;
	}
	
	public  String DescricaoFilial(){
		return descricaoFilial;
	}
	
	public  String DescricaoTipoVenda(){
		return DescricaoTipoVenda;
	}
	
	public  String DescricaoPlano(){
		return descricaoPlano;
	}
	
	public  String  DescricaoCobranca(){
		return descricaoCobranca;
	}
	
	public  int QtdeItens(){
		return qtdeItens;
	}
	
	public  float  ValorPedido(){
		return valorPedido;
	}
	public  float ValorItens(){
		return valorItens;
	}
	public float ValorCombos(){
		return valorCombo;
	}
	public float Flexivel(){
		return flexivel;
	}
	
	/**
	 * modoST 0 selects the "sem Impostos" label; any other value selects "com Impostos".
	 */
	public String getDescricaoValorImposto(){
		if(modoST == 0)
		{
			return "Vl sem Impostos";
		}
		return "Vl com Impostos";
	}
	
	public float ValorST(){
		return valorImposto;
	}
	
	public float getValorIPI(){
		return vlIPI;
	}
	
	/**
	 * Example: with valorPedido 100, imposto 10 and IPI 5, modoST 0 gives 95 and any other modoST
	 * gives 115. If calculaST was false, both give 105.
	 */
	public float ValorTotalComImposto(){
		if(modoST == 0)
		{
			return (valorPedido - valorImposto)+vlIPI;
		}else{
			return (valorPedido + valorImposto)+vlIPI;
		}
	}
}
