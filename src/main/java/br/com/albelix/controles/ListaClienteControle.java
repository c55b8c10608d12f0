/*
 * Runs a filtered, paged client search on the app's local SQLite database "dbl" and turns each row
 * into a ListaClienteBean for a list screen. getLista builds the SQL text and a list of bound
 * values side by side, so each "?" gets its value in the order it was appended. It then adds the
 * sort order, the page size and the offset, and maps every row's status and block flag to drawable
 * ids. The database is opened on each call and closed in finally. On an SQLException it logs the
 * error, shows a message and returns the rows gathered so far, possibly none.
 */
package br.com.albelix.controles;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.LibAuxiliares.Config;
import br.com.albelix.LibAuxiliares.Mensagem;
import br.com.albelix.R;
import br.com.albelix.beans.ListaClienteBean;

import java.util.ArrayList;

public class ListaClienteControle  {

	/**
	 * Used to open the database and as the context for the error message.
	 */
	private Activity act;
	
	public interface ListaClienteControleListener {
		
		
	}
	
	public ListaClienteControle(Activity p_act) {
		this.act = p_act;
	}
	
	/**
	 * Every filter string must be non-null, because length() or equals() is called on each.
	 * ordem_1 to ordem_3 are pasted into ORDER BY as text, not bound, so each must be a valid
	 * column or expression. offset is the number of rows to skip.
	 */
	public ArrayList<Object> getLista(
			String filtro_busca, 
			String filtro_razao,
			String filtro_fantasia,
			String filtro_cnpjcpf,
			String filtro_cod,
			String filtro_sit_pos,
			String filtro_grupo1,
			String ordem_1,
			String ordem_2,
			String ordem_3,
			int offset){

		ArrayList<Object> lista = new ArrayList<Object>();

		SQLiteDatabase db = null;
        
        try {
        
	   		db = act.openOrCreateDatabase("dbl", Context.MODE_PRIVATE, null);

	   		// Valores dos filtros, na ordem dos "?" da consulta
	   		ArrayList<String> args = new ArrayList<String>();

   			// The situation CASE uses the same value twice. For example, "1" keeps clients with no
   			// code or a code of 0 or less, "2" keeps codes above 0, and any other value such as
   			// "0" keeps all rows.
   			String sql = "" +
				"select " +   
				"	clicod as codigo, " +
				"	clirazao as titulo, " +
				"	clifantasia as descricao, " +
				"	'[CNPJ/CPF: '||clicnpjcpf||']' as descricao2, " +
				"	'[Cód: '||clicod||'] [Cob: '||clicob||'] [Rank: '||clirank||'] [DSV: '||clidsv||'] [Contrib: '||(case when clicontricms = 'S' then 'Sim' else 'Não' end)||']' as detalhe, " +  
				"	clistacad, " +
				"	case when clibloq='S' then 1 else 0 end as r_bloq, "+
				"	clidsv, " +
				"	clirank, " +
				"	clicnpjcpf " +
			" from cliente " +
							
				"	left join cligrupo1 on cligrupo1cod=grupo1cod" +
			  " where 1 = 1 " +
				" 	and case " + 
				  " 			when ? = '1' then (clicod is null or clicod <= 0) " + // Novos 
				  " 			when ? = '2' then (clicod > 0) " + // Já Cadastrados
				  " 			else 1 = 1 " + //   Todos
				  " 		end ";
			// Added twice because the CASE above has two placeholders.
			args.add(filtro_sit_pos);
			args.add(filtro_sit_pos);
	
			
			// Searches the aliased output columns as a prefix match: "abc" becomes "abc%". One
			// value is appended per placeholder, so there are four.
			if(filtro_busca.length()>0){					
				sql += " and (" +
					 "		titulo like ? " +
					 "	or	 descricao like ? " +
					 "	 or	 descricao2 like ? " +
					 "	 or	 detalhe like ? " +
					 ")";
				args.add(filtro_busca+"%");
				args.add(filtro_busca+"%");
				args.add(filtro_busca+"%");
				args.add(filtro_busca+"%");
			} 
			
			if(filtro_razao.length()>0){					
				sql += " and clirazao like ? ";
				args.add(filtro_razao+"%");
			}
			
			if(filtro_fantasia.length()>0){					
				sql += " and clifantasia like ? ";
				args.add(filtro_fantasia+"%");
			}
			
			if(filtro_cnpjcpf.length()>0){					
				sql += " and clicnpjcpf like ? ";
				args.add(filtro_cnpjcpf+"%");
			}
				
			// An exact match on the code, with the text cast to a number.
			if(filtro_cod.length()>0){					
				sql += " and clicod = cast(? as numeric) ";
				args.add(filtro_cod);
			}
				
			if(  filtro_grupo1.equals("TODOS") == false ) {
				sql += " and grupo1des like ? ";
				args.add(filtro_grupo1);
			}
			
			sql += "order by "+ordem_1+","+ordem_2+","+ordem_3+" ";
			
			// Fetches one page. With a page size of 20 and an offset of 40, rows 41 to 60 are
			// returned.
			sql += "limit  "+Config.get().conf_qtde_itens+"  ";
			sql += "offset "+offset+" ";
		
				Log.i("listaClienteControle", sql);
					
				// The array keeps the order in which the values were appended, which matches the
				// order of the placeholders.
				Cursor resultado = db.rawQuery(sql, args.toArray(new String[args.size()]));
							
				if(resultado != null) {
					if (resultado.moveToFirst()) {
		
						do{  
							int r_bloq = resultado.getInt(resultado.getColumnIndex("r_bloq")); // 0 = livre / 1 = bloqueado
							int clistacad = resultado.getInt(resultado.getColumnIndex("clistacad")); // status do cadastro
														
							// Status 2 sets the edit icon and then deliberately falls through to
							// the default branch to set the block icon. Any status other than 1 or
							// 2 keeps its number and only has its block flag turned into an icon.
							switch(clistacad){
								case 1:	
									clistacad = R.drawable.add_cliente_32_x_32; //NOVOS
									break;
								case 2:	
									clistacad = R.drawable.edit_cliente_32_x_32; // EDITAR
									// continua no default para definir o ícone de bloqueio
								
								default:
									switch(r_bloq){
										case 0: r_bloq = R.drawable.ic_menu_positivo;break;
										default: r_bloq = R.drawable.ic_bloq;break;
									}	
									
									break;
							}
							
							
							ListaClienteBean listaClienteBean = new ListaClienteBean();									
							listaClienteBean.setCodigo(resultado.getInt(resultado.getColumnIndex("codigo")));
							listaClienteBean.setTitulo(resultado.getString(resultado.getColumnIndex("titulo")));
							listaClienteBean.setDescricao(resultado.getString(resultado.getColumnIndex("descricao")));
							listaClienteBean.setDescricao2(resultado.getString(resultado.getColumnIndex("descricao2")));
							listaClienteBean.setDetalhe(resultado.getString(resultado.getColumnIndex("detalhe")));
							listaClienteBean.setImage( r_bloq );
							listaClienteBean.setCnpjcpf(resultado.getString(resultado.getColumnIndex("clicnpjcpf")));
							// Holds a drawable id for status 1 or 2, and the raw status number
							// otherwise.
							listaClienteBean.setSta_cad(clistacad);
		
							lista.add(listaClienteBean);
		
						// Faz enquanto houver dados
						}while (resultado.moveToNext());
					}
					
					resultado.close();
				}
					
		}catch (SQLException e){
			// The error is shown through the activity, and the method still returns the list built
			// before the failure.
			Log.e("albelix","Erro ao buscar os clientes: "+ e.toString());
			
			Mensagem msg = new Mensagem(){};
			msg.show(act, "Erro","Erro ao buscar os clientes: "+ e.toString());
			
		} finally {
			
			// Runs on both success and failure, so the connection opened for this call is always
			// released.
			if(db != null)
				db.close();
			
			db=null;
		}	

       
		return lista;
	}
}
