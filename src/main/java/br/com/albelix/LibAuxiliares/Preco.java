/*
 * Builds SQLite queries that price products for one customer at one branch under a payment plan,
 * position code and freight type, and can store those prices in a pm table. The SQL is layered:
 * getLP supplies the customer-and-branch row, the innermost select picks a price column and adds
 * the customer's percentage, a correlated subquery picks the most specific matching promotion,
 * getProVlV1 removes ST and FOB amounts, getProVlV2 adds surcharge percentages, and the outermost
 * select applies the promotion. getSQLPreco only returns query text, while criarTabPromocao runs a
 * similar script against the databases "dbr" and "dbl". Failures travel through the static erro,
 * which getErro reads after criarTabPromocao returns.
 */
package br.com.albelix.LibAuxiliares;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.modelos.configuracao.remota.ConfiguracaoPedido;
import br.com.albelix.modelos.pedido.TipoFrete;

public class Preco {
    /**
     * Message of the most recent failed table build; executarCriacao clears it on entry and sets
     * it on SQLException, and criarTabPromocao may overwrite it afterwards. Being static, it is
     * shared by every caller and thread.
     */
    private static String erro = "";

    /**
     * Passes an empty hierarchy filter and an empty extra join condition, so the query covers
     * every product reachable through the joins, or only idProduto when it is positive. The
     * private overload takes idProduto before configuracaoPedido, so the arguments are reordered
     * here.
     */
    static String getSQLPreco(int cod_cliente, int cod_filial, int cod_plano, int cod_posicao, TipoFrete tipoFrete, float majorarDeEstrela, ConfiguracaoPedido configuracaoPedido, boolean customerIsNotRegular, long idProduto, int nivelHierarquia) {
        return getSQLPreco(cod_cliente, cod_filial, cod_plano, cod_posicao, tipoFrete, majorarDeEstrela, idProduto, configuracaoPedido, customerIsNotRegular, nivelHierarquia, "", "");
    }

    /**
     * filtroHierarquia is appended after "where 1 = 1" and campoV1 after the preco join condition,
     * so each must be empty or begin with a connective such as "and" for the SQL to parse. Numeric
     * arguments are concatenated straight into the text, and tipoFrete must be non-null because
     * its toString is logged below.
     */
    private static String getSQLPreco(int cod_cliente, int cod_filial, int cod_plano, int cod_posicao, TipoFrete tipoFrete, float majorarDeEstrela, long idProduto, ConfiguracaoPedido configuracaoPedido, boolean customerIsNotRegular, int nivelHierarquia, String filtroHierarquia, String campoV1)  {
        Log.i("albelix_preco", "cliente: " + cod_cliente);
        Log.i("albelix_preco", "Filial: " + cod_filial);
        Log.i("albelix_preco", "Plano: " + cod_plano);
        Log.i("albelix_preco", "Tipo de Frete: " + tipoFrete.toString());
        Log.i("albelix_preco", "maj Estrela: " + majorarDeEstrela);

        final String filtroProduto;
        String filtroUnidadeV1 = "";
        // A positive idProduto narrows the query two ways: the preco join gains "precoprocod = N
        // and", and promotions with a product code are compared against the literal N. With 0 or a
        // negative id, filtroProduto is the column name, so the test reads "promprocod =
        // precoprocod" and compares each row's own product.
        if (idProduto > 0) {
            filtroProduto = "" + idProduto;
            filtroUnidadeV1 = " precoprocod = " + idProduto + " and ";
        } else {
            filtroProduto = " precoprocod  ";
        }

        // The outermost layer applies the chosen promotion to the surcharged price: type F
        // replaces it with promvalor, type A takes promvalor percent off rounded to 2 places
        // (88.40 with 10 gives 79.56), and type P keeps provl because its value has already
        // replaced precodesc further in; without a promotion provl passes through. Beneath it the
        // getProVlV2 surcharges are added, and beneath that the getProVlV1 amounts are subtracted
        // from the base price.
        String sql = "select precoprocod,clicontricms,precopercmajcpf,precodesc,precoaum, provl		,promcod,promvalor,promtipovalor,precostperc,precodescfob from (select " +
                "	precoprocod,clicontricms,precopercmajcpf,precodesc,precoaum, " +
                "	(case when promcod > 0 " +
                "		then				" +
                "				case " +
                "				when promtipovalor = 'F' then promvalor " +
                "				when promtipovalor = 'A' then round(provl  - (provl * promvalor/100),2) " +
                "				when promtipovalor = 'P' then provl " +
                "			end " +
                "		else provl " +
                "	end " +
                "	) as provl, " +
                "	promcod,promvalor,promtipovalor,precostperc,precodescfob " +
                "	from( " +
                "		select " +
                "			precoprocod,clicontricms,precopercmajcpf,precodesc,precoaum, " +
                "			" + getProVlV2(configuracaoPedido, customerIsNotRegular, majorarDeEstrela) + "," +
                "			promcod,promvalor,promtipovalor,precostperc,precodescfob " +
                "		from( " +
                "					select " +
                "	precoprocod,clicontricms,precopercmajcpf,precoindicefcp," + getProVlV1(tipoFrete) + ", ";

        // The innermost select takes the price column named by the plan's plpgcolpr (1 to 9; any
        // other value leaves provl null) and raises it by clipercaum percent, e.g. precoc2 10.00
        // with clipercaum 5 becomes 10.50. The id_promo subquery keeps promotions whose every
        // positive criterion matches, ignores criteria set to 0, and ranks by how many criteria
        // are set, then by promvalor, so the most specific promotion wins. With promppate 'S' the
        // plan-code test becomes prompzmed at least plpgpzmed. The stpro left join keeps products
        // lacking a tax row.
        sql += "					(case when promcod > 0 " +
                "						then				" +
                "								case " +
                "								when promtipovalor = 'P' then promvalor " +
                "								when (promtipovalor = 'P') and (prompermitedeb = 'S') then precodesc " +
                "								else 0 " +
                "							end " +
                "						else precodesc end ) as precodesc, " +
                "					precoaum ," +
                "					id_promo,promcod,promvalor,promtipovalor, " +
                "					precostperc,precodescfob  " +
                "			from ( " +
                "				select " +
                "					precoprocod,clicontricms,precopercmajcpf, " +
                "					case " +
                "						when plpgcolpr = 1 then precoc1 + round( precoc1 * clipercaum / 100.00,2 ) " +
                "						when plpgcolpr = 2 then precoc2 + round( precoc2 * clipercaum / 100.00,2 ) " +
                "						when plpgcolpr = 3 then precoc3 + round( precoc3 * clipercaum / 100.00,2 ) " +
                "						when plpgcolpr = 4 then precoc4 + round( precoc4 * clipercaum / 100.00,2 ) " +
                "						when plpgcolpr = 5 then precoc5 + round( precoc5 * clipercaum / 100.00,2 ) " +
                "						when plpgcolpr = 6 then precoc6 + round( precoc6 * clipercaum / 100.00,2 ) " +
                "						when plpgcolpr = 7 then precoc7 + round( precoc7 * clipercaum / 100.00,2 ) " +
                "						when plpgcolpr = 8 then precoc8 + round( precoc8 * clipercaum / 100.00,2 ) " +
                "						when plpgcolpr = 9 then precoc9 + round( precoc9 * clipercaum / 100.00,2 ) " +
                "					end as provl, " +
                "					precodesc, " +
                "					precoaum," +
                "					precostperc," +
                "					precodescfob," +
                "			        precoindicefcp," +
                "					cliuf," +
                "					clicalculast," +
                "					filuf," +
                "					( " +
                "						select distinct promid " +
                "						from promocao where" +
                "							case when promempparcod 	> 0 then promempparcod = " + cod_filial + " 	else 1 = 1 end and" +
                "							case when promproprincipalcod 	> 0 then promproprincipalcod = p.proprincipalcod 	else 1 = 1 end and" +
                "							case when promlivrocod 		> 0 then promlivrocod 	= cliloclpcod  	else 1 = 1 end and" +
                "							case when promloccod 		> 0 then promloccod 	= cliloccod 	else 1 = 1 end and" +
                "							case when promcliredecod  		> 0 then promcliredecod  	= cliredecod 	else 1 = 1 end and" +
                "							case when promsupparcod 	> 0 then promsupparcod 	= clircasupparcod else 1 = 1 end and" +
                "							case when promrcaparcod 	> 0 then promrcaparcod 	= (select confrcacod from conf limit 1) else 1 = 1 end and" +
                "							case when promracod 		> 0 then promracod 		= cliracod		else 1 = 1 end and" +
                "							case when promcliparcod 	> 0 then promcliparcod 	= clicod 		else 1 = 1 end and" +
                "							case when promppate = 'S' " +
                "								then \t		" +
                "										case when prompzmed > 0 then prompzmed 	>= 	plpgpzmed 	else 1 = 1 end " +
                "								else " +
                "											case when promplpgcod > 0 then promplpgcod 	= " + cod_plano + " 	else 1 = 1 end " +
                "							end and " +
                "							case when promtccod 		> 0 then promtccod 		= " + cod_posicao + " 	else 1 = 1 end and" +
                "							case when promdeppcod 		> 0 then promdeppcod 	= p.prodeppcod 	else 1 = 1 end and" +
                "							case when promsecpcod 		> 0 then promsecpcod 	= p.prosecpcod 	else 1 = 1 end and" +
                "							case when promcatcod 		> 0 then promcatcod 	= p.procatcod 	else 1 = 1 end and" +
                "							case when promscatcod 		> 0 then promscatcod 	= p.proscatcod	else 1 = 1 end and" +
                "							case when promprocod 		> 0 then promprocod 	= " + filtroProduto + " 	else 1 = 1 end" +
                "						ORDER BY" +
                "							case when promempparcod > 0 then 1 else 0 end +" +
                "							case when promlivrocod	> 0 then 1 else 0 end+" +
                "							case when promloccod	> 0 then 1 else 0 end+" +
                "							case when promsupparcod	> 0 then 1 else 0 end+" +
                "							case when promrcaparcod	> 0 then 1 else 0 end+" +
                "							case when promracod		> 0 then 1 else 0 end+" +
                "							case when promcliparcod	> 0 then 1 else 0 end+" +
                "							case when promcliredecod 		> 0 then 1 else 0 end+" +
                "							case when promplpgcod	> 0 then 1 else 0 end+" +
                "							case when promtccod		> 0 then 1 else 0 end+" +
                "							case when promdeppcod	> 0 then 1 else 0 end+" +
                "							case when promsecpcod	> 0 then 1 else 0 end+" +
                "							case when promcatcod	> 0 then 1 else 0 end+" +
                "							case when promscatcod	> 0 then 1 else 0 end+" +
                "							case when promproprincipalcod	> 0 then 1 else 0 end+" +
                "							case when promprocod	> 0 then 1 else 0 end desc," +
                "							promvalor desc" +
                "						limit 1" +
                "					) as id_promo " +
                "				from produto p " +
                "					join preco on " + filtroUnidadeV1 + " precoprocod = p.procod  " + campoV1 +
                "					join " + getLP(cod_cliente, cod_filial) + " on precolpcod = cliloclpcod " +
                "					join " + Plano.getTabelaPlPg(cod_cliente) + " on plpgcod=" + cod_plano +
                "					join progrupo1 on progrupo1cod=grupo1cod " +
                "						join progrupo2 on progrupo2cod=grupo2cod " +
                "						left join procor on procorcod 	= proprocorcod " +
                "						left join cores on procorcorcod = corcod " +
                "							left join RPROMIX on procod = promix_cod " +
                "				where  1 = 1 " + filtroHierarquia +
                "			) " +
                "			left join promocao on id_promo = promid " +
                "			left join stpro on 	stprocod = precoprocod" +
                "		 						and stprouforigem 	= filuf" +
                "								and stproufdestino 	= cliuf" +
                "			) " +
                "	))";

        Log.i("albelix", sql);

        return sql;
    }


    /**
     * Both databases are always attempted, because each call runs before the &&. getErro then
     * reflects the "dbl" failure if any, otherwise the "dbr" failure.
     */
    static boolean criarTabPromocao(int cod_cliente, int cod_filial, int cod_plano, int cod_posicao, TipoFrete tipoFrete, float majorarDeEstrela, ConfiguracaoPedido configuracaoPedido, boolean customerIsNotRegular, Context context, String filtroHierarquia) {
        boolean criouDbr = executarCriacao(cod_cliente, cod_filial, cod_plano, cod_posicao, tipoFrete, majorarDeEstrela, configuracaoPedido, customerIsNotRegular, context, filtroHierarquia, "dbr");
        // The copy is needed because the next executarCriacao call resets erro to "" on entry,
        // which would otherwise lose the "dbr" message.
        String erroDbr = erro;
        boolean criouDbl = executarCriacao(cod_cliente, cod_filial, cod_plano, cod_posicao, tipoFrete, majorarDeEstrela, configuracaoPedido, customerIsNotRegular, context, filtroHierarquia, "dbl");
        if (!criouDbr && criouDbl) {
            erro = erroDbr;
        }
        // True only if both databases were rebuilt; a failure in one does not undo the work
        // already done in the other.
        return criouDbr && criouDbl;
    }

    /**
     * Rebuilds tables pm and prorestricao in the database named nomeBancoDados and returns false
     * on SQLException. Each statement runs on its own without a transaction, so a failure after
     * the drops leaves the tables missing or pm partly filled.
     */
    private static boolean executarCriacao(int cod_cliente, int cod_filial, int cod_plano, int cod_posicao, TipoFrete tipoFrete, float majorarDeEstrela, ConfiguracaoPedido configuracaoPedido, boolean customerIsNotRegular, Context context, String filtroHierarquia, String nomeBancoDados) {
        // Clearing first means an empty erro after a call signals that this call succeeded.
        erro = "";
        Log.i("albelix_preco", "cliente: " + cod_cliente);
        Log.i("albelix_preco", "Filial: " + cod_filial);
        Log.i("albelix_preco", "Plano: " + cod_plano);
        Log.i("albelix_preco", "Cob: " + cod_posicao);
        Log.i("albelix_preco", "Tipo Frete: " + tipoFrete.toString());
        Log.i("albelix_preco", "maj Estrela: " + majorarDeEstrela);
        // Same layered pricing as getSQLPreco, inserted into pm by position, so the select list
        // must keep pm's column order; for instance the eleventh value, stproaliqst, lands in
        // pmstproperc. The extra provlsemmaj repeats the clicontricms 'N' surcharge on the same
        // base, adds zero in place of majorarDeEstrela, ignores the customerIsNotRegular override,
        // then receives the same promotion rule, giving the price without the majorarDeEstrela
        // surcharge.
        String script_criar_tabela_pm = "insert into pm select precoprocod,clicontricms,precopercmajcpf,precodesc,precoaum, provl		,provlsemmaj,promcod,promvalor,promtipovalor,stproaliqst," +
                "		lpcod,pzmed,precodescfob, stpraliqipi,  stproiva,           stprpercredbc,      stprpautaicms,      stprpautaiscmsst,   stproaliqicms " +
                "    from (select " +
                "	precoprocod,clicontricms,precopercmajcpf,precodesc,precoaum, " +
                "	(case when promcod > 0 " +
                "		then				" +
                "				case " +
                "				when promtipovalor = 'F' then promvalor " +
                "				when promtipovalor = 'A' then round(provl  - (provl * promvalor/100),2) " +
                "				when promtipovalor = 'P' then provl " +
                "			end " +
                "		else provl " +
                "	end " +
                "	) as provl, " +
                "	(case when promcod > 0 " +
                "		then				" +
                "				case " +
                "				when promtipovalor = 'F' then promvalor " +
                "				when promtipovalor = 'A' then round(provlsemmaj  - (provlsemmaj * promvalor/100),2) " +
                "				when promtipovalor = 'P' then provlsemmaj " +
                "			end " +
                "		else provlsemmaj " +
                "	end " +
                "	) as provlsemmaj, " +
                "	promcod,promvalor,promtipovalor,precostperc,precodescfob, precovlipi,cliloclpcod as lpcod,plpgpzmed as pzmed, " +
                " stproiva,           stproaliqst,        stprpercredbc,      stprpautaicms,      stprpautaiscmsst,   stpraliqipi,        stproaliqicms " +
                "	from( " +
                "	select " +
                "		precoprocod,clicontricms,precopercmajcpf,precodesc,precoaum, " +
                "		" + getProVlV2(configuracaoPedido, customerIsNotRegular, majorarDeEstrela) + ",	" +
                "		provl 		  + round(provl/100 * case when clicontricms = 'N' then precopercmajcpf else 0 end,2) +" +
                "		  round(provl/100 * 0,2)  " +
                "	as provlsemmaj," +
                "		promcod,promvalor,promtipovalor,precostperc,precodescfob, precovlipi,cliloclpcod,plpgpzmed, " +
                " 		stproiva,           stproaliqst,        stprpercredbc,      stprpautaicms,      stprpautaiscmsst,   stpraliqipi,        stproaliqicms " +
                "	from( " +
                "		select " +
                "	precoprocod,clicontricms,precopercmajcpf,precoindicefcp," + getProVlV1(tipoFrete) + ", ";

        // Unlike getSQLPreco, promotions are matched against each row's own product, null ST
        // percent, FOB discount and IPI values become 0, and stpro is an inner join, so products
        // without a tax row for the branch-to-customer UF pair are left out of pm.
        // filtroHierarquia lands after the alias tabu and before group by, so it must be empty or
        // a full where clause over tabu's columns; the group by collapses duplicate rows.
        script_criar_tabela_pm += "				" +
                "				(case when promcod > 0 " +
                "					then				" +
                "							case " +
                "							when promtipovalor = 'P' then promvalor " +
                "							when (promtipovalor = 'P') and (prompermitedeb = 'S') then precodesc " +
                "							else 0 " +
                "						end " +
                "					else precodesc end ) as precodesc, " +
                "				precoaum ," +
                "				id_promo,promcod,promvalor,promtipovalor, " +
                "				coalesce(precostperc,0) as precostperc, " +
                " stproiva,           stproaliqst,        stprpercredbc,      stprpautaicms,      stprpautaiscmsst,   stpraliqipi,        stproaliqicms, " +
                "				coalesce(precodescfob,0) as precodescfob,  coalesce(precovlipi,0) as precovlipi,  " +
                "				cliloclpcod, plpgpzmed " +
                "		from ( " +
                "			select " +
                "				procod, " +
                "				precoprocod,clicontricms,precopercmajcpf, " +
                "				case " +
                "					when plpgcolpr = 1 then precoc1 + round( precoc1 * clipercaum / 100.00,2 ) " +
                "					when plpgcolpr = 2 then precoc2 + round( precoc2 * clipercaum / 100.00,2 ) " +
                "					when plpgcolpr = 3 then precoc3 + round( precoc3 * clipercaum / 100.00,2 ) " +
                "					when plpgcolpr = 4 then precoc4 + round( precoc4 * clipercaum / 100.00,2 ) " +
                "					when plpgcolpr = 5 then precoc5 + round( precoc5 * clipercaum / 100.00,2 ) " +
                "					when plpgcolpr = 6 then precoc6 + round( precoc6 * clipercaum / 100.00,2 ) " +
                "					when plpgcolpr = 7 then precoc7 + round( precoc7 * clipercaum / 100.00,2 ) " +
                "					when plpgcolpr = 8 then precoc8 + round( precoc8 * clipercaum / 100.00,2 ) " +
                "					when plpgcolpr = 9 then precoc9 + round( precoc9 * clipercaum / 100.00,2 ) " +
                "				end as provl, " +
                "				precodesc, " +
                "					precoaum,				precostperc, " +
                "				precodescfob,				precovlipi,                   precoindicefcp, " +
                "				filuf,					cliuf,					clicalculast,				cliloclpcod,plpgpzmed,				( 				select distinct promid 					from promocao 					where  						case when promprocod 		> 0 then promprocod 		= precoprocod 	else 1 = 1 end and" +
                "							case when promproprincipalcod 	> 0 then promproprincipalcod = p.proprincipalcod 	else 1 = 1 end and" +
                "							case when promdeppcod 			> 0 then promdeppcod 		= p.prodeppcod 	else 1 = 1 end and" +
                "							case when promsecpcod 			> 0 then promsecpcod 		= p.prosecpcod 	else 1 = 1 end and" +
                "							case when promcatcod 			> 0 then promcatcod 		= p.procatcod 	else 1 = 1 end and" +
                "							case when promlivrocod 			> 0 then promlivrocod 		= cliloclpcod  	else 1 = 1 end and" +
                "							case when promempparcod 		> 0 then promempparcod 		= " + cod_filial + " 	else 1 = 1 end and" +
                "							case when promloccod 			> 0 then promloccod 		= cliloccod 	else 1 = 1 end and" +
                "							case when promcliredecod 		> 0 then promcliredecod 	= cliredecod 	else 1 = 1 end and" +
                "							case when promsupparcod 		> 0 then promsupparcod 		= clircasupparcod else 1 = 1 end and" +
                "							case when promrcaparcod 		> 0 then promrcaparcod 		= (select confrcacod from conf limit 1) else 1 = 1 end and" +
                "							case when promracod 			> 0 then promracod 			= cliracod	else 1 = 1 end and" +
                "							case when promcliparcod 		> 0 then promcliparcod 		= clicod 		else 1 = 1 end and" +
                "							case when promppate = 'S'" +
                "									then 										case when prompzmed > 0 then prompzmed 	>= 	plpgpzmed 	else 1 = 1 end " +
                "									else " +
                "										case when promplpgcod 		> 0 then promplpgcod 	= " + cod_plano + " 	else 1 = 1 end " +
                "								end and " +
                "							case when promtccod 			> 0 then promtccod 		= " + cod_posicao + " 	else 1 = 1 end and" +
                "							case when promscatcod 			> 0 then promscatcod 	= p.proscatcod	else 1 = 1 end" +
                "						ORDER BY " +
                "							case when promempparcod 		> 0 then 1 else 0 end +" +
                "							case when promlivrocod			> 0 then 1 else 0 end+" +
                "							case when promloccod			> 0 then 1 else 0 end+" +
                "							case when promsupparcod			> 0 then 1 else 0 end+" +
                "							case when promrcaparcod			> 0 then 1 else 0 end+" +
                "							case when promracod				> 0 then 1 else 0 end+" +
                "							case when promcliparcod			> 0 then 1 else 0 end+" +
                "							case when promcliredecod		> 0 then 1 else 0 end+" +
                "							case when promplpgcod			> 0 then 1 else 0 end+" +
                "							case when promtccod				> 0 then 1 else 0 end+" +
                "							case when promdeppcod			> 0 then 1 else 0 end+" +
                "							case when promsecpcod			> 0 then 1 else 0 end+" +
                "							case when promcatcod			> 0 then 1 else 0 end+" +
                "							case when promscatcod			> 0 then 1 else 0 end+" +
                "							case when promproprincipalcod	> 0 then 1 else 0 end+" +
                "							case when promprocod		> 0 then 1 else 0 end desc, 							promvalor desc 						limit 1 					) as id_promo " +
                "			from produto p " +
                "				join preco on precoprocod = p.procod " +
                "				join " + getLP(cod_cliente, cod_filial) + " on precolpcod = cliloclpcod " +
                "				join " + Plano.getTabelaPlPg(cod_cliente) + " on plpgcod=" + cod_plano +
                "		) " +
                "		left join promocao on id_promo = promid " +
                "			join stpro on 	stprocod = procod 		 								and stprouforigem 	= filuf								and stproufdestino 	= cliuf		" +
                "	))) as tabu  " + filtroHierarquia + " group by precoprocod, clicontricms,         precopercmajcpf,      precodesc,            precoaum,             provl		,         provlsemmaj,          promcod,              promvalor,            promtipovalor,        precostperc, 		  lpcod,                pzmed,                precodescfob,         precovlipi            ";

        SQLiteDatabase db = null;
        try {
            // Mode 0 is Context.MODE_PRIVATE; the database file is created if it does not exist
            // yet.
            db = context.openOrCreateDatabase(nomeBancoDados, 0, null);
            // Both tables are dropped and rebuilt on every call, so rows computed for another
            // customer, branch or plan do not carry over.
            db.execSQL("drop table if exists pm;");
            db.execSQL("drop table if exists prorestricao;");
            // The column order declared here decides where each positional value of the insert
            // below is stored.
            db.execSQL(" create table pm ( " +
                    "				pmprocod integer			" +
                    "				,pmclicontricms varchar(1) 		" +
                    "				,pmpercmajcpf numeric 		" +
                    "				,pmdesc numeric 		" +
                    "				,pmaum numeric 		" +
                    "				,pmprovl numeric 		" +
                    "				,pmprovlsemmaj numeric 		" +
                    "				,pmpromcod integer			" +
                    "				,pmpromvalor integer			" +
                    "				,pmpromtipovalor varchar(1)			" +
                    "				,pmstproperc numeric 		" +
                    "				,pmlpcod integer			" +
                    "				,pmpzmed integer			" +
                    "				,pmdescfob numeric 		" +
                    "				,pmprovlipi numeric 		" +
                    "				,pmstiva numeric 		" +
                    "				,pmstpercredbc numeric 		" +
                    "				,pmstpautaicms numeric 		" +
                    "				,pmstpautaiscmsst numeric 		" +
                    "				,pmstaliqicms numeric 		" +
                    ");");
            // Single-column list of product codes, filled from conf_restricao once pm is built.
            db.execSQL(" create table prorestricao ( " +
                    "				prprocod integer	);");
            CustomLog.i("albelix-preco", script_criar_tabela_pm);
            // Must run after the create statements because the insert targets pm.
            db.execSQL((script_criar_tabela_pm));
            // A product enters prorestricao when at least one conf_restricao row has all its
            // positive criteria (section, brand, branch) matching it; criteria set to 0 match
            // everything, and distinct removes repeats across rows. An empty conf_restricao leaves
            // the table empty.
            db.execSQL("insert into prorestricao select distinct procod  from produto  " +
                    "	join conf_restricao on 1 = 1 " +
                    "		and case when cr_secpcod > 0 then prosecpcod = cr_secpcod else 1 =1 end " +
                    "		and case when cr_marcacod > 0 then promarca = cr_marcacod else 1 =1 end " +
                    "		and case when cr_filialcod > 0 then " + cod_filial + " = cr_filialcod else 1 =1 end ");
        } catch (SQLException e) {
            Log.e("albelix", "erro ao criar tabela de preços: " + e.toString());
            // Message kept for getErro; only SQLException is caught, so other runtime errors
            // propagate after the finally block closes the database.
            erro = "Erro ao criar tabela de preços: " + e.toString();
            return false;
        } finally {
            // db stays null when openOrCreateDatabase itself threw, so there is nothing to close.
            if (db != null) {
                db.close();
            }
        }

        return true;

    }

    /**
     * Returns the select expression that adds two percentages to provl, each rounded to 2 places
     * and each computed on the same incoming provl rather than compounded: precopercmajcpf and
     * majorarDeEstrela. Example: provl 85, precopercmajcpf 2, clicontricms 'N', majorarDeEstrela 2
     * gives 85 + 1.70 + 1.70 = 88.40. configuracaoPedido must be non-null.
     */
    public static String getProVlV2(ConfiguracaoPedido configuracaoPedido, boolean customerIsNotRegular, float majorarDeEstrela) {
        String retorno;
        // When configuracaoPedido.MajoraPrecoQuandoIEInvalida() is true and customerIsNotRegular
        // is set, "or 1 = 1" makes precopercmajcpf apply whatever clicontricms holds; otherwise
        // only clicontricms 'N' triggers it.
        if (configuracaoPedido.MajoraPrecoQuandoIEInvalida()) {
            retorno = "provl " +
                    "		  	+ round(provl/100 * case when (clicontricms = 'N' "
                    + (customerIsNotRegular ? " or 1 = 1 " : "") +
                    ") then precopercmajcpf else 0 end,2) ";

        } else {
            retorno = "provl " +
                    "		  	+ round(provl/100 * case when (clicontricms = 'N' ) then precopercmajcpf else 0 end,2) ";
        }

        // majorarDeEstrela enters the SQL through Java's float-to-string conversion, e.g. 2.0f
        // becomes "2.0"; a value of 0 adds nothing.
        retorno += " + round(provl/100 * " + majorarDeEstrela + ",2)  " +
                "		as provl ";
        return retorno;
    }

    /**
     * Returns the expression that removes from provl the precostperc percentage, unrounded, when
     * the customer's clicalculast is 'N', and for FOB freight only the precodescfob percentage
     * rounded to 2 places. Example: provl 100, precostperc 10, clicalculast 'N', FOB with
     * precodescfob 5 gives 100 - 10 - 5 = 85; any other freight type stops at 90.
     */
    public static String getProVlV1(TipoFrete tipoFrete) {

        String retorno = "provl " +
                " - (case when (clicalculast = 'N') then (provl*precostperc/100) else 0 end) ";

        if (tipoFrete == TipoFrete.FOB) {
            retorno += " - round(provl*precodescfob/100,2)  ";
        }

        retorno += " as provl ";
        return retorno;
    }


    /**
     * Reads the shared message; it reflects only the latest criarTabPromocao or executarCriacao
     * run, since any later build replaces it.
     */
    static String getErro() {
        return erro;
    }

    /**
     * Derived table aliased lp with one row per cliloc link between the customer and the branch,
     * carrying the cliente, cliloc and filial columns that the pricing queries join on and test
     * promotions against. With no such link the joins yield no rows, so the queries return nothing
     * and pm stays empty.
     */
    public static String getLP(int cliente, int filial){
        return "( " +
                "	select" +
                "	cliloclpcod,clicontricms,clicod,cliloccod " +
                "			,cliracod,clircasupparcod,clipercaum,cliredecod " +
                "			,filuf,cliuf,clicalculast  " +
                "	from cliente " +
                "		join cliloc on clicod	=	clilocclicod " +
                "		join filial on filcod 	=	clilocfilcod     where clicod = " + cliente + " and clilocfilcod= " + filial + ") as lp ";
    }

}
