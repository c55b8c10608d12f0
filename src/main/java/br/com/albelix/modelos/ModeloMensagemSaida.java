/*
 * Stores an outgoing message in table mens_sai of database "dbl" as an active record. buscar loads
 * one row into a new instance, and the setters fill in the fields. salvar, from the base class,
 * inserts when the id is 0 and updates otherwise, and excluir deletes the row by id. Each
 * operation opens the database and closes it in a finally block, so no connection stays open
 * between calls. The launch date and status are written only on insert; updates leave mensSta and
 * mensDtLanc as they are in the row.
 */
package br.com.albelix.modelos;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.LibAuxiliares.Global;
import br.com.albelix.modelos.mensagem.saida.Status;

/**
 * A message written to the office (table mens_sai of "dbl"). It is stored as NAO_ENVIADA until the
 * transmission sends it and the server answers.
 */
public class ModeloMensagemSaida extends JBaseModelo {

	private int destcod = 0;
	private String destnome = "";
	private String titulo = "";
	private String texto = "";
	/**
	 * This is only the default for a message that was not loaded; inserir writes NAO_ENVIADA
	 * itself and does not read this field.
	 */
	private String status = Status.NAO_ENVIADA.toString();

	public ModeloMensagemSaida(Activity ctx) {
		super(ctx);
	}

	/**
	 * Null when no message has this code.
	 */
	public static ModeloMensagemSaida buscar(Activity ctx, int menscod) {
		ModeloMensagemSaida mensagem = null;
		ModeloMensagemSaida ms = new ModeloMensagemSaida(ctx);
		// The instance's own db and cursor fields hold the connection and the query, and both are
		// closed before buscar returns.
		ms.db = ctx.openOrCreateDatabase("dbl", 0, null);
		try {
			ms.cursor = ms.db.rawQuery("select menscod, mensdest, mensdestnome, mensTitulo, mensTexto, mensSta from mens_sai where menscod = ?",
					new String[] { String.valueOf(menscod) });
			// When no row matches, mensagem stays null and the partly built instance is dropped.
			if (ms.cursor.moveToFirst()) {
				ms.setId(ms.cursor.getInt(0));
				ms.destcod = ms.cursor.getInt(1);
				ms.destnome = ms.cursor.getString(2);
				ms.titulo = ms.cursor.getString(3);
				ms.texto = ms.cursor.getString(4);
				ms.status = ms.cursor.getString(5);
				mensagem = ms;
			}
			ms.cursor.close();
		} finally {
			ms.db.close();
		}
		return mensagem;
	}

	/**
	 * Messages waiting to be sent (mensSta 'N').
	 */
	public static int getCountMensNaoEnviadas(Activity ctx) {
		SQLiteDatabase db = ctx.openOrCreateDatabase("dbl", 0, null);
		try {
			Cursor c = db.rawQuery("select count(menscod) from mens_sai where mensSta = ?",
					new String[] { Status.NAO_ENVIADA.toString() });
			// Checking moveToFirst makes a cursor with no row count as 0.
			int qtde = c.moveToFirst() ? c.getInt(0) : 0;
			c.close();
			return qtde;
		} finally {
			db.close();
		}
	}

	/**
	 * Only a message not sent yet may be changed.
	 */
	public boolean podeAlterar() {
		// Compares with the loaded status string, so a row holding any other mensSta value cannot
		// be changed.
		return Status.NAO_ENVIADA.toString().equals(status);
	}

	/**
	 * A new message is dated now and waits to be sent.
	 */
	@Override
	protected boolean inserir() throws Exception {
		ContentValues valores = valores();
		// valores() carries no date and no status, so they are added only here; an update never
		// rewrites them.
		valores.put("mensDtLanc", Global.getDataAtual());
		valores.put("mensSta", Status.NAO_ENVIADA.toString());
		db = ctx.openOrCreateDatabase("dbl", 0, null);
		try {
			// The new row id becomes this record's id, so a later salvar updates this row instead
			// of inserting another one.
			id = (int) db.insertOrThrow("mens_sai", null, valores);
		} finally {
			db.close();
		}
		return true;
	}

	@Override
	protected boolean atualizar() throws Exception {
		db = ctx.openOrCreateDatabase("dbl", 0, null);
		try {
			db.update("mens_sai", valores(), "menscod = ?", new String[] { String.valueOf(id) });
		} finally {
			db.close();
		}
		return true;
	}

	@Override
	public boolean excluir() throws Exception {
		db = ctx.openOrCreateDatabase("dbl", 0, null);
		try {
			// Returns true only when a row with this id existed and was removed; an id that
			// matches no row returns false.
			return db.delete("mens_sai", "menscod = ?", new String[] { String.valueOf(id) }) > 0;
		} finally {
			db.close();
		}
	}

	private ContentValues valores() {
		ContentValues valores = new ContentValues();
		valores.put("mensdest", destcod);
		valores.put("mensdestnome", destnome);
		valores.put("mensTitulo", titulo);
		valores.put("mensTexto", texto);
		return valores;
	}

	public void setDestcod(int destcod) {
		this.destcod = destcod;
	}

	public String getDestnome() {
		return destnome;
	}

	public void setDestnome(String destnome) {
		this.destnome = destnome;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getTexto() {
		return texto;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}
}
