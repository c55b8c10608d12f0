package br.com.albelix.controles;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.LibAuxiliares.Moeda;
import br.com.albelix.R;
import br.com.albelix.beans.ResumoVenTabDiarioBean;
import br.com.albelix.dao.DBUtil;
import br.com.albelix.relatorios.ResumoVen;

import java.util.ArrayList;
import java.util.List;

/**
 * Sales summary of one month, from the downloaded tables resvenmes (one row per month
 * 'yyyy-MM': value sold, orders, clients) and resvendia (one row per day 'yyyy-MM-dd': the same
 * totals of the day).
 */
public class ResumoVendaControle extends JBaseControle {

	private static ResumoVendaControle controle;

	private ResumoVen view;

	private ResumoVendaControle(ResumoVen view) {
		super(view);
		this.view = view;
	}

	/**
	 * One controller per screen: a new screen gets a new one.
	 */
	public static ResumoVendaControle get(ResumoVen view) {
		if (controle == null || controle.view != view)
			controle = new ResumoVendaControle(view);
		return controle;
	}

	/**
	 * Hands the month's totals to the view, one line each; a month without a row gives no line.
	 */
	public void filtrarMensal(int mes, int ano) {
		String cor = String.format("#%06X", 0xFFFFFF & ctx.getResources().getColor(R.color.cor_fonte_preta));
		SQLiteDatabase db = DBUtil.getDBRemoto(ctx);
		try {
			Cursor c = db.rawQuery("select resvenmes_vl, resvenmes_qtped, resvenmes_qtcli from resvenmes where resvenmes_mes = ?",
					new String[] { String.format("%04d-%02d", ano, mes) });
			if (c.moveToFirst()) {
				view.onFiltrarMensal("Valor vendido", c.getFloat(0), cor, true);
				view.onFiltrarMensal("Pedidos", c.getFloat(1), cor, true);
				view.onFiltrarMensal("Clientes atendidos", c.getFloat(2), cor, true);
			}
			c.close();
		} finally {
			db.close();
		}
	}

	/**
	 * One row per day of the month with sales, in date order.
	 */
	public List<ResumoVenTabDiarioBean> getDadosDiarios(int mes, int ano) {
		List<ResumoVenTabDiarioBean> lista = new ArrayList<ResumoVenTabDiarioBean>();
		SQLiteDatabase db = DBUtil.getDBRemoto(ctx);
		try {
			Cursor c = db.rawQuery("select strftime('%d/%m/%Y', resvendia_dia), resvendia_vl, resvendia_qtped, resvendia_qtcli "
					+ "from resvendia where strftime('%Y-%m', resvendia_dia) = ? order by resvendia_dia",
					new String[] { String.format("%04d-%02d", ano, mes) });
			while (c.moveToNext()) {
				ResumoVenTabDiarioBean bean = new ResumoVenTabDiarioBean();
				bean.setTitulo(c.getString(0));
				bean.setDescricao("Vendas: " + Moeda.mascaraDinheiro(c.getDouble(1), Moeda.DINHEIRO_REAL_RS));
				bean.setDetalhe("[Pedidos: " + c.getInt(2) + "] [Clientes: " + c.getInt(3) + "]");
				bean.setImage(R.drawable.ic_itemped);
				lista.add(bean);
			}
			c.close();
		} finally {
			db.close();
		}
		return lista;
	}
}
