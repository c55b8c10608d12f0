/*
 * Searches municipalities for a ListaBaseBusca screen, starting from an optional current IBGE code
 * taken from the launching intent. onCreate stores "muncodibge" before the base class's onCreate
 * runs. Each getLista call opens its own database, builds the filter from that code, the search
 * text, the advanced-search flag and the limit, queries the DAO, and closes the database in
 * finally.
 */
package br.com.albelix.cliente;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import br.com.albelix.beans.Municipio;
import br.com.albelix.dao.DBUtil;
import br.com.albelix.dao.listagem.DAOListagemMunicipio;
import br.com.albelix.dao.listagem.FiltroMunicipio;
import br.com.albelix.visual.buscaRapida.ListaBaseBusca;
import br.com.albelix.visual.buscaRapida.ViewHolder;

import java.util.List;

public class ListaBuscaMunicipio extends ListaBaseBusca<Municipio, ViewHolder> {

	private int muncodibge = 0;

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();            
		if (intent != null)
		{
			Bundle extras = intent.getExtras();
			if (extras != null){
				// Bundle.getInt gives 0 for a missing key, the same as the field's default.
				muncodibge = extras.getInt("muncodibge");
			}
		}
		super.onCreate(savedInstanceState);
	}

	
	
	

	@Override
	public int getCodigoExistente() {
		return muncodibge;
	}

	


	@Override
	public List<Municipio> getLista(String palavraBuscada, int limite) {
		String busca = palavraBuscada;
		FiltroMunicipio filtro = new FiltroMunicipio(muncodibge, busca, this.usaBuscaAvancada(), limite);
		
		List<Municipio> retorno = null;
		SQLiteDatabase DB = null;
		try {
			DB = DBUtil.getDB(this);

			DAOListagemMunicipio dao = new DAOListagemMunicipio();
			retorno = dao.getLista(DB, filtro);
			return retorno;
		} finally {
			// Runs on both return and exception, so no database is left open after a search.
			if (DB != null) DB.close();
		}
		
	}
	

}
