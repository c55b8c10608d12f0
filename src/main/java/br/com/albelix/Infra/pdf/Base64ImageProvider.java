/*
 * Supplies images to the HTML-to-PDF pipeline. A data URI has its base64 payload decoded into
 * image bytes, and any other source string is loaded by location. A decoding or loading failure
 * returns null instead of throwing.
 */
package br.com.albelix.Infra.pdf;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.codec.Base64;
import com.itextpdf.tool.xml.pipeline.html.AbstractImageProvider;

import java.io.IOException;

public class Base64ImageProvider extends AbstractImageProvider {
    @Override
    public Image retrieve(String s) {
        int pos = s.indexOf("base64,");
        try
        {
            if (s.startsWith("data") && pos > 0) {
                // Skips the seven characters of "base64," so only the encoded payload after the
                // marker is decoded.
                byte[] img = Base64.decode(s.substring(pos + 7));
                return Image.getInstance(img);
            }
            else {
                return Image.getInstance(s);
            }
        }
        catch (BadElementException ex) {
            return null;
        }
        catch (IOException ex) {
            return null;
        }
    }

    @Override
    public String getImageRootPath() {
        return null;
    }
}
