/*
 * Customer registration status in the ERP, each constant carrying an integer code that fromValor
 * maps back.
 */
package br.com.albelix.modelos.cliente;

public enum StatusCliente {


    DESCONHECIDO(-1),
    CADASTRADO_NO_ERP(0),
    NAO_CADASTRADO_NO_ERP(1),
    CADASTRADO_NO_ERP_MAS_ALTERADO(2);

    private int valor;

    StatusCliente(int valor) {
        this.valor = valor;
    }


    public int Valor(){
        return valor;
    }

    /**
     * Linear search over the constants. A code of -1 returns DESCONHECIDO, but an unknown code
     * such as 7 falls back to NAO_CADASTRADO_NO_ERP.
     */
    public static StatusCliente fromValor(int valor){

        for( StatusCliente status: StatusCliente.values()){
            if( status.valor == valor) return status;
        }

       return NAO_CADASTRADO_NO_ERP;
    }
}
