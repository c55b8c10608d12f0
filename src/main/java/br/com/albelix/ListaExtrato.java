/*
 * Shows the extrato layout and fills an in-memory list of five rows, each a map from the four
 * column-key constants to text. populateList rebuilds the list from scratch on every onCreate.
 */
package br.com.albelix;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

public class ListaExtrato extends Activity {

	private ArrayList<HashMap<String, String>> list;
	/**
	 * Keys shared by every row map; being public, other classes can read the rows with the same
	 * names.
	 */
	public static final String FIRST_COLUMN = "Dup";
	public static final String SECOND_COLUMN = "Dt";
	public static final String THIRD_COLUMN = "Cob";
	public static final String FOURTH_COLUMN = "Vl";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lista_extrato_main);
		populateList();
	}

	private void populateList() {
		list = new ArrayList<HashMap<String, String>>();

		HashMap<String, String> temp = new HashMap<String, String>();
		// First-column values keep their leading zeros because they are stored as text.
		temp.put(FIRST_COLUMN, "0001");
		temp.put(SECOND_COLUMN, "29/10/2011");
		temp.put(THIRD_COLUMN, "CH");
		// Amounts are text with a comma as the decimal point, so "1500,00" has to be parsed with
		// that separator before any arithmetic.
		temp.put(FOURTH_COLUMN, "1500,00");
		list.add(temp);

		HashMap<String, String> temp1 = new HashMap<String, String>();
		temp1.put(FIRST_COLUMN, "0002");
		temp1.put(SECOND_COLUMN, "29/10/2011");
		temp1.put(THIRD_COLUMN, "BO");
		temp1.put(FOURTH_COLUMN, "2300,00");
		list.add(temp1);

		HashMap<String, String> temp2 = new HashMap<String, String>();
		temp2.put(FIRST_COLUMN, "0003");
		temp2.put(SECOND_COLUMN, "29/10/2011");
		temp2.put(THIRD_COLUMN, "BO");
		temp2.put(FOURTH_COLUMN, "1300,00");
		list.add(temp2);

		HashMap<String, String> temp3 = new HashMap<String, String>();
		temp3.put(FIRST_COLUMN, "0004");
		temp3.put(SECOND_COLUMN, "29/10/2011");
		temp3.put(THIRD_COLUMN, "CH");
		temp3.put(FOURTH_COLUMN, "530,00");
		list.add(temp3);

		HashMap<String, String> temp4 = new HashMap<String, String>();
		temp4.put(FIRST_COLUMN, "0005");
		temp4.put(SECOND_COLUMN, "29/10/2011");
		temp4.put(THIRD_COLUMN, "BO");
		temp4.put(FOURTH_COLUMN,"140,00");
		list.add(temp4);
	}
}
