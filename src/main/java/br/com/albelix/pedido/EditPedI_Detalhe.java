/*
 * Shows read-only details of one product inside an order: codes, description, brand, packaging,
 * stock, minimum and maximum price, table and unit values, and a percentage. onCreate copies the
 * order id, product code and previous-form name from the intent extras into static fields, then
 * calls carregarForm, which runs two queries in a fixed order. The first, on database "dbl", reads
 * any existing item line for that order and product plus the order header. The second, on "dbr",
 * builds the product row, letting the item's own discount, increase, value and quantity replace
 * the table defaults when they are above zero. The second query uses _idpedi, desc, aum, vl, qt
 * and filcod from the first, so the two cannot be swapped.
 */
package br.com.albelix.pedido;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import br.com.albelix.LibAuxiliares.Moeda;
import br.com.albelix.R;
import br.com.albelix.repositorio.RepositorioPedidoItem;

public class EditPedI_Detalhe extends Activity {
	
	/**
	 * Shared by both query blocks in carregarForm; each block opens its own database into it and
	 * closes it in its finally.
	 */
	protected SQLiteDatabase db = null;
	private Cursor cursor = null;	
	public int inteiro;
	
	public static long procod;
	
	public static int _idpedi; //codigo interno item pedido

	public static int _idped;
	
	/**
	 * Filled by the first query from the existing item line and order header; item values come
	 * back as 0 when no line exists. Being static, they keep the last screen's values until the
	 * next carregarForm overwrites them.
	 */
	public static float desc;
	public static float aum;
	public static float vl;
	public static int qt;
	public static int clicod;
	public static int filcod;
	public static int plpgcod;
	public static int tccod;
	public static float percmarj;
	public static int divunit;

	
	Moeda moeda;

	public static int selected_prod_position;

	/**
	 * Replaced by the "form_anterior" extra whenever extras exist; Bundle.getString gives null
	 * when that key is missing.
	 */
	public static String form_anterior= "";

	
	private TextView campoPedIProCod;
	private TextView campoPedIProDes;
	private TextView campoPedIProMarca;
	private TextView campoPedIProgrupo1Cod;
	private TextView campoPedIProgrupo2Cod;
	private TextView campoPedIProProCorCod;
	private TextView campoPedIProRef;
	private TextView campoPedIProEmb;
	private TextView campoPedIProEst;
	
	private TextView campoVlMin;
	private TextView campoVlMax;
	private TextView campoPercMin;
	private TextView campoPercMax;
	private TextView campoVlUnit;
	private TextView campoVlTab;
	private TextView campoVlTabUnit;
	private TextView campoSTProPerc;

	public	float numerico;

	
	public static RepositorioPedidoItem repositorio;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.edit_pedi_detalhe);
		// The screen only displays values, so the soft keyboard is kept hidden.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		moeda = new Moeda();
		

		Intent in = this.getIntent();
		if (in != null){
			Bundle params = in.getExtras();
			// Without extras, the static _idped and procod keep whatever the previous screen left;
			// with extras, a missing key reads as 0.
			if (params != null){
				form_anterior = params.getString("form_anterior");				
				_idped = params.getInt("_idped");
				procod = params.getLong("procod");
				Log.i("albelix","Código Pedido em EditPedi: "+_idped);
				Log.i("albelix","Código Produto: "+procod);
			}
		}
		
			carregarForm();
		

	}
	
    @Override
    public void onBackPressed() {
            Log.i("albelix", "Back key pressed");
	
    		finish();
    		// Plays the slide-back animation pair when the screen closes.
    		overridePendingTransition(R.anim.slide_voltar_in, R.anim.slide_voltar_out);

    		finish();
            
    }
    

	public void carregarForm(){

		campoPedIProCod = (TextView) findViewById(R.id.campoPedIProCod);
		campoPedIProRef = (TextView) findViewById(R.id.campoPedIProRef);
		campoPedIProDes = (TextView) findViewById(R.id.campoPedIProDes);
		campoPedIProEmb = (TextView) findViewById(R.id.campoPedIProEmb);
		campoPedIProEst = (TextView) findViewById(R.id.campoPedIProEst);
		
		campoVlMin = (TextView) findViewById(R.id.campoVlMin);
		campoVlMax = (TextView) findViewById(R.id.campoVlMax);
		campoPercMin = (TextView) findViewById(R.id.campoPercMin);
		campoPercMax = (TextView) findViewById(R.id.campoPercMax);
		campoVlUnit = (TextView) findViewById(R.id.campoVlUnit);
		campoVlTab = (TextView) findViewById(R.id.campoVlTab);
		campoVlTabUnit = (TextView) findViewById(R.id.campoVlTabUn);
		campoPedIProMarca = (TextView) findViewById(R.id.campoPedIProMarca);
		campoSTProPerc = (TextView) findViewById(R.id.campoSTProPerc);
		
		// Built in code, not looked up in the layout, and not added to any view here, so they only
		// hold the group and color codes as text.
		campoPedIProgrupo1Cod = new TextView(this);
		campoPedIProgrupo2Cod = new TextView(this);
		campoPedIProProCorCod = new TextView(this);
		
	
		try {
			db = this.openOrCreateDatabase("dbl",
					MODE_PRIVATE, null);
			
			// The "from (select 1)" base always yields at least one row, so moveToFirst below
			// succeeds even when neither pedi nor ped matches. For order 15 with product 200 not
			// yet in it, the left join finds nothing and the case expressions turn _id,
			// pediprodesc, pedivl, pediqt and the rest into 0.
			String SQL2 =	
				"select " +
				"	case when _id is null then 0 else _id end as _id, " +
				"	case when pedipedcod is null then 0 else pedipedcod end as pedipedcod, " +
				"	case when pediprocod is null then 0 else pediprocod end as pediprocod, " +
				"	case when pediprodesc is null then 0 else pediprodesc end as pediprodesc, " +
				"	case when pediproaum is null then 0 else pediproaum end as pediproaum, " +
				"	case when pedivl is null then 0 else pedivl end as pedivl, " +
				"	case when pediqt is null then 0 else pediqt end as pediqt, " +
				"	case when pedipromarca is null then 0 else pedipromarca end as pedipromarca, " +
				"	pedclicod,pedfilcod,pedplpgcod,pedcobcod,pedpercmarj " +
				"from (select 1) " +
				"	left  join ( " +
				"			select _id,pedipedcod,pediprocod,pediprodesc,pediproaum,pedivl,pediqt,pedipromarca from pedi " +
				"	) as pedi on pedipedcod="+_idped+" and pediprocod="+procod+" " +
				"	left  join ( " +
				"			select _id as _idped,pedclicod,pedfilcod,pedplpgcod,pedcobcod,pedpercmarj from ped " +
				"	) as ped on _idped="+_idped+" ";
			
			
			Log.i("albelix",SQL2);
			
			cursor = db.rawQuery(SQL2, null);
			// Only the first row is read; any further matches from the joins are ignored.
			cursor.moveToFirst();
			_idpedi = cursor.getInt(cursor.getColumnIndex("_id"));
			desc = cursor.getFloat(cursor.getColumnIndex("pediprodesc"));
			aum = cursor.getFloat(cursor.getColumnIndex("pediproaum"));
			vl = cursor.getFloat(cursor.getColumnIndex("pedivl"));
			qt = cursor.getInt(cursor.getColumnIndex("pediqt"));
			clicod = cursor.getInt(cursor.getColumnIndex("pedclicod"));
			filcod = cursor.getInt(cursor.getColumnIndex("pedfilcod"));
			plpgcod = cursor.getInt(cursor.getColumnIndex("pedplpgcod"));
			tccod = cursor.getInt(cursor.getColumnIndex("pedcobcod"));
			percmarj = cursor.getFloat(cursor.getColumnIndex("pedpercmarj"));
			cursor.close();
	
			
		} catch (SQLiteException se) {
			Log.e("albelix", "Erro ao criar/abrir banco:" + se.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}
		

		try {
			db = this.openOrCreateDatabase("dbr",
					MODE_PRIVATE, null);
			
	

			// Item values win only when above zero. Example: desc 0, pmdesc 10, pmprovlsemmaj 50
			// gives vlmin = round((1 - 10/100) * 50, 2) = 45.00; aum 0, pmaum 5 gives vlmax 52.50.
			// vlunit divides the price by prodivunit, so vl 0, table 50, prodivunit 10 gives 5.0.
			// The inner join on pm returns no row for a product without a pm entry, and proest
			// comes from estoque only for branch filcod.
			String SQL = 
	  		"select " + 
			"	case when "+_idpedi+" > 0 then "+_idpedi+" else 0 end as _id, " +
			"	procod,proref,prodes,promarca,proemb, " +
			"	estqtde as proest, " +
			"	prodivunit as divunit, " +
			"	case when "+desc+" > 0 then "+desc+" else pmdesc end as desc, " +
			"	case when "+aum+" > 0  then "+aum+" else pmaum end as aum, " +
			"	round((1-(case when "+desc+" > 0 then "+desc+" else pmdesc end/100.00))*pmprovlsemmaj,2) as vlmin, " +
			"	round((1+(case when "+aum+" > 0 then "+aum+" else pmaum end/100.00))*pmprovlsemmaj,2) as vlmax, " +
			"	cast(case when "+desc+" > 0 then "+desc+" else pmdesc end as numeric) as percmin, " +
			"	cast(case when "+aum+" > 0 then "+aum+" else pmaum end as numeric) as percmax, " +
			"	case when "+vl+" > 0 then "+vl+" else pmprovlsemmaj end/cast(prodivunit as numeric) as vlunit, " +
			"	case when "+vl+" > 0 then "+vl+" else pmprovlsemmaj end as pmprovlsemmaj, " +
			"	pmprovlsemmaj/cast(prodivunit as numeric) as vltabunit, " +
			"	pmprovlsemmaj as vltab, " +
			"	case when "+qt+" > 0 then "+qt+" else 1 end as qt, " +
			"	Progrupo1Cod as progrupo1cod,Progrupo2Cod as progrupo2cod,ProProCorCod as proprocorcod," +
			"pmstproperc" +
			"	from produto " +
			"	join pm on pmprocod = procod " +
			"	left join estoque on estprocod = procod " +
			"						 and estfilcod = "+filcod+" " +
			"where procod="+procod+" "+
			"";
			
			Log.i("albelix",SQL);
			
			cursor = db.rawQuery(SQL, null);
			
			if(cursor != null){
				
				
			     // With no row, every view keeps its layout text and the static fields stay as the
			     // first query set them.
			     if(cursor.moveToFirst()) {
			         // If the joins return several rows for the product, each pass overwrites the
			         // views and fields, so the last row wins.
			         do {
			             
			        		Log.e("albelix","passou 1 ");
			        		campoPedIProCod.setText(cursor.getString(cursor.getColumnIndex("procod")));
			        		Log.e("albelix","passou 2 ");
			        		campoPedIProRef.setText(cursor.getString(cursor.getColumnIndex("proref")));
			        		Log.e("albelix","passou 3 ");
			            	campoPedIProDes.setText(cursor.getString(cursor.getColumnIndex("prodes")));
			            	Log.e("albelix","passou 4 ");
			            	campoPedIProEmb.setText(cursor.getString(cursor.getColumnIndex("proemb")));
			            	Log.e("albelix","passou 5 ");
			            	campoPedIProEst.setText(cursor.getString(cursor.getColumnIndex("proest")));
			            	Log.e("albelix","passou 6 ");
			            	campoVlMin.setText(Moeda.mascaraDinheiro(cursor.getFloat(cursor.getColumnIndex("vlmin")),Moeda.DINHEIRO_REAL));
			            	Log.e("albelix","passou 7 ");
			            	campoVlMax.setText(Moeda.mascaraDinheiro(cursor.getFloat(cursor.getColumnIndex("vlmax")),Moeda.DINHEIRO_REAL));
			            	Log.e("albelix","passou 8 ");
			            	// Percentages use the same currency mask, with "%" appended.
			            	campoPercMin.setText(Moeda.mascaraDinheiro(cursor.getFloat(cursor.getColumnIndex("percmin")),Moeda.DINHEIRO_REAL)+"%");
			            	Log.e("albelix","passou 9 ");
			            	campoPercMax.setText(Moeda.mascaraDinheiro(cursor.getFloat(cursor.getColumnIndex("percmax")),Moeda.DINHEIRO_REAL)+"%");
			            	Log.e("albelix","passou 10 ");
			            	campoVlUnit.setText(Moeda.mascaraDinheiro(cursor.getFloat(cursor.getColumnIndex("vlunit")),Moeda.DINHEIRO_REAL));
			            	Log.e("albelix","passou 11 ");
			            	campoVlTab.setText(Moeda.mascaraDinheiro(cursor.getFloat(cursor.getColumnIndex("vltab")),Moeda.DINHEIRO_REAL));
			            	Log.e("albelix","passou 12 ");
			            	campoVlTabUnit.setText(Moeda.mascaraDinheiro(cursor.getFloat(cursor.getColumnIndex("vltabunit")),Moeda.DINHEIRO_REAL));
			            	Log.e("albelix","passou 13 ");
			            	// Formatted with the four-decimal mask instead of the two-decimal one
			            	// used above.
			            	campoSTProPerc.setText(Moeda.mascaraDinheiro(cursor.getFloat(cursor.getColumnIndex("pmstproperc")),Moeda.DINHEIRO_REAL_4Casas));
			            	Log.e("albelix","passou 14 ");
			            	campoPedIProMarca.setText(cursor.getString(cursor.getColumnIndex("promarca")));
			            	Log.e("albelix","passou 15 ");
			            	campoPedIProgrupo1Cod.setText(cursor.getString(cursor.getColumnIndex("progrupo1cod")));
			            	Log.e("albelix","passou 16 ");
			            	campoPedIProgrupo2Cod.setText(cursor.getString(cursor.getColumnIndex("progrupo2cod")));
			            	Log.e("albelix","passou 17 ");
			            	campoPedIProProCorCod.setText(cursor.getString(cursor.getColumnIndex("proprocorcod")));
							// Replaces the first query's values with the resolved ones, so desc
							// and aum now hold the table default when the item had none.
							_idpedi = cursor.getInt(cursor.getColumnIndex("_id"));
							desc = cursor.getInt(cursor.getColumnIndex("desc"));
							aum = cursor.getInt(cursor.getColumnIndex("aum"));
							divunit = cursor.getInt(cursor.getColumnIndex("divunit"));
							
							
			         } while(cursor.moveToNext());
			     }
			     cursor.close();
			}
			
		} catch (SQLiteException se) {
			Log.e("albelix", "Erro ao criar/abrir banco produtos: " + se.getMessage());
		} finally {
			if (db != null) {
				db.close();
			}
		}		
		
	}	
}
