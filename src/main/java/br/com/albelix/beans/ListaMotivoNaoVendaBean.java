package br.com.albelix.beans;

/**
 * One no-sale reason of the motnv list: code and description, both from JBaseBean.
 */
public class ListaMotivoNaoVendaBean extends JBaseBean {

}
