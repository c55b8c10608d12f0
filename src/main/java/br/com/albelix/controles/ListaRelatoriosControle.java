package br.com.albelix.controles;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.LibAuxiliares.Mensagem;
import br.com.albelix.Menu;
import br.com.albelix.R;
import br.com.albelix.dao.DBUtil;
import br.com.albelix.dao.listagem.DAOListaRelatorios;

/**
 * Builds the reports menu from the active rows of CONFREL (downloaded in dbr).
 */
public class ListaRelatoriosControle extends JBaseControle {

	public ListaRelatoriosControle(Activity ctx) {
		super(ctx);
	}

	/**
	 * DAOListaRelatorios gives null when no report is active: the user is told so and an empty
	 * menu is returned, so the list shows only its header.
	 */
	public Menu[] getListaMenu() {
		SQLiteDatabase db = DBUtil.getDBRemoto(ctx);
		Menu[] lista;
		try {
			lista = new DAOListaRelatorios().getLista(db);
		} finally {
			db.close();
		}

		if (lista == null) {
			new Mensagem() {}.show(ctx, "Relatórios", "Nenhum relatório está liberado para este vendedor.", R.drawable.ic_info);
			lista = new Menu[0];
		}
		return lista;
	}
}
