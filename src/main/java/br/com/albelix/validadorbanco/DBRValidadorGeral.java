/*
 * Lists the tables and columns that the general part of the app expects in the dbr database. All
 * the work happens in validarCampos, which the base constructor calls, so creating this object
 * runs every check at once. Each check adds an entry only when its table or column is absent.
 * Entries appear in the order the calls are made here. A table that is missing entirely also
 * yields one entry for each column checked on it.
 */
package br.com.albelix.validadorbanco;

import android.content.Context;

public class DBRValidadorGeral extends DBRValidadorBase {

	/**
	 * Results are ready through getCamposFaltando as soon as this returns, and the database is
	 * already closed by then.
	 */
	public DBRValidadorGeral(Context contexto) {
		super(contexto);		
	}

	/**
	 * The checks are independent of one another, so adding a requirement means adding one call;
	 * the description passed in is stored in the entry as given.
	 */
	@Override
	public void validarCampos() {
	
		/**
		 * Campo.....: filial
		 */
		valida_existencia_campo("filial", "filcnpj", "CNPJ da Filial");
		// Column names are matched as substrings of the CREATE text, so filie is found whenever
		// any text in the filial definition contains it, not only when a column has exactly that
		// name.
		valida_existencia_campo("filial", "filie", "Inscrição Estadual da Filial");
		valida_existencia_campo("filial", "filrazaosocial", "Razão social da Filial");
		valida_existencia_campo("filial", "filfantasia", "Fantasia da Filial");
		valida_existencia_campo("filial", "filendereco", "Endereço da Filial");
		valida_existencia_campo("filial", "filbairro", "Bairro da Filial");
		valida_existencia_campo("filial", "filcidade", "Município da Filial");
		valida_existencia_campo("filial", "filcep", "CEP da Filial");
		valida_existencia_campo("filial", "filfone", "Fone da Filial");
		// A missing filial table yields ten column entries and no table entry, since filial is
		// never checked as a table.
		valida_existencia_campo("filial", "filuf", "UF da Filial");
		
		/**
		 * Campo.....: conf
		 */
		valida_existencia_campo("conf", "confmaj_ie_invalida", "Configura S/N se o preço do produto deve ser majorado quando a IE do cliente for inválida. Default N");
		
		/**
		 * Campo.....: conf
		 */
		valida_existencia_campo("conf", "confemailpedido", "Define S/N se o pedido pergunta/permite ser marcado para enviar por email.");

		/**
		 * Campo.....: combo2
		 */
		valida_existencia_campo("combo2", "tipopro", "Define se o item do combo é combo ou brinde. C/B ");
		
		/**
		 * Tabela.....: combo2
		 */
		valida_existencia_tabela("combo2", "Tabela de combo.");
		
		/**
		 * Tabela.....: conf_restricao
		 */
		valida_existencia_tabela("conf_restricao", "Lista de configurações de restrições para produtos");
		
		
		/**
		 * Tabela.....: confrel
		 */
		valida_existencia_tabela("confrel", "Tabela de configuração de relatorios.");
		
		// Underscores in names such as cr_rcacod are LIKE wildcards, so any character in that
		// position matches. If conf_restricao itself is missing, the table check above and each of
		// these four checks all add entries.
		valida_existencia_campo("conf_restricao", "cr_rcacod", "Codigo do Vendedor na Restrição");
		valida_existencia_campo("conf_restricao", "cr_filialcod", "Codigo da Filial na Restrição");
		valida_existencia_campo("conf_restricao", "cr_marcacod", "Codigo da Marca na Restrição");
		valida_existencia_campo("conf_restricao", "cr_secpcod", "Codigo da Seção na Restrição");
		
		valida_existencia_campo("produto", "proprincipalcod", "Codigo do Produto principal");

		valida_existencia_campo("cliente", "cliredecod", "Codigo da Rede do Cliente");
		
		// The trailing space after promcliredecod is part of the pattern, so the CREATE text must
		// contain the name followed by a space; the same holds for promproprincipalcod below.
		valida_existencia_campo("promocao", "promcliredecod ", "Codigo da rede do cliente na promocao");
		valida_existencia_campo("promocao", "promproprincipalcod ", "Codigo do Produto principal na promocao");

		// Tables are found by name only; their columns are not examined here.
		valida_existencia_tabela("municipio","Lista de municipios disponiveis para o RCA");
		
		valida_existencia_campo("conf", "confcliplanopadrao", "Plano de pagamento padrão para cadastro de cliente");
		
		valida_existencia_campo("cliente", "cliobs", "Observação do cliente");
		
		valida_existencia_campo("conf", "confclisugpontorefobs", "Configura S/N se a Observação será alimentada com o conteúdo do ponto de referencia. Default N");
		
		valida_existencia_campo("conf", "confpvsugerepreventrega", "Configura S/N se a Prev. de Entrega será sugerida pelo sistema. Default S");
		
		valida_existencia_campo("cliplpg", "cliplpgnegociado", "Define se o plano é negociado S/N");
		
		valida_existencia_campo("plpg", "plpgnegociado", "Define se o plano é negociado S/N");
		
		valida_existencia_campo("conf", "confvincularboniftroca", "Obriga Vinculo de Pedido Referencia para bonificacao/troca");
		
		valida_existencia_campo("cliente", "clipontoreferencia", "Ponto de refencia de entrega para cliente");
			
		valida_existencia_campo("produto", "proarqfoto", "URL da foto do produto");
		
		valida_existencia_campo("conf", "conflayoutcatalogo", "Layout do Catálogo de Produtos. Default 0");
		
		// This column check on lp runs before the table check on lp further down, so a missing lp
		// table puts the column entry first in the list.
		valida_existencia_campo("lp", "lpprincipal", "Livro Principal S/N");
		
		valida_existencia_campo("preco", "precodescfob", "Desconto para Tipo de Frete FOB");
		
		valida_existencia_campo("conf", "confpvusafretefob", "Usa Frete FOB S/N");
		
		valida_existencia_campo("conf", "confexibeestoque", "Exibe Estoque");
		
		valida_existencia_campo("conf", "confpvexibevalorunit", "Exibe Valor Unitário");
		
		valida_existencia_campo("conf", "confusacadcliente", "Usa Cadastro de Cliente");
		
		valida_existencia_campo("conf", "confpvusaobsnf", "Usa Observação de Nota Fiscal");
		
		valida_existencia_campo("conf", "confpvusapreventrega", "Usa Previsão de Entrega");
		
		valida_existencia_campo("conf", "confpvusaindice", "Usa Índice de Pedido");
		
		valida_existencia_campo("conf", "confqtdiasmaxsematualizar", "Qtde máxima de dias sem atualizar");
		
		valida_existencia_campo("conf", "confurlimagem", "URL da imagem de abertura");
		
		valida_existencia_campo("conf", "confqtdiasmaxentrega", "Qtde máxima de dias diferença");		
		
		valida_existencia_tabela("ramo","Tabela de Ramo de Atividade.");
		
		valida_existencia_tabela("brinde","Tabela de Brinde.");
		
		valida_existencia_tabela("brindecomp","Tabela auxiliar de Brinde");
		
		valida_existencia_tabela("brindepremio","Tabela auxiliar de Brinde");
		
		valida_existencia_campo("cliped", "clipedvl", "Valor do pedido do Cliente");
		
		valida_existencia_campo("cob", "cobpzmediomin", "Prazo mínimo para cobrança");
		
		valida_existencia_campo("cob", "cobpzmediomax", "Prazo máximo para cobrança");
		
		valida_existencia_campo("preco", "precostperc", "St da tabela de preço");
		
		// descqtde_pzmed is also searched as a substring, so a longer column name that begins with
		// it satisfies the check.
		valida_existencia_campo("descqtde", "descqtde_pzmed", "Prazo médio do Desconto por Qtde");
		
		valida_existencia_campo("descqtde", "descqtde_lp", "Livro de Preço do Desconto por Qtde");
		
		valida_existencia_campo("tv", "tvtipo", "Indica a Sigla do Tipo de Venda");
		
		valida_existencia_campo("cliente", "clipermitetvbo", "Indica se Permite Bonificação para o Cliente");
		
		valida_existencia_tabela("pedinfo", "Informações atualizadas dos ultimos pedidos enviados.");
		
		valida_existencia_campo("cliente", "clisimplesnacional", "Indica se o cliente é Simples Nacional S/N");
		
		valida_existencia_campo("cliente", "clicalculast", "Indica se o cliente calcula Substituição Tributária S/N");
		
		valida_existencia_campo("cliente", "clitccod", "Código (inteiro) da Cobrança do Cliente");
		
		// The name is compared in upper case on both sides, so Estoque matches a table stored as
		// estoque.
		valida_existencia_tabela("Estoque", "Lista de Estoque dos Produtos por Filial ");
	
		valida_existencia_campo("conf", "conf_desconto_positivo", "Define se o desconto é positivo ou negativo");
		
		valida_existencia_campo("cliped", "clipedfildes", "Descrição da Filial no histórico de pedidos");
		
		// Only the presence of the column is checked; its value is never read here.
		valida_existencia_campo("conf", "conf_senha_login", "Senha de acesso ao sistema ( vazia por padrão)");
		
		valida_existencia_campo("promocao", "prompermitedeb", "Permite Desconto na Promoção");
		
		valida_existencia_tabela("combo", "Lista de Produtos de um Combo");
		
		valida_existencia_campo("produto", "procombo", "Defini se o Produto é um combo ou não");
		
		valida_existencia_tabela("lp", "Lista de livros");
		
		valida_existencia_campo("conf", "conf_qtde_itens", "Campo utilizado para definir o numero de itens por rolagem");
		
		valida_existencia_campo("cliente", "clicep", "CEP do Cliente");
		
		valida_existencia_campo("cliente", "cliemail", "Email do Cliente");
				
		// The text sem descrição is stored as the entry's description like any other.
		valida_existencia_campo("conf", "conf_trata_cli_lat_long", "sem descrição");
	
		valida_existencia_campo("conf", "conf_modo_st", "sem descrição");
	
	}

}
