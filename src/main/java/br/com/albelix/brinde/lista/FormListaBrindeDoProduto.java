/*
 * Shows, in an expandable list, the gift promotions (brindes) that are valid today and include
 * product fProcod, read from the private SQLite database "dbr". onCreate takes the product code,
 * description and order id from the intent extras. It then fills itemList through prepareArrayLits
 * and gives that list to ListaBrindeAdapter. prepareArrayLits reads a single query sorted by
 * brinde code and turns each run of rows with the same code into one parent through
 * AddObjectToList. A child tap opens the brinde detail screen, and onActivityResult passes an
 * insertion result back to this screen's caller.
 */
package br.com.albelix.brinde.lista;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.adapters.ListaBrindeAdapter;
import br.com.albelix.beans.EnumTipoCampo;
import br.com.albelix.beans.JBaseBean;
import br.com.albelix.beans.ListaBrindeBeanFilho;
import br.com.albelix.beans.ListaBrindeBeanPai;
import br.com.albelix.brinde.detalhes.FormTabBrindeBase;
import br.com.albelix.brinde.detalhes.FormTabHostBrindeDetalhe;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the currently valid gift promotions (brindes) that include product fProcod. Each promotion
 * is one parent. Its component products are the children, and its prizes are joined into one text.
 * Tapping a component opens that brinde's detail, which can add it to order _idped.
 */
public class FormListaBrindeDoProduto extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Product code from the "procod" extra, shown in the header and joined into both subqueries of
     * the brinde query.
     */
    private long fProcod;
    /**
     * Order id from the "_idped" extra, handed unchanged to the detail screen.
     */
    private long _idped;
    private String fProdes;
    private ExpandableListView lv;
    TextView txtProDes;
    /**
     * Parent rows for the adapter, replaced with a new list each time prepareArrayLits runs.
     */
    private List<ListaBrindeBeanPai> itemList;
    private ListaBrindeAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_brinde_main);

        Intent it = getIntent();

        // With no intent or no extras, the fields keep their defaults, so the header reads "0 -
        // null".
        if (it != null) {
            Bundle bundle = it.getExtras();
            if(bundle != null) {
                fProcod = bundle.getLong("procod");
                fProdes = bundle.getString("prodes");
                _idped = bundle.getLong("_idped");
            }
        }
        txtProDes = (TextView)findViewById(R.id.txtHeader);
        txtProDes.setText(fProcod + " - " + fProdes);

        lv = (ExpandableListView) findViewById(R.id.expandableListView1);
        // Must run before the adapter is built, because the adapter constructor receives itemList,
        // which is null until this call.
        prepareArrayLits();
        adapter = new ListaBrindeAdapter(this, itemList);
        lv.setAdapter(adapter);
        lv.setFastScrollEnabled(true);
        lv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent it = new Intent(FormListaBrindeDoProduto.this, FormTabHostBrindeDetalhe.class);
                // The brinde code is taken from the group, so every child of a group opens the
                // same brinde and childPosition is not used.
                it.putExtra("brindecod", itemList.get(groupPosition).getCodigo());
                it.putExtra("_idped", _idped);
                // Request code 1; onActivityResult tests only the result code, not this request
                // code.
                startActivityForResult(it, 1);
                return true;
            }
        });
    }

    /**
     * A brinde added to the order is passed on to the caller with the same result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including a plain return from the detail screen, leaves this list
        // open.
        if (resultCode == FormTabBrindeBase.BRINDE_INSERIDO_RESULT_COD) {
            setResult(FormTabBrindeBase.BRINDE_INSERIDO_RESULT_COD);
            finish();
        }
    }

    /**
     * Closes without setResult, so the caller gets the default RESULT_CANCELED.
     */
    @Override public void onBackPressed() {
        Log.i("albelix", "Back key pressed");
        finish();
    }

    /**
     * Builds itemList from the query and also returns it; on an SQLException the error is logged
     * and the groups built so far are kept.
     */
    public List<ListaBrindeBeanPai> prepareArrayLits() {
        itemList = new ArrayList<ListaBrindeBeanPai>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList<JBaseBean> filho = null;

        try
        {
            db = openOrCreateDatabase("dbr", android.content.Context.MODE_PRIVATE, null);
            // Component rows get tipo 1 and prize rows tipo 0; both halves keep only brindes that
            // list fProcod as a component and whose start and end dates include today's local
            // date. Sorting by brindecod then tipo groups each brinde's rows and puts its prizes
            // before its components; UNION also drops identical rows.
            cursor = db.rawQuery("select brindecod,brindedes,strftime('%d/%m/%Y', brindedtfim) as dtfim " +
                    "\t\t,brindecompprocod as xProcod " +
                    "\t\t,brindecompprodes as xProdes " +
                    "\t\t,brindecompproemb as xEmb " +
                    "\t\t,brindecomppround as xUn " +
                    "\t\t,brindecompqt  as xQtde " +
                    "\t\t,1 as tipo  from brinde " +
                    "\tjoin brindecomp on " +
                    "\tbrindecompbrindecod = brindecod " +
                    "\t\t\t\t\t\tand brindecod in (select brindecompbrindecod from brindecomp where brindecompprocod = "+fProcod+") " +
                    "\t\t\t\t\t\tand date('now', 'localtime') between brindedtini and brindedtfim " +
                    "union select brindecod,brindedes,strftime('%d/%m/%Y', brindedtfim) as dtfim " +
                    "\t\t,brindepremioprocod as xProcod " +
                    "\t\t,brindepremioprodes as xProdes " +
                    "\t\t,brindepremioproemb as xEmb " +
                    "\t\t,brindepremiopround as xUn " +
                    "\t\t,brindepremioqt as xQtde " +
                    "\t\t,0 as tipo  from brinde " +
                    "\tjoin brindepremio on " +
                    "\tbrindepremiobrindecod = brindecod " +
                    "\t\t\t\t\t\t\tand brindecod in (select brindecompbrindecod from brindecomp where brindecompprocod = "+fProcod+") "+
                    "\t\t\t\t\t\t\tand date('now', 'localtime') between brindedtini and brindedtfim order by brindecod,tipo ",null);

            // Accumulators for the brinde being read: filho holds component children, Premio joins
            // prize texts, and Pai holds the header text.
            filho = new ArrayList<>();
            String Premio = "";
            String Pai = "";

            // codigoAnterior starts at 0, so the first row never closes a group; this relies on
            // brinde codes being above 0.
            int codigoAtual = 0;
            int codigoAnterior = 0;

            if(cursor != null) {
                if(cursor.moveToFirst())
                    do
                    {
                        codigoAtual = cursor.getInt(cursor.getColumnIndex("brindecod"));

                        EnumTipoCampo tipo = EnumTipoCampo.getTipoCampo(cursor.getInt(cursor.getColumnIndex("tipo")));

                        // Mudou o brinde: fecha o grupo anterior
                        if(codigoAnterior > 0 && codigoAnterior != codigoAtual)
                        {
                            // The labels are added once per group when it closes; "Item:" goes
                            // only on the first child.
                            Premio = "Prêmio: \n" + Premio;
                            filho.get(0).setDescricao("Item: \n" + filho.get(0).getDescricao());

                            //Items
                            AddObjectToList(codigoAnterior,Pai,Premio,filho);
                            // A fresh list is needed because AddObjectToList stores this list
                            // object in the parent it creates.
                            filho = new ArrayList<>();
                            Premio = "";
                        }

                        // Rebuilt on every row; all rows of one brinde share its description and
                        // end date, so the last value is the right one.
                        Pai = "[Brinde: "+cursor.getString(cursor.getColumnIndex("brindedes"))+"] " +
                                "\n[Vigência:"+cursor.getString(cursor.getColumnIndex("dtfim"))+"]";

                        // Rows whose tipo maps to anything but PREMIO become separate children;
                        // prize rows are joined into one text with a dashed separator.
                        if(tipo != EnumTipoCampo.PREMIO)
                        {
                            ListaBrindeBeanFilho itemBrinde = new ListaBrindeBeanFilho();
                            itemBrinde.setDescricao(cursor.getString(cursor.getColumnIndex("xProcod"))+" - "+
                                    cursor.getString(cursor.getColumnIndex("xProdes"))+" \n" +
                                    "Embalagem: "+cursor.getString(cursor.getColumnIndex("xUn"))+" - "+
                                    cursor.getString(cursor.getColumnIndex("xEmb"))+" \n" +
                                    "[Qtde.:"+cursor.getString(cursor.getColumnIndex("xQtde"))+"]"
                            );
                            filho.add(itemBrinde);
                        }else{
                            Premio += cursor.getString(cursor.getColumnIndex("xProcod"))+" - "+
                                    cursor.getString(cursor.getColumnIndex("xProdes"))+" \nEmbalagem: "+
                                    cursor.getString(cursor.getColumnIndex("xUn"))+" - "+
                                    cursor.getString(cursor.getColumnIndex("xEmb"))+" \n[Qtde.: "+
                                    cursor.getString(cursor.getColumnIndex("xQtde"))+"]"+
                                    "\n--------------------------------\n";
                        }

                        // The loop ends only here; the last group has no following row to trigger
                        // the change test, so it is closed before the break.
                        if(!cursor.moveToNext())
                        {
                            Premio = "Prêmio: \n" + Premio;
                            filho.get(0).setDescricao("Item: \n" + filho.get(0).getDescricao());
                            AddObjectToList(codigoAtual,Pai,Premio,filho);
                            break;
                        }

                        codigoAnterior = codigoAtual;

                    }while(true);

                // The database is closed in finally, but the cursor only on this normal path.
                cursor.close();
            }

        }catch (SQLException ex)
        {
            Log.e("albelix","Erro ao buscar os rfat: "+ex.toString());
        }
        finally
        {
            if(db != null)
                db.close();
        }
        return itemList;
    }

    /**
     * Wraps one brinde as a parent with its code, header, prize text and child list, and appends
     * it to itemList.
     */
    public void AddObjectToList(int codigo,String descricao,String premio,ArrayList<JBaseBean> filho)
    {
        ListaBrindeBeanPai item = new ListaBrindeBeanPai();
        item.setCodigo(codigo);
        item.setDescricao(descricao);
        item.setPremio(premio);
        item.setArrayFilhos(filho);
        itemList.add(item);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
