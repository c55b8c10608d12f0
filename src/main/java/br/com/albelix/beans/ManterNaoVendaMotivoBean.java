package br.com.albelix.beans;

/**
 * One reason offered by the no-sale screen: code and description, both from JBaseBean.
 */
public class ManterNaoVendaMotivoBean extends JBaseBean {

}
