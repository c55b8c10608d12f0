/*
 * Loads the order history list in one SQLite query and maps each row to a ListaHistPedBean. The
 * query merges ordinary order items and combo items into one item set, totals them per order, and
 * attaches optional status info and a colour. Display strings such as titulo, descricao and
 * detalhe are assembled in SQL, so the Java side only reads columns and converts status codes.
 */
package br.com.albelix.dao.listagem;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.beans.ListaHistPedBean;
import br.com.albelix.modelos.pedido.StatusPedido;
import br.com.albelix.transmissao.StatusPedidoERP;

import java.util.ArrayList;
import java.util.List;

public class DAOListagemHistoricoDePedido  {

	public DAOListagemHistoricoDePedido() {
		super();
	}

	/**
	 * Returns one bean per order that has at least one row in pedi or pedcomboitem, since the item
	 * join is inner; orders with no items are left out. On an SQLException the error is logged and
	 * the beans gathered so far are returned, which is an empty list if the query itself failed.
	 */
	public List<ListaHistPedBean> getLista(SQLiteDatabase db) {
		
		List<ListaHistPedBean> lista = new ArrayList<ListaHistPedBean>();
		
		try {
			// Per order, vltped sums round(pedivl*pediqt,2) and qtiped counts item rows, so items
			// 2.5 x 3 and 1.25 x 2 give a detalhe starting "[Vl: 10.0] [QIt: 2]". Combo rows enter
			// with quantity pedcomboitemcomboitemqtde times pedcomboitemqtde. pedinfo is matched
			// on pedcod, the confrcacod of the first conf row, pedclicnpj and peddtlan. A null
			// peddtlan turns into an empty "[]" through coalesce.
			String sql = 
					  "select codigo,cast(pedclicod as varchar(30))||' - '||pedclides as titulo, "
					+ "		pedclifan as fantasia,  		'[Pedido RCA: '||pedcod||'] [Tipo: '||pedtvdes||']' as descricao, "
					+ "		'[Vl: '||vltped||'] [QIt: '||qtiped||'] ['||coalesce(strftime('%d/%m/%Y %H:%M', peddtlan),'')||']' as detalhe, "
					+ "		pedclicod as clicod,  pedsta, corrgb, pinfo_status "
					+ "		,pedstaerp "
					+ "		,coalesce(pedpossuicorte,'N') as pedpossuicorte "
					+ "		,coalesce(ped_resposta_visualizada,'S') as ped_resposta_visualizada "
					+ "from ( "
					+ "	select "
					+ "	p._id as codigo,sum(round(pedivl*pediqt,2)) as vltped, "
					+ "			count(i._id) as qtiped,pedclides,pedclifan,pedcod,pedtvdes, "
					+ "			pedsta, "
					+ "			pedclicod, "
					+ "			peddtlan, "
					+ "			pinfo_status,pinfo_corcod,corrgb  "
					+ "			,pedstaerp "
					+ "			,pedpossuicorte "
					+ "			,ped_resposta_visualizada "
					+ "	from ped p "
					+ "	join ( "
					+ "		select "
					+ "			_id, "
					+ "			pediprocod, "
					+ "			pediqt, "
					+ "			round(pedivl,2) as pedivl, "
					+ "			round(pedivltab,2) as pedivltab, "
					+ "			pedipromcod, "
					+ "			pedidescqtdecod, "
					+ "			pedipedcod, "
					+ "			pedistprovl "
					+ "		from pedi "
					+ " 		union "
					+ "		select "
					+ "			_id, "
					+ "			pedcomboitemcomboitemcod, "
					+ "			pedcomboitemcomboitemqtde * pedcomboitemqtde  as qtde, "
					+ "			pedcomboitemvalor, "
					+ "			pedcomboitemvalor, "
					+ "			0 as promcod, "
					+ "			0 as descqtdecod, "
					+ "			pedcomboitempedcod, "
					+ "			pedcomboitemvalorst "
					+ "		from pedcomboitem "
					+ "	) i on p._id=pedipedcod "
					+ "							"
					+ "							left join pedinfo on "
					+ "	pinfo_pedcod = pedcod "
					+ "								and pinfo_rcacod = (select confrcacod from conf limit 1) "
					+ "								and pinfo_pedclicnpj = pedclicnpj "
					+ "								and pinfo_peddtlan = peddtlan "
					+ "		left join cores on corcod =  pinfo_corcod "
					+ "	group by p._id,pedclides,pedcod,pedtvdes,pedsta "
					+ "	order by pedcod desc "
					+ ") as ped ";


	
			Cursor cursor = db.rawQuery(sql, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						ListaHistPedBean bean = new ListaHistPedBean();
						bean.setCodigo( cursor.getInt(cursor.getColumnIndex("codigo")) );
						bean.setTitulo( cursor.getString(cursor.getColumnIndex("titulo")) );
						bean.setFantasia( cursor.getString(cursor.getColumnIndex("fantasia")) );
						bean.setDescricao( cursor.getString(cursor.getColumnIndex("descricao")) );
						bean.setDetalhe( cursor.getString(cursor.getColumnIndex("detalhe")) );
						bean.setCliCod(cursor.getInt(cursor.getColumnIndex("clicod")));
						bean.setPedSta( cursor.getString(cursor.getColumnIndex("pedsta")) );
						bean.setCorrgb( cursor.getString(cursor.getColumnIndex("corrgb")) );
						bean.setStatusPInfo( cursor.getString(cursor.getColumnIndex("pinfo_status")) );
						// pedsta is kept both as raw text and as a StatusPedido parsed from the
						// same code.
						bean.setStatus( StatusPedido.fromSigla(cursor.getString(cursor.getColumnIndex("pedsta"))) );
						bean.setStatusERP( StatusPedidoERP.from(cursor.getString(cursor.getColumnIndex("pedstaerp"))) );
						// These flags are read without a null check because the query coalesces
						// them, pedpossuicorte to 'N' and ped_resposta_visualizada to 'S'; any
						// value other than S or s gives false.
						bean.setPossuiCorte( cursor.getString(cursor.getColumnIndex("pedpossuicorte")).equalsIgnoreCase("S") );
						bean.setRespostaVisualizada( cursor.getString(cursor.getColumnIndex("ped_resposta_visualizada")).equalsIgnoreCase("S") );
						lista.add(bean);
					} while (cursor.moveToNext());
				}

				cursor.close();
			}
		} catch (SQLException e) {
			Log.e("albelix", "Erro ao buscar: " + e.toString());
		}

		return lista;
	}

}
