/*
 * Builds a two-level list of a client's orders. Each parent holds order-level text: date, branch,
 * plan, cob, item count and total. Its children hold one line per ordered product. The query
 * returns one row per order item, sorted by order code descending, and getLista groups consecutive
 * rows with the same order code into one parent through AddObjectToList. AddObjectToList appends
 * to the itemList field, which getLista resets first, so the helper only works inside getLista.
 */
package br.com.albelix.dao.listagem;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.albelix.LibAuxiliares.Moeda;
import br.com.albelix.beans.JBaseBean;
import br.com.albelix.beans.ListaClienteTabPedidoBean;
import br.com.albelix.beans.ListaClienteTabPedidoBeanPai;

import java.util.ArrayList;
import java.util.List;

public class DAOListaPedidoDoCliente {

	private SQLiteDatabase db;

	/**
	 * Replaced with a new list at each getLista call and filled by AddObjectToList. getLista
	 * returns this same object.
	 */
	private List<ListaClienteTabPedidoBeanPai> itemList;

	public DAOListaPedidoDoCliente(SQLiteDatabase pDB) {
		this.db = pDB;
	}

	public List<ListaClienteTabPedidoBeanPai> getLista(int pClicod) {
		ArrayList<JBaseBean> tmpBaseBeanArr;

		// The inner query aggregates per order: it counts item rows and sums price times quantity.
		// For example, items 2 × 10.0 and 1 × 5.0 give qtdeitens 2 and valortotal 25.0. Joining
		// the items again yields one row per item carrying those totals. Ordering by clipedcod
		// keeps each order's rows together, which the grouping loop relies on.
		String sql = "select "
				+ "clipedcod, "
				+ "\t\tclipedfilcod, "
				+ "\t\tclipedfildes, "
				+ "\t\tclipedcobcod, "
				+ "\t\tclipedcobdes, "
				+ "\t\tclipedcobtipo, "
				+ "\t\tclipedplpgcod, "
				+ "\t\tclipedplpgdes, "
				+ "\t\tqtdeitens, "
				+ "\t\tvalortotal, "
				+ "\t\tclipediprocod, "
				+ "\t\tclipediprodes, "
				+ "\t\tclipedivl, "
				+ "\t\tstrftime('%d/%m/%Y',clipeddtlan) as clipeddtlan,"
				+ "\t\tclipediqt "
				+ "from ( "
				+ "\t\tselect "
				+ "\tclipedcod, "
				+ "\t\t\t\tclipedclicod, "
				+ "\t\t\t\tclipedfilcod, "
				+ "\t\t\t\tclipedfildes, "
				+ "\t\t\t\tclipedcobcod, "
				+ "\t\t\t\tclipedcobdes, "
				+ "\t\t\t\tclipedcobtipo, "
				+ "\t\t\t\tclipedplpgcod, "
				+ "\t\t\t\tclipedplpgdes, "
				+ "\t\t\t\tclipeddtlan, "
				+ "\t\t\tcount(clipedipedcod) as qtdeitens, "
				+ "\t\t\t\tsum(clipedivl * clipediqt) as valortotal  "
				+ "\tfrom cliped "
				+ "\t\t\tjoin clipedi on clipedipedcod = clipedcod "
				+ "\t\tgroup by "
				+ "\tclipedcod, clipedcobcod ,clipedcobdes, "
				+ "\t\t\t\t\tclipedplpgcod ,clipedplpgdes,clipedclicod ) as cliped "
				+ "\t\tjoin clipedi on clipedipedcod = clipedcod  "
				+ "where clipedclicod  = "
				+ pClicod
				+ " order by clipedcod desc,clipediprocod ";
		Cursor cursor = this.db.rawQuery(sql, null);

		itemList = new ArrayList<ListaClienteTabPedidoBeanPai>();
		tmpBaseBeanArr = new ArrayList<JBaseBean>();

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// verifica se está identificando pedidos diferentes
				long pvcodAtual = 0;
				// A pvcodAnterior of 0 means no order has been seen yet, so the first row never
				// triggers an emit. Order codes are expected to be positive.
				long pvcodAnterior = 0;

				String varTitulo = "";
				String varDescricao = "";
				String varDescricao1 = "";
				String varDescricao2 = "";
				String varDescricao3 = "";
				String varDetalhe = "";

				do {
					pvcodAtual = cursor.getLong(cursor
							.getColumnIndex("clipedcod"));
					Log.e("DAOListaPedidoDoCliente", "pvcod atual: "
							+ pvcodAtual);

					// engloba todos os filhos de um mesmo pai
					if (pvcodAnterior > 0) {
						// When the code changes, the previous order's parent is emitted with the
						// parent texts still held from its last row, before they are overwritten
						// below. A fresh child list then starts.
						if (pvcodAnterior != pvcodAtual) {
							Log.e("DAOListaPedidoDoCliente",
									"adicionando e reiniciando :"
											+ pvcodAnterior);
							AddObjectToList(pvcodAnterior, varTitulo,
									varDescricao, varDescricao1,
									varDescricao2, varDescricao3,
									varDetalhe, tmpBaseBeanArr);
							tmpBaseBeanArr = new ArrayList<JBaseBean>();
						}

					}

					// INFORMACOES DO PAI
					varTitulo = "Pedido ERP: "
							+ cursor.getString(cursor.getColumnIndex("clipedcod"));
					// Parent texts are rebuilt from every row. The values from an order's last row
					// are the ones passed to its parent.
					varDescricao = "[Dt. Ped: "
							+ cursor.getString(cursor
									.getColumnIndex("clipeddtlan")) + "]";
					varDescricao1 = "[Filial: "
							+ cursor.getString(cursor
									.getColumnIndex("clipedfilcod"))
							+ " - "
							+ cursor.getString(cursor
									.getColumnIndex("clipedfildes")) + "]";
					varDescricao2 = "[Plano:"
							+ cursor.getString(cursor
									.getColumnIndex("clipedplpgcod"))
							+ " - "
							+ cursor.getString(cursor
									.getColumnIndex("clipedplpgdes")) + "]";
					varDescricao3 = "[Cob:"
							+ cursor.getString(cursor
									.getColumnIndex("clipedcobcod"))
							+ " - "
							+ cursor.getString(cursor
									.getColumnIndex("clipedcobdes"))
							+ "("
							+ cursor.getString(cursor
									.getColumnIndex("clipedcobtipo")) + ")]";

					varDetalhe = "[Qtde. Itens: "
							+ cursor.getInt(cursor.getColumnIndex("qtdeitens"))
							+ "][Vl. Total: "
							+ Moeda.mascaraDinheiro(
									cursor.getFloat(cursor
											.getColumnIndex("valortotal")),
									Moeda.DINHEIRO_REAL) + "]";

					// INFORMACOES DO FILHO
					ListaClienteTabPedidoBean mobile = new ListaClienteTabPedidoBean();

					// Child line text is the product code and description, and the detail is the
					// quantity and the unit value formatted as currency.
					mobile.setDescricao(cursor.getString(cursor
							.getColumnIndex("clipediprocod"))
							+ " - "
							+ cursor.getString(cursor
									.getColumnIndex("clipediprodes")));
					mobile.setDetalhe("[Qtde.: "
							+ cursor.getInt(cursor.getColumnIndex("clipediqt"))
							+ "][Vl.: "
							+ Moeda.mascaraDinheiro(
									cursor.getFloat(cursor
											.getColumnIndex("clipedivl")),
									Moeda.DINHEIRO_REAL) + "]");

					tmpBaseBeanArr.add(mobile);

					// Must run after the change check above so the next row compares against this
					// row's order.
					pvcodAnterior = pvcodAtual;

				} while (cursor.moveToNext());

				// The final order is emitted here, because the in-loop check only fires when a
				// different code follows. Rows for orders 7, 7, 5 emit 7 when 5 appears, and 5
				// here.
				AddObjectToList(pvcodAtual, varTitulo, varDescricao,
						varDescricao1, varDescricao2, varDescricao3,
						varDetalhe, tmpBaseBeanArr);
			}
			cursor.close();
		}

		// Empty when the client has no order rows.
		return itemList;
	}

	/**
	 * Creates the parent bean from the given texts and attaches the child list as passed. The
	 * caller therefore starts a new list for the next order rather than clearing this one.
	 */
	private void AddObjectToList(long id, String titulo, String descricao,
			String descricao1, String descricao2, String descricao3,
			String detalhe, ArrayList<JBaseBean> tmpBaseBeanArr) {
		ListaClienteTabPedidoBeanPai mobilePai = new ListaClienteTabPedidoBeanPai();
		mobilePai.setCodigo(id);

		mobilePai.setTitulo(titulo);
		mobilePai.setDescricao(descricao);
		mobilePai.setDescricao1(descricao1);
		mobilePai.setDescricao2(descricao2);
		mobilePai.setDescricao3(descricao3);

		mobilePai.setDetalhe(detalhe);

		// adiciona os filhos no Pai
		mobilePai.setArrayFilhos(tmpBaseBeanArr);
		// adiciona o Pai na lista
		itemList.add(mobilePai);
	}

}
