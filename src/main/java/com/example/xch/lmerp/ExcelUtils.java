/*
 * Exports scan records to an .xls file in two steps. initExcel creates or overwrites the file with
 * one sheet and the column titles in row 0. writeObjListToExcel then reopens that file, copies it,
 * adds each record as a row below the titles and writes it back. Failures are logged in the first
 * step and shown to the user in the second.
 */
package com.example.xch.lmerp;

import android.content.Context;

import com.example.xch.lmerp.my.AppEv;

import java.io.File;
import java.util.ArrayList;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Writes scan records to an .xls file: initExcel makes the file with its title row,
 * writeObjListToExcel adds one row per record below it.
 */
public class ExcelUtils {
    public static void initExcel(String fileName, String[] colName) {
        try {
            WritableWorkbook workbook = Workbook.createWorkbook(new File(fileName));
            WritableSheet sheet = workbook.createSheet("记录", 0);
            // Each title goes into row 0, in column order.
            for (int col = 0; col < colName.length; col++) {
                sheet.addCell(new Label(col, 0, colName[col]));
            }
            workbook.write();
            workbook.close();
        } catch (Exception e) {
            AppEv.SaveError(e.toString());
        }
    }

    public static void writeObjListToExcel(ArrayList<ArrayList<String>> objList, String fileName, Context c) {
        try {
            Workbook book = Workbook.getWorkbook(new File(fileName));
            // The existing workbook is copied into a writable one saved under the same name, so
            // the title row is kept.
            WritableWorkbook workbook = Workbook.createWorkbook(new File(fileName), book);
            WritableSheet sheet = workbook.getSheet(0);
            for (int j = 0; j < objList.size(); j++) {
                ArrayList<String> row = objList.get(j);
                for (int i = 0; i < row.size(); i++) {
                    // Record j goes to row j + 1, below the titles; for example, the first record
                    // fills row 1, one cell per string.
                    sheet.addCell(new Label(i, j + 1, row.get(i)));
                }
            }
            workbook.write();
            workbook.close();
            book.close();
            AppEv.ShowMsg2(c, "导出Excel成功");
        } catch (Exception e) {
            AppEv.ShowMsg(c, e.getMessage());
        }
    }
}
