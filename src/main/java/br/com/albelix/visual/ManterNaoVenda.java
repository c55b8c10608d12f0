/*
 * Runs the screen where a customer's no-sale reason and a free-text observation are recorded.
 * onCreate reads the customer and no-sale codes from the intent extras and builds the controller
 * with this activity as its view. It then wires the save button and finally asks the controller to
 * load the record. The controller reads and writes the form only through the interface methods.
 * Spinner entry 0 is a placeholder, so each real reason sits one position after its code in
 * listaMotivos.
 */
package br.com.albelix.visual;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.albelix.IView.ManterNaoVendaIView;
import br.com.albelix.LibAuxiliares.Mensagem;
import br.com.albelix.R;
import br.com.albelix.beans.ManterNaoVendaMotivoBean;
import br.com.albelix.controles.ManterNaoVendaControle;

import java.util.ArrayList;

public class ManterNaoVenda extends Activity implements ManterNaoVendaIView {
	/**
	 * Set as the activity result only when the dialog shown for message type 1 is confirmed, just
	 * before finishing.
	 */
	public static final int RESULT_GRAVOU_NAO_VENDA = 1;

	private Spinner spinnerMotivo;

	private ManterNaoVendaControle controle = null;

	private int nvcod;

	private int clicod;

	private TextView edit_obs = null;

	/**
	 * Holds reason codes in spinner order without the placeholder, so spinner position p matches
	 * index p-1.
	 */
	private ArrayList<Integer> listaMotivos = new ArrayList<Integer>();

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.nao_venda);
		// Must run before the controller is used, because nvcod feeds carregarNaoVenda at the end
		// of onCreate.
		carregarParametros();
		controle = new ManterNaoVendaControle(this);

		edit_obs = (TextView) findViewById(R.id.edit_obs);
		edit_obs.setText("");

		spinnerMotivo = (Spinner) findViewById(R.id.spin_motivo);

		Button btLimpar = (Button) findViewById(R.id.botao);
		btLimpar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Position 0 is the placeholder and -1 means nothing is selected; blocking both
				// keeps getMotivo from indexing listaMotivos below zero.
				if (spinnerMotivo.getSelectedItemPosition() <= 0)
					new Mensagem() {
					}.show(ManterNaoVenda.this, "Informação",
							"Selecione um motivo para a não venda", true);
				else
					controle.salvar();
			}
		});

		// Called after every view is bound, so calls back into setObs, setMotivo or
		// setListaMotivos find their widgets non-null.
		controle.carregarNaoVenda(nvcod);
	}

	private void carregarParametros() {
		Intent intent = getIntent();
		if (intent != null) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				// A key that is absent leaves the field at 0, which is getInt's default.
				clicod = extras.getInt("clicod");
				Log.i("albelix", "Código Cliente: " + clicod);
				nvcod = extras.getInt("nvcod");
				Log.i("albelix", "Código Nao venda: " + nvcod);
			}
		}
	}
	

	@Override
	public void onBackPressed() {
		Log.i("albelix", "Back key pressed");
		this.finish();
	}

	@Override
	public int getNVCod() {
		return nvcod;
	}

	@Override
	public int getCliCod() {
		return clicod;
	}

	@Override
	public void setCliCod(int clicod) {
		this.clicod = clicod;
	}

	@Override
	public int getMotivo() {
		int position = spinnerMotivo.getSelectedItemPosition();
		// Example: spinner position 2 reads listaMotivos.get(1), the second reason's code;
		// position 0 would throw.
		return listaMotivos.get(position - 1).intValue();
	}

	@Override
	public void setMotivo(String motivo) {
		// Matches on the displayed text, takes the first match and leaves the selection unchanged
		// if none matches, so the adapter must already be installed.
		for (int i = 0; i < spinnerMotivo.getCount(); i++) {
			String itemAtPosition = (String) spinnerMotivo.getItemAtPosition(i);
			if (itemAtPosition != null && itemAtPosition.equals(motivo)) {
				spinnerMotivo.setSelection(i);
				break;
			}
		}
	}

	@Override
	public String getMotivoDes() {
		return spinnerMotivo.getSelectedItem().toString();
	}

	@Override
	public String getObs() {
		return edit_obs.getText().toString();
	}

	@Override
	public void setObs(String obs) {
		edit_obs.setText(obs);
	}

	@Override
	public void mostrarMensagem(String msg, int tipo) {
		// Type 0 closes without a result, type 1 sets RESULT_GRAVOU_NAO_VENDA and then finishes,
		// and any other value shows nothing.
		switch (tipo) {
		case 0:
			new Mensagem() {
				@Override
				public void onClickOK(DialogInterface dialog, int id) {
					ManterNaoVenda.this.onBackPressed();
				}

			}.show(this, "Info", msg, true);
			break;
		case 1:
			new Mensagem() {
				@Override
				public void onClickOK(DialogInterface dialog, int id) {
					ManterNaoVenda.this.setResult(RESULT_GRAVOU_NAO_VENDA);
					ManterNaoVenda.this.finish();
				}

			}.show(this, "Erro", msg, true);
			break;
		}
	}

	@Override
	public void setListaMotivos(ArrayList<ManterNaoVendaMotivoBean> lista) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				this.getBaseContext(), android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter.add("Não informado");
		// Rebuilt on each call, with cont keeping the codes in the same order as the descriptions
		// added after the placeholder.
		listaMotivos = new ArrayList<Integer>();
		int cont = 0;
		for (ManterNaoVendaMotivoBean naoVendaMotivo : lista) {
			listaMotivos.add(cont++, naoVendaMotivo.getCodigo());
			adapter.add(naoVendaMotivo.getDescricao());
		}
		spinnerMotivo.setAdapter(adapter);
	}

}
