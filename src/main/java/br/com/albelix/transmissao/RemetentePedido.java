/*
 * Serializes orders whose pedsta is 'L' into token blocks: one pvcabv2 header per order, one pvdet
 * per item, the order's pvplpgparc entries, then pvfim. The query returns one row per item and
 * repeats the order's header columns on each one, so onCursorAndando spots a new order when idped
 * changes and closes the previous order at that point. The overridden carregarComandos adds the
 * last order's pvplpgparc entries before the final pvfim, which the base loop has no step for.
 */
package br.com.albelix.transmissao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.R;
import br.com.albelix.modelos.combo.TipoItemCombo;

public class RemetentePedido extends JBaseRemetente
{
	
	/**
	 * Internal _id of the order whose block is open; it starts at 0, so the first row never closes
	 * a block.
	 */
	private int ped_atual=0;
	/**
	 * Internal order id to send; zero or less sends every pending order.
	 */
	private int pedcod;

	public RemetentePedido(SQLiteDatabase db, int pedcod, Context ctx)
	{
		super(db, ctx);
		this.pedcod= pedcod;

	}

	protected String getSql()
	{
		
		// vltped comes from a subquery over the same item set: each item gives
		// round(round(pedivl,2)*pediqt,2), and these are summed per order, so 1.50 x 3 plus 2.25 x
		// 2 gives 9.00. A positive pedcod filters on p._id, not on the pedcod column. Rows are
		// ordered by pedcod then pediprocod, and the idped check in onCursorAndando needs each
		// order's rows to arrive together. Null pedpedcli, pedobs and pedobsnota become '.', and a
		// missing peddtpreventrega falls back to peddtlan.
		return "select " +
		"	(select confrcacod from conf) as rca, " +
		"	p._id as idped, " +
		"	pedcod, " +
		"	vltped, " +
		"	pedclicod, " +
		"	pedclicnpj, " +
		"	pedfilcod, " +
		"	pedtvcod, " +
		"	pedplpgcod, " +
		"	pedcobcod, " +
		"	pedcobtipo, " +
		"	coalesce(pedpedcli,'.') as pedpedcli, " +
		"	coalesce(pedobs,'.') as pedobs, " +
		"	coalesce(pedobsnota,'.') as pedobsnota, " +
		"	pediprocod, " +
		"	pediqt, " +
		"	round(pedivl,2) as pedivl, " +
		"	pedivlipi, " +
		"	pedistprovl, " +
		"	coalesce(strftime('%Y-%m-%d %H:%M:%S', peddtlan),'') as peddtlan, " +
		"	pedipromcod, " +
		"	pedidescqtdecod, " +
		"	round(pedindice,2) as pedindice, " +
		"	coalesce(strftime('%Y-%m-%d %H:%M:%S', peddtpreventrega),strftime('%Y-%m-%d %H:%M:%S', peddtlan)) as peddtpreventrega " +
		" ,pedendentregacod " +
		" ,pedreferenciaerp " +	
		" ,coalesce(pedtipofrete,'') as pedtipofrete " +
		" , pedemailpedido from ped p " +
		"	join ( " +
				getSQLItems()+
		"	) as i on p._id = pedipedcod " +
		"	join ( " +
		"		select " +
		"		p._id as t_id, " +
		"		sum(round(round(pedivl,2)*pediqt,2)) as vltped " +
		"		from ped p " +
		"			join ( " +
				getSQLItems()+
		"			) as items on p._id = pedipedcod " +
		"		group by p._id " +
		"	) as t on p._id=t_id " +
		" where pedsta='L' and case when "+pedcod+">0 then p._id="+pedcod+" else 1=1 end order by pedcod,pediprocod ";
		
	}

	/**
	 * Item set shared by the main join and the total: pedi rows plus pedcomboitem rows whose
	 * pedcomboitemtipopro equals TipoItemCombo.COMPONENTE. A component's quantity is its per-combo
	 * quantity times the combo quantity, so 2 per combo and 3 combos gives 6. Its pedipromcod,
	 * pedidescqtdecod, pedivlipi and pedistprovl are 0. union all keeps duplicate rows.
	 */
	private String getSQLItems()
	{
		return "select 	pediprocod, " +
				"	pediqt, " +
				"	round(pedivl,2) as pedivl, " +
				"	pedipromcod, "+
				"	pedidescqtdecod, " +
				"	pedipedcod, " +
				"	pedivlipi, " +
				"	pedistprovl from pedi " +
				"union all " +
				"select 	pedcomboitemcomboitemcod, " +
				"	pedcomboitemcomboitemqtde * pedcomboitemqtde  as qtde, " +
				"	pedcomboitemvalor, " +
				"	0 as promcod, "+
				"	0 as descqtdecod, " +
				"	pedcomboitempedcod, " +
				"	0 pedivlipi, " +
				"	0 pedistprovl " +
				"from pedcomboitem " +
				"where pedcomboitemtipopro = '"+TipoItemCombo.COMPONENTE.toString()+"'";
	}

	@Override
	protected void onCursorAndando(Cursor c)
	{
		
		
		
		// A new idped means a new order: close the previous order with its pvplpgparc entries and
		// pvfim, unless ped_atual is still 0, then write the new header. For rows with idped 7, 7,
		// 9 this gives header 7, two pvdet, the plan for 7, pvfim, header 9, pvdet.
		if( this.ped_atual != c.getInt( c.getColumnIndex("idped")))
		{
			if( this.ped_atual>0)
			{
				this.addComandosPlanoNegociado(this.ped_atual);
				this.addComando("pvfim");
			}
			this.addComando("pvcabv2");
			this.addComando(ctx.getString(R.string.versao));
			this.addComando(c.getString(c.getColumnIndex("rca")));
			this.addComando(c.getString(c.getColumnIndex("idped")));
			this.addComando(c.getString(c.getColumnIndex("pedcod")));
			this.addComando(c.getString(c.getColumnIndex("vltped")));
			
			this.addComando(c.getString(c.getColumnIndex("pedclicod")));
			this.addComando(c.getString(c.getColumnIndex("pedclicnpj")));
			this.addComando(c.getString(c.getColumnIndex("pedfilcod")));
			this.addComando(c.getString(c.getColumnIndex("pedtvcod")));
			this.addComando(c.getString(c.getColumnIndex("pedplpgcod")));
			this.addComando(c.getString(c.getColumnIndex("pedcobcod")));
			
			this.addComando(c.getString(c.getColumnIndex("pedcobtipo")));
			this.addComando(c.getString(c.getColumnIndex("pedpedcli")));
			this.addComando(c.getString(c.getColumnIndex("pedobs")));
			// The empty field here and the constant F two tokens later hold fixed positions in the
			// header; removing either shifts every later field.
			this.addComando("");
			this.addComando(c.getString(c.getColumnIndex("peddtlan")));
			this.addComando("F");
			this.addComando(c.getString(c.getColumnIndex("pedindice")));
			this.addComando(c.getString(c.getColumnIndex("pedobsnota")));
			this.addComando(c.getString(c.getColumnIndex("peddtpreventrega")));
			this.addComando(c.getString(c.getColumnIndex("pedendentregacod")));
			this.addComando(c.getString(c.getColumnIndex("pedreferenciaerp")));
			this.addComando(c.getString(c.getColumnIndex("pedtipofrete")));
			this.addComando(c.getString(c.getColumnIndex("pedemailpedido")));

		}

		
				
		// Each item row adds eight tokens. pedistprovl goes before pedivlipi here, the reverse of
		// their order in the select.
		this.addComando("pvdet");
		this.addComando(c.getString(c.getColumnIndex("pediprocod")));
		this.addComando(c.getString(c.getColumnIndex("pediqt")));
		this.addComando(c.getString(c.getColumnIndex("pedivl")));
		this.addComando(c.getString(c.getColumnIndex("pedipromcod")));
		this.addComando(c.getString(c.getColumnIndex("pedidescqtdecod")));
		this.addComando(c.getString(c.getColumnIndex("pedistprovl")));
		this.addComando(c.getString(c.getColumnIndex("pedivlipi")));
		
		
		// Set after the tokens are written, so the next row is compared against this order.
		this.ped_atual = c.getInt( c.getColumnIndex("idped"));
		
	}
	
	/**
	 * Takes the internal order id (ped_atual) and, for each pedplpg row in pedplpgparc order, adds
	 * three tokens: pvplpgparc, the pedplpgparc value, and the due date as yyyy-mm-dd, or empty
	 * when it is null. An order with no rows adds nothing.
	 */
	private void addComandosPlanoNegociado(int pedcod)
	{
		String sql = "select "+
			"	coalesce(strftime('%Y-%m-%d', pedplpgdtvenc),'') as pedplpgdtvenc,"+
			"	pedplpgparc from pedplpg where pedplpgpvcod = "+pedcod +" order by pedplpgparc ";
		
		Cursor c = db.rawQuery( sql, null);
		
		if (c != null)
		{
			if (c.moveToFirst())
			{
				do
				{
					this.addComando("pvplpgparc");
					this.addComando(c.getString(c.getColumnIndex("pedplpgparc")));
					this.addComando(c.getString(c.getColumnIndex("pedplpgdtvenc")));
				}
				while (c.moveToNext());

			}
			c.close();
		}
	}

	@Override
	protected void onUltimoComando()
	{
		// Closes only the last order; carregarComandos adds that order's pvplpgparc entries just
		// before this call.
		this.addComando("pvfim");


	}

    @Override
    public void carregarComandos() throws Exception {
        String sql = this.getSql();

        Cursor c = db.rawQuery(sql, null);

        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    this.onCursorAndando(c);
                }
                while (c.moveToNext());

                this.addComandosPlanoNegociado(this.ped_atual);


                this.onUltimoComando();

            }
            c.close();
        }
    }



}
