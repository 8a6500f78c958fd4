/*
 * Reads "mac,type,value" lines from a serial port, plots each MAC and sensor pair as its own time
 * series in a JFreeChart, and keeps every reading in memory so it can be saved to CSV. Clicking
 * Open Device runs initSerialPort, which registers this frame as the port listener. After that,
 * serialEvent calls readData, readData hands each finished line to parseMoteResult, and
 * parseMoteResult stores the report and queues updateChart on the Swing thread. CSV import replays
 * its rows through the date-based updateChart instead. The series key "mac: label" links the
 * dataset, the checkbox maps and the filter combo. The sensorData map is read and written only
 * while holding this object's lock.
 */
package com.melvelor.air.gui;

import com.melvelor.air.helpers.APIProtocol;
import com.melvelor.air.model.Sensor;
import com.melvelor.air.model.SensorReport;
import com.melvelor.air.server.api.APIClient;
import com.melvelor.utils.Utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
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
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.Second;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.ui.ApplicationFrame;
import org.jfree.ui.RefineryUtilities;

import purejavacomm.CommPortIdentifier;
import purejavacomm.SerialPort;
import purejavacomm.SerialPortEvent;
import purejavacomm.SerialPortEventListener;

public class SensorGraphPJC
		extends ApplicationFrame
		implements SerialPortEventListener {

	private static final long         serialVersionUID = 1L;
	private static final String       version                = "Aretas SensorGraph Version 1.1.0";
	/**
	 * Parsed with Integer.parseInt in initSerialPort; getTopBtnPnl selects index 5, "9600", as the
	 * default.
	 */
	private static final String[]     baudRatesList          = {
			"110", "300", "1200", "2400", "4800", "9600", "14000", "28000", "33600", "56000", "115200"};
	private static final String[]     dataBitsList           = {"5", "6", "7", "8"};
	private static final String[]     stopBitsList           = {"1", "1.5", "2"};
	/**
	 * Order matters: initSerialPort maps the selected index 0 to 4 onto the parity constants, so
	 * reordering this list changes which parity is set.
	 */
	private static final String[]     parityList             = {"None", "Odd", "Even", "Mark", "Space"};
	/**
	 * setXSpan matches these exact strings, so a new entry needs its own branch there; index 4,
	 * "2h", is the default.
	 */
	private static final String[]     xSpanList              = {"1m", "15m", "30m", "1h", "2h", "4h", "6h", "12h", "24h"};
	/**
	 * Joins MAC and sensor label into the series key, the checkbox text and the checkBoxHash key;
	 * MAC 42 with label T gives "42: T".
	 */
	private static final String       legendDelimiter        = ": ";

	/**
	 * Raw serial stream that readData reads byte by byte; it is set in initSerialPort.
	 */
	InputStream in;
	OutputStream out;
	Thread readThread;

	/**
	 * Bytes of the line being received; the index is the next write position, and it wraps at
	 * READ_BUFFER_SIZE-1, which is 2047.
	 */
	private static int READ_BUFFER_SIZE	= 2048;
	private byte[]			gInstance_buffer	= new byte [READ_BUFFER_SIZE];
	private int				gInstance_buffer_index = 0;

	/**
	 * MAC string to the checkboxes of that MAC's series; keys match the filter combo items so
	 * filterComboListener can look them up.
	 */
	private Hashtable<String, List<JCheckBox>> checkBoxByMac;
	private JPanel                    contentPnl;
	private ChartPanel                chartPnl;
	private SerialPort                serialPort;
	private BufferedReader            inputStream;
	private XYPlot                    plot;
	private JButton                   openDeviceBtn;
	private JComboBox                 deviceCombo;
	private JComboBox                 baudRateCombo;
	private JComboBox                 dataBitsCombo;
	private JComboBox                 stopBitsCombo;
	private JComboBox                 parityCombo;
	private JPanel                    checkBoxPnl;
	/**
	 * Series key to its checkbox, so that updateMacList creates at most one checkbox per series.
	 */
	private Hashtable<String, JCheckBox> checkBoxHash;
	private JComboBox                 xSpanCombo;
	private JCheckBox                 toAPICheck;
	private JButton                   exportCSVBtn;
	private JButton                   importCSVBtn;
	private JComboBox                 filterCombo;
	private TimeSeriesCollection      dataSet;
	private Double                    maxValue;
	private Double                    minValue;
	/**
	 * Checkboxes in the order their series were added; CheckBoxListener uses a box's position here
	 * as the renderer series index.
	 */
	private ArrayList<JCheckBox>      checkboxes       = new ArrayList<JCheckBox>();
	/**
	 * Set by ToAPICheckListener and read by sendToAPI for each parsed line.
	 */
	private boolean                   sendToAPI        = false;
	/**
	 * MAC to sensor type to reports in arrival order; this is what exportToCSV writes, and it is
	 * guarded by this object's lock.
	 */
	private HashMap<Long, HashMap<Integer, ArrayList<SensorReport>>> sensorData = new HashMap<>();

	/**
	 * Starts the application.
	 *
	 * @param args
	 * 		ignored.
	 */
	public static void main(final String[] args) {

		// The constructor builds and shows the frame; centering happens after it is visible.
		SensorGraphPJC demo = new SensorGraphPJC(version);
		RefineryUtilities.centerFrameOnScreen(demo);
	}
	/**
	 * Constructor.
	 *
	 * @param title
	 * 		the frame title.
	 */
	public SensorGraphPJC(final String title) {

		super(title);
		this.initGraph();
	}

	/**
	 * Called by the constructor and again by resetGraph; each call replaces the content pane, the
	 * button and combo fields, the plot, the dataset and checkBoxHash with new instances.
	 */
	private void initGraph() {
		// Must run before getChartPnl, because getChartPnl calls setXSpan, which reads xSpanCombo.
		JPanel topBtnPnl = this.getTopBtnPnl();
		this.contentPnl  = new JPanel(new BorderLayout());
		this.chartPnl    = this.getChartPnl();
		// The checkboxes list is not recreated here, so resetGraph clears it to keep list
		// positions aligned with the new, empty dataset.
		this.checkBoxHash = new Hashtable<>(1);
		this.checkBoxPnl = new JPanel();
		this.checkBoxPnl.setLayout(new BoxLayout(this.checkBoxPnl, BoxLayout.Y_AXIS));
		this.checkBoxByMac = new Hashtable<>();
		JLabel filterLabel = new JLabel("Filter by Mac:");
		this.filterCombo = new JComboBox();
		this.filterCombo.setMaximumSize(new Dimension(200, 20));
		// Placeholder at index 0; checkBoxByMac has no entry for it, so selecting it changes
		// nothing.
		this.filterCombo.addItem("- SELECT - ");
		this.filterCombo.addActionListener(new filterComboListener());
		filterLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		this.filterCombo.setAlignmentX(Component.LEFT_ALIGNMENT);
		this.checkBoxPnl.add(filterLabel);
		this.checkBoxPnl.add(this.filterCombo);
		JLabel bottomTitle = new JLabel("Version: PJC.607-Jul28,2015");
		bottomTitle.setAlignmentX(Component.LEFT_ALIGNMENT);
		this.checkBoxPnl.add(bottomTitle, BorderLayout.WEST);
		this.contentPnl.add(topBtnPnl, BorderLayout.NORTH);
		this.contentPnl.add(this.chartPnl, BorderLayout.CENTER);
		this.contentPnl.add(this.checkBoxPnl, BorderLayout.WEST);
		this.contentPnl.setBorder(new EmptyBorder(10, 10, 10, 10));
		this.setContentPane(this.contentPnl);
		this.setSize(1152, 576);
		this.setVisible(true);
		this.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
	}


	/**
	 * Builds two FlowLayout rows: serial settings on the first, and span, API and CSV controls on
	 * the second. Defaults are 9600 baud, 8 data bits, 1 stop bit, no parity and a 2h span.
	 */
	private JPanel getTopBtnPnl() {
		JPanel topPnl = new JPanel();
		JPanel rowOnePnl = new JPanel(new FlowLayout());
		JPanel rowTwoPnl = new JPanel(new FlowLayout());
		topPnl.setLayout(new BoxLayout(topPnl, BoxLayout.Y_AXIS));
		this.openDeviceBtn = new JButton("Open Device");
		this.openDeviceBtn.addActionListener(new OpenDeviceListener());
		JLabel deviceLabel = new JLabel("Device:");
		this.deviceCombo = new JComboBox();
		this.deviceCombo.setEditable(true);
		this.loadPortList();
		JLabel baudRateLabel = new JLabel("Baud Rate:");
		this.baudRateCombo = new JComboBox(baudRatesList);
		this.baudRateCombo.setSelectedIndex(5);
		JLabel dataBitsLabel = new JLabel("Data Bits:");
		this.dataBitsCombo = new JComboBox(dataBitsList);
		this.dataBitsCombo.setSelectedIndex(3);
		JLabel stopBitsLabel = new JLabel("Stop Bits:");
		this.stopBitsCombo = new JComboBox(stopBitsList);
		this.stopBitsCombo.setSelectedIndex(0);
		JLabel parityLabel = new JLabel("Parity:");
		this.parityCombo = new JComboBox(parityList);
		this.parityCombo.setSelectedIndex(0);
		JLabel xSpanLabel = new JLabel("Time Span:");
		this.xSpanCombo = new JComboBox(xSpanList);
		this.xSpanCombo.setSelectedIndex(4);
		// The listener is attached after the default is selected, so no setXSpan call happens
		// here; on the first build the plot does not exist yet.
		this.xSpanCombo.addActionListener(new XSpanComboListener());
		JLabel toAPILabel = new JLabel("Send to API:");
		this.toAPICheck = new JCheckBox();
		// A rebuilt panel shows the current setting.
		this.toAPICheck.setSelected(this.sendToAPI);
		this.toAPICheck.addActionListener(new ToAPICheckListener());
		this.exportCSVBtn = new JButton("To CSV...");
		this.exportCSVBtn.addActionListener(new ExportCSVListener());
		this.importCSVBtn = new JButton("From CSV...");
		this.importCSVBtn.addActionListener(new ImportCSVListener());
		rowOnePnl.add(this.openDeviceBtn);
		rowOnePnl.add(deviceLabel);
		rowOnePnl.add(this.deviceCombo);
		rowOnePnl.add(baudRateLabel);
		rowOnePnl.add(this.baudRateCombo);
		rowOnePnl.add(dataBitsLabel);
		rowOnePnl.add(this.dataBitsCombo);
		rowOnePnl.add(stopBitsLabel);
		rowOnePnl.add(this.stopBitsCombo);
		rowOnePnl.add(parityLabel);
		rowOnePnl.add(this.parityCombo);
		rowTwoPnl.add(xSpanLabel);
		rowTwoPnl.add(this.xSpanCombo);
		rowTwoPnl.add(toAPILabel);
		rowTwoPnl.add(this.toAPICheck);
		rowTwoPnl.add(this.exportCSVBtn);
		rowTwoPnl.add(this.importCSVBtn);
		topPnl.add(rowOnePnl);
		topPnl.add(rowTwoPnl);
		return topPnl;
	}


	/**
	 * Sets a sliding window of fixed width in milliseconds plus a matching tick step; "2h" gives
	 * 1000*60*60*2 = 7,200,000 ms with 10-minute ticks. Called after chart creation, on span
	 * changes and on checkbox toggles.
	 */
	private void setXSpan() {
		DateAxis xAxis = (DateAxis)this.plot.getDomainAxis();
		String xSpanSelected = (String)this.xSpanCombo.getSelectedItem();
		// Default label format; only "1m" replaces it with seconds alone, and an unmatched string
		// leaves the previous range in place.
		xAxis.setDateFormatOverride(new SimpleDateFormat("HH:mm:ss"));
		if (xSpanSelected.equals("1m")) {
			xAxis.setFixedAutoRange(1000 * 60);
			xAxis.setTickUnit(new DateTickUnit(DateTickUnitType.SECOND, 1));
			xAxis.setDateFormatOverride(new SimpleDateFormat("ss"));
		} else if (xSpanSelected.equals("15m")) {
			xAxis.setFixedAutoRange(1000 * 60 * 15);
			xAxis.setTickUnit(new DateTickUnit(DateTickUnitType.MINUTE, 1));
		} else if (xSpanSelected.equals("30m")) {
			xAxis.setFixedAutoRange(1000 * 60 * 30);
			xAxis.setTickUnit(new DateTickUnit(DateTickUnitType.MINUTE, 2));
		} else if (xSpanSelected.equals("1h")) {
			xAxis.setFixedAutoRange(1000 * 60 * 60);
			xAxis.setTickUnit(new DateTickUnit(DateTickUnitType.MINUTE, 5));
		} else if (xSpanSelected.equals("2h")) {
			xAxis.setFixedAutoRange(1000 * 60 * 60 * 2);
			xAxis.setTickUnit(new DateTickUnit(DateTickUnitType.MINUTE, 10));
		} else if (xSpanSelected.equals("4h")) {
			xAxis.setFixedAutoRange(1000 * 60 * 60 * 4);
			xAxis.setTickUnit(new DateTickUnit(DateTickUnitType.MINUTE, 20));
		} else if (xSpanSelected.equals("6h")) {
			xAxis.setFixedAutoRange(1000 * 60 * 60 * 6);
			xAxis.setTickUnit(new DateTickUnit(DateTickUnitType.MINUTE, 30));
		} else if (xSpanSelected.equals("12h")) {
			xAxis.setFixedAutoRange(1000 * 60 * 60 * 12);
			xAxis.setTickUnit(new DateTickUnit(DateTickUnitType.MINUTE, 60));
		} else if (xSpanSelected.equals("24h")) {
			xAxis.setFixedAutoRange(1000 * 60 * 60 * 24);
			xAxis.setTickUnit(new DateTickUnit(DateTickUnitType.MINUTE, 120));
		}
	}

	/**
	 * Creates a time-series chart with no title and an initially empty dataset, with legend and
	 * tooltips on and URLs off, then styles both axes.
	 */
	private ChartPanel getChartPnl() {
		// create the chart
		JFreeChart chart = ChartFactory.createTimeSeriesChart(
				null,
				"Time",
				"Value",
				null,
				true,
				true,
				false
		);
		chart.setBackgroundPaint(Color.white);
		chart.setAntiAlias(true);
		this.dataSet = new TimeSeriesCollection();
		//create plot object
		this.plot = chart.getXYPlot();
		this.plot.setBackgroundPaint(Color.white);
		this.plot.setDomainGridlinePaint(Color.lightGray);
		this.plot.setRangeGridlinePaint(Color.lightGray);

		// The collection is attached here rather than passed to the factory, so later series added
		// to dataSet appear on this plot.
		this.plot.setDataset(this.dataSet);

		XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer();

		this.plot.setRenderer(renderer);

		NumberFormat numberFormat = NumberFormat.getNumberInstance();
		numberFormat.setMaximumFractionDigits(1);

		// Tooltips show the series key and the y value rounded to one fraction digit, for example
		// "42: T: 21.5".
		renderer.setBaseToolTipGenerator(new StandardXYToolTipGenerator("{0}: {2}", DateFormat.getDateInstance(), numberFormat));

		//get a reference to the Y axis of the plot
		NumberAxis rangeAxis = (NumberAxis)this.plot.getRangeAxis();
		rangeAxis.setTickLabelFont(new Font("Monospaced", Font.PLAIN, 10));
		//Get Axis objects
		DateAxis xAxis = (DateAxis)this.plot.getDomainAxis();
		// Auto range must be on for setFixedAutoRange in setXSpan to follow the newest points.
		xAxis.setAutoRange(true);
		xAxis.setTickLabelFont(new Font("Monospaced", Font.PLAIN, 10));
		this.setXSpan();
		ChartPanel chart_panel = new ChartPanel(chart);
		chart_panel.setPreferredSize(new java.awt.Dimension(1024, 512));
		// Enables drag zoom on the time axis only, not on the value axis.
		chart_panel.setMouseZoomable(true, false);
		return chart_panel;
	}

	/**
	 * Runs on the Swing thread from parseMoteResult. A missing series yields null from getSeries,
	 * which triggers creation; any exception is only printed.
	 */
	public void updateChart(SensorReport sr) {
		try {
			// The series is added before updateMacList creates its checkbox, so checkbox order and
			// series index stay the same.
			TimeSeries macSeries = this.dataSet.getSeries(sr.getLocation().getMacAddress()+this.legendDelimiter
					                                              +sr.getSensor().getLabel());

			if (macSeries == null) {
				TimeSeries newMacSeries = new TimeSeries(sr.getLocation().getMacAddress()+this.legendDelimiter+
						                                         sr.getSensor().getLabel());
				// new Second() stamps the point with the current time to the second. A later
				// point in the same second for one series replaces the earlier one.
				newMacSeries.add(new Second(), sr.getData());
				this.dataSet.addSeries(newMacSeries);
				this.updateMacList(sr.getLocation().getMacAddress()+"", sr.getSensor().getLabel());

			} else {
				macSeries.addOrUpdate(new Second(), sr.getData());
			}
		} catch (Exception e) {
			System.out.println(e.getLocalizedMessage());
		}
	}

	/**
	 * Used by CSV import. The point is placed at the given date truncated to the second, not at
	 * the current time.
	 */
	public void updateChart(Date date, String macAddress, String sensorType, String data) {
		// parse the sensor type number from the string
		int type;
		try {
			type = Integer.parseInt(sensorType);
		} catch (NumberFormatException nfe) {
			System.err.println("error parsing sensor type string in updateChart()");
			type = 0;
		}
		// An unparseable type string falls back to type 0 before the label lookup.
		String sensorLabel = Sensor.getLabelByByte(type);

		TimeSeries macSeries = this.dataSet.getSeries(macAddress+this.legendDelimiter+sensorLabel);
		if (macSeries == null) {
			TimeSeries newMacSeries = new TimeSeries(macAddress+this.legendDelimiter+sensorLabel);
			// A malformed value throws out of this method to the caller. A repeated timestamp
			// within one second replaces the earlier point.
			newMacSeries.add(new Second(date), Double.parseDouble(data));
			this.dataSet.addSeries(newMacSeries);
			this.updateMacList(macAddress, sensorLabel);

		} else {
			macSeries.addOrUpdate(new Second(date), Double.parseDouble(data));
		}
	}

	/**
	 * Adds a checkbox, selected because new series are visible, the first time a series key is
	 * seen. The first key for a MAC also adds that MAC to the filter combo.
	 */
	private void updateMacList(String mac, String sensorType) {
		JCheckBox sensorCheckBox = this.checkBoxHash.get(mac+this.legendDelimiter+sensorType);
		List<JCheckBox> checkBoxList = this.checkBoxByMac.get(mac);
		if (sensorCheckBox == null) {
			sensorCheckBox = new JCheckBox(mac+this.legendDelimiter+sensorType, true);
			sensorCheckBox.setFont(new Font("Arial", Font.PLAIN, 11));
			sensorCheckBox.addActionListener(new CheckBoxListener());
			if (checkBoxList == null) {
				checkBoxList = new ArrayList<>();
				// The MAC is added as a String so that the combo item equals the checkBoxByMac
				// key.
				this.filterCombo.addItem(mac+"");
			}
			checkBoxList.add(sensorCheckBox);
			this.checkBoxByMac.put(mac, checkBoxList);
			this.checkboxes.add(sensorCheckBox);
			this.checkBoxPnl.add(sensorCheckBox);
			this.checkBoxPnl.revalidate();
			this.checkBoxPnl.repaint();
			this.checkBoxHash.put(mac+this.legendDelimiter+sensorType, sensorCheckBox);

		}
	}

	/**
	 * Drains every byte the port reports as available, one at a time, and hands off the buffer
	 * each time a newline is stored.
	 */
	public void readData() {
		int inData = 0;
		try {
			while (this.in.available() > 0) {

				inData = this.in.read();

				this.gInstance_buffer[this.gInstance_buffer_index] = (byte) inData;
				this.gInstance_buffer_index++;

				// When the index reaches 2047 the partial line is discarded together with the
				// buffer, so a line of that length, newline included, is never parsed.
				if (this.gInstance_buffer_index >= READ_BUFFER_SIZE-1) { // end of buffer, don't overflow
					this.gInstance_buffer_index = 0;  // wrap
					Utils.zeroMe(this.gInstance_buffer);
				}

				// The check looks at the byte just written; when it is '\n', the whole 2048-byte
				// buffer, zeros after the line included, is parsed.
				if (this.gInstance_buffer_index > 0 && this.gInstance_buffer[this.gInstance_buffer_index-1] == '\n') {  // newline, process data
					this.parseMoteResult(this.gInstance_buffer);
					this.gInstance_buffer_index = 0;
					// Zeroing stops bytes of a longer previous line from trailing the next,
					// shorter one.
					Utils.zeroMe(this.gInstance_buffer);
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			System.exit(-1);
		}
	}

	/**
	 * Synchronized so that it shares a lock with the CSV sections. The timestamp is arrival time
	 * in milliseconds, while updateChart later plots at the time it runs. Always returns true.
	 */
	public synchronized boolean parseMoteResult(byte[] b) {
		int start = 0;
		// A buffer starting with bytes 0x7e then 0x00 has those two skipped.
		if ((b[0] == 0x7e) && (b[1] == 0x00)) start = 2;
		StringBuffer line = new StringBuffer();
		Calendar c = Calendar.getInstance();
		long ms = c.getTimeInMillis();
		// Copies the whole buffer except newlines, including trailing zero bytes. Float.parseFloat
		// trims characters up to space, so "42,3,21.5" followed by zeros still parses, but only
		// the value field tolerates them.
		for (int i = start; i < b.length; i++) {
			char ch = (char) b[i];
			if (ch != '\n') line.append(ch);
		}
		// Expected form is "mac,type,value". A line with fewer fields is skipped.
		String[] fields = line.toString().split(",");
		try {
			long mac = Long.parseLong(fields[0]);
			int sensorType = Integer.parseInt(fields[1]);
			Float sensorData = Float.parseFloat(fields[2]);
			SensorReport sr = new SensorReport(sensorType);
			sr.setData(sensorData);
			sr.setTimestamp(ms);
			sr.getLocation().setMacAddress(mac);
			System.out.println(sr.toString());
			// Runs before the report is stored, and under this lock, so a slow queue call delays
			// both storage and the chart update.
			this.sendToAPI(sr);
			HashMap<Integer, ArrayList<SensorReport>> macSensorData = this.sensorData.get(mac);
			if (macSensorData == null) {
				macSensorData = new HashMap<>();
				this.sensorData.put(mac, macSensorData);
			}
			ArrayList<SensorReport> data = macSensorData.get(sensorType);
			if (data == null) {
				data = new ArrayList<>();
				macSensorData.put(sensorType, data);
			}
			data.add(sr);

			// The chart and its checkboxes are changed on the Swing thread.
			SwingUtilities.invokeLater(() -> this.updateChart(sr));
		} catch (NumberFormatException | ArrayIndexOutOfBoundsException nfe) {
			// A bad number or a missing field drops only this line; the stored data and the chart
			// are left unchanged.
			System.err.print(nfe.getMessage());
		}

		return true;
	}

	/**
	 * Writes one "timestamp,mac,type,value" row per stored report, in HashMap iteration order
	 * rather than by time; importFromCSV reads the same column order.
	 */
	private void exportToCSV() {
		try {
			JFrame parentFrame = new JFrame();
			JFileChooser fileChooser = new JFileChooser();
			FileNameExtensionFilter filter = new FileNameExtensionFilter("CSV document (*.csv)", "csv");
			fileChooser.addChoosableFileFilter(filter);
			fileChooser.setDialogTitle("Specify a file to save");
			String fileName = "";
			int userSelection = fileChooser.showSaveDialog(parentFrame);
			if (userSelection != JFileChooser.APPROVE_OPTION) return;
			fileName = fileChooser.getSelectedFile().getAbsolutePath();
			// A name without the extension gets it added, so "data" is saved as "data.csv".
			if (!fileName.toLowerCase().endsWith(".csv")) fileName = fileName + ".csv";
			// Holding the lock on this keeps the import section and parseMoteResult, which use the
			// same lock, from running at the same time.
			synchronized (this) {
				System.out.println("[exportToCSV] Saving to " + fileName);
				try (FileWriter csvOut = new FileWriter(fileName)) {
				// The file dialog stays outside the lock, so serial lines keep being parsed while
				// the user picks a file.
				for (Long macLong: this.sensorData.keySet()) {
					HashMap<Integer, ArrayList<SensorReport>> macSensorData = this.sensorData.get(macLong);
					for (Integer sensorTypeInt: macSensorData.keySet()) {
						for (SensorReport s: macSensorData.get(sensorTypeInt)) {
							csvOut.append(Long.toString(s.getTimestamp()));
							csvOut.append(',');
							csvOut.append(macLong.toString());
							csvOut.append(',');
							csvOut.append(sensorTypeInt.toString());
							csvOut.append(',');
							csvOut.append(Float.toString(s.getData()));
							csvOut.append('\n');
						}
					}
				}
				csvOut.flush();
				csvOut.close();
				}
				System.out.println("[importFromCSV] ...Saved");
			}
		} catch (IOException ioe) {
			System.out.println("[exportToCSV] IO Error while saving: " + ioe.getMessage());
		} catch (Exception e) {
			System.out.println("[exportToCSV] Error while saving: " + e.getMessage());
		}
	}

	/**
	 * Refuses to load while a port is open, then rebuilds the chart and adds each row to both the
	 * chart and sensorData. Rows read before a malformed one stay loaded.
	 */
	private void importFromCSV() {
		try {

			// portIsOpened relies on the Open Device button being disabled only after a successful
			// open.
			if (this.portIsOpened()) {
				javax.swing.JOptionPane.showMessageDialog(null,"Port is open! Will not import data","No can do",javax.swing.JOptionPane.INFORMATION_MESSAGE);
				return;
			}

			JFrame parentFrame = new JFrame();
			JFileChooser fileChooser = new JFileChooser();

			FileNameExtensionFilter filter = new FileNameExtensionFilter("CSV document (*.csv)", "csv");

			fileChooser.addChoosableFileFilter(filter);
			fileChooser.setDialogTitle("Specify a file to open");

			String fileName = "";

			int userSelection = fileChooser.showOpenDialog(parentFrame);

			if (userSelection != fileChooser.APPROVE_OPTION) {
			 return;
			}

			fileName = fileChooser.getSelectedFile().getAbsolutePath();

			// A file without the .csv extension is only reported on the console and is still
			// loaded.
			if (!fileName.toLowerCase().endsWith(".csv")) {
				System.out.println("Not a csv file?");
			}

			synchronized (this) {
				// sensorData is not cleared here, so imported rows are added to any reports
				// already held and are exported with them.
				this.resetGraph();
				System.out.println("[importFromCSV] Loading from " + fileName + "...");
				try (FileReader csvInput = new FileReader(fileName)) {
				BufferedReader csvBuffer = new BufferedReader(csvInput);
				String line;
				while ((line = csvBuffer.readLine()) != null) {
					String[] values = line.split(",");
					Long t = Long.parseLong(values[0]);
					Long m = Long.parseLong(values[1]);
					int s = Integer.parseInt(values[2]);
					Float d = Float.parseFloat(values[3]);
					this.updateChart(new Date(t.longValue()), m+"", s+"", d+"");
					// The row is kept for export, as live readings are.
					SensorReport sr = new SensorReport(s, m);
					sr.setData(d);
					sr.setTimestamp(t);
					// A row with fewer than four fields fails at values[3] and reaches the generic
					// catch, which shows the malformed-data message.
					this.sensorData.computeIfAbsent(m, k -> new HashMap<>()).computeIfAbsent(s, k -> new ArrayList<>()).add(sr);
				}
				csvInput.close();
				}
				System.out.println("[importFromCSV] ...Loaded");
			}
		} catch (NumberFormatException nfe) {
			System.err.print("[importFromCSV] Number Format Error while loading: " + nfe.getMessage());
			javax.swing.JOptionPane.showMessageDialog(null,"File Contains Malformed Data","No can do",javax.swing.JOptionPane.INFORMATION_MESSAGE);
		} catch (IOException ioe) {
			System.err.println("[importFromCSV] IO Error while loading: " + ioe.getMessage());
			javax.swing.JOptionPane.showMessageDialog(null,"There was a problem opening the file","No can do",javax.swing.JOptionPane.INFORMATION_MESSAGE);
		} catch (Exception e) {
			System.err.println("[importFromCSV] Error while loading: " + e.getMessage());
			javax.swing.JOptionPane.showMessageDialog(null,"File Contains Malformed Data","No can do",javax.swing.JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Clears the old dataset and both checkbox collections, then rebuilds the whole window;
	 * sensorData is kept.
	 */
	private void resetGraph() {
		this.dataSet.removeAllSeries();
		this.checkboxes.clear();
		this.checkBoxByMac.clear();
		this.initGraph();
	}

	/**
	 * True once a successful open has disabled the current Open Device button.
	 */
	private boolean portIsOpened() {
		return !this.openDeviceBtn.isEnabled();
	}

	private boolean chartHasData() {
		return (this.dataSet.getSeriesCount() > 0);
	}

	/**
	 * Does nothing unless the Send to API box is checked; otherwise it prints whether
	 * APIClient.queueSensorReport returned RESPONSE_OK.
	 */
	private void sendToAPI(SensorReport sensorReport) {
		if (this.sendToAPI) {
			System.out.println("[sendToAPI] Sending Report to API...");
			int res = APIClient.queueSensorReport(sensorReport);
			if (res == APIProtocol.RESPONSE_OK) {
				System.out.println("[sendToAPI] ...Sent OK");
			} else {
				System.out.println("[sendToAPI] ... Send failed, code: " + String.valueOf(res));
			}
		}
	}
	/**
	 * Each status event prints its own name.
	 */
	public void serialEvent(SerialPortEvent event) {
		// Only DATA_AVAILABLE reads from the port; every other case just prints the event's name.
		switch (event.getEventType()) {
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
				this.readData();
				break;
		}
	}
	/**
	 * Lists only serial ports; the combo is editable, so a name that is not listed can be typed.
	 */
	private void loadPortList() {
		Enumeration portList = CommPortIdentifier.getPortIdentifiers();
		while (portList.hasMoreElements()) {
			CommPortIdentifier portId = (CommPortIdentifier) portList.nextElement();
			if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL)  this.deviceCombo.addItem(portId.getName());
		}
	}
	/**
	 * Opens the port whose name exactly matches the combo text and applies the selected settings.
	 * Returns false when no port matches or when any step throws.
	 */
	private boolean initSerialPort() {
		Enumeration portList = CommPortIdentifier.getPortIdentifiers();
		CommPortIdentifier portIdentifier = null;
		boolean port_open = false;
		while (portList.hasMoreElements()) {
			portIdentifier = (CommPortIdentifier) portList.nextElement();
			String portSelected = (String)this.deviceCombo.getSelectedItem();
			if (portIdentifier.getPortType() == CommPortIdentifier.PORT_SERIAL) {
				if (portIdentifier.getName().equals(portSelected)) {
					port_open = true;
					break;
				}
			}
		}
		if (port_open) {
			try {
				this.serialPort = (SerialPort) portIdentifier.open("SensorGraph", 3000);
				// inputStream and in wrap the same port stream: readData reads through in, and
				// OpenDeviceListener uses inputStream being non-null as the sign that there is
				// something to close.
				this.inputStream = new BufferedReader(new InputStreamReader(this.serialPort.getInputStream()));
				this.in = this.serialPort.getInputStream();
				int baudRate = Integer.parseInt((String)this.baudRateCombo.getSelectedItem());
				int dataBits = Integer.parseInt((String)this.dataBitsCombo.getSelectedItem());
				// stop bits may be fractional ("1.5")
				double stopBitsValue = Double.parseDouble((String)this.stopBitsCombo.getSelectedItem());
				// The cast alone would turn "1.5" into 1; the double comparison below is what
				// selects STOPBITS_1_5.
				int stopBits = (int) stopBitsValue;
				int parity = this.parityCombo.getSelectedIndex();
				if (dataBits == 5) dataBits = SerialPort.DATABITS_5;
				else if (dataBits == 6) dataBits = SerialPort.DATABITS_6;
				else if (dataBits == 7) dataBits = SerialPort.DATABITS_7;
				else if (dataBits == 8) dataBits = SerialPort.DATABITS_8;
				if (stopBitsValue == 1) stopBits = SerialPort.STOPBITS_1;
				else if (stopBitsValue == 1.5) stopBits = SerialPort.STOPBITS_1_5;
				else if (stopBitsValue == 2) stopBits = SerialPort.STOPBITS_2;
				if (parity == 0) parity = SerialPort.PARITY_NONE;
				else if (parity == 1) parity = SerialPort.PARITY_ODD;
				else if (parity == 2) parity = SerialPort.PARITY_EVEN;
				else if (parity == 3) parity = SerialPort.PARITY_MARK;
				else if (parity == 4) parity = SerialPort.PARITY_SPACE;
				this.serialPort.setSerialPortParams(baudRate, dataBits, stopBits, parity);
				// Enables RTS/CTS flow control on input only.
				this.serialPort.setFlowControlMode(SerialPort.FLOWCONTROL_RTSCTS_IN);
				// Reads block for at most 3000 ms or until 1024 bytes arrive; readData reads only
				// what available() reports.
				this.serialPort.enableReceiveTimeout(3000);
				this.serialPort.enableReceiveThreshold(1024);
				this.serialPort.setInputBufferSize(2048);
				this.serialPort.setOutputBufferSize(2048);
				try {
					this.serialPort.addEventListener(this);
				} catch (TooManyListenersException tmle) {
					System.err.println(tmle.getMessage());
				}
				this.serialPort.notifyOnDataAvailable(true);
			} catch (Exception e) {
				System.err.println("SensorGraph->initSerialPort->ex: " + e);
				port_open = false;
			}
		}
		return port_open;
	}


	public class OpenDeviceListener
			implements ActionListener {
		public void actionPerformed(ActionEvent click) {
			if (((JButton)click.getSource()).equals(SensorGraphPJC.this.openDeviceBtn)) {
				try {
					// An attempt that fails after the port was opened leaves inputStream set, so
					// the next click closes that port before trying again.
					if (SensorGraphPJC.this.inputStream != null) {
						SensorGraphPJC.this.inputStream.close();
						SensorGraphPJC.this.serialPort.close();
					}
				} catch (Exception e) {
					System.err.println("SensorGraph->OpenDeviceListener->actionPerformed->ex: " + e);
				}
				if (SensorGraphPJC.this.initSerialPort()) {
					// Must run before the button is disabled: resetGraph replaces openDeviceBtn
					// and deviceCombo, so the next three lines act on the new widgets.
					SensorGraphPJC.this.resetGraph();
					SensorGraphPJC.this.openDeviceBtn.setText("Device Opened");
					SensorGraphPJC.this.openDeviceBtn.setEnabled(false);
					SensorGraphPJC.this.deviceCombo.setEditable(false);
				}
			}
		}
	}

	public class ImportCSVListener
			implements ActionListener {
		public void actionPerformed(ActionEvent click) {
			if (((JButton)click.getSource()).equals(SensorGraphPJC.this.importCSVBtn)) SensorGraphPJC.this.importFromCSV();
		}
	}

	public class ExportCSVListener
			implements ActionListener {
		public void actionPerformed(ActionEvent click) {
			if (((JButton)click.getSource()).equals(SensorGraphPJC.this.exportCSVBtn)) SensorGraphPJC.this.exportToCSV();
		}
	}

	public class XSpanComboListener
			implements ActionListener {
		public void actionPerformed(ActionEvent click) {
			if (((JComboBox)click.getSource()).equals(SensorGraphPJC.this.xSpanCombo)) SensorGraphPJC.this.setXSpan();
		}
	}

	public class ToAPICheckListener
			implements ActionListener {
		public void actionPerformed(ActionEvent click) {
			boolean state = ((JCheckBox)click.getSource()).isSelected();
			if (!state) {
				SensorGraphPJC.this.sendToAPI = false;
				System.out.println("Send to API DISABLED");
			} else {
				SensorGraphPJC.this.sendToAPI = true;
				System.out.println("Send to API ENABLED");
			}
		}
	}

	/**
	 * Shows or hides the series whose index equals the box's position in checkboxes; the third box
	 * created controls series 2.
	 */
	public class CheckBoxListener
			implements ActionListener {
		public void actionPerformed(ActionEvent click) {
			JCheckBox checkBox = (JCheckBox)click.getSource();
			if (!checkBox.isSelected()) {
				SensorGraphPJC.this.plot.getRenderer().setSeriesVisible(SensorGraphPJC.this.checkboxes.indexOf(checkBox), false);
				SensorGraphPJC.this.contentPnl.revalidate();
				SensorGraphPJC.this.contentPnl.repaint();
				SensorGraphPJC.this.setXSpan();
			} else {
				SensorGraphPJC.this.plot.getRenderer().setSeriesVisible(SensorGraphPJC.this.checkboxes.indexOf(checkBox), true);
				SensorGraphPJC.this.contentPnl.revalidate();
				SensorGraphPJC.this.contentPnl.repaint();
				SensorGraphPJC.this.setXSpan();
			}
		}
	}

	/**
	 * Shows only the selected MAC's series. For MAC A with two series and MAC B with one, choosing
	 * B hides all three, then shows B's one.
	 */
	public class filterComboListener
			implements ActionListener {
		public void actionPerformed(ActionEvent click) {
			JComboBox thisBox = (JComboBox) click.getSource();
			if (thisBox.equals(SensorGraphPJC.this.filterCombo)) {
				List<JCheckBox> macCheckBoxes = SensorGraphPJC.this.checkBoxByMac.get((String)thisBox.getSelectedItem());
				if (macCheckBoxes != null && macCheckBoxes.size() > 0) {
					// Each box is selected first, so that doClick toggles it to unselected and
					// fires CheckBoxListener to hide its series.
					for (JCheckBox j: SensorGraphPJC.this.checkboxes) {
						j.setSelected(true);
						j.doClick();
					}
					// Clicking the chosen MAC's boxes, which are now unselected, selects them
					// again and shows their series.
					for (JCheckBox j: macCheckBoxes) {
						j.doClick();
				   }
				}
			}
		}
	}
}
