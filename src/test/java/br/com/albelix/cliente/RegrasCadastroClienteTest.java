/*
 * Tests ClienteControle's save rules directly, with no form on screen. A bare Activity supplies
 * the context for the loaded data and for ClienteControle.instanciar, and every helper then goes
 * through ClienteControle.get(). novo resets the controller to a new client with a valid set of
 * fields, and recusa expects salvar to throw exactly the given message. situacao reads a saved
 * client's state back from the database as one string.
 */
package br.com.albelix.cliente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.albelix.Ambiente;
import br.com.albelix.controles.ClienteControle;
import br.com.albelix.modelos.ModeloCliente;

/** Rules of saving a client (ClienteControle / ModeloCliente) over the downloaded data. */
@RunWith(RobolectricTestRunner.class)
public class RegrasCadastroClienteTest {

	private Activity tela;

	@Before
	public void preparar() throws Exception {
		tela = Robolectric.buildActivity(Activity.class).setup().get();
		Ambiente.baixarDados(tela);
		// The helpers call ClienteControle.get(), so this instance must exist before any test
		// runs.
		ClienteControle.instanciar(tela);
	}

	/**
	 * Calls novo() on the controller first, so each call starts from a new client rather than
	 * changing the previous one.
	 */
	private ModeloCliente novo(String cnpj, String razao, String fantasia, int loccod, String cep) {
		ClienteControle.get().novo();
		ModeloCliente c = ClienteControle.get().getCliente();
		c.setCnpj(cnpj);
		c.setRazao(razao);
		c.setFantasia(fantasia);
		c.setLoccod(loccod, true);
		c.setCep(cep);
		return c;
	}

	private void recusa(String mensagem) {
		try {
			ClienteControle.get().salvar();
			// fail throws AssertionError, which is not an Exception, so it escapes the catch and
			// the test fails when salvar accepts the client.
			fail("deveria recusar: " + mensagem);
		} catch (Exception e) {
			assertEquals(mensagem, e.getMessage());
		}
	}

	private String situacao(String cnpj) {
		SQLiteDatabase db = tela.openOrCreateDatabase("dbl", 0, null);
		// Joins status, transmission flag, UF and payment plan; for example, "1L|SP|1" means
		// status 1, flag L, UF SP and plan 1.
		Cursor c = db.rawQuery("select clistacad||clistaret||'|'||cliuf||'|'||cli_plano_pagamento from cliente where clicnpjcpf = ?", new String[]{cnpj});
		String r = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		db.close();
		return r;
	}

	@Test
	public void camposObrigatoriosNaOrdem() {
		// Each call changes one field of an otherwise valid client: first a CNPJ of only 13
		// digits, then a CPF whose last check digit differs from the valid 52998224725.
		novo("1144477700016", "Armazem", "Armazem", 2, "13015000");
		recusa("CNPJ/CPF inválido!");
		novo("529.982.247-24", "Armazem", "Armazem", 2, "13015000");
		recusa("CNPJ/CPF inválido!");
		novo("11.444.777/0001-61", "", "Armazem", 2, "13015000");
		recusa("Informe a Razão Social!");
		novo("11.444.777/0001-61", "Armazem", "", 2, "13015000");
		recusa("Informe a Fantasia!");
		novo("11.444.777/0001-61", "Armazem", "Armazem", 0, "13015000");
		recusa("Informe a localidade!");
		novo("11.444.777/0001-61", "Armazem", "Armazem", 2, "");
		recusa("Informe o CEP!");
		// None of the refused saves left a client waiting for transmission.
		assertEquals(0, ModeloCliente.getCountClientesLiberadas(tela));
	}

	@Test
	public void cpfNovoEClienteDoErpAlterado() throws Exception {
		// a new client by CPF takes the locality's UF and the default payment plan
		novo("390.533.447-05", "Maria Souza", "Bazar da Maria", 2, "13015000");
		assertTrue(ClienteControle.get().salvar());
		// Status 1 marks the new client; UF SP comes from locality 2.
		assertEquals("1L|SP|1", situacao("390.533.447-05"));

		// a client of the ERP that is changed goes back to the queue as changed
		ClienteControle.get().buscarClientebyCNPJ("44555666000181");
		ClienteControle.get().getCliente().setFone("2199998888");
		assertTrue(ClienteControle.get().salvar());
		// The ERP client goes to status 2, keeps its UF RJ, and becomes the second released
		// client.
		assertEquals("2L|RJ|1", situacao("44555666000181"));
		assertEquals(2, ModeloCliente.getCountClientesLiberadas(tela));

		// but its CNPJ cannot change
		ClienteControle.get().buscarClientebyCNPJ("44555666000181");
		ClienteControle.get().getCliente().setCnpj("11444777000161");
		recusa("Não é possivel alterar o CNPJ de um cliente que já está cadastrado no sistema!");

		// nor can a new client take it over
		novo("44555666000181", "Outro Ltda", "Outro", 2, "13015000");
		recusa("Não é possivel Inserir esse cliente! \nCNPJ: 44555666000181 já está em uso");
		// After both refusals, the ERP client's row is unchanged.
		assertEquals("2L|RJ|1", situacao("44555666000181"));

		// while the new client not yet sent is still changed in place
		ClienteControle.get().buscarClientebyCNPJ("390.533.447-05");
		ClienteControle.get().getCliente().setFone("1933334444");
		assertTrue(ClienteControle.get().salvar());
		// The count stays at 2 because the unsent client is updated in place rather than added
		// again.
		assertEquals(2, ModeloCliente.getCountClientesLiberadas(tela));
	}
}
