/*
 * Backs a filter dialog with five text fields (Duplic, Valor, Cob, Atraso, Car) and a vencimento
 * spinner. carregarComponentes binds the widgets of the layout from getViewLayout and writes the
 * stored values back into them. obterValoresInformados copies the widgets into the public fields
 * and hands them to the abstract onClickFiltroPositive. limparFiltros resets every field. The
 * values are kept on the instance, so a later carregarComponentes shows the previous filter again.
 */
package br.com.albelix.visual.filtros;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.Log;
import android.widget.EditText;
import android.widget.Spinner;

import br.com.albelix.R;

public abstract class FiltroFinCli extends JBaseFiltro {

        public String  filtro_dupl;
        public String  filtro_valor;
        public String  filtro_cob;
        public String  filtro_atraso;
        public String  filtro_car;

       public String   filtro_vencimento;
       /**
        * Spinner position of the vencimento choice. It is 0 after limparFiltros and is passed to
        * setSelection when the form is rebuilt.
        */
       public int filtro_vencimento_pos;

        private EditText editTextDuplic;
        private EditText editTextValor;
        private EditText editTextCob;
        private EditText editTextAtraso;
        private EditText editTextCar;
        private Spinner vencimento;

        public FiltroFinCli(Context context) {
            super(context);
        }

        public void limparFiltros()
        {
            filtro_dupl = "";
            filtro_valor = "";
            filtro_cob = "";
            filtro_atraso = "";
            filtro_car = "";
            // Text and position are reset as a pair, but carregarComponentes restores only the
            // position.
            filtro_vencimento= "TODOS";
            filtro_vencimento_pos = 0;
        }

    public void  obterValoresInformados (DialogInterface dialog, int id)
    {

        // Needs carregarComponentes to have run first, because the widget fields are assigned only
        // there.
        filtro_vencimento_pos= vencimento.getSelectedItemPosition();
        Log.i("albelix", "pos vencimento: "+  filtro_vencimento_pos);
        filtro_vencimento = vencimento.getSelectedItem().toString();
        Log.i("albelix", "vencimento: "+  filtro_vencimento);

        filtro_dupl = editTextDuplic.getText().toString();
        Log.i("albelix", "Duplic: "+  filtro_dupl);
        filtro_valor = editTextValor.getText().toString();
        Log.i("albelix", "Valor: "+  filtro_valor);
        filtro_cob = editTextCob.getText().toString();
        Log.i("albelix", "Cobrança: "+  filtro_cob);
        filtro_atraso = editTextAtraso.getText().toString();
        Log.i("albelix", "Atraso: "+  filtro_atraso);
        filtro_car  = editTextCar.getText().toString();
        Log.i("albelix", "Carregamento: "+  filtro_car);
        // The position is turned into text, so position 2 arrives as "2". It comes before the
        // vencimento text, matching the parameter order of onClickFiltroPositive.
        onClickFiltroPositive(dialog,id,filtro_dupl,filtro_valor,
                filtro_cob,filtro_atraso,filtro_car,
                String.valueOf(filtro_vencimento_pos),filtro_vencimento);
    }

    public abstract void onClickFiltroPositive(DialogInterface dialog, int id, String filtro_dupl, String filtro_valor,
                                                      String filtro_cob, String filtro_atraso, String filtro_car,String filtro_vencimento_pos,String filtro_vencimento);



    public void carregarComponentes() {
        // The query gives two rows, with codes 1 and 2 and three columns each. The returned
        // spinner is kept so the choice can be read back on confirm.
        vencimento = carregarSpinner(promptsView,R.id.spinVencimento,R.id.textViewVencimento,"select 1,'Vencidos','Vencidos' union  select 2,'Em aberto','Em aberto' ");

        editTextDuplic = (EditText) promptsView.findViewById(R.id.editTextDuplic);
        editTextValor = (EditText) promptsView.findViewById(R.id.editTextValor);
        editTextCob = (EditText) promptsView.findViewById(R.id.editTextCob);
        editTextAtraso = (EditText) promptsView.findViewById(R.id.editTextAtraso);
        editTextCar = (EditText) promptsView.findViewById(R.id.editTextCar);

        //valores dos filtros anteriores
        vencimento.setSelection(filtro_vencimento_pos);
        editTextDuplic.setText(filtro_dupl);
        editTextValor.setText(filtro_valor);
        editTextCob.setText(filtro_cob);
        editTextAtraso.setText(filtro_atraso);
        editTextCar.setText(filtro_car);
        // Input types are set after the text is restored and limit the keyboard to digits for
        // Valor, Atraso and Car. Duplic and Cob keep whatever input type the layout gives them.
        editTextValor.setInputType(InputType.TYPE_CLASS_NUMBER);
        editTextAtraso.setInputType(InputType.TYPE_CLASS_NUMBER);
        editTextCar.setInputType(InputType.TYPE_CLASS_NUMBER );
    }

    @Override
    public int getViewLayout() {
        return R.layout.filtro_fin_cli;
    }
}
