/*
 * Opens GmapCliente with a client code and gravarlatlong set, after Ambiente.baixarDados has
 * filled dbl. It checks the client's clilatitude and clilongitude in dbl against the device
 * position set on Robolectric's LocationManager shadow.
 */
package br.com.albelix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** GmapCliente, opened as the order screens do, stores the device's position as the client's. */
@RunWith(RobolectricTestRunner.class)
public class GmapClienteTest {

	private Context ctx;

	@Before
	public void preparar() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		Ambiente.baixarDados(ctx);
	}

	private GmapCliente abrir(int clicod) {
		// Setting gravarlatlong to true makes the screen store the position. Client 2 comes from
		// the data downloaded in preparar.
		Intent intent = new Intent(ctx, GmapCliente.class).putExtra("clicod", clicod).putExtra("gravarlatlong", true);
		return Robolectric.buildActivity(GmapCliente.class, intent).setup().get();
	}

	private double[] posicao(int clicod) {
		SQLiteDatabase db = ctx.openOrCreateDatabase("dbl", 0, null);
		// Reads dbl directly rather than through the app's repositories. The code is bound as a
		// string argument and the first row is taken.
		Cursor c = db.rawQuery("select clilatitude, clilongitude from cliente where clicod = ?", new String[] { "" + clicod });
		c.moveToFirst();
		double[] p = { c.getDouble(0), c.getDouble(1) };
		c.close();
		db.close();
		return p;
	}

	@Test
	public void gravaPosicaoDoAparelhoComoDoCliente() {
		// A last known GPS fix is the only position the screen gets here. It is stored, and shown
		// as plain double text such as Latitude: -22.25.
		Location aqui = new Location(LocationManager.GPS_PROVIDER);
		aqui.setLatitude(-22.25);
		aqui.setLongitude(-43.5);
		shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, aqui);

		GmapCliente tela = abrir(2);

		assertEquals(-22.25, posicao(2)[0], 1e-6);
		assertEquals(-43.5, posicao(2)[1], 1e-6);
		assertEquals("Padaria Pao Quente ME", ((TextView) tela.findViewById(R.id.gmapCliente)).getText().toString());
		assertEquals("Latitude: -22.25", ((TextView) tela.findViewById(R.id.gmapLatitude)).getText().toString());
		assertEquals("Longitude: -43.5", ((TextView) tela.findViewById(R.id.gmapLongitude)).getText().toString());
	}

	@Test
	public void semPosicaoNadaEGravado() {
		double[] antes = posicao(2);

		abrir(2);

		// With no last known location, the stored values must match exactly (delta 0) and a toast
		// reports the missing position.
		assertEquals(antes[0], posicao(2)[0], 0);
		assertEquals(antes[1], posicao(2)[1], 0);
		assertEquals("Posição do aparelho não disponível.", ShadowToast.getTextOfLatestToast());
	}
}
