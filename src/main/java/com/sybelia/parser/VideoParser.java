/*
 * Parses a video-list XML response into one LocalizedString per video element. Each holds a
 * URL-encoded preview image, the title, and, per language, a link and a duration in milliseconds.
 * The no-argument constructor makes parseResponse return the bare list; the two-id constructor
 * makes it return a map with those ids and the list under videos. Any exception becomes a
 * ParserException.
 */
package com.sybelia.parser;

import com.fenlenex.http.ResponseParser;
import com.sybelia.model.LocalizedString;

import java.io.StringReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.Header;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class VideoParser extends ResponseParser {

    private int eventId;
    private int championshipId;
    private boolean returnList;
    /**
     * filtered is false in both constructors, so returnList alone decides the shape of the result.
     */
    private boolean filtered;

    public VideoParser() {
        returnList = true;
        filtered = false;
    }

    public VideoParser(int eventId, int championshipId) {
        returnList = false;
        filtered = false;
        this.eventId = eventId;
        this.championshipId = championshipId;
    }

    @Override
    @SuppressWarnings({"UnusedAssignment", "UnusedDeclaration"})
    public Object parseResponse(int statuscode, Header[] headers, String response) {
        List<LocalizedString> vector = new ArrayList<LocalizedString>();
        Object resultado;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            // never load external entities
            db.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            InputSource is = new InputSource(
                    new StringReader(response));
            Document doc = db.parse(is);
            NodeList nl;

            doc.getDocumentElement().normalize();

            nl = doc.getElementsByTagName("video");
            for (int i = 0; i < nl.getLength(); i++) {
                Element ce = (Element) nl.item(i);
                String preview = ce.getAttribute("preview_big_img");
                // Encodes only the last path segment: URLEncoder turns spaces into "+", then
                // replaced by "%20", while a literal "+" is already "%2B", so "/img/a b.jpg"
                // becomes "/img/a%20b.jpg". Without a slash the index is 0 and the whole value is
                // encoded; a trailing slash leaves it unchanged.
                int index = preview.lastIndexOf('/') + 1;
                if(index < preview.length())
                    preview = preview.substring(0, index) + URLEncoder.encode(preview.substring(index), "UTF-8").replace("+", "%20");
                // The title attribute is stored through setLanguage.
                String feedLang = ce.getAttribute("title");
                NodeList nl2 = ce.getElementsByTagName("video_version");
                LocalizedString vo = new LocalizedString(preview);
                vo.setLanguage(feedLang);
                for (int i2 = 0; i2 < nl2.getLength(); i2++) {
                    Element ce2 = (Element) nl2.item(i2);
                    // An empty video_version element yields an empty link instead of failing.
                    String feedUrl = ce2.getChildNodes().getLength() > 0 ? ((CharacterData) ce2.getChildNodes().item(0)).getData() : "";
                    String lang = ce2.getAttribute("lang");
                    int duration;
                    try {
                    // duration is read as seconds; an absent or non-numeric value gives 0, and it
                    // is stored times 1000, so 90 becomes 90000.
                    duration = Integer.parseInt(ce2.getAttribute("duration"));
                    }catch (NumberFormatException e) {
                        duration = 0;
                    }
                    vo.putText(lang, feedUrl);
                    vo.putNumber(lang, duration * 1000);
                }
                vector.add(vo);
            }
        } catch (Exception e) {
            ParserException ex = new ParserException();
            ex.setError(e);
            throw ex;
        }

        if (returnList || filtered)
            resultado = vector;
        else {
            // The map form returns the constructor's event and championship ids next to the list.
            HashMap<String, Object> objectHash = new HashMap<String, Object>();
            objectHash.put("eventId", eventId);
            objectHash.put("championshipId", championshipId);
            objectHash.put("videos", vector);
            resultado = objectHash;
        }

        return resultado;
    }
}
