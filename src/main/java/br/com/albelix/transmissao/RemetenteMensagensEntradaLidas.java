/*
 * Sends every mens_ent_info row whose mensSta is 'A' as four tokens: mecab, rca, the mensDtLanc
 * timestamp formatted as yyyy-mm-dd hh:mm:ss, and mefim.
 */
package br.com.albelix.transmissao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class RemetenteMensagensEntradaLidas extends JBaseRemetente
{


    public RemetenteMensagensEntradaLidas(SQLiteDatabase db, int nvcod, Context ctx)
    {
        super(db, ctx);

    }

    @Override
    protected void onCursorAndando(Cursor c)
    {

        this.addComando("mecab");
        this.addComando(c.getString(0));
        this.addComando(c.getString(1));
        this.addComando("mefim");
    }

    protected String getSql()
    {
        // coalesce turns a null mensDtLanc into an empty string, so each row keeps its two data
        // tokens.
        return "select " +
                "	(select confrcacod from conf) as rca, " +
                "								" +
                "	coalesce(strftime('%Y-%m-%d %H:%M:%S', mensDtLanc),'') as mensDtLanc "+
                "	from mens_ent_info " +
                "							where mensSta = 'A' ";

    }


}
