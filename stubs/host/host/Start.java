// The start: runs the app under Robolectric with its stand-ins and plays the script named by
// -Dscript (one user action a line, # for comments), printing what each screen word shows.
// mvn -B test -Dtest=Start -Dscript=stubs/host/login.txt
package host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostCamera.class, HostBluetooth.class, HostBluetooth.Device.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void run() throws Exception {
        File printed = new File("target/printer.bin");
        printed.delete();
        Host host = new Host(printed);
        System.out.println("erp stand-in: " + host.erp.url() + ", printer stand-in: 127.0.0.1:" + host.printer.port());
        try {
            for (String line : Files.readAllLines(new File(System.getProperty("script")).toPath(), StandardCharsets.UTF_8)) {
                if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                System.out.print(host.run(line));
            }
            host.settle(500);
            System.out.println("printer stand-in received " + host.printer.received().length + " bytes (" + printed + "):");
            System.out.println(new String(host.printer.received(), "GB18030"));
        } finally {
            host.stop();
        }
    }
}
