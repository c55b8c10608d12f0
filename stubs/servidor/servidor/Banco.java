/*
 * Stand-in for the company's server (not part of the app): its data.
 * A SQLite file built from stubs/servidor/dados.sql with org.xerial:sqlite-jdbc. Tables named
 * srv_* belong to the server only (RCAs, their passwords and clients, and what arrives through the
 * socket); every other table is the dbr that an RCA downloads.
 */
package servidor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Banco {

	private final File arquivo;
	private final Connection con;

	Banco(File arquivo, File script) throws Exception {
		this.arquivo = arquivo;
		Files.deleteIfExists(arquivo.toPath());
		con = DriverManager.getConnection("jdbc:sqlite:" + arquivo.getAbsolutePath());
		executarScript(new String(Files.readAllBytes(script.toPath()), StandardCharsets.UTF_8));
	}

	File arquivo() {
		return arquivo;
	}

	synchronized void fechar() {
		try {
			con.close();
		} catch (SQLException e) {
			// already closed
		}
	}

	/** Runs every statement of the script; statements end with ';' outside quotes. */
	private void executarScript(String script) throws SQLException {
		try (Statement st = con.createStatement()) {
			for (String sql : comandos(script)) {
				st.executeUpdate(sql);
			}
		}
	}

	static List<String> comandos(String script) {
		List<String> lista = new ArrayList<>();
		StringBuilder atual = new StringBuilder();
		boolean aspas = false;
		for (String linha : script.split("\n")) {
			if (!aspas && linha.trim().startsWith("--")) {
				continue;
			}
			for (char ch : (linha + "\n").toCharArray()) {
				if (ch == '\'') {
					aspas = !aspas;
				}
				if (ch == ';' && !aspas) {
					if (atual.toString().trim().length() > 0) {
						lista.add(atual.toString().trim());
					}
					atual.setLength(0);
				} else {
					atual.append(ch);
				}
			}
		}
		if (atual.toString().trim().length() > 0) {
			lista.add(atual.toString().trim());
		}
		return lista;
	}

	// ------------------------------------------------------------------ queries

	synchronized List<String[]> consultar(String sql, Object... params) throws SQLException {
		List<String[]> linhas = new ArrayList<>();
		try (PreparedStatement ps = preparar(sql, params); ResultSet rs = ps.executeQuery()) {
			int n = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				String[] linha = new String[n];
				for (int i = 0; i < n; i++) {
					linha[i] = rs.getString(i + 1);
				}
				linhas.add(linha);
			}
		}
		return linhas;
	}

	/** First column of the first row, or null. */
	String valor(String sql, Object... params) throws SQLException {
		List<String[]> l = consultar(sql, params);
		return l.isEmpty() ? null : l.get(0)[0];
	}

	boolean existe(String sql, Object... params) throws SQLException {
		return !consultar(sql, params).isEmpty();
	}

	/** Runs an insert/update; returns the rowid of the last insert. */
	synchronized long executar(String sql, Object... params) throws SQLException {
		try (PreparedStatement ps = preparar(sql, params)) {
			ps.executeUpdate();
		}
		try (Statement st = con.createStatement(); ResultSet rs = st.executeQuery("select last_insert_rowid()")) {
			return rs.next() ? rs.getLong(1) : 0;
		}
	}

	private PreparedStatement preparar(String sql, Object... params) throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			ps.setObject(i + 1, params[i]);
		}
		return ps;
	}

	// ------------------------------------------------------------------ update (Atualizadora)

	/** null when the RCA exists and the password matches; otherwise the reason of the refusal. */
	String verificarRca(String rca, String senha) throws SQLException {
		String senhaRca = valor("select rcasenha from srv_rca where cast(rcacod as text) = ?", rca == null ? "" : rca.trim());
		if (senhaRca == null) {
			return "RCA " + rca + " não cadastrado no servidor.";
		}
		if (!senhaRca.equals(senha)) {
			return "Senha de atualização inválida para o RCA " + rca + ".";
		}
		return null;
	}

	/**
	 * Writes the RCA's dbr (a SQLite file with every table of the data except srv_*, its own conf
	 * row and the clients of its portfolio) zipped as one entry into destino.
	 * enderecoServidor (host:port the app used) goes in front of a conf_urlatualiza that is a path,
	 * and, as an http URL, in front of a product's photo path (proarqfoto).
	 */
	synchronized void gerarArquivoRca(int rca, String enderecoServidor, File destino) throws Exception {
		File db = new File(destino.getParentFile(), "r" + rca);
		Files.deleteIfExists(db.toPath());
		List<String[]> tabelas = consultar("select name, sql from sqlite_master where type = 'table' "
				+ "and name not like 'srv\\_%' escape '\\' and name not like 'sqlite\\_%' escape '\\' order by name");
		try (Connection novo = DriverManager.getConnection("jdbc:sqlite:" + db.getAbsolutePath());
				Statement st = novo.createStatement()) {
			for (String[] t : tabelas) {
				st.executeUpdate(t[1]);
			}
		}
		try (Statement st = con.createStatement(); PreparedStatement anexar = con.prepareStatement("attach database ? as arq")) {
			anexar.setString(1, db.getAbsolutePath());
			anexar.executeUpdate();
			try {
				for (String[] t : tabelas) {
					String filtro = "";
					if (t[0].equalsIgnoreCase("conf")) {
						filtro = " where confrcacod = ?";
					} else if (t[0].equalsIgnoreCase("cliente")) {
						filtro = " where clicod in (select clicod from srv_carteira where rcacod = ?)";
					}
					try (PreparedStatement ps = con.prepareStatement("insert into arq." + t[0] + " select * from main." + t[0] + filtro)) {
						if (!filtro.isEmpty()) {
							ps.setInt(1, rca);
						}
						ps.executeUpdate();
					}
				}
			} finally {
				st.executeUpdate("detach database arq");
			}
		}
		try (Connection novo = DriverManager.getConnection("jdbc:sqlite:" + db.getAbsolutePath());
				PreparedStatement ps = novo.prepareStatement(
						"update conf set conf_urlatualiza = ? || conf_urlatualiza where conf_urlatualiza like '/%'");
				PreparedStatement fotos = novo.prepareStatement(
						"update produto set proarqfoto = 'http://' || ? || proarqfoto where proarqfoto like '/%'")) {
			ps.setString(1, enderecoServidor);
			ps.executeUpdate();
			fotos.setString(1, enderecoServidor);
			fotos.executeUpdate();
		}
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(destino));
				FileInputStream in = new FileInputStream(db)) {
			zip.putNextEntry(new ZipEntry(db.getName()));
			in.transferTo(zip);
			zip.closeEntry();
		}
		Files.delete(db.toPath());
	}

	String versaoAtual() throws SQLException {
		return valor("select conf_versaoatual from conf limit 1");
	}
}
