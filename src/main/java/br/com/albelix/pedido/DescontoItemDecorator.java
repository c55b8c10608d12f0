package br.com.albelix.pedido;

/**
 * Wraps a PoliticaPrecoItem's discount percentage and negates it in both directions when
 * usaDescontoPositivo is false, so a stored 10 is read as -10.
 */
public class DescontoItemDecorator {
    public DescontoItemDecorator(PoliticaPrecoItem politica_preco_item,
                                 boolean usaDescontoPositivo){
        this.usaDescontoPositivo = usaDescontoPositivo;
        this.politica_preco_item = politica_preco_item;
    }

    private boolean usaDescontoPositivo;
    private PoliticaPrecoItem politica_preco_item;


    public float getPercDesc(){
        float percDesc = politica_preco_item.getPercDesc();
        percDesc = !usaDescontoPositivo ? percDesc * -1 : percDesc;
        return percDesc;
    }

    /**
     * Negates before storing, so setPercDes(getPercDesc()) leaves the stored value unchanged.
     */
    public void setPercDes(float percDesc){
        percDesc = !usaDescontoPositivo ? percDesc * -1 : percDesc;
        politica_preco_item.setPercDesc(percDesc);
    }
}
