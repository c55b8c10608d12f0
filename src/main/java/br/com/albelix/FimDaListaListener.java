/*
 * Scroll listener that asks for more items when the user nears the end of an AbsListView. onScroll
 * tracks the item count to tell when a previous fetch has delivered. When the last visible row
 * comes within visibleThreshold of the end, it starts MyAsyncTask, which shows a progress dialog
 * and runs the three IFimDaLista callbacks: before, in the background, and after. The listener is
 * also cast to Activity, so it must be one.
 */
package br.com.albelix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.AbsListView;

public class FimDaListaListener implements AbsListView.OnScrollListener{
    private int visibleThreshold = 4;
    private int previousTotal = 0;
    /**
     * Starts true so that the first call that sees items records their count in previousTotal and
     * difference before the end test runs.
     */
    private boolean loading = true;
    private int difference = 0;
    
    private IFimDaLista listener;
    
    public static interface IFimDaLista {
    	   	void FimdaListaOnPreExecute();
        	String FimdaListaDoInBackground(String... params);
        	void FimdaListaOnPostExecute(String result);
        }    

    
    
    public FimDaListaListener(IFimDaLista listener){
    	this.listener = listener;
    }
	
    @Override 
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    	
    	Log.i("FimDaListaListener","firstVisibleItem: " + String.valueOf(firstVisibleItem) +
    	        						","+
    	        						"int visibleItemCount:" + String.valueOf(visibleItemCount) + ", " +
    	        						"int totalItemCount:" + String.valueOf(totalItemCount) + ", " +
		        						"previousTotal:"+ String.valueOf(previousTotal)
    	        );
	
        // While a fetch is pending, a larger count means it has delivered: loading clears and the
        // new count becomes the baseline. A smaller count, as when an item is hidden, resets the
        // baseline to difference, the first count seen, so later growth is still noticed.
        if(loading){
        	Log.i("FimDaListaListener","carregando");
            if(totalItemCount > previousTotal){
            	
            	if (difference == 0)
            		difference = totalItemCount;
            	
            	Log.i("FimDaListaListener","parou de carregar");
                loading = false;
                previousTotal = totalItemCount;
            }
            else{
            	if (previousTotal > totalItemCount){
            		//ocultando um item...
            		previousTotal = difference;	
            	}
            }
        }
        
        // Fires when the last visible row is within visibleThreshold of the end. Example: total
        // 20, visible 8, first 8 gives 12 <= 12, so a fetch starts. Lists of 3 items or fewer
        // never fetch.
        if(!loading && (totalItemCount - visibleItemCount)<=(firstVisibleItem + visibleThreshold)) {
        	if (totalItemCount > 3){
	        	executarBuscar();
	            Log.i("FimDaListaListener","on scroll true");
	            loading = true;
        	}
        }
 
    }
    
    private void executarBuscar(){
        new MyAsyncTask().execute(new String[]{""});
    }
    
    @Override 
    public void onScrollStateChanged(AbsListView view, int scrollState) {}
	
    private class MyAsyncTask extends AsyncTask<String, String, String> {
        private static final int DIALOG_AGUARDE_PROGRESS = 0;
        
        private ProgressDialog mProgressDialog = null;
    
        @Override 
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog((Activity)listener);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setMessage("Aguarde...");	
            mProgressDialog.show();
            listener.FimdaListaOnPreExecute();
            ((Activity)listener).showDialog(DIALOG_AGUARDE_PROGRESS);
        }
    
        @Override 
        protected String doInBackground(String... params) {
        	// The callback's result is passed on to onPostExecute.
        	return listener.FimdaListaDoInBackground(params);
        }
     
        @Override 
        protected void onProgressUpdate(String... messages) {
            Log.d("Carregando mais itens da lista", "");

        }
     
        @Override
        protected void onPostExecute(String result) {
        	try{
        		mProgressDialog.dismiss();
        		mProgressDialog = null;
        	}
        	catch(Exception ex){
        		
        	}
        	listener.FimdaListaOnPostExecute(result);
        }
    }
}
