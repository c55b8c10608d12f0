/*
 * Management data for a customer: block flag and note, several string codes, tax flags, payment
 * plan code, group, bonus permission, increase percentage, credit limit and supervisor code.
 * Values come from the long constructor or from the field defaults. Only the group and the credit
 * limit have setters. Each isX method returns the same field as its capitalised counterpart.
 */
package br.com.albelix.modelos.cliente;

public class DadosGerenciais {

    private boolean bloqueado = false;
    private String observacaoBloqueio = "";
    private String pzmax = "";
    private String rank = "";
    private String dsv = "";
    private boolean contricms = false;
    private boolean simplesNacional = false;
    private boolean calculaST = false;
    private int planoPagamento = 0;
    /**
     * A fresh group with code 0 is created, not the shared ClienteGrupo.DESCONHECIDO.
     */
    private ClienteGrupo grupo = new ClienteGrupo();
    /**
     * This is the only flag that starts true, so a default object allows bonuses.
     */
    private boolean permiteBonificacao = true;
    private double percAumento = 0;
    /**
     * There is no default here, so with the no-argument constructor LimiteCredito returns null
     * until setLimiteCredito is called.
     */
    private LimiteDeCredito limiteCredito;
    private long codigoSupervisor;



    public DadosGerenciais() {
    }


    /**
     * Arguments are positional and their order differs from the field order: grupo comes before
     * planoPagamento. The three booleans contricms, simplesNacional and calculaST, and the three
     * strings pzmax, rank and dsv, can be swapped with no compile error.
     */
    public DadosGerenciais(boolean bloqueado, String observacaoBloqueio, String pzmax,
                           String rank, String dsv, boolean contricms, boolean simplesNacional,
                           boolean calculaST, ClienteGrupo grupo, int planoPagamento, LimiteDeCredito limiteCredito,
                           boolean permiteBonificacao, double percAumento, long codigoSupervisor ) {


        // Every field is assigned below, so the field defaults matter only for the no-argument
        // constructor.
        this();

        this.bloqueado = bloqueado;
        this.observacaoBloqueio = observacaoBloqueio;
        this.pzmax = pzmax;
        this.rank = rank;
        this.dsv = dsv;
        this.contricms = contricms;
        this.simplesNacional = simplesNacional;
        this.calculaST = calculaST;
        this.grupo = grupo;
        this.planoPagamento = planoPagamento;
        this.limiteCredito = limiteCredito;
        this.permiteBonificacao = permiteBonificacao;
        this.percAumento = percAumento;
        this.codigoSupervisor = codigoSupervisor;
    }


    public boolean Bloqueado() {
        return bloqueado;
    }

    public String ObservacaoBloqueio() {
        return observacaoBloqueio;
    }

    public String Pzmax() {
        return pzmax;
    }

    public String Rank() {
        return rank;
    }

    public String Dsv() {
        return dsv;
    }

    public boolean Contricms() {
        return contricms;
    }

    public boolean SimplesNacional() {
        return simplesNacional;
    }

    public boolean CalculaST(){
        return calculaST;
    }

    public LimiteDeCredito LimiteCredito() {
        return limiteCredito;
    }


    public boolean PermiteBonificacao(){
        return permiteBonificacao;
    }

    public void setGrupo(ClienteGrupo grupo){
        this.grupo = grupo;
    }
    public ClienteGrupo Grupo(){
        return grupo;
    }

    public void setLimiteCredito( LimiteDeCredito limite ){

        this.limiteCredito = limite;
    }
    public double PercAumento(){  return percAumento; }

    public long CodigoSupervisor(){
        return codigoSupervisor;
    }

    public int PlanoPagamento(){
        return planoPagamento;
    }

    /**
     * The isX methods below return the same fields as Bloqueado, CalculaST, Contricms,
     * PermiteBonificacao and SimplesNacional.
     */
    public boolean isBloqueado() {
        return bloqueado;
    }

    public boolean isCalculaST() {
        return calculaST;
    }

    public boolean isContricms() {
        return contricms;
    }

    public boolean isPermiteBonificacao() {
        return permiteBonificacao;
    }

    public boolean isSimplesNacional() {
        return simplesNacional;
    }


}
