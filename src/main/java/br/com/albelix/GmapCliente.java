package br.com.albelix;

/**
 * Declares no fields and no methods, only the default constructor.
 */
public class GmapCliente {
}
