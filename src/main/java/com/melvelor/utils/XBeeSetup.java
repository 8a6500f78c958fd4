/*
 * Sets an XBee radio's PAN ID over a serial port from the command line. main reads the port name
 * and PAN ID, then builds an XBeeSetup, which opens the port and registers itself for serial
 * events. It then calls setPanID. setPanID writes AT command strings and polls the volatile
 * dataAvailable flag, which serialEvent sets on the port's event thread. It reads each reply with
 * readBuffer and looks for "OK". The steps run in a fixed order (enter command mode, send the ID,
 * write, exit), and each step after the first runs only if the one before it replied OK.
 */
package com.melvelor.utils;

import com.melvelor.air.helpers.XBeeAT;

import gnu.io.CommPortIdentifier;
import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;
import gnu.io.UnsupportedCommOperationException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.TooManyListenersException;

public class XBeeSetup implements SerialPortEventListener {
    /**
     * Static, so it is shared by every instance, and each constructor call overwrites it.
     */
    static CommPortIdentifier portId;

    SerialPort serialPort = null;

    InputStream in;
    OutputStream out;

    /**
     * readBuffer allocates this many bytes but wraps its index one short of the end.
     */
    private static int READ_BUFFER_SIZE = 2048;

    /**
     * This flag is written by the serial event thread and read by setPanID.
     */
    private volatile boolean dataAvailable = false;

    public XBeeSetup(String port) {
        try {
            portId = CommPortIdentifier.getPortIdentifier(port);
            // Waits up to 2000 ms for ownership. If opening fails, nothing more is set up and
            // setPanID fails.
            serialPort = (SerialPort) portId.open("XBeeSetup", 2000);
        } catch (PortInUseException e) {
            System.err.print(e.getMessage());
            return;
        } catch (NoSuchPortException e) {
            System.err.print(e.getMessage());
            return;
        }

        // If this fails, out stays null and setPanID returns false at once.
        try {
            in = serialPort.getInputStream();
            out = serialPort.getOutputStream();
        } catch (IOException e) {
            System.err.print(e.getMessage());
        }

        try {
            // A TooManyListenersException is ignored here, and in that case this object gets no
            // events and every wait in setPanID runs out.
            serialPort.addEventListener(this);
        } catch (TooManyListenersException e) {
        }

        // Without this no DATA_AVAILABLE events arrive, so dataAvailable would never turn true.
        serialPort.notifyOnDataAvailable(true);

        try {
            // 9600 baud, 8 data bits, 1 stop bit, no parity.
            serialPort.setSerialPortParams(9600, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
        } catch (UnsupportedCommOperationException e) {
        }
    }


    /**
     * Main method.  Invocation:
     * java -jar XBeeSetup.jar -port "COM3" -panid 2018
     *
     * @param args
     */
    public static void main(String[] args) {
        int panid = 0;
        String uport = "";
        String usage = "Usage: java -jar XBeeSetup.jar -port \"/dev/ttyS1\" -panid 2056";
        int err = 0;
        int portSet = 0;
        int panidSet = 0;
        // Flags are found with indexOf, so any argument containing "-port" or "-panid" matches,
        // and the value is the next argument. For example "-port COM3 -panid 2018" gives uport
        // "COM3" and panid 2018. A value that is not a number makes parseInt throw.
        for (int i = 0; i < args.length; i++) {
            if (args[i].indexOf("-port") != -1) {
                if (args.length > i + 1) {
                    uport = args[i + 1];
                    portSet = 1;
                } else {
                    // This only prints a message, and because portSet stays 0 the usage text
                    // follows and the program returns.
                    System.out.println("No port specified!");
                }
            }

            if (args[i].indexOf("-panid") != -1) {
                if (args.length > i + 1) {
                    panid = Integer.parseInt(args[i + 1]);
                    panidSet = 1;
                } else {
                    System.out.println("No panid specified!");
                    return;
                }
            }
        }
        if (portSet == 0) {
            System.out.println(usage);
            return;
        }

        // If -panid was not given, the port is still opened, nothing is sent, and the exit code is
        // 0.
        XBeeSetup xb = new XBeeSetup(uport);
        if (panidSet == 1)
            if (!xb.setPanID(panid)) {
                System.out.println("Set PANID failed!");
                err = -1;
            } else {
                System.out.print("Set PANID success!");
                err = 0;
            }
        System.exit(err);
    }

    /**
     * Set the XBee pan ID
     *
     * @param panId
     */
    public boolean setPanID(int panId) {
        boolean result = false;
        // Clears any earlier data event so it does not count as the reply to this command.
        dataAvailable = false;
        // the port or its streams could not be had
        if (out == null)
            return false;
        try {
            byte[] initCommand = XBeeAT.atCmdMode.getBytes();
            out.write(initCommand);

            Thread.sleep(1000);

            // count reaches 11 before the break, so each wait lasts about 1.1 s (11 sleeps of 100
            // ms), on top of any fixed pause before it.
            final int CMD_WAIT = 10;  // wait  up to 1 second for response (10 * 100mS)
            int count = 0;
            while (!dataAvailable) {
                Thread.sleep(100);
                count++;
                if (count > CMD_WAIT)
                    break;
            }

            // With no data, or an empty read, result stays false and the method returns false
            // below without printing a message.
            if (dataAvailable) {
                byte[] response = this.readBuffer();
                if (response.length != 0)
                {
                    // Bytes are decoded with the platform default charset, and "OK" may appear
                    // anywhere in the reply.
                    String sResp = new String(response);
                    if (sResp.indexOf("OK") == -1) {
                        System.out.println("failed to enter command mode");
                        return false;
                    } else
                        result = true;
                }
            }

            if (!result)
                return result;

            // Set the panId value; only its OK counts from here
            dataAvailable = false;
            result = false;

            Thread.sleep(2000);

            // The PAN ID is put into the atCmdId format string.
            String idcmd = String.format(
                    XBeeAT.atCmdId, panId);
            out.write(idcmd.getBytes());

            count = 0;
            while (!dataAvailable) {
                Thread.sleep(100);
                count++;
                if (count > CMD_WAIT)
                    break;
            }

            if (dataAvailable) {
                byte[] response = this.readBuffer();
                if (response.length != 0)
                {
                    String sResp = new String(response);
                    if (sResp.indexOf("OK") == -1) {
                        System.out.println("failed to set panid");
                        return false;
                    } else
                        result = true;
                }
            }

            if (!result)
                return result;

            // Write the changes to module NV RAM
            String writecmd = XBeeAT.atCmdWr;
            // No reply is read for the write command or the exit command, so result already
            // reflects only the ID step's OK.
            out.write(writecmd.getBytes());

            // exit command mode
            Thread.sleep(1000);
            String exitcmd = XBeeAT.atCmdCn;
            out.write(exitcmd.getBytes());
        } catch (IOException e) {
            System.out.println(e.getMessage());
            return false;
        } catch (InterruptedException e) {
            System.out.println(e.getMessage());
            return false;
        }
        // true only when both the command-mode reply and the ID reply contained "OK".
        return result;
    }


    public byte[] readBuffer() {
        byte[] buffer = new byte[READ_BUFFER_SIZE];
        int count = 0;
        int data;
        try {
            // Bytes are taken only while available() reports data, so a reply split across reads
            // may be cut short. The index wraps to 0 near the end, and only the bytes written
            // since are returned.
            System.out.println("Data arrived:" + in.available() + " bytes.");
            while ((in.available() > 0)) {
                data = in.read();
                buffer[count++] = (byte) data;
                // With 2100 bytes waiting, indexes 0 to 2046 fill, count reaches 2047 and resets
                // to 0, and the last 53 bytes land at 0 to 52. Only those 53 are returned.
                if (count >= (READ_BUFFER_SIZE - 1)) {
                    count = 0;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return new byte[0];
        }
        // Returns an empty array when nothing was available.
        return Arrays.copyOf(buffer, count);
    }


    /**
     * Runs on the port's event thread. It only sets the flag and reads no bytes, so they stay in
     * the stream for readBuffer.
     */
    public void serialEvent(SerialPortEvent oEvent) {
        switch (oEvent.getEventType()) {
            case SerialPortEvent.DATA_AVAILABLE:
                try {
                    int bytesCount = in.available();
                    if (bytesCount > 0)
                        this.dataAvailable = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            // Each status event prints its own label.
            case SerialPortEvent.BI:
                System.out.print("BI\n");
                break;
            case SerialPortEvent.OE:
                System.out.print("OE\n");
                break;
            case SerialPortEvent.FE:
                System.out.print("FE\n");
                break;
            case SerialPortEvent.PE:
                System.out.print("PE\n");
                break;
            case SerialPortEvent.CD:
                System.out.print("CD\n");
                break;
            case SerialPortEvent.CTS:
                System.out.print("CTS\n");
                break;
            case SerialPortEvent.DSR:
                System.out.print("DSR\n");
                break;
            case SerialPortEvent.RI:
                System.out.print("RI\n");
                break;
            case SerialPortEvent.OUTPUT_BUFFER_EMPTY:
                System.out.print("Output Buffer Empty\n");
                break;
        }
    }

}
