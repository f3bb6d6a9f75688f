// Stand-in for the company's ERP SOAP web service (WS1.asmx), which is not available here: an
// HTTP server on 127.0.0.1 that speaks SOAP 1.2 and answers from erp-data.json (see Erp).
package erp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class ErpServer {
    static final String ENV12 = "http://www.w3.org/2003/05/soap-envelope";
    static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    private final HttpServer http;
    private final Erp erp;

    private ErpServer(HttpServer http, Erp erp) {
        this.http = http;
        this.erp = erp;
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the data file loaded afresh. */
    public static ErpServer start(int port) throws IOException {
        Erp erp = new Erp(dataFile());
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final ErpServer s = new ErpServer(http, erp);
        http.createContext("/erp/WS1.asmx", ex -> s.handle(ex));
        http.start();
        return s;
    }

    /** The base that AppEv.Serurl takes; WS1 appends "/WS1.asmx". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/erp";
    }

    public void stop() {
        http.stop(0);
    }

    /** System property erp.data, else stubs/erp/erp/erp-data.json under the working dir or a parent of it. */
    static File dataFile() throws IOException {
        String p = System.getProperty("erp.data");
        if (p != null) return new File(p);
        for (File d = new File(System.getProperty("user.dir")).getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/erp/erp/erp-data.json");
            if (f.isFile()) return f;
        }
        throw new IOException("erp-data.json not found (set -Derp.data=...)");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (!ex.getRequestURI().getPath().equals("/erp/WS1.asmx")) { send(ex, 404, "text/plain", "not found"); return; }
            if (!"POST".equals(ex.getRequestMethod())) { send(ex, 405, "text/plain", "POST only"); return; }
            Element body, method;
            try {
                DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
                f.setNamespaceAware(true);
                Element env = f.newDocumentBuilder().parse(ex.getRequestBody()).getDocumentElement();
                if (!"Envelope".equals(env.getLocalName()) || !ENV12.equals(env.getNamespaceURI()))
                    throw new Exception("not a SOAP 1.2 envelope");
                body = child(env, "Body");
                method = body == null ? null : child(body, null);
                if (method == null) throw new Exception("empty SOAP body");
            } catch (Exception e) {
                fault(ex, "Sender", e.getMessage());
                return;
            }
            Map<String, String> p = new LinkedHashMap<>();
            for (Node n = method.getFirstChild(); n != null; n = n.getNextSibling())
                if (n.getNodeType() == Node.ELEMENT_NODE && !p.containsKey(n.getLocalName()))
                    p.put(n.getLocalName(), "true".equals(((Element) n).getAttributeNS(XSI, "nil")) ? "" : n.getTextContent());
            String name = method.getLocalName(), ns = method.getNamespaceURI() == null ? "" : method.getNamespaceURI();
            String text;
            try {
                synchronized (erp) {
                    text = erp.call(name, p);
                }
            } catch (UnsupportedOperationException e) {
                fault(ex, "Sender", e.getMessage());
                return;
            }
            send(ex, 200, "application/soap+xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                    + "<soap:Envelope xmlns:soap=\"" + ENV12 + "\"><soap:Body><" + name + "Response xmlns=\"" + esc(ns) + "\"><"
                    + name + "Result>" + esc(text) + "</" + name + "Result></" + name + "Response></soap:Body></soap:Envelope>");
        } catch (Exception e) {
            fault(ex, "Receiver", String.valueOf(e));
        }
    }

    private static void fault(HttpExchange ex, String code, String reason) throws IOException {
        send(ex, 500, "application/soap+xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"" + ENV12 + "\"><soap:Body><soap:Fault><soap:Code><soap:Value>soap:" + code
                + "</soap:Value></soap:Code><soap:Reason><soap:Text xml:lang=\"en\">" + esc(reason)
                + "</soap:Text></soap:Reason></soap:Fault></soap:Body></soap:Envelope>");
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static Element child(Element e, String localName) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n.getNodeType() == Node.ELEMENT_NODE && (localName == null || localName.equals(n.getLocalName())))
                return (Element) n;
        return null;
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("\r", "&#13;");
    }
}
