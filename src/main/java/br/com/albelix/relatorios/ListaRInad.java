/*
 * Lists overdue customers from the local SQLite database "dbr", joining rinad with rinad_item and
 * grouping the rows into one expandable parent per customer, with one child bean per item. The
 * filter dialog (delay, title count, value) and the sort dialog each store their choices in fields
 * and call filtrar. filtrar re-runs prepareArrayLits and replaces the adapter with a new one. A
 * separate menu path opens a pie chart showing the share of rinad_valor by delay band.
 */
package br.com.albelix.relatorios;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import br.com.albelix.LibAuxiliares.Moeda;
import br.com.albelix.R;
import br.com.albelix.adapters.ListaRInadAdapter;
import br.com.albelix.beans.JBaseBean;
import br.com.albelix.beans.ListaRInadBean;
import br.com.albelix.beans.ListaRInadBeanPai;
import br.com.albelix.graficos.GraficoPizza;
import br.com.albelix.visual.JBaseListaFiltrada;
import br.com.albelix.visual.filtros.FiltroRInad;
import br.com.albelix.visual.ordenacao.JBaseOrdenador;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListaRInad extends JBaseListaFiltrada<ListaRInadBeanPai> {

	/**
	 * Expandable list that gets a new adapter on every filtrar call.
	 */
	private ExpandableListView lv;
	private ListaRInadAdapter adapter;
	private ListaRInadBeanPai beanPai;

	/**
	 * Menu id for the chart item, which this class adds and onMenuItemSelected matches.
	 */
	public static final int GRAFICO = 2;

	/**
	 * Index of the single chart model offered in selecionarGrafico; GRAFICO_2 is not offered
	 * there.
	 */
	final int GRAFICO_1 = 0;
	final int GRAFICO_2 = 1;

	protected SQLiteDatabase db = null;
	private Cursor cursor = null;
	/**
	 * Built anew by prepareArrayLits and appended to by AddObjectToList, so AddObjectToList is
	 * only valid during a prepareArrayLits run.
	 */
	private List<ListaRInadBeanPai> itemList;
	/**
	 * An empty string means "no restriction" for the matching column in the query.
	 */
	protected String filtro_atraso = "";
	protected String filtro_qtdetit = "";
	protected String filtro_valor = "";
	private int graficoSelecionado = 0;

	protected JBaseOrdenador ordemRInad = null;

	protected FiltroRInad filtroRInad = new FiltroRInad(this) {

		@Override
		public void onClickFiltroPositive(DialogInterface dialog, int which, String filtro_atraso, String filtro_qtdetit, String filtro_valor) {

			ListaRInad.this.filtro_atraso = filtro_atraso;
			ListaRInad.this.filtro_qtdetit = filtro_qtdetit;
			ListaRInad.this.filtro_valor = filtro_valor;
			filtrar();
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		super.onCreateOptionsMenu(menu);
		menu.add(0, GRAFICO, 0, "Exibir Gráfico").setIcon(R.drawable.icon_grafico_3d_48_x_48);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		// Ids 0, 1 and 99 (filter, clear filters, sort) are handled here alongside GRAFICO;
		// anything else returns false.
		switch (item.getItemId()) {

		case GRAFICO:
			this.selecionarGrafico();
			return true;
		case 0:
			this.filtroRInad.show();
			return true;
		case 1:
			this.limparFiltros();
			return true;
		case 99:
			ordemRInad.show();
			return true;
		default:
			return false;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.lista_rinad_main);

		this.lv = (ExpandableListView) findViewById(R.id.expandableListView1);

		// Default sort: customer code, then largest delay, then value.
		this.ordem_1 = "rinad_clicod";
		this.ordem_2 = "rinad_maxatr";
		this.ordem_3 = "rinad_valor";

		final ArrayList<String> listaOrdenadores = new ArrayList<String>(Arrays.asList(new String[] { "rinad_clicod", "rinad_valor", "rinad_maxatr", "rinad_qttit", "rinad_maxvenc", "rinad_clides" }));

		final ArrayList<String> descricaoOrdenadores = new ArrayList<String>(Arrays.asList(new String[] { "Código Cliente", "Valor", "Maior Atraso", "Qtde Títulos", "Maior Venc", "Razão Cliente" }));

		this.ordemRInad = new JBaseOrdenador(this, listaOrdenadores, descricaoOrdenadores) {

			@Override
			public void onClickOrdemPositive(DialogInterface dialog, int which, String ordem_1, String ordem_2, String ordem_3) {

				ListaRInad.this.ordem_1 = ordem_1;
				Log.i("albelix", "Ordem 1: " + ordem_1);
				ListaRInad.this.ordem_2 = ordem_2;
				Log.i("albelix", "Ordem 2: " + ordem_2);
				ListaRInad.this.ordem_3 = ordem_3;
				Log.i("albelix", "Ordem 3: " + ordem_3);
				filtrar();
			}
		};

		// Loads the list once on opening, using empty filters and the default order.
		filtrar();
	}

	@Override
	public void onBackPressed() {

		Log.i("albelix", "Back key pressed");
		finish();
	}

	/**
	 * whereAdicional is inserted directly before "order by", so it must end with whitespace. The
	 * sort columns are concatenated as text. The trailing rinad_clicod breaks ties between
	 * customers, so one customer's rows stay adjacent, which the grouping loop in prepareArrayLits
	 * depends on.
	 */
	private String getSql(String whereAdicional) {

		return "select " 
				+ "\trinad_clicod as codigo," 
				+ "\trinad_clides," 
				+ "\trinad_clifan," 
				+ "\trinad_valor," 
				+ "\trinad_maxatr," 
				+ "\trinad_qttit," 
				+ "\trinad_maxvenc," 
				+ "\tstrftime('%d/%m/%Y',rinad_maxvenc) as maxvenc_formatado, "
				+ "\trinad_item_valor," 
				+ "\trinad_item_notafiscal,"
				+ "\trinad_item_cob,"
				+ "\tstrftime('%d/%m/%Y',rinad_item_venc) as item_venc_formatado"
				+ " from rinad "
				+ "\tjoin rinad_item on rinad_clicod = rinad_item_clicod "
				+ whereAdicional 
				+ "order by "
				+ ordem_1 + "," + ordem_2 + "," + ordem_3 + ", rinad_clicod";
	}

	@Override
	public List<ListaRInadBeanPai> prepareArrayLits() {

		itemList = new ArrayList<ListaRInadBeanPai>();

		try {

			db = this.openOrCreateDatabase("dbr", 0, null);

			// filtros vazios não restringem a consulta
			String rinadWhere = "where " 
					+ "\tcase when ? <> '' then rinad_maxatr = cast(? as integer) else 1=1 end" 
					+ " and " 
					+ "\t\tcase when ? <> '' then rinad_qttit = cast(? as integer) else 1=1 end" 
					+ " and " 
					+ "\t\tcase when ? <> '' then rinad_valor = cast(? as numeric) else 1=1 end ";

			String atraso = String.valueOf(filtro_atraso);
			String qtdetit = String.valueOf(filtro_qtdetit);
			String valorFiltro = String.valueOf(filtro_valor);
			String[] rinadArgs = { atraso, atraso, qtdetit, qtdetit, valorFiltro, valorFiltro };

			cursor = db.rawQuery(this.getSql(rinadWhere), rinadArgs);
			String clides = "";
			String valor = "";
			String qttit = "";
			String maxatr="";
			String maxvenc = "";
			// Zero marks "no customer seen yet", so no group is emitted on the first row.
			int cliCodPrevious =0;
			int cliCodAtual =0;
			ArrayList<JBaseBean> arrayListFilhos = new ArrayList<JBaseBean>();
			if (cursor != null) {
				if (cursor.moveToFirst()) {
 					// Works like a control break: rows are read in order, and a parent is emitted
 					// whenever the customer code changes. For codes 5, 5, 8, reaching the 8 emits
 					// customer 5 with two children; the end of the cursor then emits customer 8
 					// with one child.
 					do {

						cliCodAtual = cursor.getInt(cursor.getColumnIndex("codigo"));

						// se for um novo código entra aqui
						if (cliCodPrevious > 0 && cliCodPrevious != cliCodAtual) {

							// The header values still held here were read from the previous
							// customer's last row, because they are only overwritten further down.
							this.AddObjectToList(0, // imagem
									cliCodPrevious, clides, valor, "[Max. Atraso(dias): " + maxatr + "] \n"
																  + "[Qt.Tit.: " + qttit + "] \n"
																  + "[Max. Venc.: " + maxvenc + "]",
																  
									arrayListFilhos);

							// A new list is needed because the emitted parent keeps a reference to
							// the old one.
							arrayListFilhos = new ArrayList<JBaseBean>();
						}

						// The header fields are refreshed on every row; only the values from a
						// customer's last row reach its parent.
						clides = cursor.getString(cursor.getColumnIndex("rinad_clides"));
						valor = "Vl: " + Moeda.mascaraDinheiro(cursor.getFloat(cursor.getColumnIndex("rinad_valor")),Moeda.DINHEIRO_REAL) ;
						maxatr = cursor.getString(cursor.getColumnIndex("rinad_maxatr"));
						qttit = cursor.getString(cursor.getColumnIndex("rinad_qttit"));
						maxvenc = cursor.getString(cursor.getColumnIndex("maxvenc_formatado"));
						
						ListaRInadBean bean = new ListaRInadBean();
						bean.setDescricao("Nota Fiscal.: " + cursor.getString(cursor.getColumnIndex("rinad_item_notafiscal")));
						
						String item_valor = Moeda.mascaraDinheiro(cursor.getFloat(cursor.getColumnIndex("rinad_item_valor")), Moeda.DINHEIRO_REAL);
						String item_venc = cursor.getString(cursor.getColumnIndex("item_venc_formatado"));
						bean.setDetalhe("[Vl. "+ item_valor + "]\n" + "[Dt.Venc.: "+ item_venc + "]\n" +"[Cob.:"+ cursor.getString(cursor.getColumnIndex("rinad_item_cob")) + "]");
						
						arrayListFilhos.add(bean);
						
						cliCodPrevious = cliCodAtual;

						// se for o último registro entra aqui
						if (cursor.moveToNext() == false) {
							this.AddObjectToList(0, // imagem
									cliCodAtual, clides, valor, "[Max. Atraso(dias): " + maxatr + "] \n"
																  + "[Qt.Tit.: " + qttit + "] \n"
																  + "[Max. Venc.: " + maxvenc + "]",
																  
									arrayListFilhos);
							
							break;
						}


					} while (true);
				}
				// An empty result skips the loop, and itemList is returned empty.
				cursor.close();
			}
		} catch (SQLException e) {

			// After an error, itemList keeps whatever groups were already added before it.
			Log.e("albelix", "Erro ao buscar os rfat: " + e.toString());

		} finally {

			if (db != null) {
				db.close();
			}
		}
		return itemList;
	}

	/**
	 * The desc argument carries the formatted "Vl:" amount and desdob carries the multi-line
	 * delay, count and due-date summary.
	 */
	public void AddObjectToList(int image, int cod, String titulo, String desc, String desdob, ArrayList<JBaseBean> arrayListFilhos) {

		beanPai = new ListaRInadBeanPai();
		beanPai.setCodigo(cod);
		beanPai.setTitulo(titulo);
		beanPai.setDescricao(desc);
		beanPai.setDetalhe(desdob);
		beanPai.setImage(image);

		beanPai.setArrayFilhos(arrayListFilhos);
		// adiciona o item na lista de itens
		itemList.add(beanPai);
	}

	@Override
	public void limparFiltros() {

		this.filtroRInad.limparFiltros();

		// Copies back the values the dialog reset itself to, so the query and the dialog agree
		// before refreshing.
		this.filtro_atraso = this.filtroRInad.filtro_atraso;
		this.filtro_qtdetit = this.filtroRInad.filtro_qtdetit;
		this.filtro_valor = this.filtroRInad.filtro_valor;

		this.filtrar();

	}

	@Override
	public void filtrar() {

		// Must run before the adapter is built, because it fills the itemList field that the
		// adapter receives.
		prepareArrayLits();
		this.adapter = new ListaRInadAdapter(ListaRInad.this, itemList);
		this.lv.setAdapter(adapter);
		this.lv.setFastScrollEnabled(true);
	}

	private void selecionarGrafico() {

		final CharSequence[] modelos = { "Proporção dos Atrasos", };

		// Reset so that confirming without touching the list matches the preselected index 0.
		this.graficoSelecionado = 0;

		AlertDialog.Builder builder = new AlertDialog.Builder(ListaRInad.this);
		builder.setIcon(R.drawable.icon_grafico_3d_48_x_48);
		builder.setTitle("Selecione o modelo do gráfico");
		builder.setCancelable(true);
		builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});
		builder.setSingleChoiceItems(modelos, 0, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int selectedIndex) {
				ListaRInad.this.graficoSelecionado = selectedIndex;
			}

		});
		builder.setPositiveButton("Confirmar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {

				// Only the first model produces a chart; any other index closes the dialog with no
				// action.
				if (ListaRInad.this.graficoSelecionado == GRAFICO_1) {

					ListaRInad.this.gerarGrafico1();
				}
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private void gerarGrafico1() {

		String cor = "Proporção dos Atrasos";
		GraficoPizza grafico = new GraficoPizza(cor);

		double vlr31a60 = 0;
		double vlr0a30 = 0;
		double vlrAcima60 = 0;
		double vlrTotal = 0;
		double pct1 = 0;
		double pct2 = 0;
        double pct3 = 0;

		try {

			db = this.openOrCreateDatabase("dbr", 0, null);

			vlr0a30 = 0;
			vlr31a60 = 0;
			vlrAcima60 = 0;

			//@formatter:off
			String sql = "select"
							+ " \t(SELECT  SUM(RINAD_VALOR) AS TOT1 FROM RINAD WHERE RINAD_MAXATR BETWEEN 0 AND 30) as n0," 
							+ "\t(SELECT SUM(RINAD_VALOR) AS TOT2 FROM RINAD WHERE RINAD_MAXATR BETWEEN  31 AND 60) as n30," 
							+ "\t(SELECT SUM(RINAD_VALOR) AS TOT3 FROM RINAD WHERE RINAD_MAXATR > 60) as n60";
			//@formatter:on

			Log.i("albelix", sql);

			cursor = db.rawQuery(sql, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {

					vlr0a30 = cursor.getDouble(cursor.getColumnIndex("n0"));
					vlr31a60 = cursor.getDouble(cursor.getColumnIndex("n30"));
					vlrAcima60 = cursor.getDouble(cursor.getColumnIndex("n60"));

				}
				cursor.close();
			}
		} catch (SQLException e) {

			Log.e("albelix", "Erro ao buscar os rfat: " + e.toString());

		} finally {
			if (db != null) {
				db.close();
			}
		}

		vlrTotal = vlr0a30 + vlr31a60 + vlrAcima60;

		// Bands of 100, 50 and 50 give a total of 200, so the shares are 50, 25 and 25. A total of
		// zero leaves all three shares at 0 and avoids dividing by zero.
		if (vlrTotal > 0)
			pct1 = (vlr0a30 / vlrTotal) * 100;
		if (vlrTotal > 0)
			pct2 = (vlr31a60 / vlrTotal) * 100;
		if (vlrTotal > 0)
			pct3 = (vlrAcima60 / vlrTotal) * 100;

		// The percentage label is formatted with Moeda.mascaraDinheiro, the same mask used for
		// money values.
		grafico.addSerie("0 a 30 dias \n" + Moeda.mascaraDinheiro(pct1, Moeda.DINHEIRO_REAL)+"%", pct1, Color.GREEN);
		grafico.addSerie("31 a 60 dias \n" + Moeda.mascaraDinheiro(pct2,Moeda.DINHEIRO_REAL)+"%", pct2, Color.YELLOW);
		grafico.addSerie("> 60 dias \n" + Moeda.mascaraDinheiro(pct3,Moeda.DINHEIRO_REAL)+"%", pct3, Color.RED);

		startActivity(grafico.getIntent(this));
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

}
