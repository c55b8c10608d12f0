/*
 * onCreate reads the client code and the store flag, calls gravar when the flag is set, and then
 * always calls mostrar. A position saved here is therefore read back and shown at once. Both
 * methods work on the clicod field taken from the extras.
 */
package br.com.albelix;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import br.com.albelix.localizacao.Localizacao;
import br.com.albelix.modelos.GeoLocalizacao;
import br.com.albelix.modelos.ModeloCliente;

/**
 * Position of a client (extra "clicod"). With "gravarlatlong" the device's last known position is
 * first stored as the client's (cliente.clilatitude/clilongitude); without one nothing is stored.
 * No map is drawn: the stored latitude and longitude are shown.
 */
public class GmapCliente extends Activity {

	private int clicod;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gmap_cliente);

		Bundle extras = getIntent().getExtras();
		boolean gravarlatlong = false;
		if (extras != null) {
			// Without extras, clicod stays 0 and nothing is stored.
			clicod = extras.getInt("clicod");
			gravarlatlong = extras.getBoolean("gravarlatlong");
		}

		if (gravarlatlong) {
			// A null location skips the write and shows a toast instead.
			Location local = new Localizacao(this).getLocation();
			if (local != null) {
				// The coordinates are narrowed from double to float before they are stored.
				gravar(new GeoLocalizacao((float) local.getLatitude(), (float) local.getLongitude()));
			} else {
				Toast.makeText(this, "Posição do aparelho não disponível.", Toast.LENGTH_LONG).show();
			}
		}

		mostrar();
	}

	private void gravar(GeoLocalizacao posicao) {
		SQLiteDatabase db = openOrCreateDatabase("dbl", 0, null);
		try {
			// The values go in as bound arguments, and a clicod with no cliente row updates
			// nothing.
			db.execSQL("update cliente set clilatitude = ?, clilongitude = ? where clicod = ?",
					new Object[] { posicao.Latitude(), posicao.Longitute(), clicod });
		} finally {
			db.close();
		}
	}

	private void mostrar() {
		ModeloCliente cliente = ModeloCliente.buscar(this, clicod);
		// An unknown client leaves the layout's own texts in place.
		if (cliente == null)
			return;

		((TextView) findViewById(R.id.gmapCliente)).setText(cliente.getRazao());
		if (cliente.isGeolocalizado()) {
			((TextView) findViewById(R.id.gmapLatitude)).setText("Latitude: " + cliente.getLatitude());
			((TextView) findViewById(R.id.gmapLongitude)).setText("Longitude: " + cliente.getLongitute());
		} else {
			((TextView) findViewById(R.id.gmapLatitude)).setText("Cliente sem geolocalização.");
		}
	}
}
