/*
 * Adds nothing to JBaseBean; it only gives the inherited data its own type.
 */
package br.com.albelix.beans;

public class Municipio extends JBaseBean {

}
