// Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope (the ksoap2 library is
// not available here): writes a SoapObject as a SOAP 1.2 request and reads the reply with DOM.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Builds a SOAP 1.2 request from the outgoing SoapObject and reads the reply back into SoapObjects
 * with DOM; unlike ksoap2, this stub ignores the version passed in when writing, returns leaf
 * values as Strings rather than SoapPrimitive, and throws a fault as a plain IOException carrying
 * its Reason text rather than as a SoapFault.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
    static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    /** true: the properties are in the method's namespace (as .NET services expect); false: unqualified. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    @Override
    public String write() {
        SoapObject o = (SoapObject) bodyOut;
        String ns = o.namespace == null ? "" : o.namespace;
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        b.append("<soap12:Envelope xmlns:xsi=\"").append(XSI).append("\" xmlns:soap12=\"").append(ENV12).append("\"><soap12:Body>");
        String tag = dotNet ? o.name : "n0:" + o.name;
        b.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(ns)).append("\">");
        for (int i = 0; i < o.names.size(); i++) {
            Object v = o.values.get(i);
            String n = o.names.get(i);
            if (v == null) b.append('<').append(n).append(" xsi:nil=\"true\"/>");
            else b.append('<').append(n).append('>').append(escape(v.toString())).append("</").append(n).append('>');
        }
        return b.append("</").append(tag).append("></soap12:Body></soap12:Envelope>").toString();
    }

    @Override
    public void parse(InputStream in) throws IOException {
        Element body;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            body = child(f.newDocumentBuilder().parse(in).getDocumentElement(), "Body");
        } catch (Exception e) {
            throw new IOException("bad SOAP reply: " + e.getMessage(), e);
        }
        Element first = body == null ? null : child(body, null);
        if (first == null) throw new IOException("SOAP reply has no body");
        if ("Fault".equals(first.getLocalName()) && ENV12.equals(first.getNamespaceURI())) {
            Element reason = child(first, "Reason");
            throw new IOException("SOAP Fault: " + (reason == null ? first.getTextContent() : reason.getTextContent()).trim());
        }
        bodyIn = read(first);
    }

    /** Element children become SoapObjects, leaf elements their text. */
    private static SoapObject read(Element e) {
        SoapObject o = new SoapObject(e.getNamespaceURI(), e.getLocalName());
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.ELEMENT_NODE) continue;
            Element c = (Element) n;
            o.addProperty(c.getLocalName(), child(c, null) == null ? c.getTextContent() : read(c));
        }
        return o;
    }

    private static Element child(Element e, String localName) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n.getNodeType() == Node.ELEMENT_NODE && (localName == null || localName.equals(n.getLocalName())))
                return (Element) n;
        return null;
    }

    static String escape(String s) {
        StringBuilder b = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&': b.append("&amp;"); break;
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '"': b.append("&quot;"); break;
                case '\r': b.append("&#13;"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }
}
