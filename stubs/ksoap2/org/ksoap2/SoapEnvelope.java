// Stand-in for ksoap2's org.ksoap2.SoapEnvelope (the ksoap2 library is not available here):
// the members WS1 uses, written from the SOAP 1.2 specification.
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

/**
 * A SOAP envelope: bodyOut is the request body element, bodyIn the parsed reply body element.
 */
public abstract class SoapEnvelope {
    public static final int VER12 = 120;
    public static final String ENV12 = "http://www.w3.org/2003/05/soap-envelope";

    public int version;
    public Object bodyOut;
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    /** The whole request document as XML text. */
    public abstract String write();

    /** Reads a reply document into bodyIn; a SOAP Fault throws an IOException with its reason. */
    public abstract void parse(InputStream in) throws IOException;
}
