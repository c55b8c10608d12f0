/*
 * Adds no members, so it has exactly the state and behaviour of JBaseBean.
 */
package br.com.albelix.beans;

public class RamoAtividade extends JBaseBean {
}
