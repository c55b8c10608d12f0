/*
 * Reads a two-token reply, the dataLancamento and then the status, and on acceptance deletes the
 * mens_ent_info rows with that mensDtLanc.
 */
package br.com.albelix.transmissao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Iterator;

public class RetornoMensagemEntradaLida extends JBaseRetornoTransmissao<StatusRetorno>
{
    private IInfoRetornoMensagemEntradaLida infoRetornoMensagemEntradaLida;

    public RetornoMensagemEntradaLida(Iterator<String> retornos, SQLiteDatabase db)
    {
        super(retornos, db);
    }

    @Override
    protected void carregarInformacoes()
    {
        String dataLancamento = lerRetorno();
        StatusRetorno statusRetorno = StatusRetorno.from(lerRetorno());

        infoRetornoMensagemEntradaLida = new InfoRetornoMensagemEntradaLida(statusRetorno, dataLancamento);
    }

    @Override
    protected boolean atualizarBaseDeDados() throws Exception
    {
        if (infoRetornoMensagemEntradaLida.getStatus()==StatusRetorno.ACEITO)
        {
            // The stored mensDtLanc is compared directly with the returned text, which
            // RemetenteMensagensEntradaLidas sent as yyyy-mm-dd hh:mm:ss, so only rows stored in
            // exactly that form match.
            db.execSQL("delete from mens_ent_info  where mensDtLanc =  ?",
                    new Object[] { infoRetornoMensagemEntradaLida.getDataLancamento() });
        }

        // Returns true even when the reply was not accepted or no row was deleted.
        return true;
    }

    @Override
    public boolean isAceito()
    {
        // Valid only after carregarInformacoes; before that getInfoRetorno returns null.
        return getInfoRetorno().getStatus() == StatusRetorno.ACEITO;
    }

    @Override
    public IInfoRetorno<StatusRetorno> getInfoRetorno()
    {
        return infoRetornoMensagemEntradaLida;
    }


}
