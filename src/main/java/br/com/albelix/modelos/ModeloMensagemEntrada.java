package br.com.albelix.modelos;

import android.app.Activity;
import android.content.ContentValues;
import android.util.Log;

import br.com.albelix.modelos.mensagem.entrada.Status;

/**
 * A message received from the office (table mens_ent of "dbl"). Reading it leaves a receipt in
 * mens_ent_info, which the transmission sends (mecab); deleting it marks it EXCLUIDA, so the next
 * data update does not bring it back.
 */
public class ModeloMensagemEntrada extends JBaseModelo {

	private String titulo = "";
	private String texto = "";
	private String dataLancamento = null;
	private String status = Status.ABERTO.toString();

	public ModeloMensagemEntrada(Activity ctx) {
		super(ctx);
	}

	/**
	 * Null when no message has this code.
	 */
	public static ModeloMensagemEntrada buscar(Activity ctx, int menscod) {
		ModeloMensagemEntrada mensagem = null;
		ModeloMensagemEntrada me = new ModeloMensagemEntrada(ctx);
		me.db = ctx.openOrCreateDatabase("dbl", 0, null);
		try {
			me.cursor = me.db.rawQuery("select menscod, mensTitulo, mensDtLanc, mensSta, mensTexto from mens_ent where menscod = ?",
					new String[] { String.valueOf(menscod) });
			if (me.cursor.moveToFirst()) {
				me.setId(me.cursor.getInt(0));
				me.titulo = me.cursor.getString(1);
				me.dataLancamento = me.cursor.getString(2);
				me.status = me.cursor.getString(3);
				me.texto = me.cursor.getString(4);
				mensagem = me;
			}
			me.cursor.close();
		} finally {
			me.db.close();
		}
		return mensagem;
	}

	/**
	 * An unread message becomes read and its receipt (mensDtLanc, 'A' = to send) is stored, both
	 * or neither. Returns true when the message is read afterwards.
	 */
	public boolean marcarComoLida() {
		if (!Status.ABERTO.toString().equals(status))
			return Status.LIDO.toString().equals(status);

		try {
			db = ctx.openOrCreateDatabase("dbl", 0, null);
			db.beginTransaction();
			try {
				ContentValues recibo = new ContentValues();
				recibo.put("mensDtLanc", dataLancamento);
				recibo.put("mensSta", "A");
				db.insertOrThrow("mens_ent_info", null, recibo);

				status = Status.LIDO.toString();
				gravar();
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				db.close();
			}
			return true;
		} catch (Exception e) {
			Log.e("albelix", "Erro ao marcar a mensagem como lida: " + e.getMessage());
			status = Status.ABERTO.toString();
			return false;
		}
	}

	/**
	 * Only a message already read may be deleted.
	 */
	public boolean podeExcluir() {
		return Status.LIDO.toString().equals(status);
	}

	@Override
	public boolean excluir() throws Exception {
		if (!podeExcluir())
			return false;

		status = Status.EXCLUIDA.toString();
		return atualizar();
	}

	@Override
	protected boolean inserir() throws Exception {
		db = ctx.openOrCreateDatabase("dbl", 0, null);
		try {
			id = (int) db.insertOrThrow("mens_ent", null, valores());
		} finally {
			db.close();
		}
		return true;
	}

	@Override
	protected boolean atualizar() throws Exception {
		db = ctx.openOrCreateDatabase("dbl", 0, null);
		try {
			gravar();
		} finally {
			db.close();
		}
		return true;
	}

	private void gravar() {
		db.update("mens_ent", valores(), "menscod = ?", new String[] { String.valueOf(id) });
	}

	private ContentValues valores() {
		ContentValues valores = new ContentValues();
		valores.put("mensTitulo", titulo);
		valores.put("mensDtLanc", dataLancamento);
		valores.put("mensSta", status);
		valores.put("mensTexto", texto);
		return valores;
	}
}
