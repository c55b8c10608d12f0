/*
 * Shows one combo of an order, lets the user change its quantity with plus/minus buttons, and
 * saves it. onCreate builds the views and the quantity callback first, then creates the services
 * and reads the order, order-combo and combo codes from the intent extras to load or build
 * pedidoCombo. The quantity callback and salvar both use pedidoCombo, and the callback also uses
 * adapter; both fields are set only when extras are present. Saving returns the combo id, code and
 * quantity to the caller and closes the screen.
 */
package br.com.albelix.pedido.combo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import br.com.albelix.LibAuxiliares.Mensagem;
import br.com.albelix.LibAuxiliares.Moeda;
import br.com.albelix.R;
import br.com.albelix.adapters.ListagemPedidoItemComboAdapter;
import br.com.albelix.modelos.pedido.PedidoCombo;
import br.com.albelix.pedido.ListaPedI;
import br.com.albelix.servicos.ServicoCombo;
import br.com.albelix.servicos.ServicoPedidoCombo;

public class FormComboDetalhe extends Activity {

	private EditText EditQuantidade;
	private TextView textViewCombo, textViewValorComponentes, textViewValorTab, textViewValorBonificacao, textViewPercBonificacao, textViewSistematica;
	private Button btMais, btMenos, btSalvar;
	protected ListagemPedidoItemComboAdapter adapter;
	protected ServicoCombo servicoCombo;
	protected ServicoPedidoCombo servicoPedidoCombo;
	protected ListView lv;
	private int _idped;
	/**
	 * When above zero, a saved order combo is loaded; otherwise a new one is built from _combocod.
	 */
	private long _idpedcombo;
	private long _combocod;
	/**
	 * Shared by the quantity callback, buscarDadosPedidoCombo and salvar; null until
	 * buscarDadosPedidoCombo runs.
	 */
	private PedidoCombo pedidoCombo;
	
	public static final int COMBO_INSERIDO_RESULT_COD = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

    	// Must run before buscarDadosPedidoCombo, which writes into the views looked up here.
    	inicializaForm();
    	servicoCombo = new ServicoCombo(this);
    	servicoPedidoCombo = new ServicoPedidoCombo(this);

    	Intent intent = getIntent();    	
		if (intent != null) {
			Bundle param = intent.getExtras();
			if (param != null) {
				// Bundle getters return 0 for absent keys, so a missing _idpedcombo selects the
				// new-combo path.
				_idped = param.getInt("_idped");
				_idpedcombo = param.getLong("_idpedcombo");
				_combocod = param.getLong("_combocod");
				buscarDadosPedidoCombo();
			}			
		}		
	}
    
    private void inicializaForm() {
    	setContentView(R.layout.form_combo_detalhe);
    	
    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); // bloquear teclado
    	getActionBar().setTitle("Combo");
    	
    	EditQuantidade = (EditText) findViewById(R.id.EditQuantidade);
    	textViewCombo = (TextView) findViewById(R.id.TextViewCombo);
    	textViewValorTab = (TextView) findViewById(R.id.TextViewValorTabTotal);
    	textViewValorComponentes = (TextView) findViewById(R.id.TextViewValorComponentesTotal);
    	textViewValorBonificacao = (TextView) findViewById(R.id.TextViewValorBonificacao);
    	textViewPercBonificacao = (TextView) findViewById(R.id.TextViewPercBonificacao);
    	textViewSistematica = (TextView) findViewById(R.id.TextViewSistematica);
       	btMais = (Button) findViewById(R.id.btMais);
    	btMenos = (Button) findViewById(R.id.btMenos);
    	btSalvar = (Button) findViewById(R.id.btSalvar);
    	btSalvar.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				 salvar();
			}
		});
    	
		lv = (ListView) findViewById(R.id.listView1);
		lv.setFastScrollEnabled(true);
		
    	new BotaoMaisMenosCombo(btMais, btMenos, EditQuantidade, true) {
    		@Override
    		public void aoClicar(float valorAtual) {
    			// Negative values are ignored. Otherwise the value is rounded, so 2.6 becomes 3,
    			// and written to both the field and pedidoCombo. The three totals are then
    			// recomputed, but the percentage label is not.
    			if (valorAtual >= 0) {
    				EditQuantidade.setText(String.valueOf(Math.round(valorAtual)));
    				pedidoCombo.setQuantidade(Math.round(valorAtual));
    				textViewValorComponentes.setText(Moeda.mascaraDinheiro(pedidoCombo.ValorTotalComponentes(), Moeda.DINHEIRO_REAL));
    				textViewValorTab.setText(Moeda.mascaraDinheiro(pedidoCombo.ValorTotalTab(), Moeda.DINHEIRO_REAL));
    				textViewValorBonificacao.setText(Moeda.mascaraDinheiro(pedidoCombo.ValorTotalBonificacao(), Moeda.DINHEIRO_REAL));
    				// Redraws the item rows after the quantity change; adapter exists only after
    				// buscarDadosPedidoCombo has run.
    				adapter.notifyDataSetChanged();
    			}
    			
    		}
    	};     
    }
    
    private void buscarDadosPedidoCombo() {
    	if (_idpedcombo > 0) {
    		pedidoCombo = servicoPedidoCombo.getPedidoCombo(_idped, _combocod, _idpedcombo);
    	} else {
    		pedidoCombo = new PedidoCombo();
    		pedidoCombo.setCodigoPedido(_idped);
			// A new combo takes its description, items and values from the catalog combo for
			// _combocod.
			pedidoCombo.preencherInformacoesDeCombo(servicoCombo.getCombo(_combocod));
    	}
		EditQuantidade.setText(String.valueOf(pedidoCombo.Quantidade()));
		textViewCombo.setText(pedidoCombo.CodigoCombo() + " - " + pedidoCombo.DescricaoCombo());
		textViewSistematica.setText(pedidoCombo.Sistematica());
		// An empty sistematica string hides the label entirely (GONE), so it takes up no space.
		textViewSistematica.setVisibility((pedidoCombo.Sistematica().length() > 0 ? View.VISIBLE : View.GONE));
		textViewValorComponentes.setText(Moeda.mascaraDinheiro(pedidoCombo.ValorTotalComponentes(), Moeda.DINHEIRO_REAL));
		textViewValorTab.setText(Moeda.mascaraDinheiro(pedidoCombo.ValorTotalTab(), Moeda.DINHEIRO_REAL));
		textViewValorBonificacao.setText(Moeda.mascaraDinheiro(pedidoCombo.ValorTotalBonificacao(), Moeda.DINHEIRO_REAL));
		// The percentage is formatted with the money mask, and "%" is appended.
		textViewPercBonificacao.setText(Moeda.mascaraDinheiro(pedidoCombo.PercBonificacao(), Moeda.DINHEIRO_REAL) + "%");

		/* INSTANCIA O ADAPTER DA LISTA DE ITENS E O ASSOCIA AO COMPONENTE LISTVIEW */
		adapter = new ListagemPedidoItemComboAdapter(this, pedidoCombo.Items());
		lv.setAdapter(adapter);		
    }
    
    private void salvar() {
    	try {
    		servicoPedidoCombo.salvar(pedidoCombo);
    		Bundle dados = new Bundle();
    		// Id is read only after the save call.
    		dados.putLong("codigo", pedidoCombo.Id());
    		dados.putLong("codigocombo", pedidoCombo.CodigoCombo());
    		dados.putInt("quantidade", pedidoCombo.Quantidade());
    		setResult(COMBO_INSERIDO_RESULT_COD, new Intent().putExtras(dados));
    		ListaPedI.precisaFiltrar = true;
    		finish();    		
    	} catch (Exception e) {
    		new Mensagem(){}.show(this, "Aviso", e.getMessage());
    	}
    }
    
    @Override
    public void onBackPressed() {
    	// Finishes without calling setResult, so the caller receives the default canceled result.
    	// Quantity changes made here are not saved.
    	Log.i("albelix", "Back key pressed");
    	finish();
    }

}
