/*
 * Drives the app through script steps to check camera input: codes read by the camera are listed
 * on the purchase scan screen and one can be removed, and a photo taken from the menu is written
 * as a single JPEG file.
 */
package com.example.xch.lmerp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class CameraTest extends Steps {
    @Test
    public void twoCameraScansAreListedAndOneIsRemoved() throws Exception {
        login("admin", "admin123");
        run("click btnCG", "click btn_scan", "camera PO2401-1", "wait", "click btn_scan", "camera PO2402-1", "wait");
        assertEquals("ScanActivity", screenName());
        // The result line shows only the latest code, while the list keeps both codes in scan
        // order.
        assertEquals("你扫描到的内容是：PO2402-1", text("tv_scanResult"));
        assertTrue(screen(), screen().contains("row 0: PO2401-1 | ") && screen().contains("row 1: PO2402-1 | "));
        run("row main_lrv 0", "click confirm_button");
        assertTrue(screen(), screen().contains("main_lrv: 1 rows") && screen().contains("row 0: PO2402-1 | "));
    }

    @Test
    public void aPictureTakenIsSavedAsJpegUnderDcimCamera1() throws Exception {
        login("admin", "admin123");
        run("click btnCamera", "shoot");
        File[] saved = new File(Environment.getExternalStorageDirectory(), "dcim/Camera1").listFiles();
        assertEquals(1, saved.length);
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        // A JPEG file begins with the bytes FF D8, so this checks the file content as well as its
        // name.
        assertTrue(saved[0].getName().endsWith(".jpg") && jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
    }
}
