/*
 * Client for a SOAP web service. Each public method builds a request named after a remote
 * operation, adds its parameters, and then does one of two things: it calls the service
 * synchronously through CallWS1, or it hands the request to WebServiceUtils.callWebService2 with a
 * callback. Every request made by CreateSoapObject carries the user and password held in AppEv at
 * that moment, so Login or Login1 must store them first. A synchronous call returns the first
 * property of the reply body as text, which most methods parse as a JSON ReMsg1 holding an error
 * number, a message and named values that hold further JSON. The callback methods print any
 * exception raised while preparing or dispatching the request and do not pass it on. GetWC2 turns
 * the callback form of GetWC into a blocking call.
 */
package com.example.xch.lmerp.my;

import android.util.Log;

import com.example.xch.lmerp.ReMsg1;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WS1 {
    /**
     * Path appended to AppEv.Serurl to form the endpoint URL, both in CallWS1 and in every
     * callback method.
     */
    private static final String WebService = "/WS1.asmx";

    /**
     * Synchronous scan that sends the barcode and gy, then returns the raw reply string without
     * parsing it or checking an error number.
     */
    public static String ScanMOCARD(String tm,String gy) throws Exception {
        SoapObject request = CreateSoapObject("ScanMOCARD");
        request.addProperty("barcode", tm);
        request.addProperty("gy", gy);
        return CallWS1(request);
    }

    /**
     * Callback form of the same ScanMOCARD operation, which also sends sta; the reply goes to
     * webServiceCallBack.
     */
    public static void ScanMOCARD1(String tm, String sta, String gy, WebServiceUtils.WebServiceCallBack webServiceCallBack) {

        try {
            SoapObject request = CreateSoapObject("ScanMOCARD");
            request.addProperty("barcode", tm);
            request.addProperty("sta",sta);
            request.addProperty("gy", gy);
            WebServiceUtils.callWebService2(AppEv.Serurl + WebService, request, webServiceCallBack);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the "items" list of GetGY; a non-zero error number becomes an Exception carrying the
     * server's message.
     */
    public static List<String> GetGY() throws Exception {
        SoapObject request = CreateSoapObject("GetGY");
        Gson gson = new Gson();
        // The reply text is a JSON ReMsg1, and its "items" value is itself JSON, which is parsed a
        // second time into a list of strings.
        ReMsg1 re = gson.fromJson(CallWS1(request), ReMsg1.class);
        if(re.getErrorNumber()!=0){
            throw  new Exception(re.getErrorMessage());
        }
        return gson.fromJson(re.getString("items"), new TypeToken<List<String>>() {
        }.getType());
    }

    public static List<String> GetYS() throws Exception {
        SoapObject request = CreateSoapObject("GetYS");
        Gson gson = new Gson();
        ReMsg1 re = gson.fromJson(CallWS1(request), ReMsg1.class);
        if(re.getErrorNumber()!=0){
            throw  new Exception(re.getErrorMessage());
        }
            List<String> list= gson.fromJson(re.getString("items"), new TypeToken<List<String>>() {
        }.getType());
            // Puts an empty string first, so a reply of ["A","B"] is returned as ["","A","B"].
            list.add(0,"");
            return list;
    }


    /**
     * Synchronous GetWC, parsed the same way as GetGY and without the leading empty entry.
     */
    public static List<String> GetWC() throws Exception {
        SoapObject request = CreateSoapObject("GetWC");
        Gson gson = new Gson();
        ReMsg1 re = gson.fromJson(CallWS1(request), ReMsg1.class);
        if(re.getErrorNumber()!=0){
            throw  new Exception(re.getErrorMessage());
        }
        return gson.fromJson(re.getString("items"), new TypeToken<List<String>>() {
        }.getType());
    }

    /**
     * Reads its list from the "WCS" value instead of "items" and parses it into Item objects.
     */
    public static List<Item> GetWC1() throws Exception {
        Gson gson = new Gson();
        ReMsg1 re = gson.fromJson(CallWS1(CreateSoapObject("GetWC1")), ReMsg1.class);
        if(re.getErrorNumber()!=0){
            throw  new Exception(re.getErrorMessage());
        }
        return gson.fromJson(re.getString("WCS"), new TypeToken<List<Item>>() {}.getType());
    }

    public static List<String> GetYSTYP1() throws Exception {
        SoapObject request = CreateSoapObject("GetYSTYP1");
        Gson gson = new Gson();
        ReMsg1 re = gson.fromJson(CallWS1(request), ReMsg1.class);
        if(re.getErrorNumber()!=0){
            throw  new Exception(re.getErrorMessage());
        }
        List<String> list= gson.fromJson(re.getString("items"), new TypeToken<List<String>>() {
        }.getType());
        list.add(0,"");
        return list;
    }


    /**
     * Sends the scanned code under "tm"; the reply goes to the callback.
     */
    public static void CheckMTM(String tm,WebServiceUtils.WebServiceCallBack webServiceCallBack)
    {
        try {
            SoapObject request = CreateSoapObject("CheckMTM");
            request.addProperty("tm", tm);
            WebServiceUtils.callWebService2(AppEv.Serurl + WebService, request, webServiceCallBack);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the whole list as one JSON string under "tms"; the result goes to the callback.
     */
    public static void SaveMTM(List<WsItem> tms, WebServiceUtils.WebServiceCallBack webServiceCallBack)
    {
        try {
            SoapObject request = CreateSoapObject("SaveMTM");
            request.addProperty("tms", new Gson().toJson(tms));
            WebServiceUtils.callWebService2(AppEv.Serurl + WebService, request, webServiceCallBack);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Blocking overload of SaveMTM that also sends co and returns the parsed reply without
     * checking its error number, so the caller must check it.
     */
    public static ReMsg1 SaveMTM(String co,WsItemHead tms) throws  Exception
    {
            SoapObject request = CreateSoapObject("SaveMTM");
        request.addProperty("co", co);
            request.addProperty("tms", new Gson().toJson(tms));
            return new Gson().fromJson(CallWS1(request),ReMsg1.class);
    }

    /**
     * Callback form of GetWC; GetWC2 waits on it.
     */
    public static void GetWC(WebServiceUtils.WebServiceCallBack webServiceCallBack) {
        try {
            SoapObject request = CreateSoapObject("GetWC");
            WebServiceUtils.callWebService2(AppEv.Serurl + WebService, request, webServiceCallBack);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
}

    /**
     * Waits for the callback of GetWC (which comes on the UI thread, so call this off it) and
     * returns what it stored in ls[0]: the "items" list, or null on a null result or a non-zero
     * error number.
     */
    public static List<String> GetWC2() throws Exception
    {
        // One-slot array, so the anonymous callback can store the list through a variable that is
        // captured as final.
        final List<String>[] ls = new List[]{null };
        // A count of one: the await below returns after the callback has counted down once.
        final CountDownLatch done = new CountDownLatch(1);
        GetWC(new WebServiceUtils.WebServiceCallBack() {

            @Override
            public void callBack(SoapObject result)
            {
              try {
                if (result != null)
                {
                   try {
                        String script = result.getProperty(0).toString();
                        Gson gson = new Gson();
                        ReMsg1 re = gson.fromJson(script, ReMsg1.class);
                        // A non-zero error number just returns, leaving ls[0] null.
                        if (re.getErrorNumber()!=0)
                        {
                            return;
                        }
                        else
                        {
                            // GetWC answers with the names under "items", as GetWC reads them.
                            ls[0] = gson.fromJson(re.getString("items"), new TypeToken<List<String>>() {
                            }.getType());
                            return;
                        }
                    } catch (Exception ex) {
                       throw ex;
                    }
                }
                else
                {

                    return;
                }
              } finally {
                // Counting down in finally releases the await on every path, including the early
                // returns and a thrown parse exception; in the exception case ls[0] stays null.
                done.countDown();
              }
            }});
        // No timeout is given, so this thread waits until the callback runs.
        done.await();
        return  ls[0];
    }

    /**
     * Returns the raw reply string for the given user code, without parsing it.
     */
    public static String GetPersonName(String User) throws Exception
    {
        SoapObject request = CreateSoapObject("GetPersonName");
        request.addProperty("userCode", User);
        return CallWS1(request);
    }

    /**
     * Stores the credentials in AppEv before calling CreateSoapObject, which reads them, so the
     * Login request carries them; it also sends AppEv.ID and uses an 8000 ms (8 s) read timeout
     * instead of the 30-minute default.
     */
    public static String Login(String User,String Password) throws Exception
    {
        AppEv.LoginUser = User;
        AppEv.Password = Password;
        SoapObject request = CreateSoapObject("Login");
        request.addProperty("id", AppEv.ID);
        return CallWS1(request, 8000);
    }

    /**
     * Same flow as Login against the Login1 operation, with the reply parsed into ReMsg1 and its
     * error number left to the caller; the credentials stay in AppEv whatever the reply says.
     */
    public static ReMsg1 Login1(String User,String Password) throws Exception
    {
        AppEv.LoginUser = User;
        AppEv.Password = Password;
        SoapObject request = CreateSoapObject("Login1");
        request.addProperty("id", AppEv.ID);
        return new Gson().fromJson(CallWS1(request,8000),ReMsg1.class);
    }

    /**
     * Sends yn and returns nothing; the only outcome a caller sees is an Exception on a non-zero
     * error number.
     */
    public static void TerminalServer(Boolean yn) throws Exception
    {
            SoapObject request = CreateSoapObject("TerminalServer");
            request.addProperty("yn", yn);
            ReMsg1 re = new Gson().fromJson(CallWS1(request), ReMsg1.class);
            if (re.getErrorNumber() != 0) {
                throw new Exception(re.getErrorMessage());
            }
    }

    /**
     * Sends itm, qty and packqty, then parses the "report" value into Report objects; a non-zero
     * error number throws.
     */
    public static List<Report> GetReportPack(Object itm, int qty, int packqty) throws Exception {
        SoapObject request = CreateSoapObject("GetReportPack");
        request.addProperty("itm",itm);
        request.addProperty("qty",qty);
        request.addProperty("packqty",packqty);
        ReMsg1 re = new Gson().fromJson(CallWS1(request),ReMsg1.class);
        if (re.getErrorNumber()!=0)
        {
            throw new Exception(re.getErrorMessage());
        }
       return new Gson().fromJson(re.getString("report"),new TypeToken<List<Report>>(){ }.getType());
    }


    public static ReMsg1 CheckVER1() throws Exception{
        // Built directly rather than through CreateSoapObject, so this request carries no user or
        // password properties.
        SoapObject request = new SoapObject(AppEv.namespace, "CheckVER1");
        return  new Gson().fromJson(CallWS1(request),ReMsg1.class);
    }

    /**
     * Adds each argument as a property of the same name and returns the parsed reply unchecked;
     * the caller reads its error number.
     */
    public static ReMsg1 WG_CARD(Object gy,String cardno,String wc,String yg,int hg,int pb,int gfs,int lfs,int tx,int gs,int js,boolean sm,int yc,String bm,int qty1,int qty2) throws Exception{
        SoapObject request = CreateSoapObject("WG_CARD");
        request.addProperty("cardno",cardno);
        request.addProperty("gy",gy);
        request.addProperty("wc",wc);
        request.addProperty("yg",yg);
        request.addProperty("gy",gy);
        request.addProperty("hg",hg);
        request.addProperty("pb",pb);
        request.addProperty("gfs",gfs);
        request.addProperty("lfs",lfs);
        request.addProperty("tx",tx);
        request.addProperty("gs",gs);
        request.addProperty("js",js);
        request.addProperty("sm",sm);
        request.addProperty("yc",yc);
        request.addProperty("bm",bm);
        request.addProperty("qty1",qty1);
        request.addProperty("qty2",qty2);
        return  new Gson().fromJson(CallWS1(request),ReMsg1.class);
    }
    //region 服务器方法
    private static SoapObject CreateSoapObject(String MethodName) throws Exception {
        SoapObject request = new SoapObject(AppEv.namespace, MethodName);
        request.addProperty("user", AppEv.LoginUser);
        request.addProperty("password", AppEv.Password);
        return request;
    }

    private static String CallWS1(SoapObject s) throws Exception {
        // 30 * 60 * 1000 ms is a read timeout of 30 minutes.
        return CallWS1(s, 30 * 60 * 1000);
    }

    /**
     * Sends the request in a SOAP 1.2 envelope to AppEv.Serurl plus the .asmx path, and returns
     * the first property of the reply body as a string.
     */
    private static String CallWS1(SoapObject s, int timeOut) throws Exception {
        String url = AppEv.Serurl + WebService;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.bodyOut = s;
        envelope.dotNet = true; // .net开发的 必须指定这个属性为true
        // The constructor timeout is 200000 ms (200 s); setReadTimeout then applies the caller's
        // read timeout, for example 8000 ms from Login.
        HttpTransportSE ht = new HttpTransportSE(url, 200000);//webserveice地址,timeout
        ht.setReadTimeout(timeOut);
        // A null SOAP action is passed; the operation is named by the body element that
        // CreateSoapObject created.
        ht.call(null, envelope);
        // The cast expects the reply body to be a SoapObject; any other body type throws
        // ClassCastException to the caller.
        SoapObject object = (SoapObject) envelope.bodyIn;
        String result = object.getProperty(0).toString();
        // The whole reply text of every call, login replies included, is written to the log under
        // the tag "debug".
        Log.d("debug",result);
        return  result;
    }


    public static ReMsg1 STM1(String s)
    {
        return new ReMsg1();
    }

    /**
     * Callback form of STR2 that sends barcode, location and rout.
     */
    public static void STR2_OLD(String barcode, String location, boolean rout, WebServiceUtils.WebServiceCallBack callBack){
        try {
            SoapObject request = CreateSoapObject("STR2");
            request.addProperty("barcode", barcode);
            request.addProperty("location", location);
            request.addProperty("rout", rout);
            WebServiceUtils.callWebService2(AppEv.Serurl + WebService, request, callBack);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Never throws: any exception from building, transport or parsing is turned into a ReMsg with
     * error number -1 and the exception's message.
     */
    public static ReMsg STR2(String barcode, String location, boolean rout)
    {
        try {
            SoapObject request = CreateSoapObject("STR2");
            request.addProperty("barcode", barcode);
            request.addProperty("location", location);
            request.addProperty("rout", rout);
            return new Gson().fromJson(CallWS1(request), ReMsg.class);
        } catch (Exception ex) {
            ReMsg re = new ReMsg();
            re.setErrorNumber(-1);
            re.setErrorMessage(ex.getMessage());
            return re;
        }
    }

    /**
     * Shipping: a scanned code for the ship date (a new date, or an order line for that date).
     */
    public static void ScanSDH(String date, String tm, WebServiceUtils.WebServiceCallBack webServiceCallBack) {
        try {
            SoapObject request = CreateSoapObject("ScanSDH");
            request.addProperty("date", date);
            // The scanned code is sent under the name "barcode", as ScanMOCARD sends it.
            request.addProperty("barcode", tm);
            WebServiceUtils.callWebService2(AppEv.Serurl + WebService, request, webServiceCallBack);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shipping: saves the head (ship date in NO) with its lines as a shipping note.
     */
    public static void SaveSDH(WsItemHead head, WebServiceUtils.WebServiceCallBack webServiceCallBack) {
        try {
            SoapObject request = CreateSoapObject("SaveSDH");
            // Gson serialises the head together with its Items list, so all lines travel inside
            // the one "tms" string.
            request.addProperty("tms", new Gson().toJson(head));
            WebServiceUtils.callWebService2(AppEv.Serurl + WebService, request, webServiceCallBack);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Material issue: looks a scanned lot up.
     */
    public static void ScanLOT(String lot, WebServiceUtils.WebServiceCallBack webServiceCallBack) {
        try {
            SoapObject request = CreateSoapObject("ScanLOT");
            // The lot is sent under "lot"; the reply goes to the callback.
            request.addProperty("lot", lot);
            WebServiceUtils.callWebService2(AppEv.Serurl + WebService, request, webServiceCallBack);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Material issue: issues the head's lots to production.
     */
    public static void SaveLL(WsItemHead head, WebServiceUtils.WebServiceCallBack webServiceCallBack) {
        try {
            SoapObject request = CreateSoapObject("SaveLL");
            request.addProperty("tms", new Gson().toJson(head));
            WebServiceUtils.callWebService2(AppEv.Serurl + WebService, request, webServiceCallBack);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends prdno and orderno, then parses the "data" value into WsItem rows; a non-zero error
     * number throws.
     */
    public static List<WsItem> QryOrder(String prdNo, String orderNo) throws Exception {
        SoapObject request = CreateSoapObject("QryOrder");
        request.addProperty("prdno", prdNo);
        request.addProperty("orderno", orderNo);
        ReMsg1 re = new Gson().fromJson(CallWS1(request), ReMsg1.class);
        if (re.getErrorNumber() != 0) {
            throw new Exception(re.getErrorMessage());
        }
        return new Gson().fromJson(re.getString("data"), new TypeToken<List<WsItem>>() {
        }.getType());
    }

    /**
     * Same flow as QryOrder, sending prdno and prdname to the QryStock operation.
     */
    public static List<WsItem> QryStock(String prdNo, String prdName) throws Exception {
        SoapObject request = CreateSoapObject("QryStock");
        request.addProperty("prdno", prdNo);
        request.addProperty("prdname", prdName);
        ReMsg1 re = new Gson().fromJson(CallWS1(request), ReMsg1.class);
        if (re.getErrorNumber() != 0) {
            throw new Exception(re.getErrorMessage());
        }
        return new Gson().fromJson(re.getString("data"), new TypeToken<List<WsItem>>() {
        }.getType());
    }


    //endregion
}
