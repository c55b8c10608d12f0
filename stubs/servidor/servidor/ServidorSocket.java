/*
 * Stand-in for the company's server (not part of the app): its socket side, the token protocol of
 * transmissao.SocketTransmissao. Every token is one DataOutputStream.writeUTF string.
 *
 * Reads the app's records until "i!":
 *   clicab, versao, rca, clicnpjcpf, clirazao, clifantasia, cliierg, clifoneent, clifaxent, clirua,
 *     clibairro, cliloccod, clicep, cliemail, clistacad, cliracod, clipontoreferencia, cliobs,
 *     cli_plano_pagamento, climuncod, clifim
 *   pvcabv2 + 24 header tokens, then pvdet + 7 tokens per item, pvplpgparc + 2 per instalment, pvfim
 *   nvcab, rca, [id,] nvclicod, nvmotcod, nvobs, nvdtlan, nvlat, nvlong, nvfim
 *   mscab, rca, menscod, mensdest, mensTitulo, mensDtLanc, mensTexto, msfim
 *   mecab, rca, mensDtLanc, mefim
 * stores each one in its srv_* table with the status it decides from its data, and answers
 *   rclicab, cnpjcpf, A|R, reason, rclifim
 *   pvret, idped, A|R, corte S|N, AA|AP|"", reason, pvretfim
 *   rnv, id (empty when the app did not send it), A|R, reason, rnvfim
 *   rmscab, menscod, A|R, reason, rmsfim
 *   rmecab, mensDtLanc, A|R
 *   fim
 */
package servidor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

class ServidorSocket {

	private final Banco banco;
	private final ServerSocket servidor;
	private final Thread aceitador;

	ServidorSocket(Banco banco, int porta) throws IOException {
		this.banco = banco;
		servidor = new ServerSocket(porta, 50, InetAddress.getLoopbackAddress());
		aceitador = new Thread(this::aceitar, "servidor-socket");
		aceitador.setDaemon(true);
		aceitador.start();
	}

	int porta() {
		return servidor.getLocalPort();
	}

	void parar() {
		try {
			servidor.close();
		} catch (IOException e) {
			// already closed
		}
	}

	private void aceitar() {
		while (!servidor.isClosed()) {
			try {
				Socket s = servidor.accept();
				Thread t = new Thread(() -> atender(s), "servidor-socket-conexao");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// closed
			}
		}
	}

	private void atender(Socket s) {
		try (Socket socket = s) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			List<String> tokens = new ArrayList<>();
			try {
				for (String t = in.readUTF(); !t.equals("i!"); t = in.readUTF()) {
					tokens.add(t);
				}
			} catch (EOFException e) {
				// the app left without "i!": answer what arrived
			}
			for (String t : processar(tokens)) {
				out.writeUTF(t);
			}
			out.flush();
		} catch (Exception e) {
			System.err.println("servidor-socket: " + e);
		}
	}

	/** The answer tokens, "fim" last. */
	List<String> processar(List<String> t) throws SQLException {
		List<String> r = new ArrayList<>();
		int i = 0;
		while (i < t.size()) {
			String cmd = t.get(i);
			if (cmd.equals("pvcabv2")) {
				i = pedido(t, i + 1, r);
			} else if (cmd.equals("clicab")) {
				List<String> c = ate(t, i + 1, "clifim");
				i += c.size() + 2;
				cliente(c, r);
			} else if (cmd.equals("nvcab")) {
				List<String> c = ate(t, i + 1, "nvfim");
				i += c.size() + 2;
				naoVenda(c, r);
			} else if (cmd.equals("mscab")) {
				List<String> c = ate(t, i + 1, "msfim");
				i += c.size() + 2;
				mensagemSaida(c, r);
			} else if (cmd.equals("mecab")) {
				List<String> c = ate(t, i + 1, "mefim");
				i += c.size() + 2;
				mensagemLida(c, r);
			} else {
				i++;
			}
		}
		r.add("fim");
		return r;
	}

	private static List<String> ate(List<String> t, int de, String fim) {
		List<String> c = new ArrayList<>();
		for (int i = de; i < t.size() && !t.get(i).equals(fim); i++) {
			c.add(t.get(i));
		}
		return c;
	}

	private static String campo(List<String> c, int i) {
		return i < c.size() ? c.get(i) : "";
	}

	private static String digitos(String s) {
		return s == null ? "" : s.replaceAll("[^0-9]", "");
	}

	private static double numero(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	private static Integer inteiro(String s) {
		try {
			return Integer.valueOf(s.trim());
		} catch (Exception e) {
			return null;
		}
	}

	/** clicod of the server's client with this CNPJ/CPF (digits compared), or null. */
	private String clientePorDocumento(String cnpjcpf) throws SQLException {
		String d = digitos(cnpjcpf);
		if (d.isEmpty()) {
			return null;
		}
		for (String[] l : banco.consultar("select clicod, clicnpjcpf from cliente")) {
			if (digitos(l[1]).equals(d)) {
				return l[0];
			}
		}
		return null;
	}

	private void cliente(List<String> c, List<String> r) throws SQLException {
		// c: versao, rca, then the 17 fields of RemetenteCliente from clicnpjcpf to climuncod
		String cnpj = campo(c, 2);
		String razao = campo(c, 3);
		String stacad = campo(c, 13).trim();
		String existente = clientePorDocumento(cnpj);
		String status = "A";
		String msg;
		if (digitos(cnpj).isEmpty()) {
			status = "R";
			msg = "CNPJ/CPF não informado.";
		} else if (razao.trim().isEmpty()) {
			status = "R";
			msg = "Razão social não informada.";
		} else if (stacad.equals("1") && existente != null) {
			status = "R";
			msg = "CNPJ/CPF " + cnpj + " já cadastrado para o cliente " + existente + ".";
		} else if (stacad.equals("2") && existente == null) {
			status = "R";
			msg = "Cliente " + cnpj + " não encontrado para alteração.";
		} else {
			msg = stacad.equals("2") ? "Alteração do cliente " + existente + " recebida." : "Cliente recebido para cadastro.";
		}
		List<Object> v = new ArrayList<>();
		v.add(inteiro(campo(c, 1)));
		for (int k = 2; k <= 18; k++) {
			v.add(campo(c, k));
		}
		v.add(status);
		v.add(msg);
		v.add(ServidorHttp.agora());
		banco.executar("insert into srv_cliente_recebido (rcacod, clicnpjcpf, clirazao, clifantasia, cliierg, clifoneent, clifaxent,"
				+ " clirua, clibairro, cliloccod, clicep, cliemail, clistacad, cliracod, clipontoreferencia, cliobs,"
				+ " cli_plano_pagamento, climuncod, status, mensagem, quando) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				v.toArray());
		r.add("rclicab");
		r.add(cnpj);
		r.add(status);
		r.add(msg);
		r.add("rclifim");
	}

	private int pedido(List<String> t, int i, List<String> r) throws SQLException {
		// header: versao, rca, idped, pedcod, vltped, pedclicod, pedclicnpj, pedfilcod, pedtvcod, pedplpgcod,
		// pedcobcod, pedcobtipo, pedpedcli, pedobs, "", peddtlan, "F", pedindice, pedobsnota,
		// peddtpreventrega, pedendentregacod, pedreferenciaerp, pedtipofrete, pedemailpedido
		List<String> h = new ArrayList<>();
		for (int k = 0; k < 24 && i < t.size(); k++) {
			h.add(t.get(i++));
		}
		List<String[]> itens = new ArrayList<>();
		List<String[]> parcelas = new ArrayList<>();
		while (i < t.size() && !t.get(i).equals("pvfim")) {
			if (t.get(i).equals("pvdet") && i + 7 < t.size()) {
				itens.add(t.subList(i + 1, i + 8).toArray(new String[0]));
				i += 8;
			} else if (t.get(i).equals("pvplpgparc") && i + 2 < t.size()) {
				parcelas.add(new String[] { t.get(i + 1), t.get(i + 2) });
				i += 3;
			} else {
				i++;
			}
		}
		i++; // pvfim

		String idped = campo(h, 2);
		String pedcod = campo(h, 3);
		String clicod = campo(h, 5);
		String filcod = campo(h, 7);
		String status = "A";
		String corte = "N";
		String statusErp = "";
		String msg;

		String cliente = banco.valor("select clicod from cliente where cast(clicod as text) = ?", clicod.trim());
		if (cliente == null && banco.existe("select 1 from srv_cliente_recebido where status = 'A' and clistacad = '1'"
				+ " and replace(replace(replace(clicnpjcpf,'.',''),'/',''),'-','') = ?", digitos(campo(h, 6)))) {
			cliente = "";
		}
		String produtoDesconhecido = null;
		for (String[] it : itens) {
			if (!banco.existe("select 1 from produto where cast(procod as text) = ?", it[0].trim())) {
				produtoDesconhecido = it[0];
				break;
			}
		}
		if (cliente == null) {
			status = "R";
			msg = "Pedido " + pedcod + " recusado: cliente " + clicod + " não cadastrado no servidor.";
		} else if (itens.isEmpty()) {
			status = "R";
			msg = "Pedido " + pedcod + " recusado: pedido sem itens.";
		} else if (produtoDesconhecido != null) {
			status = "R";
			msg = "Pedido " + pedcod + " recusado: produto " + produtoDesconhecido + " não cadastrado no servidor.";
		} else {
			msg = "Pedido " + pedcod + " aceito.";
			StringBuilder cortados = new StringBuilder();
			for (String[] it : itens) {
				String est = banco.valor("select coalesce(sum(estqtde),0) from estoque where cast(estprocod as text) = ?"
						+ " and cast(estfilcod as text) = ?", it[0].trim(), filcod.trim());
				if (numero(it[1]) > numero(est)) {
					cortados.append(cortados.length() > 0 ? ", " : "").append(it[0]);
				}
			}
			if (cortados.length() > 0) {
				corte = "S";
				msg += " Corte por falta de estoque: " + cortados + ".";
			}
			statusErp = "AA";
			if (!cliente.isEmpty()) {
				String[] cli = banco.consultar("select coalesce(clibloq,'N'), coalesce(clilimdisp,0) from cliente where clicod = ?",
						cliente).get(0);
				if (cli[0].equalsIgnoreCase("S")) {
					statusErp = "AP";
					msg += " Aguardando aprovação: cliente bloqueado.";
				} else if (numero(campo(h, 4)) > numero(cli[1])) {
					statusErp = "AP";
					msg += " Aguardando aprovação: valor acima do limite disponível.";
				}
			} else {
				statusErp = "AP";
				msg += " Aguardando aprovação: cliente novo.";
			}
		}

		List<Object> v = new ArrayList<>();
		v.add(inteiro(campo(h, 1)));
		for (int k : new int[] { 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 15, 17, 18, 19, 20, 21, 22, 23 }) {
			v.add(campo(h, k));
		}
		v.add(status);
		v.add(corte);
		v.add(statusErp);
		v.add(msg);
		v.add(ServidorHttp.agora());
		long id = banco.executar("insert into srv_pedido (rcacod, idped, pedcod, vltped, pedclicod, pedclicnpj, pedfilcod, pedtvcod,"
				+ " pedplpgcod, pedcobcod, pedcobtipo, pedpedcli, pedobs, peddtlan, pedindice, pedobsnota, peddtpreventrega,"
				+ " pedendentregacod, pedreferenciaerp, pedtipofrete, pedemailpedido, status, corte, statuserp, mensagem, quando)"
				+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", v.toArray());
		for (String[] it : itens) {
			banco.executar("insert into srv_pedido_item values (?,?,?,?,?,?,?,?)", id, it[0], it[1], it[2], it[3], it[4], it[5], it[6]);
		}
		for (String[] p : parcelas) {
			banco.executar("insert into srv_pedido_parcela values (?,?,?)", id, p[0], p[1]);
		}
		r.add("pvret");
		r.add(idped);
		r.add(status);
		r.add(corte);
		r.add(statusErp);
		r.add(msg);
		r.add("pvretfim");
		return i;
	}

	private void naoVenda(List<String> c, List<String> r) throws SQLException {
		// rca, [id,] nvclicod, nvmotcod, nvobs, nvdtlan, nvlat, nvlong
		int d = c.size() >= 8 ? 1 : 0;
		String id = d == 1 ? campo(c, 1) : "";
		String clicod = campo(c, 1 + d);
		String motcod = campo(c, 2 + d);
		String status = "A";
		String msg = "Visita registrada.";
		if (!banco.existe("select 1 from cliente where cast(clicod as text) = ?", clicod.trim())) {
			status = "R";
			msg = "Cliente " + clicod + " não cadastrado no servidor.";
		} else if (!banco.existe("select 1 from motnv where cast(motnvcod as text) = ?", motcod.trim())) {
			status = "R";
			msg = "Motivo de não venda " + motcod + " não cadastrado no servidor.";
		}
		banco.executar("insert into srv_naovenda (rcacod, idnv, clicod, motcod, obs, dtlan, lat, long, status, mensagem, quando)"
				+ " values (?,?,?,?,?,?,?,?,?,?,?)", inteiro(campo(c, 0)), id, clicod, motcod, campo(c, 3 + d), campo(c, 4 + d),
				campo(c, 5 + d), campo(c, 6 + d), status, msg, ServidorHttp.agora());
		r.add("rnv");
		r.add(id);
		r.add(status);
		r.add(msg);
		r.add("rnvfim");
	}

	private void mensagemSaida(List<String> c, List<String> r) throws SQLException {
		// rca, menscod, mensdest, mensTitulo, mensDtLanc, mensTexto
		String dest = campo(c, 2);
		String nome = banco.valor("select destnome from dest where cast(destcod as text) = ?", dest.trim());
		String status = nome != null ? "A" : "R";
		String msg = nome != null ? "Mensagem entregue a " + nome + "." : "Destinatário " + dest + " não cadastrado no servidor.";
		banco.executar("insert into srv_mensagem_recebida (rcacod, menscod, destcod, titulo, dtlanc, texto, status, mensagem, quando)"
				+ " values (?,?,?,?,?,?,?,?,?)", inteiro(campo(c, 0)), campo(c, 1), dest, campo(c, 3), campo(c, 4), campo(c, 5),
				status, msg, ServidorHttp.agora());
		r.add("rmscab");
		r.add(campo(c, 1));
		r.add(status);
		r.add(msg);
		r.add("rmsfim");
	}

	private void mensagemLida(List<String> c, List<String> r) throws SQLException {
		// rca, mensDtLanc
		String dt = campo(c, 1);
		String status = banco.existe("select 1 from mens_ent where mensdtlanc = ?", dt) ? "A" : "R";
		banco.executar("insert into srv_mensagem_lida (rcacod, mensdtlanc, status, quando) values (?,?,?,?)",
				inteiro(campo(c, 0)), dt, status, ServidorHttp.agora());
		r.add("rmecab");
		r.add(dt);
		r.add(status);
	}
}
