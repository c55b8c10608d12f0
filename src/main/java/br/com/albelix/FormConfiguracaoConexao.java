/*
 * Abstract dialog form for the connection settings. show fills three fields from the
 * ConfiguracaoConexao given at construction. On OK it builds a new one from the edited text and
 * hands it to the subclass through onClickFiltroPositive. The form keeps the new value in its own
 * field, so a later show on the same object starts from it.
 */
package br.com.albelix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import br.com.albelix.modelos.configuracao.local.ConfiguracaoConexao;

public abstract class FormConfiguracaoConexao {

	
	private Context context;
	private ConfiguracaoConexao confConexao;
	private String titulo;
	
	// Construtor
	public FormConfiguracaoConexao(Context context, ConfiguracaoConexao confConexao,String titulo){
		this.context = context;
		this.confConexao = confConexao;
		this.titulo = titulo;
	}
	
	
	public void show(){
		// inflando o layout configuracao_conexao.xml para o objeto view
		View view = LayoutInflater.from(context).inflate(R.layout.configuracao_conexao, null);
		
		// configurando a infoBox
		AlertDialog.Builder filtrosBox = new AlertDialog.Builder(context);
		filtrosBox.setTitle(titulo);
		filtrosBox.setIcon(R.drawable.ic_menu_transmissao);
		filtrosBox.setView(view);
		
		// capturando a referencia dos editText
		final EditText txtIP = (EditText) view.findViewById(R.id.txtIP); 
		final EditText txtPortaEnv = (EditText) view.findViewById(R.id.txtPortaEnv);
		final EditText txtPortaAtu = (EditText) view.findViewById(R.id.txtPortaAtu);
		
		// The numeric input type limits the keyboard for the two port fields; the IP field keeps
		// the default text keyboard.
		txtPortaEnv.setInputType(InputType.TYPE_CLASS_NUMBER);		
		txtPortaAtu.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		// setando valores anteriormente selecionados					
		txtIP.setText(this.confConexao.Ip());
		txtPortaEnv.setText(String.valueOf(this.confConexao.Porta()));
		txtPortaAtu.setText(this.confConexao.PortaAtualizacao());
						
		
		// The dialog is not cancelable, so it closes only through its two buttons.
		filtrosBox.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				
				// Trimming and then removing every space turns " 80 80 " into "8080".
				String ip = txtIP.getText().toString().trim().replaceAll(" ", ""); 
				String portaEnv = txtPortaEnv.getText().toString().trim().replaceAll(" ", "");
				String portaAtu = txtPortaAtu.getText().toString().trim().replaceAll(" ", "");										
				
				// An empty or too large send port, which the numeric input type does not prevent,
				// closes the dialog without saving. The update port stays text.
				int porta;
				try {
					porta = Integer.parseInt(portaEnv);
				} catch (NumberFormatException e) {
					return;
				}
				confConexao = new ConfiguracaoConexao(ip, porta, portaAtu);
				
				onClickFiltroPositive(confConexao);
			}
		}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	
			// Botão Cancelar 
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
										
		AlertDialog alert = filtrosBox.create();
		alert.show();
	}
	
	
	/**
	 * Called only after OK with a parsed send port; the argument is the same object now held in
	 * confConexao.
	 */
	public abstract void onClickFiltroPositive(ConfiguracaoConexao configuracao);
}
