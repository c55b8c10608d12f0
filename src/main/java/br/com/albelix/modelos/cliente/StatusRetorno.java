/*
 * Return status of a customer record, each constant tied to a one-letter code.
 */
package br.com.albelix.modelos.cliente;

public enum StatusRetorno {

    LIBERADO_PARA_ENVIO("L"),
    ACEITO("A"),
    RECUSADO("R");

    private String valor;


    StatusRetorno( String valor){
        this.valor = valor;
    }

    /**
     * Null and unknown letters both give LIBERADO_PARA_ENVIO. The match ignores case, so "a" gives
     * ACEITO.
     */
    public static StatusRetorno fromValor(String valor){


        if( valor == null) return LIBERADO_PARA_ENVIO;

        for( StatusRetorno status : StatusRetorno.values() ){
            if( status.valor.equalsIgnoreCase(valor)) return status;
        }


        return LIBERADO_PARA_ENVIO;
    }


}
