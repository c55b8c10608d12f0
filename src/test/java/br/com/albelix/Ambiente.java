package br.com.albelix;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.atualizacao.dados.BaixadorDados;

import servidor.Servidor;

/**
 * Test helper: the company's server stand-in (stubs/servidor) and a device set up to reach it.
 */
public class Ambiente {

	/** RCA and update password of the stand-in's data (srv_rca). */
	public static final int RCA = 10;
	public static final String SENHA_ATUALIZACAO = "senha10";

	private static Servidor servidor;

	/** The stand-in, started once per JVM on free loopback ports. */
	public static synchronized Servidor servidor() {
		if (servidor == null) {
			try {
				servidor = Servidor.iniciar(0, 0, 0);
			} catch (Exception e) {
				throw new IllegalStateException("servidor não iniciou", e);
			}
		}
		return servidor;
	}

	/**
	 * Creates dbl (DBScript) and points its conf, both connections, at 127.0.0.1 and the
	 * stand-in's ports, with the RCA and update password of its data.
	 */
	public static void configurar(Context ctx) {
		Servidor s = servidor();
		new DBScript(ctx);
		ContentValues v = new ContentValues();
		v.put("confrcacod", RCA);
		v.put("confsenhaatualiz", SENHA_ATUALIZACAO);
		v.put("confipped", "127.0.0.1");
		v.put("confportaped", s.portaSocket());
		v.put("confportaatualiz", String.valueOf(s.portaHttp()));
		v.put("confipped2", "127.0.0.1");
		v.put("confportaped2", String.valueOf(s.portaSocket()));
		v.put("confportaatualiz2", String.valueOf(s.portaHttp()));
		v.put("confportahttp", s.portaHttp());
		v.put("conftipoconexao", "E");
		SQLiteDatabase dbl = ctx.openOrCreateDatabase("dbl", Context.MODE_PRIVATE, null);
		try {
			dbl.update("conf", v, null, null);
		} finally {
			dbl.close();
		}
	}

	/**
	 * configurar, then the app's own update (the steps Atualizar runs): afterwards dbr and dbl
	 * hold the stand-in's data for the RCA.
	 */
	public static void baixarDados(Context ctx) {
		configurar(ctx);
		try {
			BaixadorDados.baixar(ctx);
		} catch (Exception e) {
			throw new IllegalStateException("atualização de dados falhou: " + e.getMessage(), e);
		}
	}
}
