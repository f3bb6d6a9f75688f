// Part of the ERP SOAP server stand-in (see ErpServer): the WS1 methods, answered from the data
// file and from what earlier requests changed. Every answer is JSON with ErrorNumber,
// ErrorMessage and ErrorSource; lists inside it are JSON text in a string.
package erp;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

class Erp {
    private static final String[] STATUS = {"", "达到", "开工", "完工", "暂停", "取消"};
    private static final String[][] DOCS = {{"GX", "工序汇报单"}, {"PC", "批次变更单"}, {"RK", "入库单"}, {"YK", "库存转移单"}};
    private final JsonObject d;
    /** Label code -> location where STR2 booked it into stock. */
    private final Map<String, String> held = new HashMap<>();
    private JsonObject user;
    private int docs;

    Erp(File data) throws IOException {
        d = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Answers one request; an unknown method throws UnsupportedOperationException (a SOAP Fault). */
    String call(String m, Map<String, String> p) {
        R r;
        try {
            user = null;
            for (JsonElement u : a("users"))
                if (s(u, "user").equals(v(p, "user")) && s(u, "password").equals(v(p, "password"))) user = u.getAsJsonObject();
            if (user == null) r = err(-1, "用户名或密码错误");
            else if (m.equals("Login1")) r = ok().put2("HRID", s(user, "HRID")).put2("DispName", s(user, "DispName")).put2("admin", n(user, "admin"));
            else if (m.equals("GetGY")) r = ok().put2("items", a("processes").toString());
            else if (m.equals("GetYS")) r = ok().put2("items", a("colours").toString());
            else if (m.equals("GetYSTYP1")) r = ok().put2("items", a("printKinds").toString());
            else if (m.equals("GetWC")) {
                JsonArray names = new JsonArray();
                for (JsonElement w : a("machines")) names.add(s(w, "NAME"));
                r = ok().put2("items", names.toString());
            } else if (m.equals("GetWC1")) r = ok().put2("WCS", a("machines").toString());
            else if (m.equals("ScanMOCARD")) r = scanCard(v(p, "barcode").trim(), v(p, "gy"), v(p, "sta"));
            else if (m.equals("WG_CARD")) r = reportCard(p);
            else if (m.equals("GetReportPack")) r = reportPack(v(p, "itm").trim(), v(p, "qty"), v(p, "packqty"));
            else if (m.equals("CheckMTM")) r = checkMtm(v(p, "tm").trim());
            else if (m.equals("SaveMTM")) r = saveMtm(v(p, "tms"));
            else if (m.equals("STR2")) r = str2(v(p, "barcode").trim(), v(p, "location").trim(), Boolean.parseBoolean(v(p, "rout")));
            else if (m.equals("QryStock")) r = query("stock", "ITM", v(p, "prdno"), "STR1", v(p, "prdname"));
            else if (m.equals("QryOrder")) r = query("orders", "ITM", v(p, "prdno"), "NO", v(p, "orderno"));
            else if (m.equals("ScanSDH")) r = scanSdh(day(v(p, "date")), v(p, "barcode").trim());
            else if (m.equals("SaveSDH")) r = saveSdh(JsonParser.parseString(v(p, "tms")).getAsJsonObject());
            else if (m.equals("ScanLOT")) r = scanLot(v(p, "lot").trim());
            else if (m.equals("SaveLL")) r = saveLl(JsonParser.parseString(v(p, "tms")).getAsJsonObject().getAsJsonArray("Items"));
            else throw new UnsupportedOperationException("unknown method " + m);
        } catch (NumberFormatException | IllegalStateException | com.google.gson.JsonParseException e) {
            r = err(-1, "数据错误: " + e.getMessage());
        }
        if (r.o.get("ErrorNumber").getAsInt() != 0) r.put2("ErrorSource", "WS1." + m);
        return r.o.toString();
    }

    // ---- process cards ----

    private R scanCard(String code, String gy, String sta) {
        R r;
        JsonObject x = find("people", "code", code), w = find("machines", "ID", code);
        if (x != null) r = ok().put2("typ", "PER").put2("des", s(x, "name"));
        else if (w != null) r = ok().put2("typ", "WC").put2("des", s(w, "NAME"));
        else if (code.toUpperCase().startsWith(s(d, "cardPrefix").toUpperCase())) {
            JsonObject c = cardRow(code, gy);
            int st = sta.isEmpty() ? 0 : Integer.parseInt(sta.trim());
            if (c == null) r = ok().put2("typ", "CAR0").put2("des", "卡号不存在: " + code);
            else if (st == 1 || st == 2 || st == 4 || st == 5) {
                c.addProperty("STA", st);
                r = ok().put2("typ", "KG").put2("des", code + " " + s(c, "CODE") + ": " + STATUS[st] + " 已记录");
            } else {
                JsonArray rows = new JsonArray();
                rows.add(c);
                r = ok().put2("typ", "CAR1").put2("des", rows.toString());
            }
        } else return err(-1, "无法识别的条码: " + code);
        r.put2("admin", n(user, "admin"));
        JsonArray keys = new JsonArray();
        keys.add(r.o.get("typ").getAsString());
        keys.add(r.o.get("des").getAsString());
        r.put2("Keys", keys);
        return r;
    }

    /** The card's row for process gy, else its first unfinished row, else its first row. */
    private JsonObject cardRow(String card, String gy) {
        JsonObject first = null, open = null;
        for (JsonElement e : a("cards")) {
            if (!s(e, "CARDNO").equalsIgnoreCase(card)) continue;
            JsonObject c = e.getAsJsonObject();
            if (s(c, "CODE").equals(gy)) return c;
            if (first == null) first = c;
            if (open == null && n(c, "SQTY") < n(c, "PQTY")) open = c;
        }
        return open != null ? open : first;
    }

    private R reportCard(Map<String, String> p) {
        String card = v(p, "cardno").trim(), gy = v(p, "gy");
        JsonObject c = null;
        for (JsonElement e : a("cards"))
            if (s(e, "CARDNO").equalsIgnoreCase(card) && s(e, "CODE").equals(gy)) c = e.getAsJsonObject();
        if (find("cards", "CARDNO", card) == null) return err(-1, "卡号不存在: " + card);
        if (c == null) return err(-1, "流程卡" + card + "没有工序: " + gy);
        int sta = n(c, "STA");
        if (sta == 4 || sta == 5) return err(-1, "流程卡" + card + "已" + STATUS[sta] + ",不能汇报");
        if (find("machines", "ID", v(p, "wc")) == null) return err(-1, "设备不存在: " + v(p, "wc"));
        if (find("people", "code", v(p, "yg")) == null) return err(-1, "人员不存在: " + v(p, "yg"));
        int hg = Integer.parseInt(v(p, "hg")), gf = Integer.parseInt(v(p, "gfs")), lf = Integer.parseInt(v(p, "lfs"));
        if (hg < 0 || gf < 0 || lf < 0) return err(-1, "数量不能为负数");
        if (hg + gf + lf == 0) return err(-1, "加工数量不能为0");
        int left = n(c, "PQTY") - n(c, "SQTY");
        if (hg > left) return err(-1, "合格数" + hg + "超出剩余数" + left);
        c.addProperty("SQTY", n(c, "SQTY") + hg);
        c.addProperty("WC", v(p, "wc"));
        c.addProperty("YG", v(p, "yg"));
        if (n(c, "SQTY") >= n(c, "PQTY")) c.addProperty("STA", 3);
        return ok().put2("SQTY", n(c, "SQTY")).put2("remain", n(c, "PQTY") - n(c, "SQTY"));
    }

    // ---- labels ----

    /** One Report per pack: qty split into packs of packqty, each filled from the card (or production label). */
    private R reportPack(String itm, String qtyText, String packText) {
        int qty = Integer.parseInt(qtyText.trim()), pack = Integer.parseInt(packText.trim());
        if (qty <= 0) return err(-1, "数量必须大于0");
        if (pack <= 0) pack = qty;
        JsonObject fields = find("cards", "CARDNO", itm), tpl = null;
        JsonObject label = find("labels", "TM", itm);
        if (fields == null && label != null) {
            JsonObject wo = find("workOrders", "MoId", s(label, "MoId"));
            fields = wo.deepCopy();
            fields.addProperty("cInvStd", s(wo, "SPC"));
            fields.addProperty("CARDNO", s(label, "TM"));
        }
        for (JsonElement t : a("templates"))
            if (tpl == null || s(t, "id").equals(fields == null ? itm : s(fields, "label"))) tpl = t.getAsJsonObject();
        if (fields == null && !s(tpl, "id").equals(itm)) return err(-1, "没有可打印的标签: " + itm);
        int packs = (qty + pack - 1) / pack;
        JsonArray reports = new JsonArray();
        for (int i = 0; i < packs; i++) {
            Map<String, String> f = new HashMap<>();
            if (fields != null) for (Map.Entry<String, JsonElement> e : fields.entrySet()) f.put(e.getKey(), s(fields, e.getKey()));
            f.put("QTY", String.valueOf(Math.min(pack, qty - i * pack)));
            f.put("PACK", String.valueOf(i + 1));
            f.put("PACKS", String.valueOf(packs));
            reports.add(report(tpl, f));
        }
        return ok().put2("report", reports.toString());
    }

    /** A Report as my.Report reads it; {NAME} in a value is replaced from f (a test page shows the names). */
    private static JsonObject report(JsonObject tpl, Map<String, String> f) {
        int id = tpl.get("id").getAsInt();
        JsonObject r = new JsonObject(), paper = new JsonObject(), lo = new JsonObject(), dl = new JsonObject();
        dl.addProperty("DLabel_Id", id);
        paper.addProperty("paper_Id", 1);
        paper.addProperty("DLabel_Id", id);
        paper.add("w", tpl.get("w"));
        paper.add("h", tpl.get("h"));
        lo.addProperty("labelobjects_Id", 1);
        lo.addProperty("paper_Id", 1);
        JsonArray draw = new JsonArray(), lists = new JsonArray(), texts = new JsonArray();
        int k = 0;
        for (JsonElement e : tpl.getAsJsonArray("items")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            String type = s(o, "itemtype");
            o.addProperty("drawobj_Id", ++k);
            o.addProperty("labelobjects_Id", 1);
            if (!o.has("fontbold")) o.addProperty("fontbold", "false");
            o.addProperty("alignment", "0");
            o.addProperty("barcodetype", type.equals("8") ? "QR_CODE" : type.equals("7") ? "CODE_128" : "");
            o.addProperty("level", "M");
            if (o.has("value")) {
                String val = o.remove("value").getAsString();
                for (int i; (i = val.indexOf('{')) >= 0 && val.indexOf('}', i) > i; ) {
                    String key = val.substring(i + 1, val.indexOf('}', i));
                    val = val.substring(0, i) + (f.containsKey(key) ? f.get(key) : key) + val.substring(val.indexOf('}', i) + 1);
                }
                JsonObject tl = new JsonObject(), t = new JsonObject();
                tl.addProperty("textlist_Id", k);
                tl.addProperty("drawobj_Id", k);
                t.addProperty("textlist_Id", k);
                t.addProperty("value", val);
                lists.add(tl);
                texts.add(t);
            }
            draw.add(o);
        }
        r.add("DLabel", one(dl));
        r.add("paper", one(paper));
        r.add("labelobjects", one(lo));
        r.add("drawobj", draw);
        r.add("textlist", lists);
        r.add("text", texts);
        r.add("sharedfields", new JsonArray());
        return r;
    }

    // ---- merged printing orders ----

    /** tm is an order line (OS_NO-ITM) or a merged code. */
    private R checkMtm(String tm) {
        JsonObject so = null;
        for (JsonElement e : a("printOrders"))
            if (so == null && (code(e).equalsIgnoreCase(tm) || (!s(e, "TM").isEmpty() && s(e, "TM").equalsIgnoreCase(tm))))
                so = e.getAsJsonObject();
        if (so == null) return err(-2, "订单不存在: " + tm);
        int count = 0;
        for (JsonElement e : a("printOrders"))
            if (!s(so, "TM").isEmpty() && s(e, "TM").equals(s(so, "TM"))) count++;
        return ok().put2("dtSO", one(so).toString()).put2("tmqty", count);
    }

    /** tms: a WsItemHead (DB1 W, DB2 H, QTY, STR3 print kind, STR4 colour, Items of order codes) or a bare item list. */
    private R saveMtm(String tms) {
        JsonElement el = JsonParser.parseString(tms);
        JsonObject head = el.isJsonObject() ? el.getAsJsonObject() : new JsonObject();
        JsonArray items = el.isJsonArray() ? el.getAsJsonArray() : head.getAsJsonArray("Items");
        if (items == null || items.size() == 0) return err(-1, "没有要合并的订单");
        if (el.isJsonObject()) {
            if (head.has("STR3") && !a("printKinds").contains(head.get("STR3"))) return err(-1, "印刷种类不存在: " + s(head, "STR3"));
            if (head.has("STR4") && !a("colours").contains(head.get("STR4"))) return err(-1, "颜色不存在: " + s(head, "STR4"));
        }
        JsonArray rows = new JsonArray();
        int sum = 0, last = 0;
        for (JsonElement it : items) {
            JsonObject so = null;
            for (JsonElement e : a("printOrders")) if (code(e).equalsIgnoreCase(s(it, "Code"))) so = e.getAsJsonObject();
            if (so == null) return err(-2, "订单不存在: " + s(it, "Code"));
            if (!s(so, "TM").isEmpty()) return err(-3, s(it, "Code") + "已合并到" + s(so, "TM"));
            if (rows.contains(so)) return err(-1, "订单重复: " + s(it, "Code"));
            rows.add(so);
            sum += n(so, "QTY");
        }
        for (JsonElement e : a("printOrders"))
            if (s(e, "TM").startsWith("MT")) last = Math.max(last, Integer.parseInt(s(e, "TM").substring(2)));
        String tm = String.format("MT%04d", last + 1);
        int qty = n(head, "QTY") > 0 ? n(head, "QTY") : sum;
        for (JsonElement e : rows) {
            JsonObject so = e.getAsJsonObject();
            so.addProperty("TM", tm);
            so.addProperty("TMQTY", qty);
            if (head.has("DB1")) so.add("W", head.get("DB1"));
            if (head.has("DB2")) so.add("H", head.get("DB2"));
        }
        return ok().put2("tm", tm).put2("qty", qty);
    }

    private static String code(JsonElement so) {
        return s(so, "OS_NO") + "-" + s(so, "ITM");
    }

    // ---- scan booking ----

    /**
     * barcode: a location, process or lot, a production label, or (save) a JSON list of WsItem; rout = process report.
     * The location picks the document (see doc); only process reports and stock-ins are held to the remaining quantity.
     */
    private R str2(String barcode, String location, boolean rout) {
        if (barcode.startsWith("[")) return str2Save(JsonParser.parseString(barcode).getAsJsonArray(), location, rout);
        if (contains("locations", barcode) || contains("processes", barcode) || find("stock", "LOT", barcode) != null)
            return ok().put2("Keys", one(new com.google.gson.JsonPrimitive("LOC")));
        JsonObject label = find("labels", "TM", barcode);
        if (label == null) return err(-1, "条码不存在: " + barcode);
        JsonObject wo = find("workOrders", "MoId", s(label, "MoId"));
        int k = doc(location, s(label, "TM"), rout);
        JsonArray keys = keys("TM", label, wo, k == 0, location);
        if (n(keys, 10) <= 0 && k % 2 == 0) return err(-2, "无可" + (k == 0 ? "汇报" : "入库") + "数量: " + barcode).put2("Keys", keys);
        return ok().put2("Keys", keys);
    }

    /** The DOCS row an item makes at loc: process report, lot change, stock-in, or transfer of a label in stock. */
    private int doc(String loc, String tm, boolean rout) {
        return rout || contains("processes", loc) ? 0 : find("stock", "LOT", loc) != null ? 1 : held.containsKey(tm) ? 3 : 2;
    }

    private R str2Save(JsonArray items, String location, boolean rout) {
        if (items.size() == 0) return err(-1, "没有可保存的内容");
        Map<String, Integer> want = new HashMap<>();
        int kind = 3;
        for (JsonElement it : items) {
            JsonObject label = find("labels", "TM", s(it, "Code"));
            if (label == null) return err(-1, "条码不存在: " + s(it, "Code"));
            JsonObject wo = find("workOrders", "MoId", s(label, "MoId"));
            String loc = s(it, "LOC").isEmpty() ? location : s(it, "LOC"), from = held.get(s(label, "TM"));
            int k = doc(loc, s(label, "TM"), rout);
            kind = Math.min(kind, k);
            if (!contains(k == 0 ? "processes" : "locations", loc) && k != 1) return err(-3, (rout ? "工序" : "库位") + "不存在: " + loc);
            JsonArray keys = keys("TM", label, wo, k == 0, loc);
            if (!wo.get("confirmed").getAsBoolean()) return err(-2, "工单不在确认状态: " + s(wo, "MoId")).put2("Keys", keys);
            if (qty(it, label) <= 0) return err(-1, "数量必须大于0: " + s(it, "Code"));
            String key = s(wo, "MoId") + "/" + (k == 0 ? loc : k % 2 == 1 ? "@" + from : "");
            int total = (want.containsKey(key) ? want.get(key) : 0) + qty(it, label), cap = k % 2 == 0 ? n(keys, 10) : move(wo, from, null, null, 0);
            want.put(key, total);
            if (total > cap) return err(-2, (k % 2 == 0 ? "数量超出剩余数" : "超出批次" + s(wo, "MoId") + "库存") + cap + ": " + s(it, "Code")).put2("Keys", keys);
        }
        String no = String.format("%s%04d", DOCS[kind][0], ++docs);
        JsonArray keys = null;
        int sum = 0;
        for (JsonElement it : items) {
            JsonObject label = find("labels", "TM", s(it, "Code")), wo = find("workOrders", "MoId", s(label, "MoId"));
            String loc = s(it, "LOC").isEmpty() ? location : s(it, "LOC");
            int q = qty(it, label), k = doc(loc, s(label, "TM"), rout);
            sum += q;
            if (k == 0) {
                JsonObject rep = wo.getAsJsonObject("reported");
                rep.addProperty(loc, n(rep, loc) + q);
            } else if (k == 1) move(wo, held.get(s(label, "TM")), null, s(find("stock", "LOT", loc), "LOT"), q);
            else if (k == 3) move(wo, held.put(s(label, "TM"), loc.toUpperCase()), loc, s(wo, "MoId"), q);
            else {
                wo.addProperty("booked", n(wo, "booked") + q);
                stockIn(wo, loc, s(wo, "MoId"), q);
                held.put(s(label, "TM"), loc.toUpperCase());
            }
            keys = keys("SAVE", label, wo, k == 0, loc);
        }
        String msg = DOCS[kind][1] + no + "已保存: " + items.size() + "行, 数量" + sum;
        keys.set(16, new com.google.gson.JsonPrimitive(msg));
        keys.set(18, new com.google.gson.JsonPrimitive(msg));
        return ok().put2("Keys", keys).put2("NO", no);
    }

    /** An item without a quantity (MerryActivityPda sends only the label) books the label's pack quantity. */
    private static int qty(JsonElement it, JsonObject label) {
        return n(it, "QTY") != 0 ? n(it, "QTY") : n(label, "QTY");
    }

    /** Adds q of the work order's item to the stock row at loc and lot, or a new row. */
    private void stockIn(JsonObject wo, String loc, String lot, int q) {
        for (JsonElement e : a("stock"))
            if (s(e, "ITM").equals(s(wo, "PRD_NO")) && s(e, "LOC").equalsIgnoreCase(loc) && s(e, "LOT").equals(lot)) {
                e.getAsJsonObject().addProperty("QTY", n(e, "QTY") + q);
                return;
            }
        JsonObject row = new JsonObject();
        row.addProperty("NO", String.format("ST%04d", a("stock").size() + 1));
        row.addProperty("ITM", s(wo, "PRD_NO"));
        row.addProperty("STR1", s(wo, "PRD_NAME"));
        row.addProperty("STR2", s(wo, "SPC"));
        row.addProperty("QTY", q);
        row.addProperty("INT1", 0);
        row.addProperty("LOT", lot);
        row.addProperty("LOC", loc.toUpperCase());
        row.addProperty("STR5", s(wo, "OS_NO"));
        for (String k : new String[]{"STR6", "STR7", "REM"}) row.addProperty(k, "");
        a("stock").add(row);
    }

    /**
     * Moves q of the work order's item under its lot (at from, or anywhere when null) to lot at loc to (or where it
     * lies); answers the quantity there was (q = 0 only counts it).
     */
    private int move(JsonObject wo, String from, String to, String lot, int q) {
        int had = 0;
        for (int i = 0, size = a("stock").size(); i < size; i++) {
            JsonObject e = a("stock").get(i).getAsJsonObject();
            if (!s(e, "ITM").equals(s(wo, "PRD_NO")) || !s(e, "LOT").equals(s(wo, "MoId")) || from != null && !s(e, "LOC").equalsIgnoreCase(from)) continue;
            int t = Math.min(q, n(e, "QTY"));
            had += n(e, "QTY");
            if (t > 0) e.addProperty("QTY", n(e, "QTY") - t);
            if (t > 0) stockIn(wo, to != null ? to : s(e, "LOC"), lot, t);
            q -= t;
        }
        return had;
    }

    /**
     * [0] kind, [1] item desc, [2] label, [3] work order, [4] item no, [5] customer, [6] order info,
     * [7] spec, [8] produced, [9] booked (stock-in, or reported for process loc when rout),
     * [10] remaining, [11] purchase use, [12] ordered, [13]+[14] issued, [15] location/process,
     * [16] "1" when the work order is confirmed, [17] work-order state, [18] message.
     */
    private static JsonArray keys(String kind, JsonObject label, JsonObject wo, boolean rout, String loc) {
        int done = rout ? n(wo.getAsJsonObject("reported"), loc) : n(wo, "booked");
        int cap = rout ? n(wo, "ordered") : n(wo, "produced");
        JsonArray k = new JsonArray();
        for (Object o : new Object[]{kind, s(wo, "PRD_NAME"), s(label, "TM"), s(wo, "MoId"), s(wo, "PRD_NO"), s(wo, "CUS"),
                s(wo, "OS_NO") + "/" + s(wo, "MoId"), s(wo, "SPC"), n(wo, "produced"), done, Math.max(cap - done, 0),
                n(wo, "purchaseUse"), n(wo, "ordered"), n(wo, "issued"), n(wo, "issued2"), loc,
                wo.get("confirmed").getAsBoolean() ? 1 : 0, s(wo, "state"), ""})
            k.add(String.valueOf(o));
        return k;
    }

    // ---- queries ----

    private R query(String table, String f1, String t1, String f2, String t2) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : a(table))
            if (s(e, f1).toUpperCase().contains(t1.trim().toUpperCase()) && s(e, f2).toUpperCase().contains(t2.trim().toUpperCase()))
                rows.add(e);
        return ok().put2("data", rows.toString());
    }

    // ---- shipping and material issue ----

    private static final String[] SHIP = {"SOHNUM", "CUSORDREF", "ITMREF", "ITMDES1", "YSALEITM", "ZSUIT", "SUITNAME", "ZPT", "YNOTE1", "YNOTE2", "BPCORD"};

    /** code: a ship date (TD) or an order line for the ship date (CHK_TM1, with all lines scanned for that date). */
    private R scanSdh(String date, String code) {
        if (!day(code).isEmpty())
            return find("shipLines", "DATE", day(code)) == null ? err(-3, "没有该日期的发货计划: " + code) : ok().put2("typ", "TD");
        JsonObject l = find("shipLines", "CODE", code);
        if (l == null) return err(-3, "条码不存在: " + code);
        String why = !s(l, "NOTE").isEmpty() ? "已发货,发货单" + s(l, "NOTE") : !s(l, "DATE").equals(date) ? "不是" + date + "的发货订单"
                : l.has("scanned") ? "条码重复" : "";
        if (!why.isEmpty()) return line(err(-2, code + ": " + why), l);
        l.addProperty("scanned", true);
        JsonObject head = new JsonObject();
        JsonArray items = new JsonArray();
        for (JsonElement e : a("shipLines"))
            if (s(e, "DATE").equals(date) && e.getAsJsonObject().has("scanned")) {
                JsonObject it = new JsonObject();
                for (String[] k : new String[][]{{"Code", "CODE"}, {"ITM", "ITMREF"}, {"STR1", "ITMDES1"}, {"STR3", "SOHNUM"}, {"STR4", "BPCORD"}, {"QTY", "QTY"}})
                    it.add(k[0], e.getAsJsonObject().get(k[1]));
                it.addProperty("STR2", "");
                items.add(it);
            }
        head.addProperty("NO", date);
        head.add("Items", items);
        return line(ok().put2("typ", "CHK_TM1"), l).put2("itemHead", head.toString());
    }

    /** head: the ship date in NO and the lines to ship in Items; they get one new shipping note. */
    private R saveSdh(JsonObject head) {
        String date = day(s(head, "NO"));
        JsonArray items = head.getAsJsonArray("Items");
        if (date.isEmpty()) return err(-3, "发货日期错误: " + s(head, "NO"));
        if (items == null || items.size() == 0) return err(-3, "没有可保存的内容");
        for (JsonElement it : items) {
            JsonObject l = find("shipLines", "CODE", s(it, "Code"));
            if (l == null) return err(-3, "条码不存在: " + s(it, "Code"));
            if (!s(l, "NOTE").isEmpty() || !s(l, "DATE").equals(date)) return line(err(-2, s(it, "Code") + ": 不能发货"), l);
        }
        String no = String.format("FH%04d", ++docs);
        for (JsonElement it : items) find("shipLines", "CODE", s(it, "Code")).addProperty("NOTE", no);
        for (JsonElement e : a("shipLines")) if (s(e, "DATE").equals(date)) e.getAsJsonObject().remove("scanned");
        return ok().put2("typ", "SAVE").put2("NO", no);
    }

    private static R line(R r, JsonObject l) {
        for (String k : SHIP) r.put2(k, s(l, k));
        return r;
    }

    /** A date as yyyy-MM-dd (from yyyy-M-d), or "" when t is no date. */
    private static String day(String t) {
        String[] x = t.trim().split("-");
        return t.trim().matches("\\d{4}-\\d{1,2}-\\d{1,2}") ? String.format("%s-%02d-%02d", x[0], Integer.parseInt(x[1]), Integer.parseInt(x[2])) : "";
    }

    private R scanLot(String lot) {
        JsonObject l = find("lots", "LOT", lot);
        if (l == null) return err(-1, "批次不存在: " + lot);
        if (n(l, "QTY") <= 0) return err(-1, "批次" + lot + "已发完");
        R r = ok();
        for (Map.Entry<String, JsonElement> e : l.entrySet()) r.put2(e.getKey(), e.getValue());
        return r;
    }

    /** items: the lots (LOT, QTY) to issue; each lot's quantity goes down. */
    private R saveLl(JsonArray items) {
        if (items == null || items.size() == 0) return err(-1, "没有可保存的内容");
        Map<String, Integer> want = new HashMap<>();
        int sum = 0;
        for (JsonElement it : items) {
            JsonObject l = find("lots", "LOT", s(it, "LOT"));
            if (l == null) return err(-1, "批次不存在: " + s(it, "LOT"));
            int q = (want.containsKey(s(l, "LOT")) ? want.get(s(l, "LOT")) : 0) + n(it, "QTY");
            if (n(it, "QTY") <= 0 || q > n(l, "QTY")) return err(-1, "批次" + s(it, "LOT") + "数量错误,可发" + n(l, "QTY"));
            want.put(s(l, "LOT"), q);
            sum += n(it, "QTY");
        }
        for (Map.Entry<String, Integer> e : want.entrySet()) {
            JsonObject l = find("lots", "LOT", e.getKey());
            l.addProperty("QTY", n(l, "QTY") - e.getValue());
        }
        String no = String.format("LL%04d", ++docs);
        return ok().put2("ErrorMessage", "领料单" + no + "已保存: " + items.size() + "行, 数量" + sum).put2("NO", no);
    }

    // ---- helpers ----

    /** A reply object with chained put. */
    static class R {
        final JsonObject o = new JsonObject();

        R put2(String k, Object v) {
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else o.addProperty(k, String.valueOf(v));
            return this;
        }
    }

    private static R ok() {
        return new R().put2("ErrorNumber", 0).put2("ErrorMessage", "").put2("ErrorSource", "");
    }

    private static R err(int no, String msg) {
        return new R().put2("ErrorNumber", no).put2("ErrorMessage", msg).put2("ErrorSource", "");
    }

    private JsonArray a(String k) {
        return d.getAsJsonArray(k);
    }

    private JsonObject find(String table, String field, String value) {
        for (JsonElement e : a(table)) if (s(e, field).equalsIgnoreCase(value.trim())) return e.getAsJsonObject();
        return null;
    }

    private boolean contains(String table, String value) {
        for (JsonElement e : a(table)) if (e.getAsString().equalsIgnoreCase(value)) return true;
        return false;
    }

    private static JsonArray one(JsonElement e) {
        JsonArray r = new JsonArray();
        r.add(e);
        return r;
    }

    private static String v(Map<String, String> p, String k) {
        return p.containsKey(k) ? p.get(k) : "";
    }

    private static String s(JsonElement o, String k) {
        JsonElement e = o.getAsJsonObject().get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String s(JsonArray a, int i) {
        return a.get(i).getAsString();
    }

    private static int n(JsonElement o, String k) {
        String t = s(o, k);
        return t.isEmpty() ? 0 : (int) Double.parseDouble(t);
    }

    private static int n(JsonArray a, int i) {
        return Integer.parseInt(s(a, i));
    }
}
