package br.com.albelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.albelix.relatorios.ListaRFat;
import br.com.albelix.relatorios.ListaRPed;

/** Issue 17: the older screens of the first commit open with their layouts. */
@RunWith(RobolectricTestRunner.class)
public class LegadoTest {

	private Context ctx;

	@Before
	public void preparar() {
		ctx = RuntimeEnvironment.getApplication();
		new DBScript(ctx);
	}

	private static <T extends Activity> T abrir(Class<T> tela) {
		T atividade = Robolectric.buildActivity(tela, new Intent()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return atividade;
	}

	@Test
	public void telasAntigasAbrem() {
		for (Class<? extends Activity> tela : new Class[] { ProgBar.class, TesteAlert.class, ListaComEstrela.class,
				Comissao.class, ListaTabPreco.class, ListaRPed.class,
				ListaRFat.class, ListaExtrato.class }) {
			assertNotNull(tela.getSimpleName(), abrir(tela).findViewById(android.R.id.content));
		}
	}

	/** ListaTransPed lists the released ('L') orders of dbl with value and item count. */
	@Test
	public void listaTransPedMostraPedidosLiberados() {
		SQLiteDatabase dbl = ctx.openOrCreateDatabase("dbl", Context.MODE_PRIVATE, null);
		dbl.execSQL("insert into ped (_id, pedcod, pedsta, pedclides, pedtvdes) values (1, 15, 'L', 'Mercado Central', 'Venda')");
		dbl.execSQL("insert into ped (_id, pedcod, pedsta, pedclides, pedtvdes) values (2, 16, 'A', 'Outro', 'Venda')");
		dbl.execSQL("insert into pedi (pedipedcod, pediprocod, pedivl, pediqt) values (1, 100, 3.333, 2)");
		dbl.execSQL("insert into pedi (pedipedcod, pediprocod, pedivl, pediqt) values (1, 101, 3.333, 2)");
		dbl.execSQL("insert into pedi (pedipedcod, pediprocod, pedivl, pediqt) values (2, 100, 1, 1)");
		dbl.close();

		ListaTransPed tela = abrir(ListaTransPed.class);
		ListView lista = (ListView) tela.findViewById(R.transped.listView1);
		assertEquals(1, lista.getAdapter().getCount());
		lista.measure(0, 0);
		lista.layout(0, 0, 480, 800);
		TextView titulo = (TextView) lista.getChildAt(0).findViewById(R.transped.txtViewTitulo);
		TextView detalhe = (TextView) lista.getChildAt(0).findViewById(R.transped.txtViewDetalhe);
		assertEquals("Mercado Central", titulo.getText().toString());
		assertEquals("[Vl: 13.34] [Qt.Itens: 2]", detalhe.getText().toString());
	}
}
