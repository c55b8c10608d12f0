/*
 * Shows a fixed list of four products in a ListView through the inner adapter; each product is a
 * map of name, price text, drawable id and star rating. onCreate builds the maps under the four
 * key constants and hands the list to the adapter. The adapter's getView reads the same keys back
 * for each row, so the value types stored here must match the casts there.
 */
package br.com.albelix;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class ListaComEstrela extends Activity {

	/**
	 * Each map needs a String under NOMEKEY and PRECOKEY and an Integer under IMGKEY and
	 * RATINGKEY; getView casts to those types, so any other type throws ClassCastException when
	 * that row is drawn.
	 */
	private ArrayList<HashMap<String, Object>> produtos;

	private static final String NOMEKEY = "bookname";
	private static final String PRECOKEY = "bookprice";
	private static final String IMGKEY = "iconfromraw";
	private static final String RATINGKEY = "ratings";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista_com_estrela_main);

		ListView listView = (ListView) findViewById(R.id.list);

		produtos = new ArrayList<HashMap<String, Object>>();

		HashMap<String, Object> hm = new HashMap<String, Object>();
		hm.put(NOMEKEY, "Produto 1");
		hm.put(PRECOKEY, "Preco Rs: 600");
		hm.put(IMGKEY, R.drawable.ic_add);
		hm.put(RATINGKEY, 2);

		produtos.add(hm);

		HashMap<String, Object> hm1 = new HashMap<String, Object>();
		hm1.put(NOMEKEY, "Produto 2");
		hm1.put(PRECOKEY, "Preco Rs: 250");
		hm1.put(IMGKEY, R.drawable.ic_delete);
		hm1.put(RATINGKEY, 1);

		produtos.add(hm1);

		HashMap<String, Object> hm2 = new HashMap<String, Object>();
		hm2.put(NOMEKEY, "Produto 3");
		hm2.put(PRECOKEY, "Preco Rs: 399");
		hm2.put(IMGKEY, R.drawable.ic_help);
		hm2.put(RATINGKEY, 3);

		produtos.add(hm2);

		HashMap<String, Object> hm3 = new HashMap<String, Object>();
		hm3.put(NOMEKEY, "Produto 4");
		hm3.put(PRECOKEY, "Preco Rs: 450");
		hm3.put(IMGKEY, R.drawable.ic_search);
		hm3.put(RATINGKEY, 2);

		produtos.add(hm3);

		listView.setAdapter(new myListAdapter(produtos, this));
		// Single choice mode lets at most one row be checked at a time.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

	}

	/**
	 * Row adapter over the product list it is given; the item id is just the row position, so ids
	 * shift if rows are inserted or reordered.
	 */
	private class myListAdapter extends BaseAdapter {
		private ArrayList<HashMap<String, Object>> produtos;

		private LayoutInflater mInflater;

		public myListAdapter(ArrayList<HashMap<String, Object>> produtos,
				Context context) {
			this.produtos = produtos;
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return produtos.size();
		}

		public Object getItem(int position) {
			return produtos.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			
			// A null convertView means no recycled row is available, so the layout is inflated and
			// its four views are looked up once and kept in a ViewHolder tag; recycled rows reuse
			// that holder and skip findViewById.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.lista_com_estrela_listabox, null);
				holder = new ViewHolder();
				holder.nome = (TextView) convertView.findViewById(R.id.text1);
				holder.preco = (TextView) convertView.findViewById(R.id.text2);
				holder.icon = (ImageView) convertView.findViewById(R.id.img);
				holder.rating = (RatingBar) convertView.findViewById(R.id.star);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.nome.setText((String) produtos.get(position).get(NOMEKEY));
			holder.preco.setText((String) produtos.get(position).get(PRECOKEY));
			holder.icon.setImageResource(((Integer) produtos.get(position).get(
					IMGKEY)).intValue());
			// The Integer rating is widened to a float, so a stored 2 becomes setRating(2.0f).
			holder.rating.setRating(((Integer) produtos.get(position).get(
					RATINGKEY)).intValue());

			return convertView;

		}

		class ViewHolder {
			TextView nome;
			TextView preco;
			ImageView icon;
			RatingBar rating;
		}

	}

}
