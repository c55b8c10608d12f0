/*
 * Turns each unsent outbox message into a block of commands for transmission through
 * JBaseRemetente, which receives the database and the context. getSql supplies the query, and
 * onCursorAndando turns the cursor's current row into one mscab…msfim block by appending commands
 * with addComando.
 */
package br.com.albelix.transmissao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class RemetenteMensagensSaida extends JBaseRemetente
{


    public RemetenteMensagensSaida(SQLiteDatabase db, int menscod, Context ctx)
    {
        super(db, ctx);

    }

    @Override
    protected void onCursorAndando(Cursor c)
    {

        // One block per message: rca, menscod (echoed back in rmscab), recipient, title, date and
        // text.
        this.addComando("mscab");
        // Indexes 0 to 5 follow the select list in getSql, so reordering the columns there changes
        // what each command carries.
        this.addComando(c.getString(0));
        this.addComando(c.getString(1));
        this.addComando(c.getString(2));
        this.addComando(c.getString(3));
        this.addComando(c.getString(4));
        this.addComando(c.getString(5));
        this.addComando("msfim");
    }

    /**
     * The rca code comes from a scalar subquery on conf, which yields the first conf row SQLite
     * returns. An empty date becomes an empty string through coalesce, and ordering by menscod
     * sends the messages in code order.
     */
    protected String getSql()
    {
        // Only messages not sent yet (mensSta 'N').
        return "select " +
                "	(select confrcacod from conf) as rca, " +
                "	menscod, " +
                "	mensdest, " +
                "	mensTitulo, " +
                "	coalesce(strftime('%Y-%m-%d %H:%M:%S', mensDtLanc),'') as mensDtLanc, " +
                "	mensTexto " +
                "	from mens_sai " +
                "	where mensSta = 'N' order by menscod ";

    }


}
