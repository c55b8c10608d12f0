package br.com.albelix;

import android.util.Log;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

/**
 * DOM helpers of the XML import (ListaImportar): fetch the XML text, parse it, count its
 * blocks and read the text of an element.
 */
public class XMLfunctions {

	private XMLfunctions() {
	}

	/**
	 * Body of a GET of url as UTF-8 text; "" when the server cannot be read.
	 */
	public static String getXML(String url) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			try {
				InputStream in = con.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int lidos;
				while ((lidos = in.read(buffer)) > 0)
					out.write(buffer, 0, lidos);
				in.close();
				return out.toString("UTF-8");
			} finally {
				con.disconnect();
			}
		} catch (Exception e) {
			Log.e("albelix", "Erro ao buscar XML: " + e.getMessage());
			return "";
		}
	}

	/**
	 * The parsed document, or null when the text is no XML.
	 */
	public static Document XMLfromString(String xml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			Log.e("albelix", "XML inválido: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Number of elements directly under the root (the blocks); 0 for no document.
	 */
	public static int numResults(Document doc) {
		if (doc == null)
			return 0;
		int qtde = 0;
		NodeList filhos = doc.getDocumentElement().getChildNodes();
		for (int i = 0; i < filhos.getLength(); i++) {
			if (filhos.item(i).getNodeType() == Node.ELEMENT_NODE)
				qtde++;
		}
		return qtde;
	}

	/**
	 * Text of the first element named tag inside item; when item has none and is itself a tag
	 * element (an &lt;insert&gt; read for "insert"), its own text. "" when there is neither.
	 */
	public static String getValue(Element item, String tag) {
		NodeList n = item.getElementsByTagName(tag);
		if (n.getLength() > 0)
			return n.item(0).getTextContent();
		if (item.getTagName().equals(tag))
			return item.getTextContent();
		return "";
	}
}
