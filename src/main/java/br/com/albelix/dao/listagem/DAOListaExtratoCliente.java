/*
 * Lists a client's statement entries from the extrato table. It applies optional filters and a
 * sort order, both taken from a map of listing fields. SQL preformats each row into bracketed
 * title and description strings. An overdue flag computed from the due date chooses the icon and
 * the vencido flag of each ListaExtratoBean.
 */
package br.com.albelix.dao.listagem;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.R;
import br.com.albelix.beans.ListaExtratoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DAOListaExtratoCliente {
	private SQLiteDatabase db;

	public DAOListaExtratoCliente(SQLiteDatabase pDB){
		this.db = pDB;
	}

	public List<ListaExtratoBean> getLista(int pClicod, Map<String, String> camposListagem)
	{
		List<ListaExtratoBean> tmpListaExtratoBeanList = new ArrayList<ListaExtratoBean>();
		Cursor cursor;

		// Each filter is read from the map by key and bound as text. A caller disables a filter by
		// passing an empty string.
		String filtro_vencimento_pos = camposListagem.get("filtro_vencimento_pos");
		String filtro_dupl = camposListagem.get("filtro_dupl");
		String filtro_valor = camposListagem.get("filtro_valor");
		String filtro_cob = camposListagem.get("filtro_cob");
		String filtro_car = camposListagem.get("filtro_car"); 

		// filtros passados como parâmetros na ordem dos '?'
		String condicoesWhere = "where \textclicod="+pClicod+" and " +
				"\t\tcast(extdup as varchar(50))  like '%'||?||'%' and " +
				"\t\tcase when ?='' then '1'='1' else extvlfinal = ? end and " +
				"\t\tcase when ?='' then '1'='1' else extcob = ? end and " +
				"\t\tcase when ?='' then '1'='1' else extcarreg = ? end and " +
				"\t\tcase " +
				"\t\t\twhen ? = '1' then extdiasatraso > 0 " +
				"\t\t\twhen ? = '2' then extdiasatraso <= 0 " +
				"\t\t\telse 1 = 1" +
				"\t\tend";

		// The order must match the '?' placeholders: one for the duplicate text, then two each for
		// value, cob and carreg (the emptiness test, then the comparison), then two for the due
		// filter. filtro_vencimento_pos '1' keeps rows with more than zero days overdue, '2' keeps
		// rows with zero or fewer, and any other value keeps all rows.
		String[] parametros = new String[] {
				String.valueOf(filtro_dupl),
				String.valueOf(filtro_valor), String.valueOf(filtro_valor),
				String.valueOf(filtro_cob), String.valueOf(filtro_cob),
				String.valueOf(filtro_car), String.valueOf(filtro_car),
				String.valueOf(filtro_vencimento_pos), String.valueOf(filtro_vencimento_pos)
		};
		
		// extdtvenc is read as dd/mm/yyyy text and rearranged with substr into yyyy-mm-dd so
		// DATE() can compare it with today. Negative days overdue are shown as 0, and r_bloq is 1
		// only when days overdue exceed 1. ordem_1 to ordem_3 go verbatim into ORDER BY, so each
		// must hold a valid sort term.
		String sql = 
				"select \t" +
				"extclicod as codigo, " +
				"\t'[Dup: '||extdup||']"+
				"[Parc: '||extparc||']"+
				"[Cob: '||extcob||']"+
				"[Vl: '||extvl||']' as titulo, " +
				"\t'[Dt.Emiss: '||extdtemi||']"+
				"[Carreg: '||extcarreg||']'  as descricao, "+
				"\t'[Dt.Venc: '||extdtvenc||']"+
				"[Dias.Atr: '||case when extdiasatraso < 0 then 0 else extdiasatraso end||']"+
				"'  as descricao2, "+
				"\t'[Vl.Juros: '||extvljuros||']"+
				"[VALOR ATUAL: '||extvlfinal||']' as descricao3, "+
				"\t'[Banco: '||extbanco||']"+
				" [Ag: '||extag||']"+
				" [Conta: '||extcc||']"+
				" [Num.Cheq: '||extnumcheq||']"+
				" [Emit: '||extemit||']'"+
				" as detalhe, "+
				"\tcase when "+
				"\t\t\tDATE(substr(extdtvenc,7,4)|| "+
				"\t\t\t'-'||substr(extdtvenc,4,2)|| "+
				"\t\t\t'-'||substr(extdtvenc,1,2))"+
				" < date('now') "+
				"\t\tthen 1 "+
				"\t\telse 0 "+
				"\tend as vencido"+ 
				", "+
 				"\tcase when extdiasatraso > 1 then 1 else 0 end as r_bloq "+
				"from extrato " +
				condicoesWhere +
				" order by "+
				camposListagem.get("ordem_1")+","+
				camposListagem.get("ordem_2")+","+
				camposListagem.get("ordem_3");
			
		Log.i("DAOListaExtratoCliente", sql);
		
		cursor = this.db.rawQuery(sql, parametros);
		
		if (cursor != null)	{
			if (cursor.moveToFirst()) {

				do {
					int image = 0;
					boolean boolVencido = false;
					
					// vencido is 1 when the due date is before today, which selects the overdue
					// icon. Otherwise the row gets the open icon.
					if (cursor.getInt(cursor.getColumnIndex("vencido")) == 1) {
						image = R.drawable.ic_fin_atrasado;
						boolVencido = true;
					} 
					else
					{
						image = R.drawable.ic_fin_aberto;
						boolVencido = false;
					}
					
					
					ListaExtratoBean mobile = new ListaExtratoBean();
					mobile.setCodigo(cursor.getLong(cursor.getColumnIndex("codigo")));
					mobile.setTitulo(cursor.getString(cursor.getColumnIndex("titulo")));
					mobile.setDescricao(cursor.getString(cursor.getColumnIndex("descricao")));
					mobile.setDescricao2(cursor.getString(cursor.getColumnIndex("descricao2")));
					mobile.setDescricao3(cursor.getString(cursor.getColumnIndex("descricao3")));
					mobile.setDetalhe(cursor.getString(cursor.getColumnIndex("detalhe")));
					mobile.setImage(image);
					mobile.setVencido(boolVencido);
					tmpListaExtratoBeanList.add(mobile);
				} while (cursor.moveToNext());	
			}
			
			cursor.close();	
		}

		// Empty, never null, when no entry matches.
		return tmpListaExtratoBeanList;
	}	
}
