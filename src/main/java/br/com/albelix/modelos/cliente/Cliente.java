/*
 * Customer aggregate whose parts are address, locality, business line, billing, geolocation,
 * personal data, management data and last purchase. Each part starts as a fresh default instance,
 * so its getter returns non-null unless a setter was given null. validar checks personal data,
 * locality and address in that order and stops at the first exception. IEValida pairs the state
 * registration with the state of the address's city.
 */
package br.com.albelix.modelos.cliente;

import br.com.albelix.modelos.GeoLocalizacao;
import br.com.albelix.validadores.ValidadorInscricaoEstadual;

public class Cliente {


    private Long codigo;
    /**
     * The constructor overwrites this with NAO_CADASTRADO_NO_ERP and no setter for it exists here,
     * so StatusCadastro always returns NAO_CADASTRADO_NO_ERP.
     */
    private StatusCliente statusCadastro = StatusCliente.DESCONHECIDO;
    private ClienteEndereco endereco = new ClienteEndereco();
    private ClienteLocalidade localidade = new ClienteLocalidade();
    private ClienteRamoAtividade ramoAtividade = new ClienteRamoAtividade();
    private ClienteCobranca cobranca = new ClienteCobranca();
    private GeoLocalizacao geoLocalizacao = new GeoLocalizacao();
    private DadosPessoais dadosPessoais = new DadosPessoais();
    private DadosGerenciais dadosGerenciais = new DadosGerenciais();
    private StatusRetorno statusRetorno = StatusRetorno.LIBERADO_PARA_ENVIO;
    private String pontoDeReferencia = "";

    private ClienteUltimaCompra ultimaCompra = new ClienteUltimaCompra();



    /**
     * A new Cliente has codigo null and this status, so isNovo is true until setCodigo gets a
     * non-zero code.
     */
    public Cliente(){

        statusCadastro = StatusCliente.NAO_CADASTRADO_NO_ERP;
    }

    /**
     * A client is new only with no code or code 0, and status NAO_CADASTRADO_NO_ERP.
     */
    public boolean isNovo(){
        // The null test comes first, so the Long is unboxed for the == 0 comparison only when it
        // is present. For example, setCodigo(15L) makes this false.
        return (codigo == null || codigo == 0) && statusCadastro == StatusCliente.NAO_CADASTRADO_NO_ERP;
    }

    /**
     * Returns true or throws; it never returns false. The exception message is the first failing
     * check: document, names, locality, then CEP and state.
     */
    public boolean validar() throws Exception {

        dadosPessoais.validar();
        localidade.validar();
        endereco.validar();

        return true;
    }

    public Long Codigo() {
        return codigo;
    }
    public StatusCliente StatusCadastro(){
        return statusCadastro;
    }
    public ClienteEndereco Endereco() { return endereco; }
    public ClienteLocalidade Localidade() { return localidade; }
    public ClienteRamoAtividade RamoAtividade(){
        return ramoAtividade;
    }
    public ClienteCobranca Cobranca(){
        return cobranca;
    }

    public GeoLocalizacao GeoLocalizacao(){ return geoLocalizacao; }
    public DadosPessoais DadosPessoais(){ return  dadosPessoais; }
    public DadosGerenciais DadosGerenciais(){
        return dadosGerenciais;
    }

    public StatusRetorno StatusRetorno(){
        return statusRetorno;
    }

    public void setCodigo(Long codigo) { this.codigo = codigo; }
    public void setDadosPessoais(DadosPessoais dadosPessoais) { this.dadosPessoais = dadosPessoais; }
    public void setEndereco(ClienteEndereco endereco) { this.endereco = endereco; }
    public void setPontoDeReferencia(String pontoDeReferencia) { this.pontoDeReferencia = pontoDeReferencia; }
    public String PontoDeReferencia() { return pontoDeReferencia; }

    public void setLocalidade(ClienteLocalidade localidade) {
        this.localidade = localidade;
    }
    public void setRamoAtividade(ClienteRamoAtividade ramoAtividade) {
        this.ramoAtividade = ramoAtividade;
    }

    public void setGeoLocalizacao(GeoLocalizacao geoLocalizacao) {
        this.geoLocalizacao = geoLocalizacao;
    }

    public void setCobranca(ClienteCobranca cobranca) {
        this.cobranca = cobranca;
    }

    public void setUltimaCompra(ClienteUltimaCompra ultimaCompra) {
        this.ultimaCompra = ultimaCompra;
    }
    public ClienteUltimaCompra UltimaCompra(){ return ultimaCompra; }

    public void setDadosGerenciais(DadosGerenciais dg){  this.dadosGerenciais = dg;  }

    public void setStatusRetorno(StatusRetorno statusRetorno) {  this.statusRetorno = statusRetorno; }

    /**
     * With the default address the city is Municipio.DESCONHECIDO, whose state is empty.
     */
    public boolean IEValida(){
        return ValidadorInscricaoEstadual.ieValida(dadosPessoais.Ierg(),  endereco.Municipio().Uf());
    }

}
