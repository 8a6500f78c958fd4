/*
 * Builds SensorReport objects for testing, either with a given value or with a random one drawn
 * uniformly from the sensor type's expected range, plus two fixed pairs of CO2 reports; main
 * prints twenty random CO2 reports for one MAC.
 */
package com.melvelor.utils;

import com.melvelor.air.math.NumberRange;
import com.melvelor.air.model.Sensor;
import com.melvelor.air.model.SensorReport;

import java.util.ArrayList;
import java.util.Calendar;

public class SensorReportMocker {

	
	//
	// MOCK / TEST OBJECT CREATION SECTION
	//
	//
	public static SensorReport mockSensorReportRand(int type, long macAddr, long timestamp, long timeOffset) {
		// A timestamp of 0 means the current time; the offset is then added, so a negative offset
		// dates the report earlier, for example now plus -60000 is one minute ago.
		if (timestamp == 0) timestamp = Calendar.getInstance().getTimeInMillis();
		if (timeOffset < 0) {
			timestamp = timestamp + timeOffset;
		}
		else {
			timestamp = timestamp + timeOffset;
		}
		SensorReport mock = new SensorReport(type, macAddr);
		mock.setTimestamp(timestamp);

		NumberRange range = Sensor.getExpectedRange(type);
		// Math.random is in [0, 1), so the value falls from min inclusive to max exclusive; with a
		// range of 400 to 2000 a draw of 0.25 gives 800.
		mock.setData((float)(range.getMin().floatValue() + (Math.random() * (range.getMax().floatValue() - range.getMin().floatValue()))));
		return mock;
	}
	
	public static SensorReport mockSensorReport(int type, long macAddr, long timestamp, float data) {
		if (timestamp == 0) timestamp = Calendar.getInstance().getTimeInMillis();
		SensorReport mock = new SensorReport(type, macAddr);
		mock.setData(data);
		mock.setTimestamp(timestamp);
		return mock;
	}
	
	public static ArrayList<SensorReport> mockSensorReports_AllGood()
	{
		ArrayList<SensorReport> mockReports = new ArrayList<SensorReport>();
		// Both reports share this MAC and each gets the current time at the moment it is built.
		long macAddr = 16581L;
		int type = Sensor.getTypeByAsciiCode("CO2");
		for (int i = 0; i < 2; i++) 
		{	
			SensorReport mockReport = new SensorReport(type, macAddr);
			
			NumberRange range = Sensor.getExpectedRange(type);
			float mockVal = (float)(range.getMin().floatValue() + (Math.random() * (range.getMax().floatValue() - range.getMin().floatValue())));
			System.out.println("DATA: " + mockVal);
			mockReport.setData(mockVal);
			mockReport.setTimestamp(Calendar.getInstance().getTimeInMillis());
			mockReports.add(mockReport);
		}
		return(mockReports);
	}
	
	public static ArrayList<SensorReport> mockSensorReports_PartiallyGood()
	{
		ArrayList<SensorReport> mockReports = new ArrayList<SensorReport>();
		// The first report (i is 0) uses macAddrBad and the second macAddrGood, so callers get one
		// report per MAC in that order.
		long macAddrBad = 1658341L;
		long macAddrGood = 16581L;
		int type = Sensor.getTypeByAsciiCode("CO2");
		for (int i = 0; i < 2; i++) 
		{	
			long macAddr = (i > 0) ? macAddrGood : macAddrBad;
			SensorReport mockReport = new SensorReport(type, macAddr);
			
			NumberRange range = Sensor.getExpectedRange(type);
			float mockVal = (float)(range.getMin().floatValue() + (Math.random() * (range.getMax().floatValue() - range.getMin().floatValue())));
			System.out.println("DATA: " + mockVal);
			mockReport.setData(mockVal);
			mockReport.setTimestamp(Calendar.getInstance().getTimeInMillis());
			mockReports.add(mockReport);
		}
		return(mockReports);
	}	
	
	public static void main(String[] args) {
		//use this to generate random test data for a given sensor
		int type = Sensor.getTypeByAsciiCode("CO2");
		SensorReport mock;
		for (int i = 0; i < 20; i++) {
			mock = SensorReportMocker.mockSensorReportRand(type, 111122, 0, 0);
			System.out.println(mock.toString());
		}
	}

}
