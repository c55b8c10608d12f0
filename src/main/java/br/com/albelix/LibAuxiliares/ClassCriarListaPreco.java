/*
 * Builds an order's price table in the background while a progress dialog is shown, then reports
 * any failure and runs the subclass's executar callback. The table is rebuilt only when VigiaPreco
 * flags the order, through Preco.criarTabPromocao with the stored customer, branch, plan, freight
 * and surcharge values. The order is then marked as priced.
 */
package br.com.albelix.LibAuxiliares;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import br.com.albelix.modelos.configuracao.remota.ConfiguracaoPedido;
import br.com.albelix.modelos.pedido.TipoFrete;

public abstract class ClassCriarListaPreco extends AsyncTask<String, String, String>{

	private ProgressDialog mProgressDialog = null;

	private Activity tela;
	private long idped;
	private int clicod;
	private int filcod;
	private int plpgcod;
	private int tccod;
	private TipoFrete tipoFrete;
	private float perc_maj_estrela;
	private String erro = "";
	private String condicao = "";
	private ConfiguracaoPedido confPedido;
	private boolean IEValida;

	private static final int DIALOG_AGUARDE_PRODUTOS = 1;

	public ClassCriarListaPreco(Activity tela2, long idped,
			int codcli, int filcod, int plpgcod, int tccod,
			TipoFrete tipoFrete, float perc_maj_estrela,
			ConfiguracaoPedido confPedido, boolean IEValida) {
		// The public constructor always passes an empty condition to the private one.
		this(tela2, idped, codcli, filcod, plpgcod, tccod, tipoFrete, perc_maj_estrela, confPedido, IEValida, "");		
	}

	private ClassCriarListaPreco(Activity tela, long idped,
			int codcli, int filcod, int plpgcod, int tccod,
			TipoFrete tipoFrete, float perc_maj_estrela,
			ConfiguracaoPedido confPedido, boolean IEValida, String condicao) {
		this.tela = tela;
		this.idped = idped;
		this.clicod = codcli;
		this.filcod = filcod;
		this.plpgcod = plpgcod;
		this.tccod = tccod;
		this.tipoFrete = tipoFrete;
		this.perc_maj_estrela = perc_maj_estrela;
		this.condicao = condicao;
		this.confPedido = confPedido;
		this.IEValida = IEValida;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mProgressDialog = new ProgressDialog(tela);
		mProgressDialog.setCancelable(true);
		mProgressDialog.setMessage("Carregando preços. Aguarde...");
		mProgressDialog.show();
		tela.showDialog(DIALOG_AGUARDE_PRODUTOS);
	}

	@Override	
	protected String doInBackground(String... params) {
		// When no rebuild is pending, nothing runs and erro stays empty, so onPostExecute only
		// calls executar.
		if(VigiaPreco.temRefazerParaPedido(idped))	{					
			// Monta tabela de preços
			
			if(!Preco.criarTabPromocao(clicod, filcod, plpgcod, tccod, tipoFrete, perc_maj_estrela, confPedido, !IEValida, tela, condicao)){
				// The error text is kept so that onPostExecute can show it on the UI thread.
				erro = Preco.getErro();
			}
	
			// The order is marked as priced even when building the table failed.
			VigiaPreco.setPrecoPronto(idped);	
		}
	
		return null;
	}

	@Override
	protected void onProgressUpdate(String... values) 
	{

	}

	@Override
	protected void onPostExecute(String file_url) {
		if (erro.length()>0)
			new Mensagem() {}.show(tela,"Erro", "Erro ao buscar produtos: "+erro.toString());

		// executar runs after any error message, whether or not the build succeeded.
		executar();
		
		// Exceptions while dismissing the dialog are swallowed.
		try {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		} catch (Exception E){
		}
	}

	public abstract void executar();
	
}
