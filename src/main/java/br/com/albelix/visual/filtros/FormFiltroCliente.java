/*
 * Customer filter dialog over a FiltroListagemCliente, with group and situation spinners plus
 * company name, trade name, CNPJ/CPF and code fields. carregarComponentesVisuais fills the
 * spinners from the database and restores the field values from the filter object, and
 * carregarFiltro, run on OK, writes them back. The group spinner position and the situation label
 * live in this form's public fields, while the situation position is stored on the filter, so
 * limparFiltros resets both places.
 */
package br.com.albelix.visual.filtros;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.albelix.R;
import br.com.albelix.dao.listagem.filtros.FiltroListagemCliente;

public abstract class FormFiltroCliente extends FormFiltro<FiltroListagemCliente> {

	public String filtro_sit="TODOS";
	public int filtro_grupo1_pos;
	private Spinner grupo1; 
	private Spinner sit;
	private TextView txtRazao;
	private TextView txtFantasia;
	private TextView txtCnpj;
	private TextView txtCodigo;
	
	public FormFiltroCliente(Context context,FiltroListagemCliente filtro) {
		super(context);
		this.filtro = filtro;
	}

	public void setFiltro_grupo1_pos(int filtro_grupo1_pos) {
		this.filtro_grupo1_pos = filtro_grupo1_pos;
	}

	public int getFiltro_grupo1_pos() {
		return filtro_grupo1_pos;
	}

	public void setFiltro_sit(String filtro_sit) {
		this.filtro_sit = filtro_sit;
	}

	public String getFiltro_sit() {
		return filtro_sit;
	}
	
	public void limparFiltros() {
		if(filtro!=null)
			filtro.limparFiltros();
		
		filtro_grupo1_pos=0;
		filtro_sit="TODOS";
	}

	public void carregarComponentesVisuais(View promptsView){
		// Rows map grupo1cod to the id, grupo1des to the label and grupo1nome to the caption,
		// ordered by label.
		grupo1  =  carregarSpinner(promptsView, R.id.spinGrupo1, R.id.textViewGrupo1Des,"select grupo1cod,grupo1des,grupo1nome from cligrupo1 order by grupo1des");
		sit  =  carregarSpinner(promptsView, R.id.spinSit, R.id.textViewSit," select 1,'Novos','Situação'  union   select 2,'Já Cadastrados','Situação' ");
		grupo1.setSelection(filtro_grupo1_pos);
		// getSit_pos must be decimal text, such as the "2" that carregarFiltro writes, because
		// other text makes parseInt throw.
		sit.setSelection(Integer.parseInt(filtro.getSit_pos()));
		txtRazao = (TextView) promptsView.findViewById(R.id.editTextCliRazao);
		txtRazao.setText(filtro.getRazao());
		txtFantasia = (TextView) promptsView.findViewById(R.id.editTextCliFantasia);
		txtFantasia.setText(filtro.getFantasia());
		txtCnpj = (TextView) promptsView.findViewById(R.id.editTextCliCNPJCPF);
		txtCnpj.setText(filtro.getCnpjcpf());
		txtCodigo = (TextView) promptsView.findViewById(R.id.editTextCliCod);
		txtCodigo.setText(filtro.getCod());
	}

	public void carregarFiltro() {

		filtro.setRazao(txtRazao.getText().toString());
		Log.i("albelix","RAZAO : "+filtro.getRazao());
		filtro.setFantasia(txtFantasia.getText().toString());
		Log.i("albelix","FANTASIA : "+filtro.getFantasia());
		filtro.setCnpjcpf(txtCnpj.getText().toString());
		Log.i("albelix","CNPJ : "+filtro.getCnpjcpf());
		filtro.setCod(txtCodigo.getText().toString());
		Log.i("albelix","CODIGO : "+filtro.getCod());
		
		filtro_grupo1_pos = grupo1.getSelectedItemPosition();
		// Only the chosen group's label text goes onto the filter, while its position stays on
		// this form.
		filtro.setGrupo1(grupo1.getSelectedItem().toString());
		Log.i("albelix","GRUPO 1: "+filtro.getGrupo1());
		
		// The position is saved as text, so Já Cadastrados at position 2 is stored as "2".
		filtro.setSit_pos(String.valueOf(sit.getSelectedItemPosition()));
		filtro_sit = sit.getSelectedItem().toString();
		Log.i("albelix","SITUACAO : "+filtro_sit);
	}
	
	@Override
	public FiltroListagemCliente getFiltro() {
		return filtro;
	}
	
	protected int getViewResource() {
		return R.layout.filtro_cliente;
	}
}
