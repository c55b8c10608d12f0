/*
 * Shows a product's photo with its code, description and reference, using the bitmap, file name
 * and product that the JBaseFotoProduto base supplies. Tapping the photo opens FotoProdutoZoom for
 * the same file, and carregarLayout reapplies the image once the view exists.
 */
package br.com.albelix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.albelix.visual.JBaseFotoProduto;

public class FotoProdutoEstatica extends JBaseFotoProduto  {

    private ImageView imagem;
	

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foto_produto);

        imagem = (ImageView)this.findViewById(R.id.image);
        
        // Without a bitmap the sem_imagem drawable is shown, so the view is never left blank.
        if (myBitmap != null)
			imagem.setImageBitmap(myBitmap);
        else
        	imagem.setImageResource(R.drawable.sem_imagem);
        
        imagem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent iZoom = new Intent(FotoProdutoEstatica.this, FotoProdutoZoom.class);
				Bundle bundle = new Bundle();
				// The zoom screen gets only the file path under dir_arquivo, not the bitmap
				// itself.
				bundle.putString("dir_arquivo", nome_arquivo);
				iZoom.putExtras(bundle);
				startActivity(iZoom);
				overridePendingTransition(R.anim.slide_ir_in, R.anim.slide_ir_out);
			}
		});
        
        TextView lblCodPro = (TextView)findViewById(R.id.codPro);
        // The code is turned into text first, because setText with a bare number would be read as
        // a resource id.
        lblCodPro.setText(String.valueOf(produto.Codigo()));
        TextView lblDescr = (TextView)findViewById(R.id.descr);
        lblDescr.setText(produto.Descricao());
        TextView lblRef = (TextView)findViewById(R.id.ref);
        lblRef.setText(produto.Referencia());
        
        ImageButton btVoltar = (ImageButton) findViewById(R.id.btVoltar);
    	btVoltar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				onBackPressed();
			}
		});
    }
	

	@Override
	protected void carregarLayout() {
		// Skips the refresh until onCreate has bound imagem.
		if (imagem != null){
			if (myBitmap != null)
				imagem.setImageBitmap(myBitmap);
	        else
	        	imagem.setImageResource(R.drawable.sem_imagem);
		}
	}   
}
