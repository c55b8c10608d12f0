/*
 * Builds a two-level promotion tree. Each parent is a promotion active today, carrying its
 * description, its end date and the text of its prize products; its children are the products that
 * make it up. getLista runs one union query and walks the rows ordered by promotion code. Whenever
 * the code changes or the rows end, it hands the gathered group to AddObjectToList, which appends
 * to the shared fLista field. A product code in the filter limits the result to promotions that
 * contain that product.
 */
package br.com.albelix.dao.listagem;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.beans.EnumTipoCampo;
import br.com.albelix.beans.JBaseBean;
import br.com.albelix.beans.ListaBrindeBeanFilho;
import br.com.albelix.beans.ListaBrindeBeanPai;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DAOListagemBrinde {
	
	/**
	 * Rebuilt on every getLista call and filled only through AddObjectToList, so the helper must
	 * run after getLista has reset it.
	 */
	private List<ListaBrindeBeanPai> fLista;
	
	public List<ListaBrindeBeanPai> getLista(SQLiteDatabase db, Map<String, Object> filter){
		
		// The filter must hold "procod" as a Long; zero or less means no product restriction.
		long codProduto = (Long) filter.get("procod");
		
		EnumTipoCampo tipoCampo;
		
		String sql = "";
		// tipo 1 marks component rows and tipo 0 marks prize rows. Ordering by brindecod, then
		// tipo, puts each promotion's prize rows before its components.
		sql += "select brindecod,brindedes,strftime('%d/%m/%Y', brindedtfim) as dtfim ";
		sql += "		,brindecompprocod as xProcod ";
		sql += "		,brindecompprodes as xProdes ";
		sql += "		,brindecompproemb as xEmb ";
		sql += "		,brindecomppround as xUn ";
		sql += "		,brindecompqt  as xQtde ";
		sql += "		,1 as tipo ";
		sql += " from brinde ";
		sql += "join brindecomp on ";
		sql += "brindecompbrindecod = brindecod ";
		sql += "						and date('now', 'localtime') between brindedtini and brindedtfim ";
		sql += (codProduto > 0) ? " and brindecod in (select brindecompbrindecod from brindecomp where brindecompprocod = "+codProduto+") "  : "";
		sql += " union ";
		sql += "select brindecod,brindedes,strftime('%d/%m/%Y', brindedtfim) as dtfim ";
		sql += "		,brindepremioprocod as xProcod ";
		sql += "		,brindepremioprodes as xProdes ";
		sql += "		,brindepremioproemb as xEmb ";
		sql += "		,brindepremiopround as xUn ";
		sql += "		,brindepremioqt as xQtde ";
		sql += "		,0 as tipo ";
		sql += " from brinde ";
		sql += "join brindecomp on ";
		sql += "brindecompbrindecod = brindecod ";
		// In this branch the join with brindecomp repeats each prize row once per component, and
		// union drops those identical copies.
		sql += (codProduto > 0) ? " and brindecod in (select brindecompbrindecod from brindecomp where brindecompprocod = "+codProduto+") "  : "";
		sql += "join brindepremio on ";
		sql += "brindepremiobrindecod = brindecod ";
		sql += "						and date('now', 'localtime') between brindedtini and brindedtfim ";
		sql += "order by brindecod,tipo ";
		
		Log.i("albelix", sql);
		
		Cursor cursor = db.rawQuery(sql, null);
		
		String TAG = "Brinde";
		
		int idBrindeAnt = 0;
		int categoria = 0;
		String descArvoreBrinde = "";
		String descArvoreItens = "";
		
		fLista = new ArrayList<ListaBrindeBeanPai>();
		ArrayList<JBaseBean> lFilhos = new ArrayList<JBaseBean>();
		
		if (cursor != null)
		{
			String lProdBrinde = "";
			
			if (cursor.moveToFirst())
			{
				do
				{
					JBaseBean item;
					
					categoria = cursor.getInt(cursor.getColumnIndex("brindecod"));
					
					tipoCampo = EnumTipoCampo.getTipoCampo(cursor.getInt(cursor.getColumnIndex("tipo")));
					
					// idBrindeAnt is 0 only before the first row, so the first row never closes a
					// group.
					if (idBrindeAnt > 0){
						if (idBrindeAnt != categoria){
							lProdBrinde = "Prêmio: \n" + lProdBrinde;
							
							descArvoreItens = "Item: \n";
							
							lFilhos.get(0).setDescricao(descArvoreItens+ lFilhos.get(0).getDescricao());
							
							// The group is closed before descArvoreBrinde is overwritten below, so
							// the parent gets the previous promotion's text. Each group needs at
							// least one component row, because the first child's text receives the
							// "Item" heading.
							AddObjectToList(idBrindeAnt, descArvoreBrinde, lProdBrinde, lFilhos);
							
							lProdBrinde = "";
							lFilhos = new ArrayList<JBaseBean>();
						}
					}
					descArvoreBrinde = 	 "["+TAG+": "+cursor.getString(cursor.getColumnIndex("brindedes"))+"] "+
										 "\n[Vigência:"+cursor.getString(cursor.getColumnIndex("dtfim"))+ "]";
					
					// Rows whose tipo maps to PREMIO are appended to the prize text; every other
					// row becomes a child item.
					if (tipoCampo == EnumTipoCampo.PREMIO){
						lProdBrinde += "" +
									cursor.getString(cursor.getColumnIndex("xProcod"))+" - "+
									cursor.getString(cursor.getColumnIndex("xProdes"))+" \n"+
									"Embalagem: "+
									cursor.getString(cursor.getColumnIndex("xUn"))+" - "+
									cursor.getString(cursor.getColumnIndex("xEmb"))+" \n" +
									"[Qtde.: "+cursor.getString(cursor.getColumnIndex("xQtde"))+"]" +
									"\n--------------------------------\n" +
									"";
					}
					else{
						item = new ListaBrindeBeanFilho();
						
						item.setDescricao(cursor.getString(cursor.getColumnIndex("xProcod"))+" - "+
										cursor.getString(cursor.getColumnIndex("xProdes"))+" \n"+
										"Embalagem: "+
										cursor.getString(cursor.getColumnIndex("xUn"))+" - "+
										cursor.getString(cursor.getColumnIndex("xEmb"))+" \n" +
										"[Qtde.:"+cursor.getString(cursor.getColumnIndex("xQtde"))+"]");
		                lFilhos.add(item);
					}
					
					idBrindeAnt = categoria;
					
					// Advancing inside the body lets the last group be closed here, with categoria
					// as its code, before break leaves the otherwise endless loop.
					if (!cursor.moveToNext()){
						lProdBrinde = "Prêmio: \n" + lProdBrinde;
						
						descArvoreItens = "Item: \n";
						lFilhos.get(0).setDescricao(descArvoreItens+lFilhos.get(0).getDescricao());
						AddObjectToList(categoria, descArvoreBrinde, lProdBrinde, lFilhos);
						break;
					}
					
				}
				while(true);
			}
			cursor.close();
		}
		return fLista;
	}
	
	private void AddObjectToList(int id, String desc, String itens, ArrayList<JBaseBean> lFilhos){
		ListaBrindeBeanPai item; 
		item = new ListaBrindeBeanPai();
		
		item.setCodigo(id);
		item.setDescricao(desc);
		item.setPremio(itens);
		item.setArrayFilhos(lFilhos);
		
		fLista.add(item);
	}
}
