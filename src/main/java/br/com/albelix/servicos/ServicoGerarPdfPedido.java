/*
 * Turns one Pedido into a PDF. It loads the Pedido, its Cliente, its PedidoItem list, the local
 * configuration and the Filial, then renders them with configST through PedidoHtmlGenerator into
 * HTML. That HTML goes to PedidoPDFGenerator, whose returned string is passed back. The caller
 * supplies the SQLiteDatabase and keeps ownership of it; nothing here opens or closes it. Checked
 * ParseException, IOException and DocumentException from these steps propagate to the caller.
 */
package br.com.albelix.servicos;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import br.com.albelix.Infra.pdf.PedidoHtmlGenerator;
import br.com.albelix.Infra.pdf.PedidoPDFGenerator;
import br.com.albelix.modelos.cliente.Cliente;
import br.com.albelix.modelos.configuracao.local.ConfiguracaoLocal;
import br.com.albelix.modelos.configuracao.remota.ConfiguracaoST;
import br.com.albelix.modelos.pedido.Pedido;
import br.com.albelix.modelos.pedido.PedidoItem;
import br.com.albelix.repositorio.RepositorioCliente;
import br.com.albelix.repositorio.RepositorioConfiguracaoLocal;
import br.com.albelix.repositorio.RepositorioFilial;
import br.com.albelix.repositorio.RepositorioPedido;
import br.com.albelix.repositorio.RepositorioPedidoItem;

import com.itextpdf.text.DocumentException;
import com.x5.template.providers.AndroidTemplates;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;

public class ServicoGerarPdfPedido {

	public ServicoGerarPdfPedido() {
	}

	public String gerarPdfPedido(
			Context context,
			SQLiteDatabase db,
			AndroidTemplates androidTemplates,
			long pedcod,
			ConfiguracaoST configST
	) throws ParseException, IOException, DocumentException {
		RepositorioPedido rp = new RepositorioPedido(db);
		RepositorioPedidoItem rpi = new RepositorioPedidoItem(db);
		// Local configuration is read through the Context, not through the supplied db.
		RepositorioConfiguracaoLocal rcl = new RepositorioConfiguracaoLocal(context);
		RepositorioCliente rcli = new RepositorioCliente(db);
		RepositorioFilial rfl = new RepositorioFilial(db);

		Pedido p = rp.buscarPedido(pedcod);
		// The Cliente is loaded in full using the code held by the Pedido, so the Pedido lookup
		// must come first.
		Cliente c = rcli.buscarCliente(p.Cliente().Codigo());
		List<PedidoItem> itens = rpi.buscarItensDoPedido(pedcod);
		ConfiguracaoLocal conf = rcl.buscarConf();

		// The Filial is fetched inline from the Pedido's filial code and passed with the other
		// loaded data.
		String html = PedidoHtmlGenerator.generate(androidTemplates, rfl.get(p.Filial().Codigo()), conf, p, c, itens, configST);

		// The Pedido's code, as text, goes to the PDF generator alongside the rendered HTML.
		String pdfFile = new PedidoPDFGenerator().generatePDF(String.valueOf(p.Codigo()), html);

		return pdfFile;
	}
}
