/*
 * Exercises the SensorGraph and SensorGraphPJC Swing windows through their components: a mote
 * process on a pty feeds readings that must become chart series, and lines given to
 * parseMoteResult must round-trip through the To CSV and From CSV file dialogs. Helpers search the
 * component tree, read the chart's TimeSeriesCollection into a key-to-values map and poll for
 * results. Each scenario disposes its window in a finally block.
 */
package com.melvelor.air.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melvelor.utils.SerialToolsTest;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.junit.Test;

/**
 * Both SensorGraph windows, built as their mains build them, on a display (xvfb-run) with the mote
 * stand-in on a pty (stubs/devices).
 */
public class SensorGraphWindowsTest {

	/**
	 * Depth-first search that checks a component before its children and returns the first of the
	 * given class passing the predicate, or null.
	 */
	static <T extends Component> T find(Container root, Class<T> type, java.util.function.Predicate<T> which) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && which.test(type.cast(c))) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type, which);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static JButton button(JFrame window, String text) {
		return find(window.getContentPane(), JButton.class, b -> b.getText().equals(text));
	}

	/** Series key -> values, as the chart holds them. */
	static Map<String, String> series(JFrame window) {
		// Takes the first ChartPanel found and expects its XY plot dataset to be a
		// TimeSeriesCollection; any other type fails the cast.
		TimeSeriesCollection data = (TimeSeriesCollection) find(window.getContentPane(), ChartPanel.class, p -> true)
				.getChart().getXYPlot().getDataset();
		// Sorted by key, so two maps compare equal whatever the series order in the chart.
		Map<String, String> out = new TreeMap<>();
		for (Object s : data.getSeries()) {
			TimeSeries ts = (TimeSeries) s;
			StringBuilder values = new StringBuilder();
			for (int i = 0; i < ts.getItemCount(); i++) {
				// Each value gets a trailing space, so 21.5 then 21.6 reads "21.5 21.6 ";
				// assertions therefore use startsWith with the space.
				values.append(ts.getValue(i)).append(' ');
			}
			out.put((String) ts.getKey(), values.toString());
		}
		return out;
	}

	/**
	 * Polls every 100 ms up to 200 times, about 20 seconds, and returns quietly on timeout so the
	 * next assertion reports it.
	 */
	static void waitFor(Supplier<Boolean> condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.get(); i++) {
			Thread.sleep(100);
		}
	}

	/** Clicks the button and answers its file dialog with this file. */
	static void chooseFile(JButton button, File file) throws Exception {
		// The click is queued rather than run with invokeAndWait because it opens a modal dialog
		// that would hold the event thread.
		SwingUtilities.invokeLater(button::doClick);
		JFileChooser[] chooser = new JFileChooser[1];
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && chooser[0] == null) {
					chooser[0] = find(w, JFileChooser.class, c -> true);
				}
			}
			return chooser[0] != null;
		});
		SwingUtilities.invokeAndWait(() -> {
			chooser[0].setSelectedFile(file);
			chooser[0].approveSelection();
		});
		// The empty invokeAndWait waits until events queued by the approval, such as the file
		// being read or written, have run.
		SwingUtilities.invokeAndWait(() -> { });
	}

	/**
	 * The mote stand-in on /dev/ttyUSB<n>. It stays until the JVM ends: the windows have no way
	 * to close their port, and they exit when it goes away.
	 */
	static void motePort(int n) throws Exception {
		Process mote = SerialToolsTest.startDevice(n, "mote", "src/test/resources/mote.csv");
		Runtime.getRuntime().addShutdownHook(new Thread(mote::destroy));
	}

	void readingsFromThePortBecomeSeries(JFrame window, String portName) throws Exception {
		try {
			// The editable combo box takes the port name; the non-editable one holding "- SELECT -
			// " lists macs.
			JComboBox<?> devices = find(window.getContentPane(), JComboBox.class, JComboBox::isEditable);
			SwingUtilities.invokeAndWait(() -> devices.setSelectedItem(portName));
			SwingUtilities.invokeAndWait(() -> sendToApi(window).doClick());
			SwingUtilities.invokeAndWait(() -> button(window, "Open Device").doClick());
			assertTrue(button(window, "Device Opened") != null);
			// the rebuilt panel still shows sending on; turned off again here
			assertTrue(sendToApi(window).isSelected());
			SwingUtilities.invokeAndWait(() -> sendToApi(window).doClick());
			// Three series expected from the mote data: two types for mac 1001 and one for 1002.
			waitFor(() -> series(window).size() == 3);
			Map<String, String> series = series(window);
			assertTrue(series.get("1001: Temperature").startsWith("21.5 "));
			assertTrue(series.get("1001: Relative Humidity").startsWith("40.0 "));
			assertTrue(series.get("1002: Temperature").startsWith("22.0 "));
			JComboBox<?> macs = find(window.getContentPane(), JComboBox.class, c -> !c.isEditable()
					&& c.getItemCount() > 0 && c.getItemAt(0).equals("- SELECT - "));
			// The placeholder plus one entry for each of the two macs seen.
			assertEquals(3, macs.getItemCount());
		} finally {
			window.dispose();
		}
	}

	void csvRowsReadBackIntoTheSameSeries(JFrame window, Consumer<byte[]> parseMoteResult) throws Exception {
		try {
			SwingUtilities.invokeAndWait(() -> {
				// Each line is mac, type code, value; three distinct mac-and-type pairs give three
				// series.
				parseMoteResult.accept("2001,246,19.5\n".getBytes());
				parseMoteResult.accept("2001,181,800\n".getBytes());
				parseMoteResult.accept("2002,248,55\n".getBytes());
			});
			SwingUtilities.invokeAndWait(() -> { });
			Map<String, String> live = series(window);
			assertEquals(3, live.size());
			File csv = File.createTempFile("sensorgraph", ".csv");
			chooseFile(button(window, "To CSV..."), csv);
			assertEquals(3, Files.readAllLines(csv.toPath()).size());
			// Each exported row is timestamp, mac, type code, value.
			assertTrue(Files.readAllLines(csv.toPath()).get(0).matches("\\d+,200[12],\\d+,[0-9.]+"));
			chooseFile(button(window, "From CSV..."), csv);
			assertEquals(live, series(window));
		} finally {
			window.dispose();
		}
	}

	static JCheckBox sendToApi(JFrame window) {
		return find(window.getContentPane(), JCheckBox.class, c -> c.getText().isEmpty());
	}

	/** Rows of one second share its point; imported rows export again. */
	void repeatsInASecondAndImportedRowsExport(JFrame window, Consumer<byte[]> parseMoteResult) throws Exception {
		try {
			SwingUtilities.invokeAndWait(() -> {
				parseMoteResult.accept("3001,246,20.5\n".getBytes());
				parseMoteResult.accept("3001,246,20.5\n".getBytes());
				// The two identical rows share one point; the line without a value must be parsed
				// without throwing.
				parseMoteResult.accept("3001,246\n".getBytes());
			});
			SwingUtilities.invokeAndWait(() -> { });
			assertTrue(series(window).get("3001: Temperature").startsWith("20.5 "));
			// The two 2001 rows are 400 ms apart, inside one second, so the chart keeps only the
			// later 19.7; mac 2002 makes the second series.
			List<String> rows = Arrays.asList("1700000000000,2001,246,19.5", "1700000000400,2001,246,19.7", "1700000001000,2002,248,55.0");
			File in = File.createTempFile("sensorgraph-in", ".csv");
			Files.write(in.toPath(), rows);
			chooseFile(button(window, "From CSV..."), in);
			Map<String, String> imported = series(window);
			assertEquals(2, imported.size());
			assertEquals("19.7 ", imported.get("2001: Temperature"));
			File out = File.createTempFile("sensorgraph-out", ".csv");
			chooseFile(button(window, "To CSV..."), out);
			// Export still writes every imported row as read, including the 19.5 row whose chart
			// point was replaced.
			assertTrue(Files.readAllLines(out.toPath()).containsAll(rows));
		} finally {
			window.dispose();
		}
	}

	@Test
	public void sensorGraphChartsThePort() throws Exception {
		motePort(43);
		readingsFromThePortBecomeSeries(new SensorGraph("SensorGraph"), "/dev/ttyUSB43");
	}

	@Test
	public void sensorGraphPjcChartsThePort() throws Exception {
		// Restricts the purejavacomm port scan to ttyUSB44, which this window names without the
		// /dev prefix.
		System.setProperty("purejavacomm.portnamepattern", "^ttyUSB44$");
		motePort(44);
		readingsFromThePortBecomeSeries(new SensorGraphPJC("SensorGraphPJC"), "ttyUSB44");
	}

	@Test
	public void sensorGraphCsvRoundTrip() throws Exception {
		SensorGraph window = new SensorGraph("SensorGraph");
		csvRowsReadBackIntoTheSameSeries(window, window::parseMoteResult);
	}

	@Test
	public void sensorGraphPjcCsvRoundTrip() throws Exception {
		SensorGraphPJC window = new SensorGraphPJC("SensorGraphPJC");
		csvRowsReadBackIntoTheSameSeries(window, window::parseMoteResult);
	}

	@Test
	public void sensorGraphRepeatsAndImports() throws Exception {
		SensorGraph window = new SensorGraph("SensorGraph");
		repeatsInASecondAndImportedRowsExport(window, window::parseMoteResult);
	}

	@Test
	public void sensorGraphPjcRepeatsAndImports() throws Exception {
		SensorGraphPJC window = new SensorGraphPJC("SensorGraphPJC");
		repeatsInASecondAndImportedRowsExport(window, window::parseMoteResult);
	}
}
