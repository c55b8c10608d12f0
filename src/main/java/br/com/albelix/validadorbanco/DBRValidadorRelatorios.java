/*
 * Lists the report tables and columns expected in the dbr database, checked when the base
 * constructor calls validarCampos. Each absent item adds one entry to the list returned by
 * getCamposFaltando.
 */
package br.com.albelix.validadorbanco;

import android.content.Context;

public class DBRValidadorRelatorios extends DBRValidadorBase {

	public DBRValidadorRelatorios(Context contexto) {
		super(contexto);
	}

	@Override
	public void validarCampos() {
		
		/**
		 * Tabela.....: rentrega
		 */
		valida_existencia_campo("rentrega", "carnum", "Número do Carregamento");
		valida_existencia_campo("rentrega", "nfnum", "Número da Nota");
		valida_existencia_campo("rentrega", "datasaidaveiculo",  "Data Saida");
		valida_existencia_campo("rentrega", "destino", "Destino");
		valida_existencia_campo("rentrega", "clicod", "Codigo do cliente");
		valida_existencia_campo("rentrega", "clides", "Descrição do cliente");
		valida_existencia_campo("rentrega", "motdes", "Descrição do motorista");
		valida_existencia_campo("rentrega", "motfone", "Fone do motorista");
		// The table check comes after its column checks, so a missing rentrega produces the eight
		// column entries before the table entry.
		valida_existencia_tabela("rentrega", "Relatório de Entregas");
		
		/**
		 * Tabela.....: resvendia
		 */
		valida_existencia_tabela("resvendia", "ResumoQuery de Vendas Diário");
		
		/**
		 * Tabela.....: resvenmes
		 */
		valida_existencia_tabela("resvenmes", "ResumoQuery de Vendas Mensal");
		
		/**
		 * Campo.....: rdesven
		 */
		valida_existencia_campo("rdesven", "rdesven_tot_perc_cli_cad",  "Percentual de Clientes Cadastrados");
		valida_existencia_campo("rdesven", "rdesven_tot_perc_cli_posi", "Percentual de Clientes Positivados");
		valida_existencia_campo("rdesven", "rdesven_tot_perc_mix", "Percentual Mix");
		// The rflex checks that follow pass an empty description, so their entries carry empty
		// text.
		valida_existencia_campo("rdesven", "rdesven_tot_proj", "Projeção");
		
		
		/**
		 * Campo.....: rflex
		 */
		valida_existencia_campo("rflex", "pvpercdif", "");
		
		/**
		 * Campo.....: rflex
		 */
		valida_existencia_campo("rflex", "nfpercdif", "");
		
		
	}

}
