/*
 * Runs the stock and order queries against the ERP and checks the rows listed, the removal of a
 * confirmed row, an empty result, and the error shown once the stored password no longer matches.
 */
package com.example.xch.lmerp;

import static org.junit.Assert.assertTrue;

import com.example.xch.lmerp.my.AppEv;

import org.junit.Test;

public class QueryTest extends Steps {
    @Test
    public void stockQueryListsMatchesAndRemovesAConfirmedRow() throws Exception {
        login("admin", "admin123");
        // The ERP matches each filled field as a case-insensitive substring, and a blank field
        // matches every row.
        run("click btnQueryStock", "type txtPRDNAME 彩盒", "click btnQry1", "wait");
        String s = screen();
        assertTrue(s, s.contains("main_lrv: 2 rows") && s.contains("ST0001") && s.contains("ST0002")
                && s.contains("查询中到2条记录"));
        run("row main_lrv 0");
        assertTrue(screen(), screen().contains("确定删除ST0001?"));
        run("click confirm_button");
        s = screen();
        assertTrue(s, s.contains("main_lrv: 1 rows") && !s.contains("ST0001") && s.contains("ST0002"));
        run("type txtPRDNAME 无此品名", "click btnQry1", "wait");
        assertTrue(screen(), screen().contains("main_lrv: 0 rows"));
        // The ERP checks user and password on each call, so the next query gets its login error.
        AppEv.Password = "x";
        run("click btnQry1", "wait");
        assertTrue(screen(), screen().contains("用户名或密码错误"));
    }

    @Test
    public void orderQueryListsMatchesAndShowsServerError() throws Exception {
        login("admin", "admin123");
        run("click btnQueryOrder1", "type txtORDERNO SO24", "click btnQry1", "wait");
        String s = screen();
        assertTrue(s, s.contains("main_lrv: 3 rows") && s.contains("SO2401") && s.contains("SO2403"));
        // SO24 stays in the order field, so both filters apply together and only SO2402 has item
        // P1002.
        run("type txtPRDNO P1002", "click btnQry1", "wait");
        s = screen();
        assertTrue(s, s.contains("main_lrv: 1 rows") && s.contains("SO2402") && !s.contains("SO2401"));
        run("type txtORDERNO SO99", "click btnQry1", "wait");
        assertTrue(screen(), screen().contains("main_lrv: 0 rows"));
        AppEv.Password = "x";
        run("click btnQry1", "wait");
        assertTrue(screen(), screen().contains("用户名或密码错误"));
    }
}
