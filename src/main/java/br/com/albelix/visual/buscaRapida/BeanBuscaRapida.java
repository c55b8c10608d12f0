package br.com.albelix.visual.buscaRapida;

import br.com.albelix.beans.JBaseBean;

/**
 * Bean dos itens da busca rapida.
 *
 */
public class BeanBuscaRapida  extends JBaseBean {

	
}
