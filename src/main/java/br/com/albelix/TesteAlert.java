/*
 * Activity that opens a single-choice AlertDialog listing three fixed branches, each row showing a
 * name with an icon at its left. onCreate builds the Filial array, copies it into an Object list
 * for FilialAdapter, and shows the dialog from its builder. Picking an item runs an empty
 * listener, so nothing changes after a choice.
 */
package br.com.albelix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class TesteAlert extends Activity {
	
	private static final String TAG = "HelloWorld";
	
	private ArrayList<Object> itemList;
	
	
	Filial[] _filiais;
	
	FilialAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.main);
	    
	    loadFiliais();
	    // The Object[] cast makes asList produce a list of Object, which is the element type
	    // ArrayAdapter<Object> takes.
	    itemList = new ArrayList<Object>(java.util.Arrays.asList((Object[]) _filiais));
	    
	    adapter = new FilialAdapter(this, itemList);
	    
	    AlertDialog.Builder ad = new AlertDialog.Builder(this);
	    // A checked index of -1 opens the dialog with no row selected.
	    ad.setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {
	    	@Override
	    	public void onClick(DialogInterface dialog, int item) {
	        }
	    });
	    ad.show();
	}
	
	private void loadFiliais() {
		
		_filiais = new Filial[3];
		
		_filiais[0] = new Filial(1, "Filial 1", getImg(R.drawable.ic_spinner_unchecked));
		_filiais[1] = new Filial(2, "Filial 2", getImg(R.drawable.ic_spinner_unchecked));
		// Only the third branch gets the checked icon; the other two show the unchecked one.
		_filiais[2] = new Filial(3, "Filial 3", getImg(R.drawable.ic_spinner_checked));
		
	}
	
	private Drawable getImg(int res) {
		Drawable img = getResources().getDrawable(res);
		// setCompoundDrawables draws a drawable at its current bounds, so without this 22×22 box
		// the icon would have no size.
		img.setBounds(0, 0, 22, 22);
		
		return img;
	}
	
	class Filial {
		private int _cod;
		private String _des;
		private Drawable _img;
		
		public Filial(int cod, String des, Drawable img) {
			_cod = cod;
			_des = des;
			_img = img;
		}
		
		public int getCod() {
			return _cod;
		}
		
		public String getDes() {
			return _des;
		}
		
		public Drawable getImg() {
			return _img;
		}
		

	}
	
	
	
	
	// TESTE --------------------------------------------------------------
	static class FilialAdapter extends ArrayAdapter<Object> {
		/**
		 * The row layout must contain a TextView with id txtTitle, which getView looks up.
		 */
		private static final int RESOURCE = R.layout.teste_item;
		
		private LayoutInflater inflater;
	 
	    public FilialAdapter(Context context, ArrayList<Object> itemList) {
	        super(context, RESOURCE, itemList);
	        
	        inflater = LayoutInflater.from(context);
	    }
	    
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        // Hält eine Referenz für die Hauptobjekte der View.
	        ViewHolder holder;
	        
	        // A new row is inflated only when no recycled view is offered; the ViewHolder saved in
	        // its tag lets reused rows skip findViewById.
	        if(convertView == null) {
	            convertView = inflater.inflate(RESOURCE, null);
	            holder = new ViewHolder();
	            
	            holder.nameTxVw = (TextView)convertView.findViewById(R.id.txtTitle);
	            
	            // ViewHolder mit der View speichern.
	            convertView.setTag(holder);
	        } else {
	            // ViewHolder der View holen und in holder speichern.
	            holder = (ViewHolder)convertView.getTag();
	        }
	        
	        // Aktuelles Objekt an der Position 'position' holen.
	        Filial cat = (Filial)this.getItem(position);
	        
	        if(cat == null)
	            Log.e(TAG, "Invalid category for position: " + position);
	        
	        holder.nameTxVw.setText(cat.getDes());
	        // The icon goes in the left slot of the text view, using the bounds set in getImg.
	        holder.nameTxVw.setCompoundDrawables(cat.getImg(), null, null, null);
	        
	        return convertView;
	    }
	    
	    // Hält die Referenzen für Objekte der View.
	    static class ViewHolder {
	        /**
	         * Caches the row's title view found on first inflation.
	         */
	        TextView nameTxVw;
	    }
		
		
	}
}
