/*
 * Abstract base for product lists shown inside an order, built on JBaseListaProduto. It holds the
 * order context (client, branch, payment plan, order id, estado), a product filter dialog, the
 * options menu actions and the back-key dialog that saves or discards the order. The filter
 * dialog's confirm callback copies its values into the screen's filtro_ fields and calls filtrar.
 * limparFiltros resets the dialog and copies its defaults back. The back key offers Gravar,
 * Excluir (only when estado is 0) and Cancelar, and both Gravar and Excluir end by opening
 * ListaMenu and closing this screen.
 */
package br.com.albelix.pedido;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import br.com.albelix.LibAuxiliares.Mensagem;
import br.com.albelix.R;
import br.com.albelix.repositorio.RepositorioPedido;
import br.com.albelix.visual.JBaseListaProduto;
import br.com.albelix.visual.ListaMenu;
import br.com.albelix.visual.filtros.FiltroProdutoPedido;

public abstract class ListaBaseProduto<T> extends JBaseListaProduto<T>{
    /********* CAMPOS ************/
    protected int clicod = 0;
    protected int filcod = 0;
    protected int plpgcod = 0;
    protected int tccod = 0;
    protected int _idped = 0;
    protected int estado = 0;
    protected float perc_maj_estrela = 0;

    /******* FILTRO *************/
    protected String filtro_promocao = "TODOS";

    /**
     * Created during field initialization with this screen as its owner, before onCreate runs.
     */
    protected FiltroProdutoPedido filtroProdutoPedido = new FiltroProdutoPedido(this) {

        @Override
        public void onClickFiltroPositive(DialogInterface dialog, int which, String grupo1, String grupo2, String descricao, String codigo,String ref, String filtro_promocao,String cor,String ncm,String codbar) {
            // Each value is logged and stored before filtrar, because filtrar reads these fields;
            // the cor value is received but not stored.
            ListaBaseProduto.this.filtro_grupo1 = grupo1;
            Log.i("albelix", "GRUPO 1: " + grupo1);
            ListaBaseProduto.this.filtro_grupo2 = grupo2;
            Log.i("albelix", "GRUPO 2: " + grupo2);
            ListaBaseProduto.this.filtro_promocao = filtro_promocao;
            Log.i("albelix", "PROMOCAO: " + filtro_promocao);
            ListaBaseProduto.this.filtro_descricao = descricao;
            ListaBaseProduto.this.filtro_codigo = codigo;
            ListaBaseProduto.this.filtro_ref = ref;
            ListaBaseProduto.this.filtro_ncm = ncm;
            ListaBaseProduto.this.filtro_codbar = codbar;
            ListaBaseProduto.this.filtrar();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent it = getIntent();
        if (it != null) {
            Bundle bundle = it.getExtras();

            if (bundle != null) {
                // Missing extras leave estado at 0, which is the state that also offers Excluir on
                // back.
                estado = bundle.getInt("estado");
            }
        }
    }

    @Override
    public void limparFiltros(){
        // The dialog is reset first, so the getters below return its defaults; menu item 1 then
        // calls filtrar to apply them.
        filtroProdutoPedido.limparFiltros();
        filtro_grupo1 = filtroProdutoPedido.getFiltro_grupo1();
        filtro_grupo2 = filtroProdutoPedido.getFiltro_grupo2();
        filtro_promocao = filtroProdutoPedido.getFiltro_promocao();
        filtro_descricao = filtroProdutoPedido.getFiltro_descricao();
        filtro_codigo = filtroProdutoPedido.getFiltro_codigo();
        filtro_ref = filtroProdutoPedido.getFiltro_ref();
        filtro_ncm = filtroProdutoPedido.getFiltro_ncm();
        filtro_codbar = filtroProdutoPedido.getFiltro_codbar();
    }

    @Override
    public boolean onMenuItemSelected(int featureId,MenuItem item) {
        // Items 0, 1, 2 and 99 are handled here; any other id returns false, so the event is not
        // treated as consumed.
        switch (item.getItemId())
        {
            case 0: //FILTRAR PRODUTO
                filtroProdutoPedido.show();
                return true;

            case 1: //LIMPAR FILTROS
                limparFiltros();
                filtrar();
                return true;

            case 2: //LEGENDA STATUS
                listaLegendaProcor.exibir();
                return true;

            case 99:
                ordemProduto.show();
                return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        Log.i("albelix", "Back key pressed");

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle("Opção!");
        alertDialogBuilder.setIcon(R.drawable.ic_info);

        alertDialogBuilder.setMessage(
                estado == 0 ?
                        "1. Para Confirmar o pedido clique em \"Gravar\".\n\n2. Para Desistir clique em \"Excluir\".\n\n3. Se deseja continuar nessa tela clique em \"Cancelar\".":
                        "1. Para Confirmar o pedido clique em \"Gravar\".\n\n2. Se deseja continuar nessa tela clique em \"Cancelar\"."
        );
        alertDialogBuilder.setCancelable(true);


        // set positive button: Yes message
        alertDialogBuilder.setPositiveButton("Gravar",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {

                // Counts the order's item rows in table pedi, using the shared db and cursor
                // fields, and closes both before any update.
                db = openOrCreateDatabase("dbl",android.content.Context.MODE_PRIVATE, null);
                cursor = db.rawQuery("select count(_id) as qtiped from pedi where pedipedcod="+_idped, null);
                cursor.moveToFirst();
                int qtiped = cursor.getInt(cursor.getColumnIndex("qtiped"));
                cursor.close();
                db.close();

                // Only an order with at least one item is marked pedvalido='S'; an empty order
                // gets a warning and the screen stays open.
                if(qtiped > 0)
                {
                    db = openOrCreateDatabase("dbl",android.content.Context.MODE_PRIVATE, null);
                    db.execSQL("update ped set pedvalido='S' where _id="+_idped);
                    db.close();
                    // show it
                    Toast.makeText(ListaBaseProduto.this, "Pedido gravado com sucesso!", Toast.LENGTH_SHORT).show();;
                    Intent vp = new Intent(ListaBaseProduto.this, ListaMenu.class);
                    // Opens ListaMenu and finishes, so the back stack does not return to this
                    // order.
                    startActivity(vp);
                    finish();
                }else{
                    final AlertDialog.Builder builder = new AlertDialog.Builder(ListaBaseProduto.this);
                    builder.setTitle("Aviso!");
                    builder.setIcon(R.drawable.ic_info);
                    builder.setMessage("Pedido não possui itens.");
                    builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                            dialog.cancel();
                        }
                    });

                    // create alert dialog
                    final AlertDialog alertDialog = builder.create();
                    // show it
                    alertDialog.show();
                }
            }
        });

        // The Excluir button is only added when estado is 0; in any other state the dialog has two
        // buttons.
        if(estado == 0)
            alertDialogBuilder.setNeutralButton("Excluir", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id) {
                    // A second confirmation through Mensagem is shown, and only its OK deletes the
                    // order via RepositorioPedido and returns to the menu.
                    new Mensagem(){
                        @Override
                        public void onClickOK(DialogInterface dialog, int which) {
                            RepositorioPedido.excluirPedido(ListaBaseProduto.this,_idped);
                            // show it
                            Toast.makeText(ListaBaseProduto.this, "Pedido excluído!", Toast.LENGTH_SHORT).show();;
                            Intent vp = new Intent(ListaBaseProduto.this, ListaMenu.class);
                            startActivity(vp);
                            finish();
                        }
                    }.show(ListaBaseProduto.this,"Exclusão","Tem certeza que deseja desistir desse pedido?",R.drawable.ic_delete,true,true);
                }
            });

        // Cancelar only closes the dialog; setCancelable(true) also lets back or an outside touch
        // close it.
        alertDialogBuilder.setNegativeButton("Cancelar",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
