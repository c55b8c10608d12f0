/*
 * Turns nv rows whose nvsta is 'L' into blocks framed by nvcab and nvfim, either for the one row
 * chosen by nvcod or for all of them in id order.
 */
package br.com.albelix.transmissao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class RemetenteNaoVendas extends JBaseRemetente
{

    private int nvcod;

    public RemetenteNaoVendas(SQLiteDatabase db, int nvcod, Context ctx)
    {
        super(db, ctx);
        this.nvcod= nvcod;

    }

    protected String getSql()
    {
        // A positive nvcod pins a single row: 5 gives case when 5>0 then id=5. Zero or less falls
        // to 1=1 and sends every pending row. A null nvdtlan is sent as an empty string.
        return "select " +
                "	(select confrcacod from conf) as rca, " +
                "		id, " +
                "								" +
                "		nvclicod, " +
                "         				" +
                "		nvmotcod, " +
                "           					" +
                "		nvobs, " +
                "          					" +
                "		coalesce(strftime('%Y-%m-%d %H:%M:%S', nvdtlan),'') as nvdtlan, " +
                "         				" +
                "		nvlat, " +
                "         				" +
                "		nvlong " +
                "									from nv " +
                "									where nvsta='L' and " +
                "		case when "+nvcod+">0 then id="+nvcod+" else 1=1 end order by id ";

    }

    @Override
    protected void onCursorAndando(Cursor c)
    {

        // Each row gives 10 tokens: nvcab, the eight selected columns at indices 0 to 7 in select
        // order, and nvfim.
        this.addComando("nvcab");
        this.addComando(c.getString(0));
        // The local id is sent after rca: the server's answer (rnv) names the visit by it.
        this.addComando(c.getString(1));
        this.addComando(c.getString(2));
        this.addComando(c.getString(3));
        this.addComando(c.getString(4));
        this.addComando(c.getString(5));
        this.addComando(c.getString(6));
        this.addComando(c.getString(7));
        this.addComando("nvfim");
    }


}
