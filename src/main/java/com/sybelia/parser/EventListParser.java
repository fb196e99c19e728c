/*
 * Parses an events_list XML response into a list of Results, one per event merged across
 * championships, plus root-level flags and the server's Date header. Each championship's child
 * elements are looked up by event id in a list kept sorted with IdComparator. A new id creates and
 * inserts a Results; a repeated id only adds that championship's marks and sessions. parseSessions
 * converts session times and moves the event's base date, cutoff date and best time. The list is
 * finally re-sorted by base date, and any parse error becomes a ParserException.
 */
package com.sybelia.parser;

import com.fenlenex.http.ResponseParser;
import com.fennovex.sybelia2015.DeviceUtils;
import com.sybelia.model.Results;
import com.sybelia.model.Session3;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.Header;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class EventListParser extends ResponseParser {

    @Override
    @SuppressWarnings("unchecked")
    public Object parseResponse(int statuscode, Header[] headers, String response) {
        List<Results> grandPrixList = new ArrayList<Results>();
        int currentGpEid;
        boolean showCountdown, forcedLive;
        int tkid;
        Results gp;
        String gpContext;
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
            Element ce;
            NodeList uds;
            int categoryId, h;

            doc.getDocumentElement().normalize();
            Node node = doc.getElementsByTagName("events_list").item(0);
            NamedNodeMap attrs = node.getAttributes();
            try {
                // A missing current_gp_eid leaves getNamedItem null; that NullPointerException is
                // not caught here and fails the whole parse, so only a non-numeric value falls
                // back to -1.
                currentGpEid = Integer.valueOf(attrs.getNamedItem("current_gp_eid").getNodeValue());
            } catch (NumberFormatException e) {
                currentGpEid = -1;
            }
            // show_countdown and context are required; show_countdown is true only for the exact
            // string "1".
            showCountdown = attrs.getNamedItem("show_countdown").getNodeValue().equals("1");
            gpContext = attrs.getNamedItem("context").getNodeValue();
            NodeList nl = doc.getElementsByTagName("championship");

            try {
                // forced_live and tkid are optional: any failure, absence included, gives false
                // and 0 respectively.
                forcedLive = attrs.getNamedItem("forced_live").getNodeValue().equals("1");
            }catch (Exception e) {
                forcedLive = false;
            }

            try {
                tkid = Integer.valueOf(attrs.getNamedItem("tkid").getNodeValue());
            }catch (Exception e) {
                tkid = 0;
            }

            // Reusable probe: only its position is set, to search the list for an event id.
            Results pim = new Results();
            Comparator<Results> cp = new IdComparator(this);
            new RankComparator(this);
            for (int i = 0; i < nl.getLength(); i++) {
                uds = nl.item(i).getChildNodes();
                categoryId = Integer.valueOf(nl.item(i).getAttributes().getNamedItem("id").getNodeValue());
                // Championship id 10 is folded into id 1 for everything below, including the marks
                // and the session keys.
                if(categoryId == 10)
                    categoryId = 1;
                for (int j = 0, size = uds.getLength(); j < size; j++) {
                    Node pom = uds.item(j);
                    NamedNodeMap attributes = pom.getAttributes();
                    // Text nodes between elements have null attributes and are skipped, so only
                    // element children are treated as events.
                    if(attributes != null) {
                        ce = (Element) uds.item(j);

                        // The event id is stored through setPosition because IdComparator compares
                        // getPosition; probe and list must use the same key for binarySearch to
                        // work.
                        pim.setPosition(Integer.valueOf(attributes.getNamedItem("id").getNodeValue()));
                        h = Collections.binarySearch(grandPrixList, pim, cp);
                        // binarySearch returns minus the insertion point minus one when absent:
                        // with ids 3 and 7 stored, searching 5 gives -2, so a new event is built.
                        if (h < 0) {
                            gp = new Results();

                            gp.setPosition(Integer.valueOf(attributes.getNamedItem("id").getNodeValue()));
                            gp.setNumber(Integer.valueOf(attributes.getNamedItem("pos").getNodeValue()));
                            gp.setTeam(attributes.getNamedItem("name").getNodeValue());
                            gp.setRider(attributes.getNamedItem("shortname").getNodeValue());
                            gp.setKind(attributes.getNamedItem("gmt").getNodeValue());

                            // date_begin and date_finish are seconds; multiplying by 1000 gives
                            // the milliseconds Date expects.
                            gp.setStartTime(new Date(Long.valueOf(attributes.getNamedItem("date_begin").getNodeValue()) * 1000));
                            gp.setEndTime(new Date(Long.valueOf(attributes.getNamedItem("date_finish").getNodeValue()) * 1000));

                            gp.setLapCount(Integer.valueOf(attributes.getNamedItem("circuit_id").getNodeValue()));
                            gp.setCategory((attributes.getNamedItem("circuit_name")).getNodeValue());
                            gp.setGrid(Integer.valueOf(attributes.getNamedItem("country_id").getNodeValue()));
                            gp.setStatus((attributes.getNamedItem("country_shortname")).getNodeValue());
                            gp.setNote((attributes.getNamedItem("country")).getNodeValue());
                            gp.setComment(DeviceUtils.getStringAttributeOrEmpty(attributes, "circuit_flag"));
                            gp.setWarning(categoryId);

                            node = attributes.getNamedItem("media_available");
                            // media_available is optional; only a value above zero marks this
                            // championship through setFlag.
                            if (node != null && Integer.parseInt(node.getNodeValue()) > 0)
                                gp.setFlag(categoryId);

                            parseSessions(categoryId, ce, gp);
                            grandPrixList.add(gp);
                            // Re-sorting after every insert keeps the list ordered by id, which
                            // the next binarySearch requires.
                            Collections.sort(grandPrixList, cp);
                        } else {
                            // For an id already seen under an earlier championship, this node's
                            // other attributes are ignored; only the championship marks and
                            // sessions are added.
                            grandPrixList.get(h).setWarning(categoryId);
                            node = attributes.getNamedItem("media_available");
                            if (node != null && Integer.parseInt(node.getNodeValue()) > 0)
                                grandPrixList.get(h).setFlag(categoryId);
                            parseSessions(categoryId, ce, grandPrixList.get(h));
                        }
                    }
                }
            }
            // Final order is by base date, which parseSessions has moved to the earliest session
            // start found for each event.
            Collections.sort(grandPrixList, new DateComparator(this));

        } catch (Exception e) {
            ParserException ex = new ParserException();
            ex.setError(e);
            throw ex;
        }
        HashMap<String, Object> objectHash = new HashMap<String, Object>();
        objectHash.put("granPrixList", grandPrixList);
        // Only the first header named exactly Date is used; without one, the map has no serverDate
        // key.
        for(Header header : headers) {
            if(header.getName().equals("Date")) {
                objectHash.put("serverDate", header.getValue());
                break;
            }
        }
        objectHash.put("currentGpEid", currentGpEid);
        objectHash.put("showCountdown", showCountdown);
        objectHash.put("gpContext", gpContext);
        objectHash.put("forcedLive", forcedLive);
        objectHash.put("tkid", tkid);
        return objectHash;
    }

    /**
     * Reads every session element under the event element, shifts its times by the gmt offset and
     * adds a Session3 keyed by category to the event, while moving the event's base date earlier
     * and its cutoff later.
     */
    private void parseSessions(int categoryId, Element sessionsPage, Results gp) {
        boolean disponible, disponible2, live, comment_available;
        Element ce2;
        Date initialDate, finalDate, cutOffDate;
        Long gmt;
        NodeList nl = sessionsPage.getElementsByTagName("session");
        for (int j = 0; j < nl.getLength(); j++) {
            ce2 = (Element) nl.item(j);
            String sessionName = ce2.getAttribute("name");
            String sessionShortname = ce2.getAttribute("shortname");
            String gmtHours = ce2.getAttribute("gmt");
            try {
                // gmt is a whole number of hours; an empty or non-numeric value gives an offset of
                // zero.
                gmt = Long.valueOf(gmtHours) * 60 * 60 * 1000;
            } catch (NumberFormatException e) {
                gmt = (long) 0;
            }
            // Times are seconds times 1000 minus the offset: start_time 36000 with gmt 2 gives
            // 36,000,000 - 7,200,000 = 28,800,000 ms.
            initialDate = new Date(Long.valueOf(ce2.getAttribute("start_time")) * 1000 - gmt);
            finalDate = new Date(Long.valueOf(ce2.getAttribute("end_time")) * 1000 - gmt);
            if(initialDate.before(gp.getBaseDate()))
                gp.setBaseDate(initialDate);
            // sessions stay relevant for four hours after they start
            cutOffDate = new Date(initialDate.getTime() + 4 * 60 * 60 * 1000);
            // Every cutoff is its start plus four hours, so this keeps the latest-starting session
            // seen so far and records its start with setBestTime.
            if(cutOffDate.after(gp.getCutoffDate())) {
                gp.setCutoffDate(cutOffDate);
                gp.setBestTime(initialDate);
            }
            // id and laps are required integers; a failure here propagates to parseResponse and
            // becomes a ParserException.
            int id = Integer.parseInt(ce2.getAttribute("id"));
            int laps = Integer.parseInt(ce2.getAttribute("laps"));
            // Each flag is true only for the exact value "1"; an absent attribute reads as empty
            // and gives false.
            disponible = "1".equals(ce2.getAttribute("results_available"));
            disponible2 = "1".equals(ce2.getAttribute("od_available"));
            live = "1".equals(ce2.getAttribute("live"));
            comment_available = "1".equals(ce2.getAttribute("comentary_available"));
            String comment_url = ce2.getAttribute("comentary_url");
            gp.addSession(categoryId, new Session3(id, initialDate, finalDate, sessionName, sessionShortname,
                    gmtHours, laps, disponible, disponible2, live, categoryId, comment_available, comment_url));
        }
    }
}
