// Stand-in for ksoap2's org.ksoap2.transport.HttpTransportSE (the ksoap2 library is not available
// here): posts the envelope over HTTP with HttpURLConnection and parses the reply into it.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {
    private final String url;
    private final int timeout;
    private int readTimeout;

    /** timeout (ms) bounds connecting and, until setReadTimeout, reading. */
    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
        this.readTimeout = timeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    /** SOAP 1.2: the action (when not null) rides in the Content-Type. The reply lands in envelope.bodyIn. */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        byte[] data = envelope.write().getBytes("UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setConnectTimeout(timeout);
            c.setReadTimeout(readTimeout);
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            // Always the SOAP 1.2 type, whereas ksoap2 sends text/xml and a SOAPAction header for
            // SOAP 1.1 envelopes.
            c.setRequestProperty("Content-Type", "application/soap+xml; charset=utf-8"
                    + (soapAction == null ? "" : "; action=\"" + soapAction + "\""));
            c.setFixedLengthStreamingMode(data.length);
            OutputStream os = c.getOutputStream();
            os.write(data);
            os.close();
            int code = c.getResponseCode();
            InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            String type = c.getContentType();
            // An HTTP error carries a SOAP Fault when its body is SOAP XML; parse throws it.
            if (code >= 400 && (in == null || type == null || !type.contains("xml")))
                throw new IOException("HTTP " + code + " " + c.getResponseMessage());
            try {
                envelope.parse(in);
            } finally {
                in.close();
            }
            if (code >= 400) throw new IOException("HTTP " + code + " " + c.getResponseMessage());
        } finally {
            c.disconnect();
        }
    }
}
