/*
 * Looks up one product in table produto by its procod and maps the row into a Produto. buscar
 * queries with the ProdutoColunas projection and passes the positioned cursor to preencher, which
 * reads each field through the same ProdutoColunas names. Any column preencher reads must
 * therefore also be in that projection. The cursor is closed before buscar returns, while the
 * database handle stays open for the caller.
 */
package br.com.albelix.repositorio;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.modelos.produto.Embalagem;
import br.com.albelix.modelos.produto.Produto;

/**
 * Products in table "produto". The handle is supplied and owned by the caller.
 */
public class RepositorioProduto {

    public static final String NOME_TABELA = "produto";

    protected SQLiteDatabase db;

    public RepositorioProduto(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Returns null when no row has this procod.
     */
    public Produto buscar(long codigo) {
        // The long code is bound as a text argument. If procod repeats, only the first row is
        // mapped.
        Cursor c = db.query(NOME_TABELA, ProdutoColunas.colunas, ProdutoColunas.PROCOD + " = ?",
                new String[] { String.valueOf(codigo) }, null, null, null);
        try {
            if (c.moveToFirst()) {
                // The finally block still runs after this return, so the cursor is closed only
                // after preencher has read it.
                return preencher(c);
            }
        } finally {
            c.close();
        }
        return null;
    }

    private Produto preencher(Cursor c) {
        Produto produto = new Produto();
        produto.setCodigo(c.getLong(c.getColumnIndex(ProdutoColunas.PROCOD)));
        produto.setUnico(c.getString(c.getColumnIndex(ProdutoColunas.PROUNICO)));
        produto.setDescricao(c.getString(c.getColumnIndex(ProdutoColunas.PRODES)));
        produto.setMarca(c.getString(c.getColumnIndex(ProdutoColunas.PROMARCA)));
        // The sales packaging carries its own code, description and unit.
        produto.setEmbalagem(new Embalagem(c.getLong(c.getColumnIndex(ProdutoColunas.PROEMBCOD)),
                c.getString(c.getColumnIndex(ProdutoColunas.PROEMB)),
                c.getString(c.getColumnIndex(ProdutoColunas.PROEMBUNID))));
        // The master packaging gets code 0, because the row supplies only its description and
        // unit.
        produto.setMaster(new Embalagem(0,
                c.getString(c.getColumnIndex(ProdutoColunas.PROEMBMAST)),
                c.getString(c.getColumnIndex(ProdutoColunas.PROEMBMASTUNID))));
        produto.setDivisorUnitario(c.getInt(c.getColumnIndex(ProdutoColunas.PRODIVUNIT)));
        produto.setNcm(c.getString(c.getColumnIndex(ProdutoColunas.PRONCM)));
        produto.setCodigoDeBarras(c.getString(c.getColumnIndex(ProdutoColunas.PROCODBAR)));
        produto.setStatus(c.getString(c.getColumnIndex(ProdutoColunas.PROSTA)));
        produto.setEstoque(c.getInt(c.getColumnIndex(ProdutoColunas.PROEST)));
        produto.setReferencia(c.getString(c.getColumnIndex(ProdutoColunas.PROREF)));
        produto.setCodigoGrupo(c.getInt(c.getColumnIndex(ProdutoColunas.PROGRUPOCOD)));
        produto.setCodigoGrupo1(c.getInt(c.getColumnIndex(ProdutoColunas.PROGRUPO1COD)));
        produto.setCodigoGrupo2(c.getInt(c.getColumnIndex(ProdutoColunas.PROGRUPO2COD)));
        produto.setCodigoCor(c.getInt(c.getColumnIndex(ProdutoColunas.PROPROCORCOD)));
        produto.setCodigoDepartamento(c.getInt(c.getColumnIndex(ProdutoColunas.PRODEPPCOD)));
        produto.setCodigoSecao(c.getInt(c.getColumnIndex(ProdutoColunas.PROSECPCOD)));
        produto.setCodigoCategoria(c.getInt(c.getColumnIndex(ProdutoColunas.PROCATCOD)));
        produto.setCodigoSubCategoria(c.getInt(c.getColumnIndex(ProdutoColunas.PROSCATCOD)));
        // The last-sale date is kept as the stored text, without parsing.
        produto.setDataUltimaVenda(c.getString(c.getColumnIndex(ProdutoColunas.PRODTULTVENDA)));
        // 'S' in either case marks a combo, and NULL or any other text means it is not. Calling
        // equalsIgnoreCase on the literal is what lets a NULL column through without failing.
        produto.setCombo("S".equalsIgnoreCase(c.getString(c.getColumnIndex(ProdutoColunas.PROCOMBO))));
        String foto = c.getString(c.getColumnIndex(ProdutoColunas.PROARQFOTO));
        // Only the photo path is turned from null into an empty string; the other text fields are
        // passed on exactly as getString returns them.
        produto.setUrlArquivoFoto(foto != null ? foto : "");
        return produto;
    }
}
