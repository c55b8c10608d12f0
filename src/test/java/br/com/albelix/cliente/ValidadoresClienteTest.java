package br.com.albelix.cliente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import br.com.albelix.LibAuxiliares.CnpjCpf;
import br.com.albelix.validadores.ValidadorInscricaoEstadual;

/** Check-digit rules of CNPJ/CPF and of the state registration of every UF. */
public class ValidadoresClienteTest {

	@Test
	public void cpfECnpj() {
		assertTrue(CnpjCpf.isValidCPF("52998224725"));
		assertTrue(CnpjCpf.isValidCNPJ("11222333000181"));
		// first and second check digit wrong
		assertFalse(CnpjCpf.isValidCPF("52998224735"));
		assertFalse(CnpjCpf.isValidCPF("52998224726"));
		assertFalse(CnpjCpf.isValidCNPJ("11222333000191"));
		assertFalse(CnpjCpf.isValidCNPJ("11222333000182"));
		// every digit equal passes the check digits but is no number
		assertFalse(CnpjCpf.isValidCPF("11111111111"));
		assertFalse(CnpjCpf.isValidCNPJ("00000000000000"));
		// length and characters
		assertFalse(CnpjCpf.isValidCPF("5299822472"));
		assertFalse(CnpjCpf.isValidCNPJ("11222333000181"  + "0"));
		assertFalse(CnpjCpf.isValidCPF("529.982.247-25"));
		assertFalse(CnpjCpf.isValidCNPJ(null));
	}

	/** One valid registration per rule (UF and format); the same with its last digit changed is refused. */
	private static final String[][] VALIDAS = {
			{"AC", "01.004.823/001-12"}, {"AL", "240000048"}, {"AP", "030123459"}, {"AP", "030170071"},
			{"AM", "999999990"}, {"BA", "123456-63"}, {"BA", "612345-57"}, {"BA", "1000003-06"},
			{"CE", "06000001-5"}, {"DF", "07300001001-09"}, {"ES", "999999990"}, {"GO", "10.987.654-7"},
			{"GO", "101031051"}, {"MA", "120000385"}, {"MT", "0013000001-9"}, {"MT", "130000019"},
			{"MS", "283115947"}, {"MG", "062.307.904/0081"}, {"PA", "15-999999-5"}, {"PB", "06000001-5"},
			{"PR", "123.45678-50"}, {"PE", "0321418-40"}, {"PE", "18.1.001.0000004-9"}, {"PI", "012345679"},
			{"RJ", "99.999.99-3"}, {"RN", "20.040.040-1"}, {"RN", "20.0.040.040-0"}, {"RS", "224/3658792"},
			{"RO", "101.62521-3"}, {"RO", "0000000062521-3"}, {"RR", "24006628-1"}, {"SC", "251.040.852"},
			{"SP", "110.042.490.114"}, {"SE", "27123456-3"}, {"TO", "29.01.022783-6"},
	};

	@Test
	public void inscricaoEstadualPorUF() {
		for (String[] c : VALIDAS) {
			assertTrue(c[0] + " " + c[1], ValidadorInscricaoEstadual.ieValida(c[1], c[0]));
			String ultimo = c[1].substring(c[1].length() - 1);
			String trocado = c[1].substring(0, c[1].length() - 1) + (ultimo.equals("9") ? "0" : String.valueOf(Integer.parseInt(ultimo) + 1));
			assertFalse(c[0] + " " + trocado, ValidadorInscricaoEstadual.ieValida(trocado, c[0]));
		}
	}

	@Test
	public void inscricaoEstadualForaDaRegra() {
		// UF in lower case and ISENTO
		assertTrue(ValidadorInscricaoEstadual.ieValida("110042490114", "sp"));
		assertTrue(ValidadorInscricaoEstadual.ieValida("Isento", "RS"));
		assertFalse(ValidadorInscricaoEstadual.ieValida("ISENTO", "XX"));
		// valid number of another UF, wrong prefix, wrong length, empty, no UF
		assertFalse(ValidadorInscricaoEstadual.ieValida("110042490114", "RJ"));
		assertFalse(ValidadorInscricaoEstadual.ieValida("0200482300112", "AC"));
		assertFalse(ValidadorInscricaoEstadual.ieValida("24000004", "AL"));
		assertFalse(ValidadorInscricaoEstadual.ieValida("", "SP"));
		assertFalse(ValidadorInscricaoEstadual.ieValida("110042490114", ""));
		assertFalse(ValidadorInscricaoEstadual.ieValida(null, "SP"));
		// SP rural producer: P, check digit in the 9th digit, the last three are not checked
		assertTrue(ValidadorInscricaoEstadual.ieValida("P-01100424.3/002", "SP"));
		assertTrue(ValidadorInscricaoEstadual.ieValida("P-01100424.3/005", "SP"));
		assertFalse(ValidadorInscricaoEstadual.ieValida("P-01100424.4/002", "SP"));
		// TO's former 11 digits only with type 01, 02, 03 or 99
		assertEquals(false, ValidadorInscricaoEstadual.ieValida("29050227836", "TO"));
	}
}
