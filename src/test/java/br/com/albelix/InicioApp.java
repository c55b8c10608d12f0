package br.com.albelix;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.albelix.visual.ListaMenu;

/**
 * The program's start on the Robolectric host: Splash runs until it opens the main menu, which
 * is started and prints its entries. Run with: mvn -o test -Dtest=InicioApp
 */
@RunWith(RobolectricTestRunner.class)
public class InicioApp {

	@Test
	public void iniciar() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		Intent proxima = InicioTest.esperarProximaTela(splash);
		assertEquals(ListaMenu.class.getName(), proxima.getComponent().getClassName());

		ListaMenu menu = Robolectric.buildActivity(ListaMenu.class, proxima).setup().get();
		ListAdapter entradas = ((ListView) menu.findViewById(R.id.listaMenu)).getAdapter();
		System.out.println(menu.getString(R.string.app_name) + " " + menu.getString(R.string.versao) + " - menu:");
		for (int i = 0; i < entradas.getCount(); i++)
			System.out.println("  " + ((Menu) entradas.getItem(i)).getTitle());
	}
}
