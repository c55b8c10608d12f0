/*
 * Last purchase of a customer: its date, a day count and an amount. The no-argument constructor
 * leaves the date null and both numbers 0.
 */
package br.com.albelix.modelos.cliente;

import br.com.albelix.Data;

public class ClienteUltimaCompra {


    private Data data;
    private int dias;
    private double valor;

    public ClienteUltimaCompra() {
    }

    public ClienteUltimaCompra(Data data, int dias, double valor) {

        this.data = data;
        this.dias = dias;
        this.valor = valor;

    }

    public Data Data() {
        return data;
    }

    public int Dias() {
        return dias;
    }

    public double Valor() {
        return valor;
    }

}
