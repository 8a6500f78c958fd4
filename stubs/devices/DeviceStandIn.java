/*
 * Stand-in for the serial devices the programs talk to (there is no hardware here). device.sh runs
 * it on the far end of a socat pty linked at /dev/ttyUSB<n>; it reads the port on stdin and writes
 * to it on stdout, and reports on stderr.
 *   mote FILE.csv  a sensor mote: writes the lines of the file (mac,type,value) one a second, over
 *                  and over
 *   xbee           an XBee: "OK\r" to "+++" and to each AT command; keeps the PAN id ATID sets
 *   xbee-mute      an XBee that answers "+++" but no AT command
 *   e2v VALUE      an e2v sensor: answers "{M}" with a measurement frame holding M and VALUE
 *   silent         a port where nothing answers
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DeviceStandIn {

    private static void send(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.US_ASCII));
        out.flush();
    }

    public static void main(String[] args) throws Exception {
        InputStream in = System.in;
        OutputStream out = System.out;
        String mode = args[0];
        System.err.println(mode + " ready");
        while (mode.equals("mote")) {
            for (String line : Files.readAllLines(Paths.get(args[1]))) {
                Thread.sleep(1000);
                send(out, line + "\n");
            }
        }
        StringBuilder received = new StringBuilder();
        int b;
        while ((b = in.read()) != -1) {
            if (mode.equals("silent")) {
                continue;
            }
            received.append((char) b);
            String text = received.toString();
            if (mode.startsWith("xbee")) {
                if (text.endsWith("+++")) {
                    send(out, "OK\r");
                    received.setLength(0);
                } else if (b == '\r') {
                    String command = text.trim();
                    if (command.startsWith("ATID") && command.length() > 4) {
                        System.err.printf("PAN ID 0x%x%n", Integer.parseInt(command.substring(4), 16));
                    }
                    if (mode.equals("xbee")) {
                        // Every command gets OK here, even a bare ATID, which a real XBee answers
                        // with its PAN id in hex.
                        send(out, "OK\r");
                    }
                    received.setLength(0);
                }
            } else if (mode.equals("e2v") && text.endsWith("{M}")) {
                send(out, "{M " + args[1] + "}\r\n");
                received.setLength(0);
            }
        }
    }
}
