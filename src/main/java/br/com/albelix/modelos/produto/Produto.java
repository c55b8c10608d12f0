/*
 * Mutable product record that callers fill field by field through the set methods and read back
 * through accessors named after each field. Most setters store their argument as given, but two do
 * more: setDataUltimaVenda builds a Data from a string, and setUrlArquivoFoto keeps only the text
 * before the first dot. The embalagem and master fields hold Embalagem objects, stored by
 * reference. The no-argument constructor assigns nothing, so until a setter runs each numeric
 * field is zero, combo is false and each object field is null.
 */
package br.com.albelix.modelos.produto;

import br.com.albelix.Data;

public class Produto {
    private long codigo;
    private int codigoCategoria;
    private int codigoCor;
    private String codigoDeBarras;
    private int codigoDepartamento;
    private int codigoGrupo;
    private int codigoGrupo1;
    private int codigoGrupo2;
    private int codigoSecao;
    private int codigoSubCategoria;
    private boolean combo;
    private Data dataUltimaVenda;
    private String descricao;
    private int divisorUnitario;
    private Embalagem embalagem;
    private int estoque;
    private String marca;
    private Embalagem master;
    private String ncm;
    private String referencia;
    private String status;
    private String unico;
    private String urlArquivoFoto;

    /**
     * Sets nothing, so a product read before its setters run returns 0, false or null from its
     * accessors.
     */
    public Produto() {

    }

    public long Codigo(){ return codigo; }

    public int CodigoCategoria() { return codigoCategoria; }

    public int CodigoCor() { return codigoCor; }

    public String CodigoDeBarras() { return codigoDeBarras; }

    public int CodigoDepartamento() { return codigoDepartamento; }

    public int CodigoGrupo() { return codigoGrupo; }

    public int CodigoGrupo1() { return codigoGrupo1; }

    public int CodigoGrupo2() { return codigoGrupo2; }

    public int CodigoSecao() { return codigoSecao; }

    public int CodigoSubCategoria() { return codigoSubCategoria; }

    /**
     * Null until setDataUltimaVenda has been called.
     */
    public Data DataUltimaVenda() { return dataUltimaVenda; }

    public String Descricao(){ return descricao; }

    public int DivisorUnitario() { return divisorUnitario; }

    public Embalagem Embalagem(){ return embalagem; }

    public int Estoque() { return estoque; }

    public String Marca() { return marca; }

    public Embalagem Master(){ return master; }

    public String Ncm(){ return ncm; }

    public String Referencia(){ return referencia; }

    public String Status(){ return status; }

    public String Unico(){ return unico; }

    public String UrlArquivoFoto(){ return urlArquivoFoto; }

    public void setCodigo(long _codigo) { codigo = _codigo; }

    public void setCodigoCategoria(int _codigoCategoria) { codigoCategoria = _codigoCategoria; }

    public void setCodigoCor(int _codigoCor) { codigoCor = _codigoCor; }

    public void setCodigoDeBarras(String _codigoDeBarras) { codigoDeBarras = _codigoDeBarras; }

    public void setCodigoDepartamento(int _codigoDepartamento) { codigoDepartamento = _codigoDepartamento; }

    public void setCodigoGrupo(int _codigoGrupo) { codigoGrupo = _codigoGrupo; }

    public void setCodigoGrupo1(int _codigoGrupo1) { codigoGrupo1 = _codigoGrupo1; }

    public void setCodigoGrupo2(int _codigoGrupo2) { codigoGrupo2 = _codigoGrupo2; }

    public void setCodigoSecao(int _codigoSecao) { codigoSecao = _codigoSecao; }

    public void setCodigoSubCategoria(int _codigoSubCategoria) { codigoSubCategoria = _codigoSubCategoria; }

    public void setCombo(boolean _combo){ combo = _combo; }

    /**
     * Wraps the string in a new Data on each call instead of storing the raw text, so the accessor
     * hands back the Data object.
     */
    public void setDataUltimaVenda(String _dataUltimaVenda) { dataUltimaVenda = new Data(_dataUltimaVenda); }

    public void setDescricao(String _descricao) { descricao = _descricao; }

    public void setDivisorUnitario(int _divisorUnitario) { divisorUnitario = _divisorUnitario; }

    public void setEmbalagem(Embalagem _embalagem){ embalagem = _embalagem; }

    public void setEstoque(int _estoque) { estoque = _estoque; }

    public void setMarca(String _marca) { marca = _marca; }

    public void setMaster(Embalagem _master){ master = _master; }

    public void setNcm(String _ncm){ ncm = _ncm; }

    public void setReferencia(String _referencia){ referencia = _referencia; }

    public void setStatus(String _status){ status = _status; }

    public void setUnico(String _unico){ unico = _unico; }

    /**
     * Keeps the text before the first dot, dropping that dot and everything after it; for example
     * "foto.123.jpg" has its first dot at index 4, so "foto" is stored. A null argument throws
     * NullPointerException from indexOf and leaves the field unchanged.
     */
    public void setUrlArquivoFoto(String _urlArquivoFoto){
        int posicaoPrimeiroPonto = _urlArquivoFoto.indexOf('.');

        // indexOf gives -1 when there is no dot, so the whole value is stored; a dot at index 0
        // stores an empty string.
        if(posicaoPrimeiroPonto >= 0)
            urlArquivoFoto = _urlArquivoFoto.substring(0, posicaoPrimeiroPonto);
        else
            urlArquivoFoto = _urlArquivoFoto;
    }

    /**
     * Uses the is prefix unlike the other accessors; false until setCombo(true) is called.
     */
    public boolean isCombo(){ return combo; }

}
