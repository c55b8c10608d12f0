/*
 * Searches localities for a ListaBaseBusca screen, starting from an optional current locality code
 * passed by the launching screen. onCreate reads "loccod" from the intent extras before the base
 * class's onCreate runs. getLista opens a database for each call, queries through the DAO with the
 * code, search text, advanced-search flag and limit, and closes the database in finally.
 */
package br.com.albelix.cliente;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import br.com.albelix.beans.Localidade;
import br.com.albelix.dao.DBUtil;
import br.com.albelix.dao.listagem.DAOListagemLocalidade;
import br.com.albelix.dao.listagem.FiltroLocalidade;
import br.com.albelix.visual.buscaRapida.ListaBaseBusca;
import br.com.albelix.visual.buscaRapida.ViewHolder;

import java.util.List;

public class ListaBuscaLocalidade extends ListaBaseBusca<Localidade, ViewHolder> {

	private int loccod = 0;

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();            
		if (intent != null)
		{
			Bundle extras = intent.getExtras();
			if (extras != null){
				// Bundle.getInt returns 0 for a missing key, which matches the field's default.
				loccod = extras.getInt("loccod");
			}
		}
		super.onCreate(savedInstanceState);
	}

	
	
	

	@Override
	public int getCodigoExistente() {
		return loccod;
	}

	


	@Override
	public List<Localidade> getLista(String palavraBuscada, int limite) {
		String busca = palavraBuscada;
		FiltroLocalidade filtro = new FiltroLocalidade(loccod, busca, this.usaBuscaAvancada(), limite);
		
		List<Localidade> retorno = null;
		SQLiteDatabase DB = null;
		try {
			DB = DBUtil.getDB(this);

			DAOListagemLocalidade dao = new DAOListagemLocalidade();
			retorno = dao.getLista(DB, filtro);
			return retorno;
		} finally {
			// The database closes even when the DAO throws; a null DB means getDB itself failed.
			if (DB != null) DB.close();
		}
		
	}
	

}
