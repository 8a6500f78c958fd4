/*
 * Command-line check of a device on a serial port: the constructor opens the port at 19200 baud, 8
 * data bits, 1 stop bit and no parity, and registers the object as its own event listener.
 * getMeasurement then writes a command and waits for the listener to flag incoming data before it
 * reads and checks the reply. The result, 1 or -1, becomes the process exit status.
 */
package com.melvelor.utils;

import com.melvelor.air.helpers.OZ47Protocol;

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

public class E2VTest implements SerialPortEventListener {

	static CommPortIdentifier portId;
	SerialPort serialPort = null;
	InputStream in;
	OutputStream out;
	private static int READ_BUFFER_SIZE = 2048;
	/**
	 * Written by serialEvent on the port's event thread and polled by getMeasurement on another;
	 * volatile makes the write visible to the poll.
	 */
	private volatile boolean dataAvailable = false;
	
	public E2VTest(String portStr) {
		//connect to (and open) the serial port
		try {
			portId = CommPortIdentifier.getPortIdentifier(portStr);
			// Open waits up to 2000 ms for the port and records "E2VTest" as its owner.
			serialPort = (SerialPort) portId.open("E2VTest",2000);
		} catch (PortInUseException piue) {
			System.err.print(piue.getMessage());
			// Returning here leaves out null, which getMeasurement takes as failure.
			return;
		} catch (NoSuchPortException nspe) {
			System.err.print(nspe.getMessage());
			return;
		}
		
		//grab input and output streams
		try {
			in = serialPort.getInputStream();
			out = serialPort.getOutputStream();
		} catch (IOException ioe) { System.err.println(ioe.getMessage()); }

		//add event listeners
		try {
			serialPort.addEventListener(this);
		} catch (TooManyListenersException tmle) { System.err.println(tmle.getMessage()); }
		// Without this the DATA_AVAILABLE event is not delivered and dataAvailable stays false.
		serialPort.notifyOnDataAvailable(true);

		//set port parameters
		try {
			serialPort.setSerialPortParams(19200, 
											SerialPort.DATABITS_8, 
											SerialPort.STOPBITS_1, 
											SerialPort.PARITY_NONE);
		} catch (UnsupportedCommOperationException ucoe) { System.err.println(ucoe.getMessage()); }

	}
	
    public static void main(String [] args) {
		String portStr = "";
		String usage = "Usage: java -jar E2VTest.jar -port \"/dev/ttyS1\" ";
		int pos = 0;
		int foundPort = 0;
		while (pos < args.length) {
			// Any argument containing "-port" takes the next argument as the port, so the last
			// such pair wins; a trailing "-port" with nothing after it sets nothing.
			if (args[pos].indexOf("-port") != -1) {
				if (args.length > pos+1) {
					portStr = args[pos+1];
					foundPort = 1;
				}
				else {
					System.out.println("No port specified!");
				}
			}
			pos++;
		}
		if (foundPort == 0) {
			System.out.println(usage);
			return;
		}
				
		E2VTest test = new E2VTest(portStr);
		int ret = test.getMeasurement();
		// The measurement result is the exit status; Unix shells see -1 as 255.
		System.exit(ret);
    }	
    
    public int getMeasurement() {
    	
    	dataAvailable = false;
    	boolean done = false;
    	
    	//the port or its streams could not be had
    	if (out == null) {
    		return -1;
    	}
		try {
			//enter command mode
			byte [] b = OZ47Protocol.getMeasurementCmd.getBytes();
			out.write(b);
			
			//wait for data to come in
			Thread.sleep(1000);
			// After the fixed 1000 ms wait the flag is polled every 100 ms, and the loop breaks
			// once counter passes 10, so it gives up after about 2.1 s in all.
			int counter = 0;
			while (dataAvailable == false) {
				Thread.sleep(100);
				counter++;
				if (counter > 10) {
					//no data, try going back to data mode.
					break;
				}
			}
			//data did come in
			if (dataAvailable) {
				byte [] buf = readBuffer();
				
				//check data
				if (buf.length != 0) {
					String resp = new String(buf);
					// Success only needs an "M" anywhere in the reply; its position is not used.
					int first = resp.indexOf("M");
					if (first == -1) {
						System.out.println("failed to enter command mode");
						return -1;
					}
					else {
						//we're now in command mode
						done = true;
					}
				}
			}
			
			if (done) {
				return 1;
			}
			else {
				return -1;
			}
			
		} catch (IOException ioe) {
			System.out.println(ioe.getMessage());
			return -1;
		} catch (InterruptedException ie) {
			System.out.println(ie.getMessage());
			return -1;
		}
    }
    
    public byte [] readBuffer() {
    	byte [] readBuffer = new byte[READ_BUFFER_SIZE];
        int availableBytes = 0;
        int writePos = 0;
        
        try {
			System.out.println("Data arrived:" + in.available() + " bytes.");
        	// Reads one byte at a time while bytes are reported available; on reaching 2047 the
        	// write position goes back to 0, so later bytes overwrite the start and only those
        	// written since the last reset are returned.
        	while ( (availableBytes = in.available()) > 0) {
        		readBuffer[writePos] = (byte)in.read();
				writePos++;
				if (writePos >= READ_BUFFER_SIZE-1) {
					//reset to beginning
					writePos = 0;
				}
			}
        	
        } catch (IOException ioe) {
			ioe.printStackTrace();
			return new byte[0];
		}
        return Arrays.copyOf(readBuffer, writePos);
    }

	@Override
	public void serialEvent(SerialPortEvent event) {
		switch(event.getEventType()) {
			case SerialPortEvent.BI: 
				System.out.print("BI" + "\n");
				break;
			case SerialPortEvent.OE: 
				System.out.print("OE" + "\n");
				break;
			case SerialPortEvent.FE: 
				System.out.print("FE" + "\n");
				break;
			case SerialPortEvent.PE: 
				System.out.print("PE" + "\n");
				break;
			case SerialPortEvent.CD: 
				System.out.print("CD" + "\n");
				break;
			case SerialPortEvent.CTS: 
				System.out.print("CTS" + "\n");
				break;
			case SerialPortEvent.DSR: 
				System.out.print("DSR" + "\n");
				break;
			case SerialPortEvent.RI: 
				System.out.print("RI" + "\n");
				break;
			case SerialPortEvent.OUTPUT_BUFFER_EMPTY:
				System.out.print("Output Buffer Empty" + "\n");
				break;
			// Only this event sets the flag; all others are just printed by name.
			case SerialPortEvent.DATA_AVAILABLE:
				try {
					if (in.available() > 0) {
						dataAvailable = true;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
		}
	}
	
}
