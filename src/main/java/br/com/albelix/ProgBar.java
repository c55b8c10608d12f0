/*
 * Demo screen: its button opens a progress dialog, and a background thread sets the dialog's title
 * to a counter every half second before dismissing it.
 */
package br.com.albelix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

public class ProgBar extends Activity {
		private ProgressDialog progressDialog;
	    private Button clickBtn;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.progbar);
            
            clickBtn = (Button) findViewById(R.id.btnAtualizar);
            clickBtn.setText("Click me");

            clickBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressDialog = ProgressDialog.show(ProgBar.this, "", 
                            "Atualizando. Aguarde...");
                    
                    new Thread() {
                        public void run() {
                            try{
                            	progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            	int i = 0;
                            	// i goes from 0 to 10 inclusive, so 11 passes of 500 ms, about 5.5
                            	// s, ending with the title "i: 10".
                            	while(i <= 10) {
                            		sleep(500);
                            		// A fresh final copy per pass, because the lambda can only
                            		// capture effectively final values and i keeps changing;
                            		// runOnUiThread moves the view update to the main thread.
                            		final String titulo = "i: " + i;
                            		runOnUiThread(() -> progressDialog.setTitle(titulo));
                            		i++;
                            	}
                            }
                            catch (Exception e) {
                                Log.e("tag", e.getMessage());
                            }
                            
                            // Reached after the loop ends or after a caught exception.
                            progressDialog.dismiss();
                        }
                    }.start();
                }
            });
        }
   }
