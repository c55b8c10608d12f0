/*
 * Converts an HTML string into an A4 PDF file named after the order in the configured PDF folder
 * and returns its path, or null when the folder does not exist and cannot be created. An iText
 * XMLWorker parses the HTML through a chain of CSS resolution, HTML tag handling that uses
 * Base64ImageProvider for images, and a writer pipeline that draws into the open document.
 */
package br.com.albelix.Infra.pdf;

import br.com.albelix.LibAuxiliares.Global;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.tool.xml.XMLWorker;
import com.itextpdf.tool.xml.XMLWorkerHelper;
import com.itextpdf.tool.xml.html.Tags;
import com.itextpdf.tool.xml.parser.XMLParser;
import com.itextpdf.tool.xml.pipeline.css.CSSResolver;
import com.itextpdf.tool.xml.pipeline.css.CssResolverPipeline;
import com.itextpdf.tool.xml.pipeline.end.PdfWriterPipeline;
import com.itextpdf.tool.xml.pipeline.html.HtmlPipeline;
import com.itextpdf.tool.xml.pipeline.html.HtmlPipelineContext;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PedidoPDFGenerator {
    public String generatePDF(String nomePedido, String html) throws FileNotFoundException, IOException, DocumentException {
        // cria pasta caso não exista ainda
        if(criaDiretorio(Global.dir_das_pdf)) {
            String path = Global.dir_das_pdf + nomePedido + ".pdf";
            // Any earlier PDF with the same order name is deleted first, so the file is written
            // fresh.
            apagaArquivo(path);

            // A4 page with 10-point left, right and top margins and no bottom margin.
            Document document = new Document(PageSize.A4, 10, 10, 10, 0);
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(path));

            document.open();
            // The HTML is turned into bytes with the platform default charset.
            ByteArrayInputStream is = new ByteArrayInputStream(html.getBytes());
            CSSResolver cssResolver = XMLWorkerHelper.getInstance().getDefaultCssResolver(false);

            HtmlPipelineContext htmlContext = new HtmlPipelineContext(null);
            htmlContext.setTagFactory(Tags.getHtmlTagProcessorFactory());
            Base64ImageProvider imgProvider = new Base64ImageProvider();
            htmlContext.setImageProvider(imgProvider);

            PdfWriterPipeline pdf = new PdfWriterPipeline(document, writer);
            HtmlPipeline html2 = new HtmlPipeline(htmlContext, pdf);
            // The pipelines are built back to front: CSS resolution feeds the HTML stage, which
            // feeds the PDF writer.
            CssResolverPipeline css = new CssResolverPipeline(cssResolver, html2);

            // XML Worker
            XMLWorker worker = new XMLWorker(css, true);
            XMLParser p = new XMLParser(worker);
            p.parse(is);
            // Closing the document finishes the PDF file, so it must come after parsing.
            document.close();

            return path;
        }

        return null;
    }

    /**
     * mkdir creates only the last path level, not missing parents, and the result reports whether
     * the directory exists afterwards.
     */
    private boolean criaDiretorio(String path) throws IOException {
        File f = new File(path);
        if(!f.exists())
            f.mkdir();

        return f.exists();
    }

    private boolean apagaArquivo(String path) throws IOException {
        File f = new File(path);
        if(f.exists())
            f.delete();

        return true;
    }
}
