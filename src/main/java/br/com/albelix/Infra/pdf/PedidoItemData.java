/*
 * Plain row object that carries one order item's display values into the HTML template, with the
 * money fields already formatted as text.
 */
package br.com.albelix.Infra.pdf;

class PedidoItemData {
    public String codigo;
    public String descricao;
    public String embalagem;
    public String un;
    public int qtde;
    public String punitsemst;
    public String vlst;
    public String punitcomst;
    public String valortotal;
}
