/*
 * Stand-in for com.android.print.demo.SerialPortFinder from the PDA vendor's serial-port demo library: lists the
 * system's serial devices. Reads the tty drivers from /proc/tty/drivers (lines "name  /dev/root  major  minors
 * type"; type "serial" marks a serial driver) and lists the /dev nodes whose path starts with each driver's root.
 */
package com.android.print.demo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SerialPortFinder {

    /** @return "node (driver)" for each serial device */
    public String[] getAllDevices() {
        return find(true);
    }

    /** @return the path of each serial device node */
    public String[] getAllDevicesPath() {
        return find(false);
    }

    private String[] find(boolean withDriver) {
        List<String> result = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/tty/drivers"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] w = line.trim().split(" +");
                if (w.length < 5 || !w[w.length - 1].equals("serial")) continue;
                String root = w[w.length - 4];
                File[] nodes = new File(root).getParentFile().listFiles();
                if (nodes == null) continue;
                for (File node : nodes)
                    if (node.getAbsolutePath().startsWith(root))
                        result.add(withDriver ? node.getName() + " (" + w[0] + ")" : node.getAbsolutePath());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result.toArray(new String[0]);
    }
}
