// Part of the server stand-in (JfServer): the older Java version's paths for its lost and found, fees, tuition, dorms, meter and school management.
package jfserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static jfserver.JfServer.*;

final class OlderCampus {
    private OlderCampus() {}

    static JsonObject campus(JfServer s) { return s.state().getAsJsonObject("olderCampus"); }

    /** The logged-in student's records (an empty set for someone without any). */
    static JsonObject mine(JfServer s, Req r) {
        JsonObject all = campus(s).getAsJsonObject("students"), me = all.getAsJsonObject(str(r.user, "identity"));
        if (me == null) all.add(str(r.user, "identity"), me = new JsonObject());
        return me;
    }

    static JsonArray each(List<JsonObject> l, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonObject o : l) out.add(keys.length == 0 ? o : pick(o, keys));
        return out;
    }

    static int fen(JsonObject o, String k) { return o.has(k) ? o.get(k).getAsInt() : 0; }

    static boolean before(String date, LocalDate day) {
        try { return LocalDate.parse(date).isBefore(day); } catch (RuntimeException e) { return false; }
    }

    static JsonObject room(JfServer s, Req r) {
        for (JsonObject m : list(arr(campus(s), "rooms")))
            if (str(m, "buildingno").equals(r.s("buildingno")) && str(m, "floor").equals(r.s("floor")) && str(m, "roomnumber").equals(r.s("roomnumber"))
                    && str(m, "roomtype").equals(r.s("roomtype"))) return m;
        throw fail("房间不存在");
    }

    static JsonObject bedOf(JfServer s, String identity) {
        for (JsonObject m : list(arr(campus(s), "rooms"))) for (JsonObject b : list(arr(m, "beds")))
            if (str(b, "identity").equals(identity)) { JsonObject out = pick(m, "roomtype", "buildingno", "floor", "roomnumber"); out.add("bunk", b.get("bunk")); return out; }
        return null;
    }

    static final String[] FOUND = {"findid", "findname", "details", "findaddress", "findtime", "concactname", "concactaddress", "concacttel",
            "concactweixin", "concactqq", "image", "status", "backname", "backconcact", "backtime"};

    static void register(JfServer s) {
        // ----- lost and found: unclaimed (status 0) newest first, claimed (1), and unclaimed kept more than 60 days (about to expire)
        s.old("findnotfount", Auth.SESSION, r -> {
            signed(r, "identity", "limit", "page", "token");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject f : list(arr(campus(s), "found"))) if (fen(f, "status") == 0) all.add(0, pick(f, "findid", "findname", "findaddress", "findtime", "image"));
            return page(all, r, "page", "limit");
        });
        s.old("findlate", Auth.SESSION, r -> {
            signed(r, "identity", "limit", "page", "token");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject f : list(arr(campus(s), "found")))
                if (fen(f, "status") == 0 && before(str(f, "findtime"), LocalDate.now().minusDays(60))) all.add(pick(f, "findid", "findname", "findaddress", "findtime", "image"));
            return page(all, r, "page", "limit");
        });
        s.old("findfound", Auth.SESSION, r -> {
            signed(r, "identity", "limit", "page", "token");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject f : list(arr(campus(s), "found"))) if (fen(f, "status") == 1) all.add(0, pick(f, FOUND));
            return page(all, r, "page", "limit");
        });
        s.old("findbyid", Auth.SESSION, r -> {
            signed(r, "findid", "identity", "token");
            return pick(need(find(arr(campus(s), "found"), "findid", r.s("findid")), "信息不存在"), FOUND);
        });
        // the pictures go up through /image (registered in OlderAccount)
        s.old("addinformation", Auth.SESSION, r -> {
            signed(r, "concactaddress", "concactname", "concactqq", "concacttel", "concactweixin", "details", "findaddress", "findname", "findtime",
                    "identity", "image", "token");
            JsonArray found = arr(campus(s), "found");
            int id = 0;
            for (JsonObject f : list(found)) id = Math.max(id, fen(f, "findid"));
            JsonObject f = o("findid", id + 1, "findname", r.need("findname", "请输入标题"), "details", r.need("details", "请描述您捡到的物品"),
                    "findaddress", r.need("findaddress", "请输入您捡拾失物的地点"), "findtime", r.need("findtime", "请选择捡拾时间"),
                    "concactname", r.need("concactname", "请输入联系人姓名或者昵称"), "concactaddress", r.s("concactaddress"), "concacttel", r.s("concacttel"),
                    "concactweixin", r.s("concactweixin"), "concactqq", r.s("concactqq"), "image", r.s("image").replaceAll("-$", ""), "status", 0,
                    "identity", str(r.user, "identity"));
            found.add(f);
            r.msg = "发布成功";
            return "";
        });
        s.old("updatestatus", Auth.SESSION, r -> {
            signed(r, "backconcact", "backname", "backtime", "findid", "identity", "token");
            JsonObject f = need(find(arr(campus(s), "found"), "findid", r.s("findid")), "信息不存在");
            if (fen(f, "status") != 0) throw fail("该物品已被认领");
            f.addProperty("status", 1);
            f.addProperty("backname", r.need("backname", "请输入认领人姓名"));
            f.addProperty("backconcact", r.need("backconcact", "请输入认领人联系方式"));
            f.addProperty("backtime", r.s("backtime"));
            return "";
        });

        // ----- other fees: open (not past enddate), history, expired
        s.old("selectAgent", Auth.SESSION, r -> {
            signed(r, "identity", "token");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject f : list(arr(mine(s, r), "fees"))) if (!before(str(f, "enddate"), LocalDate.now())) l.add(f);
            return each(l, "projectname", "taskname", "itemid", "price");
        });
        s.old("selectGQAgent", Auth.SESSION, r -> {
            signed(r, "identity", "token");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject f : list(arr(mine(s, r), "fees"))) if (before(str(f, "enddate"), LocalDate.now())) l.add(f);
            return each(l, "projectname", "taskname", "itemid", "price");
        });
        s.old("selectAgentHistory", Auth.SESSION, r -> {
            signed(r, "identity", "token");
            return each(list(arr(mine(s, r), "feeHistory")), "projectname", "paytime", "price");
        });

        // ----- tuition: each task's items with what is owed (fen), the records paid, a dorm article's price chosen
        s.old("findstudentpay", Auth.SESSION, r -> {
            signed(r, "identity", "token");
            JsonArray out = new JsonArray();
            for (JsonObject t : list(arr(mine(s, r), "tuition"))) {
                JsonArray pay = new JsonArray();
                for (JsonObject p : list(arr(t, "pay"))) {
                    JsonObject b = p.deepCopy();
                    b.addProperty("owe", fen(p, "payable") - fen(p, "alreadypay") - fen(p, "breaks") - fen(p, "loan"));
                    b.addProperty("sum", fen(p, "payable"));
                    b.addProperty("taskname", str(t, "taskname"));
                    b.addProperty("identity", str(r.user, "identity"));
                    b.addProperty("studentname", str(r.user, "name"));
                    b.addProperty("studentno", str(r.user, "studentno"));
                    pay.add(b);
                }
                out.add(o("pay", pay, "price", t.get("price"), "itemprice", fen(t, "itemprice"), "roomtype", str(t, "roomtype")));
            }
            return out;
        });
        s.old("findstudentpayrecord", Auth.SESSION, r -> {
            signed(r, "identity", "token");
            JsonArray out = new JsonArray();
            for (JsonObject t : list(arr(mine(s, r), "tuition"))) {
                JsonArray rec = new JsonArray();
                int total = 0;
                for (JsonObject p : list(arr(mine(s, r), "payRecords")))
                    if (str(p, "year").equals(str(t, "taskname"))) { rec.add(p); total += fen(p, "price"); }
                out.add(o("roomprice", 0, "itemprice", fen(t, "itemprice"), "totalmoney", fmt(BigDecimal.valueOf(total, 2)), "record", rec, "pay", arr(t, "pay")));
            }
            return out;
        });
        s.old("updateprojectnameprice", Auth.SESSION, r -> {
            signed(r, "identity", "token");
            JsonObject t = need(find(arr(mine(s, r), "tuition"), "taskname", r.s("year")), "缴费任务不存在");
            JsonObject p = need(find(arr(t, "pay"), "projectname", r.s("projectname")), "缴费项目不存在");
            int price = money(r.s("price")).movePointRight(2).setScale(0, java.math.RoundingMode.HALF_UP).intValue();
            boolean offered = false;
            for (JsonObject c : list(arr(p, "projectnamelist"))) offered |= fen(c, "price") == price;
            if (!offered) throw fail("金额有误");
            p.addProperty("payable", price);
            return "";
        });

        // ----- dorms: the year's dorm fee paid first, then type -> price, building, floor, room, bunk; the bunk chosen is held
        s.old("finddormowe", Auth.SESSION, r -> {
            signed(r, "identity", "token", "year");
            boolean paid = false;
            for (JsonObject d : list(arr(campus(s), "dormPaid")))
                paid |= str(d, "identity").equals(str(r.user, "identity")) && str(d, "year").equals(r.s("year"));
            r.top.addProperty("alreadypay", paid ? "1" : "0");
            if (!paid) throw new Fail(1, "请先缴纳" + r.s("year") + "住宿费");
            return "";
        });
        s.old("findroomtype", Auth.SESSION, r -> {
            signed(r, "identity", "token");
            return each(list(arr(campus(s), "roomtypes")), "roomtype", "roomimage");
        });
        s.old("finddormprice", Auth.SESSION, r -> {
            signed(r, "identity", "roomtype", "token", "year");
            JsonObject t = need(find(arr(campus(s), "roomtypes"), "roomtype", r.s("roomtype")), "宿舍类型不存在");
            return each(List.of(need(find(arr(t, "prices"), "year", r.s("year")), "暂无该学年的住宿价格")), "price");
        });
        s.old("findbuildingno", Auth.SESSION, r -> {
            signed(r, "identity", "roomtype", "token");
            JsonArray out = new JsonArray();
            for (JsonObject b : list(arr(campus(s), "dormBuildings")))
                for (JsonObject m : list(arr(campus(s), "rooms")))
                    if (str(m, "buildingno").equals(str(b, "buildingno")) && str(m, "roomtype").equals(r.s("roomtype"))) { out.add(b); break; }
            return out;
        });
        s.old("findfloor", Auth.SESSION, r -> {
            signed(r, "buildingno", "identity", "roomtype", "token");
            JsonArray out = new JsonArray();
            for (JsonObject m : list(arr(campus(s), "rooms")))
                if (str(m, "buildingno").equals(r.s("buildingno")) && str(m, "roomtype").equals(r.s("roomtype")) && find(out, "floor", str(m, "floor")) == null)
                    out.add(o("floor", m.get("floor")));
            return out;
        });
        s.old("findroomnumber", Auth.SESSION, r -> {
            signed(r, "buildingno", "floor", "identity", "roomtype", "token");
            JsonArray out = new JsonArray();
            for (JsonObject m : list(arr(campus(s), "rooms")))
                if (str(m, "buildingno").equals(r.s("buildingno")) && str(m, "floor").equals(r.s("floor")) && str(m, "roomtype").equals(r.s("roomtype"))
                        && find(arr(m, "beds"), "identity", "") != null) out.add(o("roomnumber", str(m, "roomnumber"), "bunk", 0));
            return out;
        });
        s.old("findbunk", Auth.SESSION, r -> {
            signed(r, "buildingno", "floor", "identity", "roomnumber", "roomtype", "token");
            JsonArray out = new JsonArray();
            for (JsonObject b : list(arr(room(s, r), "beds"))) if (str(b, "identity").isEmpty()) out.add(o("bunk", b.get("bunk")));
            return out;
        });
        s.old("updatedormstatus", Auth.SESSION, r -> {
            signed(r, "buildingno", "bunk", "floor", "identity", "roomnumber", "roomtype", "token");
            JsonObject bed = need(find(arr(room(s, r), "beds"), "bunk", r.s("bunk")), "床位不存在");
            String me = str(r.user, "identity");
            if (!str(bed, "identity").isEmpty() && !str(bed, "identity").equals(me)) throw fail("该床位已被选择");
            for (JsonObject m : list(arr(campus(s), "rooms"))) for (JsonObject b : list(arr(m, "beds")))
                if (str(b, "identity").equals(me)) b.addProperty("identity", "");
            bed.addProperty("identity", me);
            return "";
        });
        s.old("addDorm", Auth.OPEN, r -> {
            JsonObject held = need(bedOf(s, r.s("identity")), "请先选择床位");
            if (!str(held, "roomnumber").equals(r.s("roomnumber")) || !str(held, "bunk").equals(r.s("bunk"))) throw fail("请先选择床位");
            arr(campus(s), "dormFees").add(o("identity", r.s("identity"), "taskname", r.s("taskname"), "dormPrice", r.s("dormPrice"), "roomtype", r.s("roomtype")));
            r.msg = "选择宿舍成功";
            return "";
        });
        s.old("selectStudentDorm", Auth.SESSION, r -> {
            JsonObject bed = bedOf(s, str(r.user, "identity"));
            if (bed == null) throw new Fail(2, "暂未选择宿舍");
            JsonArray out = new JsonArray();
            out.add(bed);
            return out;
        });

        // ----- meter: the student's meter, its top-ups
        s.old("energyInfor", Auth.SESSION, r -> {
            signed(r, "identity", "token");
            String m = str(mine(s, r), "meter");
            if (m.isEmpty()) throw fail("暂未绑定电表");
            JsonArray out = new JsonArray();
            out.add(o("meter", m));
            return out;
        });
        s.old("energyHistory", Auth.SESSION, r -> {
            signed(r, "identity", "limit", "page", "token");
            return page(list(arr(mine(s, r), "energy")), r, "page", "limit");
        });
        // the meter API (a device): getip names its host; readmeter/getinfo take a command under a queryID, Query answers it
        s.old("getip.aspx", Auth.OPEN, r -> {
            r.top.addProperty("code", "200");
            r.top.add("unitList", o("domainName", "meter.example"));
            return "";
        });
        for (String cmd : new String[]{"readmeter.aspx", "getinfo.aspx"})
            s.old(cmd, Auth.OPEN, r -> {
                JsonObject m = find(arr(campus(s), "meters"), "meter", r.s("meterID"));
                if (m == null || r.s("queryID").isEmpty()) { r.top.addProperty("code", "500"); r.top.addProperty("msg", "电表不存在"); return ""; }
                campus(s).add("query" + r.s("queryID"), o("meter", str(m, "meter")));
                r.top.addProperty("code", "400");
                r.top.addProperty("msg", "指令已接收");
                return "";
            });
        s.old("Query.aspx", Auth.OPEN, r -> {
            JsonElement q = campus(s).remove("query" + r.s("queryID"));
            JsonObject m = q == null ? null : find(arr(campus(s), "meters"), "meter", str(q.getAsJsonObject(), "meter"));
            if (m == null) { r.top.addProperty("code", "500"); r.top.addProperty("Result", "失败"); r.top.addProperty("msg", "查询不存在"); return ""; }
            r.top.addProperty("code", "300");
            r.top.addProperty("Result", "成功");
            r.top.addProperty("Balance", str(m, "balance"));
            r.top.addProperty("Voltage", str(m, "voltage"));
            r.top.addProperty("Current", str(m, "current"));
            r.top.addProperty("Power", str(m, "power"));
            return "";
        });

        // ----- school management: timetable (GET by identity), scores grouped as the screen reads them
        s.old("findcourse", Auth.OPEN, r -> {
            JsonObject all = campus(s).getAsJsonObject("students"), me = all.getAsJsonObject(r.s("identity"));
            if (me == null) throw fail("暂无课程信息");
            return arr(me, "courses");
        });
        s.old("findscore", Auth.SESSION, r -> {
            signed(r, "identity", "token");
            JsonArray out = new JsonArray();
            if (arr(mine(s, r), "scores").size() > 0) out.add(o("learnyear", arr(mine(s, r), "scores")));
            return out;
        });
    }
}
