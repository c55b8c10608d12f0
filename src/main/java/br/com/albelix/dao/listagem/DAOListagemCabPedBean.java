/*
 * Builds the rows of the order header screen for one order. getLista joins eighteen selects with
 * union, one per header field such as client, branch, sale type, payment plan, freight or email,
 * each giving a code, title, text, line type and checked flag. Every select reads from fromPedido,
 * which left-joins a one-row constant with the ped row whose _id is the given id, so a field still
 * gets a row with default values when no such order exists. The constructor fixes the
 * delivery-date expression and the email default from ConfiguracaoPedido, and the cursor loop maps
 * line type and flag to an icon.
 */
package br.com.albelix.dao.listagem;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.R;
import br.com.albelix.beans.ListaCabPedBean;
import br.com.albelix.modelos.configuracao.remota.ConfiguracaoPedido;

import java.util.ArrayList;
import java.util.List;

public class DAOListagemCabPedBean extends DAOListagem<ListaCabPedBean, IFiltroCabPed>{
	
	/**
	 * SQL expression for the delivery date, chosen once from the configuration.
	 */
	private String sqlPrevEntrega;
	/**
	 * Email default from the configuration, used when pedemailpedido is null.
	 */
	private boolean permitEnviarPedidoPorEmail; 
	
	public DAOListagemCabPedBean(ConfiguracaoPedido pedido){
		// With the suggestion on, a missing delivery date shows the current local date and time;
		// otherwise it stays null and strftime gives null text.
		sqlPrevEntrega = pedido.SugerePrevisaoEntrega() ? "coalesce(peddtpreventrega,datetime(current_timestamp, 'localtime'))" : "peddtpreventrega"; 
		// With pedemailpedido null and this default true, the email row gets code 1, text SIM and
		// checado 1. A stored 'N' gives 0, NÃO and 0 whatever the default.
		permitEnviarPedidoPorEmail = pedido.EnviaEmailPedidoDefault(); 
	}

	/**
	 * <b>Filtros do tipo:</b>
	 * <p> - pedId
	 * <p> - pedClienteId
	 * <p> - pedClienteRazao
	 * */
	@Override
	public List<ListaCabPedBean> getLista(SQLiteDatabase db, IFiltroCabPed filtro) {
		// Stays empty only if the cursor is null or holds no row.
		List<ListaCabPedBean> list = new ArrayList<ListaCabPedBean>();
		
		// The first row shows pedcod when it is above 0; otherwise it shows the next number,
		// max(confnumped)+1, so a new order with 41 as the highest confnumped shows 42, and a null
		// pedcod also takes that branch. Rows carry ordem 1 to 18, but the query has no ORDER BY.
		// Missing values fall back to defaults: the client row to filtro.cliid() and
		// filtro.clirazao() with quotes doubled, code fields to 0 and 'Não informado', and freight
		// to CIF, with code 1 only for FOB.
		String sql = "" +
			"select " +
			"	1 as ordem, " +
			"	coalesce(_id,0) as codigo, " +
			"	'Pedido' " +
			"		as titulo, " +
			"	case when pedcod>0 then pedcod else (select max(confnumped) from conf)+1 end as descricao, " +
			"	'Número do Pedido' " +
			"	as detalhe, " +
			"	1 " +
			"					as tipolinha, " +
			"	1 " +
			"					as checado "+
			fromPedido(filtro.idped(), "pedcod")+ 
			"union " +
			"select " +
			"	2 as ordem, " +
			"	coalesce(pedclicod,"+filtro.cliid()+") as codigo, " +
			"	'Cliente' as titulo, " +
			"	coalesce(pedclides,'"+String.valueOf(filtro.clirazao()).replace("'", "''")+"') as descricao, " +
			"	'Cliente do pedido' as detalhe, " +
			"	1 as tipolinha, " +
			"	case when coalesce(pedclicod,"+filtro.cliid()+") > 0 then 1 else 0 end as checado "+
			fromPedido(filtro.idped(), "pedcod,pedclicod,pedclides,pedclifan,pedclicnpj ")+ 
			"union " +
			"select " +
			"	3 as ordem, " +
			"	coalesce(pedfilcod,0) as codigo, " +
			"	'Filial' as titulo, " +
			"	coalesce(pedfildes,'Não informado') as descricao, " +
			"	'Deverá ser informada a filial do pedido' as detalhe, " +
			"	1 as tipolinha, " +
			"	case when coalesce(pedfilcod,0) > 0 then 1 else 0 end as checado " +
			fromPedido(filtro.idped(), "pedcod,pedfilcod,pedfildes ") +
			"union " +
			"select " +
			"	4 as ordem, " +
			"	coalesce(pedtvcod,0) as codigo, " +
			"	'Tipo de Venda' as titulo, " +
			"	coalesce(pedtvdes,'Não informado') as descricao, " +
			"	'Informe o tipo de venda a ser aplicado para o pedido' as detalhe, " +
			"	1 as tipolinha, " +
			"	case when coalesce(pedtvcod,0) > 0 then 1 else 0 end as checado " +
			fromPedido(filtro.idped(), "pedcod,pedtvcod,pedtvdes ") +
			"union " +
			"select " +
			"	5 as ordem, " +
			"	coalesce(pedplpgcod,0) as codigo, " +
			"	'Plano de Pagamento' as titulo, " +
			"	coalesce(pedplpgdes,'Não informado') as descricao, " +
			"	'Disponível apenas os planos de pagamento do cliente' as detalhe, "+
			"	1 as tipolinha, " +
			"	case when coalesce(pedplpgcod,0) > 0 then 1 else 0 end as checado "+
			fromPedido(filtro.idped(), "pedcod,pedplpgcod,pedplpgdes")+
			"union " +
			"select " +
			"	6 as ordem, " +
			"	case when pedplpgnegociado = 'S' then 1 else 0 end  as codigo, " +
			"	'Parcelas do Plano Negociado' as titulo, " +
			"	'Parcelas do Plano Negociado' as descricao, " +
			"	'Disponível apenas para os planos marcados como -Negociado-' as detalhe, " +
			"	1 as tipolinha, " +
			"	case when pedplpgnegociado = 'S' then 1 else 0 end as checado " +
			fromPedido(filtro.idped(), "pedcod,pedplpgnegociado")+
			"union " +
			"select " +
			"	7 as ordem, " +
			"	coalesce(pedcobcod,0) as codigo, " +
			"	'Cobrança' as titulo, " +
			"	coalesce(pedcobdes,'Não informado') as descricao, " +
			"	'Disponíveis apenas as cobranças do cliente' as detalhe, " +
			"	1 as tipolinha, " +
			"	case when coalesce(pedcobcod,0) > 0 then 1 else 0 end as checado "+
			fromPedido(filtro.idped(), "pedcod,pedcobcod,pedcobdes")+
			"union " +
			"select " +
			"	8 as ordem, " +
			"	coalesce(1,0) as codigo, " +
			"	'Pedido do Cliente' as titulo, " +
			"	coalesce(pedpedcli,' ') as descricao, " +
			"	'Número do controle do cliente' as detalhe, " +
			"	2 as tipolinha, " +
			"	case when pedpedcli is not null then 1 else 0 end as checado "+
			fromPedido(filtro.idped(), "pedcod,pedpedcli")+
			"union " +
			"select " +
			"	9 as ordem, " +
			"	coalesce(1,0) as codigo, " +
			"	'Obs do Pedido' as titulo, " +
			"	coalesce(pedobs,' ') as descricao, " +
			"	'Informe a Obs do pedido' as detalhe, " +
			"	3 as tipolinha, " +
			"	case when pedobs is not null then 1 else 0 end as checado "+
			fromPedido(filtro.idped(), "pedcod,pedobs")+
			"union " +
			"select " +
			"	10 as ordem, " +
			"	coalesce(1,0) as codigo, " +
			"	'Obs da Nota' as titulo, " +
			"	coalesce(pedobsnota,' ') as descricao, " +
			"	'Informe a Obs da Nota' as detalhe, " +
			"	3 as tipolinha, " +
			"	case when pedobsnota is not null then 1 else 0 end as checado "+
			fromPedido(filtro.idped(), "pedcod,pedobsnota")+
			"union " +
			"select " +
			"	11 as ordem, " +
			"	coalesce(1,0) as codigo, " +
			"	'Prev. Entrega' as titulo, " +
			"	strftime('%d/%m/%Y',"+ sqlPrevEntrega + ") as descricao ," +
			"	'Informe a Previsão de Entrega' as detalhe, " +
			"	2 as tipolinha, "+
			"  	1 as checado "+
			fromPedido(filtro.idped(), "pedcod,peddtpreventrega")+
			"union " +
			"select " +
			"	12 as ordem, " +
			"	coalesce(case when pedtipofrete = 'FOB' then 1 else 0 end,0) as codigo, " +
			"	'Tipo de Frete' as titulo, "+
			"coalesce(pedtipofrete,'CIF') as descricao, " +
			"	'Informe o Tipo de Frete' as detalhe, " +
			"	1 as tipolinha, "+
			"  	1 as checado "+
			fromPedido(filtro.idped(), "pedcod,pedtipofrete")+
			"union " +
			"select " +
			"	13 as ordem, " +
			"	coalesce(1,0) as codigo, " +
			"	'Classificação (Estrelas)' as titulo, " +
			"	coalesce(pedpercmarj,' ') as descricao, " +
			"	'Informe a Classificação do Cliente' as detalhe, " +
			"	2 as tipolinha, " +
			"	case when pedpercmarj > 0 then 1 else 0 end as checado "+
			fromPedido(filtro.idped(), "pedcod,pedpercmarj")+
			"union " +
			"select " +
			"	14 as ordem, " +
			"	coalesce(1,0) as codigo, " +
			"	'Índice do Pedido' as titulo, " +
			"	coalesce(pedindice,' ') as descricao, " +
			"	'Informe o Índice do Pedido' as detalhe, " +
			"	2 as tipolinha, " +
			"	case when pedindice > 0 then 1 else 0 end as checado "+
			fromPedido(filtro.idped(), "pedcod,pedindice")+
			"union " +
			"select " +
			"	15 as ordem, " +
			"	coalesce(pedendentregacod,0) as codigo, " +
			"	'Endereço de Entrega' as titulo, " +
			"	coalesce(pedendentregades,'') as descricao, " +
			"	'' as detalhe, " +
			"	1 as tipolinha, " +
			"	case when coalesce(pedendentregacod,0) > 0 then 1 else 0 end as checado "+
			fromPedido(filtro.idped(), "pedcod,pedendentregacod,pedendentregades")+
			"union " +
			"select " +
			"	16 as ordem, " +
			"	coalesce(pedreferenciaerp,'') as codigo, " +
			"	'Pedido de Referência' as titulo, " +
			"	coalesce(pedreferenciaerp,'') as descricao, " +
			"	'' as detalhe, " +
			"	1 as tipolinha, " +
			"	case when length(coalesce(pedreferenciaerp,'')) > 0 then 1 else 0 end as checado "+
			fromPedido(filtro.idped(), "pedcod,pedreferenciaerp")+
			"union " +
			"select " +
			"	17 as ordem, " +
			"	case when coalesce(pedemailpedido,"+ (permitEnviarPedidoPorEmail ? "'S'" : "'N'" )+") == 'S' then 1 else 0 end as codigo, " +
			"	'Enviar por Email' as titulo, " +
			"	case when coalesce(pedemailpedido,"+ (permitEnviarPedidoPorEmail ? "'S'" : "'N'" ) +") == 'S' then 'SIM' else 'NÃO' end as descricao, " +
			"	'' as detalhe, " +
			"	1 as tipolinha, " +
			"	case when coalesce(pedemailpedido,"+ (!permitEnviarPedidoPorEmail ? "'N'" : "'S'") +") == 'S' then 1 else 0 end as checado "+
			fromPedido(filtro.idped(), "pedcod,pedemailpedido")+
			"union " +
			"select " +
			"	18 as ordem, " +
			"	coalesce(ped_lista_email,'') as codigo, " +
			"	'Lista de Emails' as titulo, " +
			"	coalesce(ped_lista_email,'') as descricao, " +
			"	'' as detalhe, " +
			"	1 as tipolinha, " +
			"	case when length(coalesce(ped_lista_email,'')) > 0 then 1 else 0 end as checado " +
			fromPedido(filtro.idped(), "pedcod,ped_lista_email")+
			"";
		
		Log.i("DAOListagemCabPedBean", sql);
		
		Cursor cursor = db.rawQuery(sql, null);

		if (cursor != null)
		{
			if (cursor.moveToFirst())
			{
				do{
					// Line type 1 shows a checked or unchecked icon from checado, which is 1 when
					// the field holds a value, such as a client code above 0, a negotiated plan
					// marked 'S' or a non-empty reference. The delivery date and freight rows are
					// always checked. Types 2 and 3 get edit icons and any other type gets the
					// blocked icon.
					int tipo = cursor.getInt(cursor.getColumnIndex("tipolinha"));
					
					int imageId;
					switch (tipo){
						case 1:{ imageId = cursor.getInt(cursor.getColumnIndex("checado")) == 1 ? R.drawable.ic_spinner_checked : R.drawable.ic_spinner_unchecked;
						break; }
						case 2:{ imageId = R.drawable.ic_edit;
						break; }
						case 3:{ imageId = R.drawable.ic_editlongo;
						break; }
						default:{ imageId = R.drawable.ic_bloq;
						break; }
					}
					
					ListaCabPedBean item = new ListaCabPedBean();
					
					// Only the code, title, text and icon are copied into the bean.
					item.setCodigo(cursor.getInt(cursor.getColumnIndex("codigo")));
					item.setTitulo(cursor.getString(cursor.getColumnIndex("titulo")));
					item.setDescricao(cursor.getString(cursor.getColumnIndex("descricao")));
					item.setImage(imageId);
					
					list.add(item);
				}
				while(cursor.moveToNext());
			}
			cursor.close();
		}
		
		return list;
	}

	/**
	 * Returns the FROM clause for one select. fields must list every ped column that select names,
	 * and pedId is written into the join condition as a number. When no ped row has that _id, the
	 * left join still yields one row of nulls.
	 */
	private String fromPedido(int pedId, String fields){
		return "" +
			"from (select 1) " +
			"	left join ( " +
			"		select " +
			"			_id, " +
			""+fields+""+
			"		from ped " +
			"	) as p on _id= "+pedId+" ";
	}
}
