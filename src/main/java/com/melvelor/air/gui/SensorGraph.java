/*
 * Runs a Swing window that reads comma-separated sensor lines from a serial port, turns each line
 * into a SensorReport and plots it live as one JFreeChart time series per MAC address and sensor
 * label. Serial bytes reach serialEvent, readData collects them into a line buffer, and
 * parseMoteResult parses the line, stores the report in sensorData, optionally queues it to the
 * API and hands charting to the Swing thread through updateChart. Each new series gets a checkbox
 * whose position in checkboxes equals the series index in dataSet, and the MAC filter combo drives
 * those checkboxes. CSV export writes sensorData out, and CSV import rebuilds the chart with the
 * file's own timestamps and adds the rows to sensorData. resetGraph rebuilds the whole window
 * through initGraph, so every widget field is replaced by a new object.
 */
package com.melvelor.air.gui;

import com.melvelor.air.helpers.APIProtocol;
import com.melvelor.air.model.Sensor;
import com.melvelor.air.model.SensorReport;
import com.melvelor.air.server.api.APIClient;
import com.melvelor.utils.Utils;

import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.TooManyListenersException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.DateTickUnit;
import org.jfree.chart.axis.DateTickUnitType;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.Second;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.ui.ApplicationFrame;
import org.jfree.ui.RefineryUtilities;

/**
 * The serial library calls serialEvent on this object, which is why parseMoteResult passes chart
 * updates to the Swing thread with invokeLater.
 */
public class SensorGraph extends ApplicationFrame implements SerialPortEventListener {
	
	private static final long serialVersionUID = 1L;
	
	private static final String version = "Lumeno SensorGraph Version 1.1.0";
	/**
	 * initSerialPort parses the chosen baud rate, data bits and stop bits as numbers; parity is
	 * mapped by index, so its order must stay None, Odd, Even, Mark, Space.
	 */
	private static final String[] baudRatesList = {"110","300","1200","2400","4800","9600","14000","28000","33600","56000","115200"};
	private static final String[] dataBitsList = {"5","6","7","8"};
	private static final String[] stopBitsList = {"1","1.5","2"};
	private static final String[] parityList = {"None","Odd","Even","Mark","Space"};
	/**
	 * Each label must match a string tested in setXSpan; an unmatched label changes only the axis
	 * format to HH:mm:ss.
	 */
	private static final String[] xSpanList = {"1m","15m","30m","1h","2h","4h","6h","12h","24h"};
	/**
	 * Joins MAC and sensor label into the key used for series names, checkbox text and both
	 * checkbox lookups, e.g. MAC 123 and label L give "123: L"; every place must build the key the
	 * same way or lookups miss.
	 */
	private static final String legendDelimiter = ": ";
	
	/**
	 * in is the raw port stream that readData polls.
	 */
	InputStream in;
	OutputStream out;
	Thread readThread;
	private static int READ_BUFFER_SIZE=2048;
	/**
	 * Holds the bytes of the line being received; instance_buffer_index is the next free slot and
	 * goes back to zero, with the buffer zeroed, after each complete line or on overflow.
	 */
	private byte[] instance_buffer = new byte[READ_BUFFER_SIZE];
	private int instance_buffer_index=0;
	private Hashtable<String, List<JCheckBox>> checkBoxByMac; // Used to map checkbox lists based on which mac we are filtering for
	private JPanel contentPnl;
	private ChartPanel chartPnl;
	private SerialPort serialPort;
	private BufferedReader inputStream;	
	private XYPlot plot;
	private JButton openDeviceBtn;
	private JComboBox deviceCombo;	
	private JComboBox baudRateCombo;
	private JComboBox dataBitsCombo;
	private JComboBox stopBitsCombo;
	private JComboBox parityCombo;
	private JPanel checkBoxPnl;
	/**
	 * Keyed by "mac: label"; updateMacList uses it so each series gets one checkbox only.
	 */
	private Hashtable<String, JCheckBox> checkBoxHash;
	private JComboBox xSpanCombo;
	private JCheckBox toAPICheck;
	private JButton exportCSVBtn;
	private JButton importCSVBtn;
	private JComboBox filterCombo;
	private TimeSeriesCollection dataSet;
	private Double maxValue;
	private Double minValue;
	/**
	 * Filled in the same order as series are added to dataSet, so checkboxes.indexOf(cb) is the
	 * series index the renderer needs; resetGraph clears it along with the chart.
	 */
	private ArrayList<JCheckBox> checkboxes = new ArrayList<JCheckBox>();
	/**
	 * Set from the Send to API checkbox on the Swing thread and read by sendToAPI for every parsed
	 * reading; it survives resetGraph.
	 */
	private boolean sendToAPI = false;
	
	// Map is indexed by Mac Address then Sensor Id
	private HashMap<Long,HashMap<Integer,ArrayList<SensorReport>>> sensorData = new HashMap<Long,HashMap<Integer,ArrayList<SensorReport>>>();
	
	//*********************** CONSTRUCTOR ***********************
	public SensorGraph(String title) {
		super(title);
		// initGraph builds and shows the window at once, so constructing the object is enough to
		// display it.
		initGraph();
	}//end constructor


	//*********************** METHODS ***********************	
	private void initGraph(){
		
		// getTopBtnPnl must run before getChartPnl, because setXSpan, called at the end of
		// getChartPnl, reads xSpanCombo.
		JPanel topPnl = getTopBtnPnl();
		contentPnl = new JPanel(new BorderLayout());
		// getChartPnl also creates a new dataSet and plot, so any series held before this call are
		// detached from the chart.
		chartPnl = getChartPnl();
		checkBoxHash = new Hashtable<String,JCheckBox>(1);
		checkBoxPnl = new JPanel();
		checkBoxPnl.setLayout(new BoxLayout(checkBoxPnl, BoxLayout.Y_AXIS));
		// New maps here mean old checkboxes and filter entries are dropped on every rebuild.
		checkBoxByMac = new Hashtable<String, List<JCheckBox>>();
		JLabel macLabel = new JLabel("Filter by Mac:");
		filterCombo = new JComboBox();
		filterCombo.setMaximumSize(new Dimension(200,20)); // Limit the size of the combo box
		// Placeholder entry; choosing it finds no checkbox list, so the filter listener changes
		// nothing.
		filterCombo.addItem("- SELECT - ");
		filterCombo.addActionListener(new filterComboListener());
		checkBoxPnl.add(macLabel);
		checkBoxPnl.add(filterCombo);
		
		contentPnl.add(topPnl, BorderLayout.NORTH);
		contentPnl.add(chartPnl, BorderLayout.CENTER);
		contentPnl.add(checkBoxPnl, BorderLayout.WEST);
		
		contentPnl.setBorder(new EmptyBorder(10,10,10,10));
		// Replacing the content pane swaps in the new widgets; on a rebuild the old ones are no
		// longer shown.
		setContentPane(contentPnl);
		setSize(1152,576);
		setVisible(true);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE); //exit the application when the frame is closed
		
	}//end initGraph()
	
	/******************************************************************************************/
	
	private JPanel getTopBtnPnl(){
		
		// TOP
		JPanel top = new JPanel();
		// Builds two rows: Open Device and the serial settings first, then time span, API flag and
		// CSV buttons.
		JPanel firstRow = new JPanel(new FlowLayout());
		JPanel secondRow = new JPanel(new FlowLayout());
		top.setLayout(new BoxLayout(top, BoxLayout.Y_AXIS));
		openDeviceBtn = new JButton("Open Device");
		openDeviceBtn.addActionListener(new OpenDeviceListener());
		JLabel deviceLabel = new JLabel("Device:");
		deviceCombo = new JComboBox();
		deviceCombo.setEditable(true);
		// Fills deviceCombo from the serial ports present now; the combo is editable so a name can
		// also be typed, and initSerialPort matches it by exact name.
		loadPortList();
		JLabel baudRateLabel = new JLabel("Baud Rate:");
		baudRateCombo = new JComboBox(baudRatesList);
		// Index 5 selects "9600" from baudRatesList.
		baudRateCombo.setSelectedIndex(5);
		JLabel dataBitsLabel = new JLabel("Data Bits:");
		dataBitsCombo = new JComboBox(dataBitsList);
		// Index 3 is "8" data bits; the stop bits and parity defaults at index 0 are "1" and
		// "None".
		dataBitsCombo.setSelectedIndex(3);
		JLabel stopBitsLabel = new JLabel("Stop Bits:");
		stopBitsCombo = new JComboBox(stopBitsList);
		stopBitsCombo.setSelectedIndex(0);
		JLabel parityLabel = new JLabel("Parity:");
		parityCombo = new JComboBox(parityList);
		parityCombo.setSelectedIndex(0);
		JLabel xSpanLabel = new JLabel("Time Span:");
		xSpanCombo = new JComboBox(xSpanList);
		// Index 4 is "2h", which setXSpan turns into a 7,200,000 ms window.
		xSpanCombo.setSelectedIndex(4);
		xSpanCombo.addActionListener(new XSpanComboListener());
		JLabel toAPILabel = new JLabel("Send to API:");
		toAPICheck = new JCheckBox();
		// A rebuilt panel shows the current setting
		toAPICheck.setSelected(sendToAPI);
		toAPICheck.addActionListener(new ToAPICheckListener());
		exportCSVBtn = new JButton("To CSV...");
		exportCSVBtn.addActionListener(new ExportCSVListener());
		importCSVBtn = new JButton("From CSV...");
		importCSVBtn.addActionListener(new ImportCSVListener());
		
		firstRow.add(openDeviceBtn);
		firstRow.add(deviceLabel);
		firstRow.add(deviceCombo);
		firstRow.add(baudRateLabel);
		firstRow.add(baudRateCombo);
		firstRow.add(dataBitsLabel);
		firstRow.add(dataBitsCombo);
		firstRow.add(stopBitsLabel);
		firstRow.add(stopBitsCombo);
		firstRow.add(parityLabel);
		firstRow.add(parityCombo);
		secondRow.add(xSpanLabel);
		secondRow.add(xSpanCombo);
		secondRow.add(toAPILabel);
		secondRow.add(toAPICheck);
		secondRow.add(exportCSVBtn);
		secondRow.add(importCSVBtn);
		top.add(firstRow);
		top.add(secondRow);
		
		return top;
		
	}
	
	/******************************************************************************************/	
	// Set the chart time axis range and tick marks based on what comes in from the xSpanCombo
	
	private void setXSpan(){
		
		// Needs plot from getChartPnl and xSpanCombo from getTopBtnPnl, so it only works once both
		// exist.
		DateAxis axis = (DateAxis)plot.getDomainAxis();
		String selectedText = (String)xSpanCombo.getSelectedItem();
		// Default tick label format; only the 1m span overrides it with seconds.
		axis.setDateFormatOverride(new SimpleDateFormat("HH:mm:ss"));
		
		// Each branch sets a fixed window width in milliseconds that the auto range keeps
		// following the newest data, plus a tick step, e.g. 6h gives 60000*360 = 21,600,000 ms
		// with a tick every 30 minutes; the largest, 24h, is 86,400,000 ms, well inside int range.
		if(selectedText.equals("1m")){
			axis.setFixedAutoRange(60000);
			axis.setTickUnit(new DateTickUnit(DateTickUnitType.SECOND,1));
			axis.setDateFormatOverride(new SimpleDateFormat("ss"));
		}
		else if(selectedText.equals("15m")){
			axis.setFixedAutoRange(60000*15);
			axis.setTickUnit(new DateTickUnit(DateTickUnitType.MINUTE,1));
		}
		else if(selectedText.equals("30m")){
			axis.setFixedAutoRange(60000*30);
			axis.setTickUnit(new DateTickUnit(DateTickUnitType.MINUTE,2));
		}
		else if(selectedText.equals("1h")){
			axis.setFixedAutoRange(60000*60);
			axis.setTickUnit(new DateTickUnit(DateTickUnitType.MINUTE,5));
		}
		else if(selectedText.equals("2h")){
			axis.setFixedAutoRange(60000*120);
			axis.setTickUnit(new DateTickUnit(DateTickUnitType.MINUTE,10));
		}
		else if(selectedText.equals("4h")){
			axis.setFixedAutoRange(60000*240);
			axis.setTickUnit(new DateTickUnit(DateTickUnitType.MINUTE,20));
		}
		else if(selectedText.equals("6h")){
			axis.setFixedAutoRange(60000*360);
			axis.setTickUnit(new DateTickUnit(DateTickUnitType.MINUTE,30));
		}
		else if(selectedText.equals("12h")){
			axis.setFixedAutoRange(60000*720);
			axis.setTickUnit(new DateTickUnit(DateTickUnitType.MINUTE,60));
		}
		else if(selectedText.equals("24h")){
			axis.setFixedAutoRange(60000*1440);
			axis.setTickUnit(new DateTickUnit(DateTickUnitType.MINUTE,120));
		}						
		
	}
	
	/******************************************************************************************/	
	
	private ChartPanel getChartPnl(){
		
		JFreeChart timeseriesChart=null;
		
		// Arguments are title, axis labels, dataset (null here, set below), legend, tooltips and
		// URLs.
		timeseriesChart=ChartFactory.createTimeSeriesChart(null,"Time","Value",null,true,true,false); // No title
		timeseriesChart.setBackgroundPaint(Color.white);
		timeseriesChart.setAntiAlias(true); // HEY, antialiasing ftw
		// dataSet is a field so both updateChart methods can find and add series by name.
		dataSet = new TimeSeriesCollection();
		plot=timeseriesChart.getXYPlot();
		plot.setBackgroundPaint(Color.white);
		plot.setDomainGridlinePaint(Color.lightGray);
		plot.setRangeGridlinePaint(Color.lightGray);
		plot.setDataset(dataSet);
		
	    // CheckBoxListener later toggles series visibility on this renderer by series index.
	    XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer();
	    plot.setRenderer(renderer);

	    // Set up tooltip on mouse over
	    NumberFormat yFormat = NumberFormat.getNumberInstance();
	    yFormat.setMaximumFractionDigits(1);
	    // Shows the series key and the y value rounded to one decimal, e.g. "123: L: 21.4".
	    renderer.setBaseToolTipGenerator(new StandardXYToolTipGenerator("{0}: {2}", DateFormat.getDateInstance(), yFormat));
		
		
	    // Set some up some axis stuff
		NumberAxis rangeAxis = (NumberAxis)plot.getRangeAxis();
		rangeAxis.setTickLabelFont(new Font("Monospaced", Font.PLAIN, 10));
		
		DateAxis axis = (DateAxis)plot.getDomainAxis();
		// setXSpan below then gives the auto range its fixed width.
		axis.setAutoRange(true);
		axis.setTickLabelFont(new Font("Monospaced", Font.PLAIN, 10));
		setXSpan();
		
		ChartPanel chartPnl = new ChartPanel(timeseriesChart);
		chartPnl.setPreferredSize(new Dimension(1024,512));
		// Enables zooming by mouse drag, with the zoom rectangle drawn unfilled.
		chartPnl.setMouseZoomable(true,false);
		
		return chartPnl;
		
	}
	
	/******************************************************************************************/	
	
	public void updateChart(SensorReport report){		

		// getSeries returns null when no series has this "mac: label" name yet, so the first
		// reading for a pair creates it.
		TimeSeries series = dataSet.getSeries(report.getLocation().getMacAddress() + legendDelimiter + report.getSensor().getLabel());
		
		if(series == null){			
			TimeSeries tmp_ts = new TimeSeries(report.getLocation().getMacAddress() + legendDelimiter + report.getSensor().getLabel());
			// Live points are stamped with the current second, not the report's timestamp; a
			// later reading in the same second for one series replaces the earlier point.
			tmp_ts.add(new Second(), report.getData());
			dataSet.addSeries(tmp_ts); // This is where the graph gets updated
			// The checkbox is registered right after its series is added, which keeps checkboxes
			// in series order; + "" turns the numeric MAC into a string.
			updateMacList(report.getLocation().getMacAddress() + "", report.getSensor().getLabel());
		}
		else
			series.addOrUpdate(new Second(), report.getData());	
		
	}

	/******************************************************************************************/	
	// This one is for use with imported CSV, since it preserves actual time stamp
	
	public void updateChart(Date date, String macAddress, String typeByteStr, String data){
		
		// Stays 0 if the type text is not a number, so such rows are plotted under the label
		// Sensor.getLabelByByte gives for 0.
		int typeByteInt = 0;
		
		try{
			typeByteInt = Integer.parseInt(typeByteStr);
		}catch(NumberFormatException e){
			System.err.println("error parsing sensor type string in updateChart()");
		}
		
		String label = Sensor.getLabelByByte(typeByteInt);
		TimeSeries series = dataSet.getSeries(macAddress + legendDelimiter + label);
		
		if(series == null){
			TimeSeries tmp_ts = new TimeSeries(macAddress + legendDelimiter + label);
			// Second(date) truncates to whole seconds, so a later row for the same series and
			// second replaces the earlier value via addOrUpdate; a non-numeric data string throws
			// NumberFormatException to the caller.
			tmp_ts.add(new Second(date), Double.parseDouble(data));
			dataSet.addSeries(tmp_ts); // This is where the graph gets updated
			updateMacList(macAddress, label);
		}
		else
			series.addOrUpdate(new Second(date), Double.parseDouble(data)); // This does the same		
		
	}	
	
	/******************************************************************************************/	

	private void updateMacList(String macAddr, String label){

		// A checkbox is created only the first time a "mac: label" key appears; repeats change
		// nothing.
		JCheckBox cb = checkBoxHash.get(macAddr + legendDelimiter + label);
		List<JCheckBox> cbList = checkBoxByMac.get(macAddr);
		
		if(cb == null){	                  
            // Starts checked, matching the series, which is visible when added.
            cb = new JCheckBox(macAddr + legendDelimiter + label,true);
            cb.setFont(new Font("Arial", Font.PLAIN, 11));
            cb.addActionListener(new CheckBoxListener());        	
        	
            // The first series for a MAC also adds that MAC to the filter combo, so each MAC is
            // listed there once.
            if(cbList == null){
            	cbList = new ArrayList<JCheckBox>();
            	filterCombo.addItem(macAddr + "");
            }
            cbList.add(cb);
            checkBoxByMac.put(macAddr, cbList);
            		
            checkboxes.add(cb); // Add to Array for looping convenience
            checkBoxPnl.add(cb); // Add to GUI
            // revalidate and repaint are needed because the panel changes after it is already
            // shown.
            checkBoxPnl.revalidate();
            checkBoxPnl.repaint();
	    
		    checkBoxHash.put(macAddr + legendDelimiter + label, cb); // Hashtable for lookup purposes (so we don't constantly add the same checkbox to the list)            	   		
			
		}
		
	}
	
	/******************************************************************************************/

	public void readData(){

		// Drains whatever the port has available byte by byte, so one line may span several serial
		// events; the partial line stays in instance_buffer between calls.
		int ch;
		
		try{
			
			while(in.available()>0){
				
				ch = in.read();
				instance_buffer[instance_buffer_index] = (byte)ch;
				instance_buffer_index++;
				
				// Reset buffer to avoid overflow characters
				if(instance_buffer_index >= (READ_BUFFER_SIZE-1)){
					// After 2047 bytes with no newline the partial line is thrown away; the index
					// thus never reaches 2048 and every write stays in bounds.
					instance_buffer_index=0;
					Utils.zeroMe(instance_buffer);
				}
				
				// If newline char found then go handle the event
				if(instance_buffer_index > 0 && instance_buffer[instance_buffer_index-1] == '\n'){
					// The whole 2048-byte buffer is passed, not just the line; bytes after the
					// newline are zero because the buffer is zeroed after every line and on
					// overflow.
					parseMoteResult(instance_buffer);
					instance_buffer_index=0;
					Utils.zeroMe(instance_buffer);
				}
			}					
		
		}catch(IOException e){
			// A read failure ends the whole program with exit code -1.
			e.printStackTrace();
			System.exit(-1);
		}		
		
	}	
	
	/******************************************************************************************/

	public synchronized boolean parseMoteResult(byte[] data){
		
		// Synchronized on this, like the CSV export and import blocks, so the serial thread and
		// the Swing thread never read and change sensorData at the same time.
		int offset=0;
		
		// Lines starting with the bytes 0x7e, 0x00 have those two bytes skipped before parsing.
		if(data[0]==0x7e && data[1]==0x00)
			offset = 2;
		
		// Collect Data
		Calendar cal = Calendar.getInstance();
		// The reading is stamped with the time of parsing, in ms since the epoch, not a time sent
		// by the device.
		long timestamp = cal.getTimeInMillis();

		// Remove the trailing newline char and Convert the byte array to a string array
		StringBuffer sb = new StringBuffer();
		// Copies every byte to the end of the buffer, so the text ends with zero characters after
		// the last field; Float.parseFloat ignores them because it trims characters up to space,
		// which also drops a carriage return.
		for(int i=offset; i<data.length; i++)
			if((char)data[i] != '\n')
				sb.append((char)data[i]);
		
		// Expected form is mac,type,value, e.g. "123,5,21.4" gives MAC 123, type 5, value 21.4;
		// a line with fewer than three fields is skipped.
		String[] s = sb.toString().split(",");
		
		try{
			
			long macAddress = Long.parseLong(s[0]);
			int type = Integer.parseInt(s[1]);
			Float sensorVal = Float.parseFloat(s[2]);

			// Build new SensorReport and print to screen
			SensorReport report = new SensorReport(type);
			report.setData(sensorVal); // Sets the data value and the correct units
			report.setTimestamp(timestamp);
			report.getLocation().setMacAddress(macAddress);
			System.out.println(report.toString());
			
			// Reports may need to be uploaded to an API...
			sendToAPI(report);
			
			// Organize data for user analysis
			// If using the sensor data map would be useful find by mac address then sensor Type			
			HashMap<Integer,ArrayList<SensorReport>> macData = sensorData.get(macAddress);
			
			if(macData==null){
				macData = new HashMap<Integer,ArrayList<SensorReport>>();
				sensorData.put(macAddress, macData);				
			}
				
			ArrayList<SensorReport> value = macData.get(type);
			
			if(value==null){
				value = new ArrayList<SensorReport>();
				macData.put(type,value);
			}
				
			value.add(report);
			
			// Update real time graph, on the Swing thread
			SwingUtilities.invokeLater(() -> updateChart(report));
			
		}catch(NumberFormatException | ArrayIndexOutOfBoundsException nfe){
			// A bad or short line only prints the exception message; the reading is dropped and
			// nothing is stored or charted.
			System.err.print(nfe.getMessage());
		}
		
		// Returns true whether or not the line parsed.
		return true;
		
	}
	
	/******************************************************************************************/

	private void exportToCSV(){
		
		// Writes every stored report as one line timestamp,mac,type,value, e.g. timestamp t ms,
		// MAC 123, type 5, value 21.4 gives "t,123,5,21.4", which importFromCSV reads back.
		try{		
			JFrame frame = new JFrame();
			JFileChooser chooser = new JFileChooser();
			chooser.addChoosableFileFilter(new FileNameExtensionFilter("CSV document (*.csv)", "csv"));
			chooser.setDialogTitle("Specify a file to save");
			String saveFilename="";
			// The new JFrame serves only as the dialog parent.
			int retval = chooser.showSaveDialog(frame);
			
			// Cancel or a dialog error leaves without writing anything.
			if(retval != JFileChooser.APPROVE_OPTION)
				return;
			
			File chooserFile = chooser.getSelectedFile();
			saveFilename = chooserFile.getAbsolutePath();
			
			// Add csv extention if not there yet
			if(!saveFilename.toLowerCase().endsWith(".csv"))
				saveFilename += ".csv";
			
			// Lets start writing to the file...
			synchronized(this){
				System.out.println("[exportToCSV] Saving to " + saveFilename);
			
				// FileWriter replaces any existing file at this path.
				try(FileWriter fw = new FileWriter(saveFilename)){
				
				// Loop through map
				for(Long mac : sensorData.keySet()){
					HashMap<Integer, ArrayList<SensorReport>> macReports = sensorData.get(mac);
					
					for(Integer sensorType : macReports.keySet()){
						ArrayList<SensorReport> sensorReports = macReports.get(sensorType);
						
						for(SensorReport report : sensorReports){
	
							// Write each entry in order
							fw.append(Long.toString(report.getTimestamp()));
							fw.append(',');
							fw.append(mac.toString());
							fw.append(',');
							fw.append(sensorType.toString());
							fw.append(',');
							// Float.toString can write forms like 1.0E-4, which Float.parseFloat
							// reads back on import.
							fw.append(Float.toString(report.getData()));
							fw.append('\n');
						}
					}
				}
	
				fw.flush();
				fw.close();
				}
				System.out.println("[importFromCSV] ...Saved");
			}
		}catch(IOException e){
			// Errors are only printed to standard output; no dialog is shown.
			System.out.println("[exportToCSV] IO Error while saving: " + e.getMessage());
		}
		catch(Exception ex){
			System.out.println("[exportToCSV] Error while saving: " + ex.getMessage());
		}
		
	}
	
	/******************************************************************************************/

	// Import CSV files with format: timestamp, mac, sensorType, sensorReading

	private void importFromCSV(){
		
		try{

			// Import is refused while a port is open; portIsOpened infers that from the disabled
			// Open Device button.
			if(portIsOpened()){
				JOptionPane.showMessageDialog(null, "Port is open! Will not import data", "No can do", JOptionPane.INFORMATION_MESSAGE);	
				return;
			}
			
			JFrame frame = new JFrame();
			JFileChooser chooser = new JFileChooser();
			chooser.addChoosableFileFilter(new FileNameExtensionFilter("CSV document (*.csv)", "csv"));
			chooser.setDialogTitle("Specify a file to open");
			String openFilename = "";
			int retval = chooser.showOpenDialog(frame);
			
			// Anything but approval in the dialog ends without change.
			if(retval == JFileChooser.APPROVE_OPTION){
				
				File chooserFile = chooser.getSelectedFile();
				openFilename = chooserFile.getAbsolutePath();
				
				// Warn if the file does not have a csv extension
				if(!openFilename.toLowerCase().endsWith(".csv"))
					System.out.println("Not a csv file?");
				
				// Lets start reading the file...
				synchronized(this){
					
					// resetGraph clears the chart and rebuilds the window before loading, but
					// sensorData is kept, so imported rows are added to any readings stored
					// before.
					resetGraph();
					System.out.println("[importFromCSV] Loading from " + openFilename + "...");
					try(FileReader fr = new FileReader(openFilename)){
					BufferedReader br = new BufferedReader(fr);
					String line;
					
					while((line = br.readLine()) != null){
						
						String[] sa = line.split(","); // Each line has the form: timestamp, mac, sensorType, sensorData
						
						// Fields are parsed before charting, so a bad field throws
						// NumberFormatException and a short line throws
						// ArrayIndexOutOfBoundsException, both caught below; rows read before that
						// point stay plotted and stored.
						Long rawTs = Long.parseLong(sa[0]);
						Long mac = Long.parseLong(sa[1]);
						int type = Integer.parseInt(sa[2]);							
						Float data = Float.parseFloat(sa[3]);
						
						// Values go in as strings and are parsed again in updateChart, which uses
						// the file's timestamp instead of the current second.
						updateChart(new Date(rawTs.longValue()), mac + "", type + "", data + "");
						
						// Keep the row for export, as live readings are kept
						SensorReport report = new SensorReport(type, mac);
						report.setData(data);
						report.setTimestamp(rawTs);
						// Creates the MAC map and type list on first use, matching the layout
						// parseMoteResult fills, so a later export includes these rows.
						sensorData.computeIfAbsent(mac, k -> new HashMap<Integer,ArrayList<SensorReport>>()).computeIfAbsent(type, k -> new ArrayList<SensorReport>()).add(report);
					}
					
					fr.close();
					}
					System.out.println("[importFromCSV] ...Loaded");
				}
			}
		}
		catch(NumberFormatException nfe){
			// Number errors and other errors both show the malformed-data dialog; only IO errors
			// get the file-opening message.
			System.err.print("[importFromCSV] Number Format Error while loading: " + nfe.getMessage());
			JOptionPane.showMessageDialog(null, "File Contains Malformed Data", "No can do", JOptionPane.INFORMATION_MESSAGE);			
		}		
		catch(IOException e){
			System.err.println("[importFromCSV] IO Error while loading: " + e.getMessage());
			JOptionPane.showMessageDialog(null, "There was a problem opening the file", "No can do", JOptionPane.INFORMATION_MESSAGE);
		}
		catch(Exception ex){
			System.err.println("[importFromCSV] Error while loading: " + ex.getMessage());
			JOptionPane.showMessageDialog(null, "File Contains Malformed Data", "No can do", JOptionPane.INFORMATION_MESSAGE);
		}
		
	}

	/******************************************************************************************/	
	
	private void resetGraph(){
		
		// Empties the current dataset and checkbox lists, then initGraph replaces the chart,
		// dataset, maps, filter combo and every control with new ones and shows the window again;
		// any change to controls must come after this call, since the old widgets are gone.
		dataSet.removeAllSeries();
		checkboxes.clear();
		checkBoxByMac.clear();
		initGraph();
		
	}
	
	/******************************************************************************************/	
	
	private boolean portIsOpened(){
		// The button is the only record of an open port: OpenDeviceListener disables it after a
		// port opens, and a rebuilt window has a new, enabled button.
		return !openDeviceBtn.isEnabled();			
	}
	
	/******************************************************************************************/	

	private boolean chartHasData(){
		return (dataSet.getSeriesCount() > 0);		
	}	

	/******************************************************************************************/	
	
	private void sendToAPI(SensorReport report){
		
		// Does nothing unless the Send to API box is checked; a result other than
		// APIProtocol.RESPONSE_OK is only logged, and the report is still stored and charted.
		if(sendToAPI){
			
			System.out.println("[sendToAPI] Sending Report to API...");
			int recv = APIClient.queueSensorReport(report);
			if(recv == APIProtocol.RESPONSE_OK)
				System.out.println("[sendToAPI] ...Sent OK");
			else
				System.out.println("[sendToAPI] ... Send failed, code: " + String.valueOf(recv));
		}
		
	}

	/******************************************************************************************/
	
	public void serialEvent(SerialPortEvent event) {	
	    	
		// Only DATA_AVAILABLE leads to work; every other event type prints its name and is
		// otherwise ignored.
		switch (event.getEventType()){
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
	        case SerialPortEvent.DATA_AVAILABLE:
	    	  readData();
	    	  break;
	        default:
		        break;
		}
		
	}

	/******************************************************************************************/	

	private void loadPortList(){
		
		// Only serial ports are listed; other port types in the enumeration are skipped.
		Enumeration ports = CommPortIdentifier.getPortIdentifiers();	  
		
		while(ports.hasMoreElements()){
			
			CommPortIdentifier curPort = (CommPortIdentifier)ports.nextElement();
		  
			//make sure it's a serial port, add to the list
			if(curPort.getPortType() == CommPortIdentifier.PORT_SERIAL)
				deviceCombo.addItem(curPort.getName());
		  
		}		
		
	}
	
	/******************************************************************************************/			
	
	private boolean initSerialPort(){

		// Searches the ports again for a serial port whose name equals the combo text; with no
		// match it returns false without opening anything.
		Enumeration ports = CommPortIdentifier.getPortIdentifiers();
		boolean foundPort = false;
		CommPortIdentifier portID=null;
		
		while (ports.hasMoreElements()){
			
			portID = (CommPortIdentifier)ports.nextElement();
			String selectedPort = (String)deviceCombo.getSelectedItem();

			//make sure it's a serial port and the one selected in the combo box
			if(portID.getPortType() == CommPortIdentifier.PORT_SERIAL && portID.getName().equals(selectedPort)){
				foundPort=true;
				break;
			}
			
		}
		
		if(foundPort){
			
			try{

                /* Try to open the serial port.
                 * Note: the program name is SensorGraph
                 * Our serial port will give an exception here if it is in use.
                 * Make sure the mote is mounted and working with your OS
                 * Make sure to select the right port in the combo box
                 */
				serialPort = (SerialPort)portID.open("SensorGraph", 3000);
				
				// inputStream wraps the same port stream; OpenDeviceListener checks it for null to
				// decide whether an earlier port needs closing, while readData reads from in.
				inputStream = new BufferedReader(new InputStreamReader(serialPort.getInputStream()));
				in = serialPort.getInputStream();
				
	            int bAux = Integer.parseInt((String)baudRateCombo.getSelectedItem());
	            int dbAux = Integer.parseInt((String)dataBitsCombo.getSelectedItem());
	            double sbSelected = Double.parseDouble((String)stopBitsCombo.getSelectedItem());
	            // The cast drops the fraction, so 1.5 first becomes 1; the checks below use
	            // sbSelected to map it to SerialPort.STOPBITS_1_5.
	            int sbAux = (int)sbSelected;
	            int pAux = parityCombo.getSelectedIndex();
	            
	            // Maps the chosen numbers onto the library's constants, e.g. "8" to
	            // SerialPort.DATABITS_8.
	            if(dbAux==5)
	            	dbAux = SerialPort.DATABITS_5;
	            else if(dbAux==6)
	            	dbAux = SerialPort.DATABITS_6;
	            else if(dbAux==7)
	            	dbAux = SerialPort.DATABITS_7;
	            else if(dbAux==8)
	            	dbAux = SerialPort.DATABITS_8;
	            
	            if(sbSelected==1)
	            	sbAux = SerialPort.STOPBITS_1;
	            else if(sbSelected==1.5)
	            	sbAux = SerialPort.STOPBITS_1_5;
	            else if(sbSelected==2)
	            	sbAux = SerialPort.STOPBITS_2;
	            
	            // Parity is matched by its index in parityList, so that list's order and these
	            // branches must agree.
	            if(pAux==0)
	            	pAux = SerialPort.PARITY_NONE; // 'None'
	            else if(pAux==1)
	            	pAux = SerialPort.PARITY_ODD; // 'Odd'
	            else if(pAux==2)
	            	pAux = SerialPort.PARITY_EVEN; // 'Even'
	            else if(pAux==3)
	            	pAux = SerialPort.PARITY_MARK; // 'Mark'
	            else if(pAux==4)
	            	pAux = SerialPort.PARITY_SPACE; // 'Space'
	            
	            serialPort.setSerialPortParams(bAux, dbAux, sbAux, pAux);
	            serialPort.setFlowControlMode(SerialPort.FLOWCONTROL_RTSCTS_IN); // Handshaking
	            // Blocking reads return after 3000 ms or once 1024 bytes are waiting; readData
	            // itself reads only what available() reports.
	            serialPort.enableReceiveTimeout(3000); // ms
	            serialPort.enableReceiveThreshold(1024);            
	            serialPort.setInputBufferSize(2048);
	            serialPort.setOutputBufferSize(2048);
	            
	            // add event listeners
	            try{
	            	// Only one listener can be registered per port; the exception from a second
	            	// registration is printed and setup carries on.
	            	serialPort.addEventListener(this);
	            }catch (TooManyListenersException tmlex){
	            	System.err.println(tmlex.getMessage());
	            }
	            
	            // Without this call the port sends no DATA_AVAILABLE events, so readData would
	            // never run.
	            serialPort.notifyOnDataAvailable(true);            
	            
			}catch(Exception ex){
				// Any setup failure, including a non-numeric entry in a combo, is printed and
				// reported as false.
				System.err.println("SensorGraph->initSerialPort->ex: " + ex);
				foundPort=false;			
			}
			
		}		
	
		return foundPort;
		
	}
	
	/******************************************************************************************/

	public class CheckBoxListener implements ActionListener{
	 
		/**
		 * Toggles the series at the checkbox's index in checkboxes, which equals its index in
		 * dataSet because both are appended together; setXSpan is applied again after each change.
		 */
		public void actionPerformed(ActionEvent e){
		   JCheckBox cb = (JCheckBox)e.getSource();
		   XYItemRenderer renderer = plot.getRenderer();
	   
		   if(!cb.isSelected()){
			   renderer.setSeriesVisible(checkboxes.indexOf(cb), false);
			   contentPnl.revalidate();
			   contentPnl.repaint();
			   setXSpan();			   
		   }
		   else{ // if selected
			   renderer.setSeriesVisible(checkboxes.indexOf(cb), true);
			   contentPnl.revalidate();
			   contentPnl.repaint();
			   setXSpan();
		   }
	 
		}//end action performed
	    
	}//end CheckBoxListener inner class	
	
	/******************************************************************************************/

	public class filterComboListener implements ActionListener{
		 
		public void actionPerformed(ActionEvent e){
			
			JComboBox combo = (JComboBox)e.getSource();
		   
			if(combo.equals(filterCombo)){
			   
				String selectedText = (String)combo.getSelectedItem();
				List<JCheckBox> cbList = checkBoxByMac.get(selectedText);
		   
				// The placeholder or an unknown entry has no list, so nothing changes.
				if(cbList != null && cbList.size() > 0){
			   
					// FIRST turn everything off
					for(JCheckBox cb : checkboxes){
						// doClick flips a box and fires its CheckBoxListener, so forcing each box
						// on first makes the click turn every series off, whatever its state was.
						cb.setSelected(true);
						cb.doClick();
					}

					// SECOND turn on the boxes of the selected mac
					for(JCheckBox cb : cbList){
						// The chosen MAC's boxes are all off now, so one click each turns their
						// series back on.
						cb.doClick();					
					}				   
			
				}
			}//outer if
	 
		}//end action performed
	     
	}//end filterComboListener inner class	
	
	/******************************************************************************************/
	
	public class ToAPICheckListener implements ActionListener{
		 
		/**
		 * Copies the checkbox state into sendToAPI; the next parsed reading sees the new value.
		 */
		public void actionPerformed(ActionEvent e){
			
			JCheckBox cb = (JCheckBox)e.getSource();
		
			if(!cb.isSelected()){
				sendToAPI=false;
				System.out.println("Send to API DISABLED");
			}
			else{ // if selected
				sendToAPI=true;
				System.out.println("Send to API ENABLED");
			}

		}//end action performed
	    
	}//end ToAPICheckListener inner class	
	
	/******************************************************************************************/

	public class XSpanComboListener implements ActionListener{
		 
		public void actionPerformed(ActionEvent e){
			
			JComboBox combo = (JComboBox)e.getSource();
			
			if(combo.equals(xSpanCombo)){
				// The new window width and tick step take effect at once.
				setXSpan();					   
			}
	 
		}//end action performed
	     
	}//end XSpanComboListener inner class	
	
	/******************************************************************************************/
	
	public class ImportCSVListener implements ActionListener{
		 
		public void actionPerformed(ActionEvent e){
			
			JButton btn = (JButton)e.getSource();
					  
		  if(btn.equals(importCSVBtn)){
			  // Runs on the Swing thread, so the window does not respond until loading ends.
			  importFromCSV();
		  }

	 
		}//end action performed
	     
	}//end ImportCSVListener inner class
	
	/******************************************************************************************/	
	
	public class ExportCSVListener implements ActionListener{
		 
		public void actionPerformed(ActionEvent e){
			
			JButton btn = (JButton)e.getSource();
		  			       
			if(btn.equals(exportCSVBtn)){
				// Runs on the Swing thread and holds the lock parseMoteResult needs, so incoming
				// readings wait until the file is written.
				exportToCSV();
			}

		}//end action performed
	    
	}//end ExportCSVListener inner class	
	
	/******************************************************************************************/

	public class OpenDeviceListener implements ActionListener{
		 
		public void actionPerformed(ActionEvent e){
			
			boolean foundPort=false;
			JButton btn = (JButton)e.getSource();
		       
			if(btn.equals(openDeviceBtn)){
  
				try{
					// An earlier port, if any, is closed before opening the selected one; errors
					// while closing are printed and ignored.
					if(inputStream != null){
						inputStream.close();
						serialPort.close();
					}
	              }catch(Exception ex){
	            	  System.err.println("SensorGraph->OpenDeviceListener->actionPerformed->ex: " + ex);
	            }
			  
				foundPort = initSerialPort();
			   
				if(foundPort){
					// resetGraph must come before the changes below: it replaces openDeviceBtn and
					// deviceCombo, so changing them first would alter widgets no longer shown and
					// leave portIsOpened false.
					resetGraph();					
					openDeviceBtn.setText("Device Opened");
					// The disabled button is what portIsOpened reports as an open port, which
					// blocks CSV import.
					openDeviceBtn.setEnabled(false);
					deviceCombo.setEditable(false);
				}
			}
	 
		}//end action performed
	     
	}//end OpenDeviceListener inner class

	/******************************************************************************************/	

	public static void main(String[] args) {
		
	    // Display our Chart
	    SensorGraph gui = new SensorGraph(version);
		// The constructor has already shown the frame; this only moves it to the centre of the
		// screen.
		RefineryUtilities.centerFrameOnScreen(gui);		
		
	}	

}
