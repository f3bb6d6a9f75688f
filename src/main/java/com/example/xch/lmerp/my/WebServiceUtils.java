package com.example.xch.lmerp.my;

import android.os.Handler;
import android.os.Looper;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Asynchronous SOAP calls: the request runs on a worker thread and the reply body is handed to
 * the callback on the UI thread.
 */
public class WebServiceUtils {

    public interface WebServiceCallBack {
        /** result is the reply's body element (property 0 holds the method result), or null on any failure. */
        void callBack(SoapObject result);
    }

    public static void callWebService2(final String url, final SoapObject request, final WebServiceCallBack webServiceCallBack) {
        // Bound to the main looper, so the callback runs on the UI thread whatever thread the call
        // starts from.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                SoapObject result = null;
                try {
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                    envelope.bodyOut = request;
                    // dotNet true makes the envelope use the .NET style of SOAP encoding.
                    envelope.dotNet = true;
                    // Timeout 20000 ms.
                    HttpTransportSE ht = new HttpTransportSE(url, 20000);
                    ht.call(null, envelope);
                    result = (SoapObject) envelope.bodyIn;
                } catch (Exception ex) {
                    // Any failure is only printed; the callback then receives null.
                    ex.printStackTrace();
                }
                final SoapObject r = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback is always called exactly once, on success or failure.
                        webServiceCallBack.callBack(r);
                    }
                });
            }
        }.start();
    }
}
