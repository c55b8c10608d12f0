/*
 * Manages records in table nv of database "dbl" with hand-written SQL. salvar routes to inserir or
 * atualizar by the record's code. buscar rebuilds a NaoVenda with nested client, reason and
 * location objects, and excluir deletes by id. getCountNaoVendasLiberadas counts rows whose nvsta
 * is 'L'. Text fields are bound as parameters, while codes and coordinates are concatenated into
 * the statement. The connection belongs to this instance and is closed with fechar.
 */
package br.com.albelix.repositorio;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.modelos.GeoLocalizacao;
import br.com.albelix.modelos.naovenda.NaoVenda;
import br.com.albelix.modelos.naovenda.NaoVendaCliente;
import br.com.albelix.modelos.naovenda.NaoVendaMotivoNaoVenda;

public class RepositorioNaoVenda {
    protected SQLiteDatabase db;

    public RepositorioNaoVenda(Context c) {
        db = c.openOrCreateDatabase("dbl", SQLiteDatabase.OPEN_READWRITE, null);
    }

    /**
     * Returns the code held by the object. inserir does not write the generated id back, so a
     * newly inserted record still yields 0 here.
     */
    public long salvar(NaoVenda naoVenda) {
        if (naoVenda.Codigo() == 0) {
            inserir(naoVenda);
        } else {
            atualizar(naoVenda);
        }
        return naoVenda.Codigo();
    }

    private void inserir(NaoVenda naoVenda) {
        // New rows always start with nvsta 'L', the value getCountNaoVendasLiberadas counts.
        // nvdtlan comes from SQLite's current_timestamp, not from the object. The five bound
        // values fill the five ? placeholders in column order: the three client texts, the reason
        // description, then the observation.
        db.execSQL(
                "insert into nv ( " +
                        "\tnvsta "
                        + "\t,nvclicod "
                        + "\t,nvclides "
                        + "\t,nvclifan "
                        + "\t,nvclicnpj "
                        + "\t,nvmotcod "
                        + "\t,nvmotdes "
                        + "\t,nvobs "
                        + "\t,nvdtlan "
                        + "\t,nvlat "
                        + "\t,nvlong ) "
                        + "values ( "

                        + "\t'L' "

                        + "\t," + naoVenda.Cliente().Codigo()
                        + "\t,?"
                        + "\t,?"
                        + "\t,?"
                        + "\t," + naoVenda.Motivo().Codigo()
                        + "\t,?"
                        + "\t,?"

                        + "\t,current_timestamp" +

                        "\t," + naoVenda.Geolocalizacao().Latitude() +
                        "\t," + naoVenda.Geolocalizacao().Longitute() +
                        ")",
                new Object[]{
                        String.valueOf(naoVenda.Cliente().Razao()),
                        String.valueOf(naoVenda.Cliente().Fantasia()),
                        String.valueOf(naoVenda.Cliente().Cnpjcpf()),
                        String.valueOf(naoVenda.Motivo().Descricao()),
                        String.valueOf(naoVenda.getObs())});
    }

    /**
     * Rewrites the client and reason fields and the observation only; nvsta, nvdtlan and the
     * coordinates keep their stored values. The row is chosen by id equal to the object's code.
     */
    private void atualizar(NaoVenda naoVenda) {
        db.execSQL("update nv set " +
                "\tnvclicod  = " + naoVenda.Cliente().Codigo()
                + "\t   ,\tnvclides  = ? "
                + " ,\tnvclifan  = ? "
                + " ,\tnvclicnpj = ? "
                + ",\tnvmotcod  = " + naoVenda.Motivo().Codigo() + "\t   "
                + ",\tnvmotdes  = ?"
                + ",\tnvobs \t  = ?"
                + "\t   "

                + " where id = " + naoVenda.Codigo(),
                new Object[]{
                        String.valueOf(naoVenda.Cliente().Razao()),
                        String.valueOf(naoVenda.Cliente().Fantasia()),
                        String.valueOf(naoVenda.Cliente().Cnpjcpf()),
                        String.valueOf(naoVenda.Motivo().Descricao()),
                        String.valueOf(naoVenda.getObs())}
        );
    }

    /**
     * Formats nvdtlan as day/month/year hours:minutes:seconds and turns a null date into an empty
     * string via coalesce. Returns null when no row has that id.
     */
    public NaoVenda buscar(int codigo) {
        NaoVenda naoVenda = null;

        String sql = "select id,nvsta ,nvclicod,nvclides,"
                + "nvclifan,nvclicnpj,nvmotcod,nvmotdes,nvobs,coalesce(strftime('%d/%m/%Y %H:%M:%S', nvdtlan),'') as nvdtlan,nvlat,nvlong"
                + "  from nv where id =" + codigo;

        Cursor c = db.rawQuery(sql, null);
        if (c != null) {
            if (c.moveToFirst()) {
                // Reads by position in the select list: 0 id, 1 nvsta, 2 to 5 the client columns,
                // 6 and 7 the reason code and description, 8 nvobs, 9 the formatted date, 10 and
                // 11 latitude and longitude.
                NaoVendaCliente cliente = new NaoVendaCliente(
                        c.getInt(2),
                        c.getString(3),
                        c.getString(4),
                        c.getString(5));
                NaoVendaMotivoNaoVenda motivo = new NaoVendaMotivoNaoVenda(
                        c.getInt(6),
                        c.getString(7));
                GeoLocalizacao geoLocalizacao = new GeoLocalizacao(
                        c.getFloat(10),
                        c.getFloat(11)
                );
                naoVenda = new NaoVenda(
                        c.getInt(0),
                        cliente,
                        motivo,
                        c.getString(1),
                        c.getString(8),
                        c.getString(9),
                        geoLocalizacao);
            }

            c.close();
        }

        return naoVenda;
    }

    /**
     * Deletes by the object's code; a code with no matching row removes nothing and raises no
     * error.
     */
    public void excluir(NaoVenda naovenda) throws Exception {
        db.execSQL("delete from nv where id = " + naovenda.Codigo());
    }

    /**
     * count(nvclicod) skips rows whose nvclicod is null. The result is 0 when the cursor is null
     * or has no row.
     */
    public int getCountNaoVendasLiberadas() {
        Cursor c = db.rawQuery("select count(nvclicod) from nv where nvsta = 'L' ", null);

        if (c != null) {
            if (c.moveToFirst()) {
                if (c.getCount() > 0) {
                    int count = c.getInt(0);
                    c.close();
                    return count;
                }
            }
            c.close();
        }

        return 0;
    }

    /**
     * Closes the connection this instance opened.
     */
    public void fechar() {
        if (db != null) {
            db.close();
        }
    }
}
