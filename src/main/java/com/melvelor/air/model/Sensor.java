/*
 * Turns the one-byte sensor type code sent by a monitor into an enum value and a display label,
 * and maps an enum name back to its byte. A Sensor keeps both the raw code and the enum derived
 * from it, plus a status code; setTypeByByte is the one method that updates both type fields
 * together. Static helpers check whether a code lies in the accepted band and give a fixed
 * expected value range for a few types. The byte-to-enum switch in setTypeByByte and the
 * enum-to-byte switch in getTypeByAsciiCode must list the same pairs, or a round trip through them
 * changes the type.
 */
package com.melvelor.air.model;

import com.melvelor.air.math.NumberRange;

public class Sensor {

	/**
	 * Derived from _SENSOR_TYPE by setTypeByByte; it is UNKNOWN whenever the byte has no case
	 * there.
	 */
	private type sensorType;
	/**
	 * The raw code as received, kept even when it maps to UNKNOWN so that getLabel can print it.
	 */
	private int _SENSOR_TYPE;
	private int _SENSOR_STATUS;
	
	
	/**
	 * Marks an unset sensor: UNKNOWN type, code -1 and status -1, so its label is "-1".
	 */
	public Sensor() {
		sensorType = type.UNKNOWN;
		_SENSOR_TYPE = -1;
		setSensorStatus(-1);
	}
	
	/**
	 * getLabelByByte relies on this constructor to build a throwaway instance.
	 */
	public Sensor(int typeByte) {
		setTypeByByte(typeByte);
		setSensorStatus(0xFF);
	}
	
	public Sensor(int type, int status) {
		setTypeByByte(type);
		setSensorStatus(status);
	}

	
	/**
	 * Builds a throwaway Sensor only to run the lookup; 0x40 gives "Carbon Monoxide", while an
	 * unmapped 0x99 gives "153".
	 */
	public static String getLabelByByte(int typeByte) {
		Sensor dummy = new Sensor(typeByte);
		return dummy.getLabel();
	}
	
	public int getTypeByte() {
		return _SENSOR_TYPE;
	}

	/*
	 * Should be tested based on the sensor byte
	 */
	public static boolean sensorTypeInRange(int type) {
		// The checks run in order. Anything from 0xFA up is rejected, including 0xFE, which
		// setTypeByByte maps to DPA. Next, 0xF0 to 0xF5 are rejected, then 0x19 and below, which
		// also covers negatives. Any other code passes, even one with no enum case, so 0xF6 and
		// 0x55 both return true.
		if (type >= 0xFA) {return false;}
		if(type >= 0xF0 && type <= 0xF5) {return false;}
		if(type <= 0x19) {return false;}
		if(type == 0xFF) return true;
		return true;
	}
	
	public static int getTypeByAsciiCode(String typeStr) {
		// valueOf matches the exact constant name; it throws IllegalArgumentException for any
		// other string and NullPointerException for null. Example: "CO2" gives 0xB5.
		type st = type.valueOf(typeStr);
		switch(st) {
			case SPM:
				return 0x2E;
			case O3:
				return 0x30;
			case PMC1d0:
				return 0x20;
			case PMC2d5:
				return 0x21;
			case PMC10:
				return 0x22;
			case PC0d3:
				return 0x23;
			case PC0d5:
				return 0x24;
			case PC1d0:
				return 0x25;
			case PC2d5:
				return 0x26;
			case PC5d0:
				return 0x27;
			case PC10d0:
				return 0x28;
			case CO:
				return 0x40;
			case NO2:
				return 0x50;
			case VOC:
				return 0x60;
			case NMHC:
				return 0x61;
			case VOC_LOW:
				return 0x62;
			case C6H6:
				return 0x65;
			case H2S:
				return 0x70;
			case BASAL_LUX_A:
				return 0x71;
			case BASAL_LUX_B:
				return 0x72;
			case SENSE_LUX_A:
				return 0x73;
			case SENSE_LUX_B:
				return 0x74;
			case DIFF_LUX_A:
				return 0x75;
			case DIFF_LUX_B:
				return 0x76;
			case SENSE_IR_LUX_A:
				return 0x77;
			case SENSE_IR_LUX_B:
				return 0x78;
			case DIFF_IR_LUX_A:
				return 0x79;
			case DIFF_IR_LUX_B:
				return 0x7A;
			case BASAL_IR_LUM_A:
				return 0x7B;
			case BASAL_IR_LUM_B:
				return 0x7C;
			case DUST_CONC:
				return 0x7F;
			case PERC:
				return 0x80;
			case CH4:
				return 0x82;
			case NH3:
				return 0x90;
			case NH3_LOW:
				return 0x91;
			case HC12:
				return 0xA0;
			case SO2:
				return 0xB0;
			case SO2_HIGH:
				return 0xB2;
			case CO2:
				return 0xB5;
			case IPA:
				return 0xBA;
			case H2O2:
				return 0xC0;
			case ETAC:
				return 0xC5;
			case H2:
				return 0xCA;
			case PROP:
				return 0xD0;
			case PID:
				return 0xD5;
			case PM10:
				return 0xD9;
			case WS:
				return 0xDA;
			case WD:
				return 0xDB;
			case IBT:
				return 0xE2;
			case TEMP:
				return 0xF6;
			case RH:
				return 0xF8;
			case DPA:
				return 0xFE;
		}
		// Reached for the constants with no case above, namely H, NO2_OT and UNKNOWN; 0 also lies
		// below the band that sensorTypeInRange accepts.
		return 0;
	}
	
	public void setTypeByByte(int typeByte) {
		// The raw byte is stored before the switch, so it survives even when the enum falls back
		// to UNKNOWN.
		_SENSOR_TYPE = typeByte;
		switch(typeByte) {
			case 0x2E:
				sensorType = type.SPM;
				break;
				
			case 0x30:
				sensorType = type.O3;
				break;

				
			case 0x20:
				sensorType = type.PMC1d0;
				break;
			case 0x21:
				sensorType = type.PMC2d5;
				break;
			case 0x22:
				sensorType = type.PMC10;
				break;
				
			case 0x23:
				sensorType = type.PC0d3;
				break;
			case 0x24:
				sensorType = type.PC0d5;
				break;
			case 0x25:
				sensorType = type.PC1d0;
				break;
			case 0x26:
				sensorType = type.PC2d5;
				break;
			case 0x27:
				sensorType = type.PC5d0;
				break;
			case 0x28:
				sensorType = type.PC10d0;
				break;

			
				
			case 0x40:
				sensorType = type.CO;
				break;
				
			case 0x50:
				sensorType = type.NO2;
				break;

			case 0x60:
				sensorType = type.VOC;
				break;
			case 0x61:
				sensorType = type.NMHC;
				break;
			case 0x62:
				sensorType = type.VOC_LOW;
				break;
			case 0x65:
				sensorType = type.C6H6;
				break;

			case 0x70:
				sensorType = type.H2S;
				break;
			case 0x71:
				sensorType = type.BASAL_LUX_A;
				break;
			case 0x72:
				sensorType = type.BASAL_LUX_B;
				break;
			case 0x73:
				sensorType = type.SENSE_LUX_A;
				break;
			case 0x74:
				sensorType = type.SENSE_LUX_B;
				break;	
			case 0x75:
				sensorType = type.DIFF_LUX_A;
				break;
			case 0x76:
				sensorType = type.DIFF_LUX_B;
				break;
			case 0x77:
				sensorType = type.SENSE_IR_LUX_A;
				break;
			case 0x78:
				sensorType = type.SENSE_IR_LUX_B;
				break;
			case 0x79:
				sensorType = type.DIFF_IR_LUX_A;
				break;
			case 0x7A:
				sensorType = type.DIFF_IR_LUX_B;
				break;
			case 0x7B:
				sensorType = type.BASAL_IR_LUM_A;
				break;
			case 0x7C:
				sensorType = type.BASAL_IR_LUM_B;
				break;
			case 0x7F:
				sensorType = type.DUST_CONC;
				break;
			case 0x80:
				sensorType = type.PERC;
				break;
				
			case 0x82:
				sensorType = type.CH4;
				break;

				
			case 0x90:
				sensorType = type.NH3;
				break;
			case 0x91:
				sensorType = type.NH3_LOW;
				break;

			case 0xA0: 
				sensorType = type.HC12;
				break;

				
			case 0xB0:
				sensorType = type.SO2;
				break;
			case 0xB2:
				sensorType = type.SO2_HIGH;
				break;

			case 0xB5:
				sensorType = type.CO2;
				break;
				
			case 0xBA:
				sensorType = type.IPA;
				break;

			case 0xC0:
				sensorType = type.H2O2;
				break;
				
			case 0xC5:
				sensorType = type.ETAC;
				break;

			case 0xCA:
				sensorType = type.H2;
				break;

			case 0xD0:
				sensorType = type.PROP;
				break;

			case 0xD5:
				sensorType = type.PID;
				break;

			case 0xD9:
				sensorType = type.PM10;
				break;
			case 0xDA:
				sensorType = type.WS;
				break;
			case 0xDB:
				sensorType = type.WD;
				break;

			case 0xE2:
				sensorType = type.IBT;
				break;
			case 0xF6:
				sensorType = type.TEMP;
				break;
			case 0xF8:
				sensorType = type.RH;
				break;
				
			case 0xFE:
				sensorType = type.DPA;
				break;

			// Any byte not listed, including negatives and values above 0xFF, lands here; the raw
			// value stays in _SENSOR_TYPE.
			default:
				sensorType = type.UNKNOWN;
				break;
		}
	}


	public String getLabel() {
		// Types that have a case in setTypeByByte but none here, such as NMHC, H2S, SO2 or PID,
		// fall to the default and show their code in decimal: SO2 (0xB0) prints "176".
		String typeName = "";
		switch(this.sensorType) {
			case SPM:
				typeName = "Solar Panel Voltage";
				break;
			case O3:
				typeName = "Ozone";
				break;
			case PMC1d0:
				typeName = ("PM 1.0 concentration (ug/m^3)");
				break;
			case PMC2d5:
				typeName = ("PM 2.5 concentration (ug/m^3)");
				break;
			case PMC10:
				typeName = ("PM 10 concentration (ug/m^3)");
				break;
				
			case PC0d3:
				typeName = ("0.3um particle count in 0.1L volume");
				break;
			case PC0d5:
				typeName = ("0.5um particle count in 0.1L volume");
				break;
			case PC1d0:
				typeName = ("1.0um particle count in 0.1L volume");
				break;
			case PC2d5:
				typeName = ("2.5um particle count in 0.1L volume");
				break;
			case PC5d0:
				typeName = ("5.0um particle count in 0.1L volume");
				break;
			case PC10d0:
				typeName = ("10.0um particle count in 0.1L volume");
				break;
				
				
			case CO:
				typeName = "Carbon Monoxide";
				break;
				
			case NO2:
				typeName = "Nitrogen Dioxide";
				break;
			case VOC:
				typeName = "Volatile Organic Compounds";
				break;
			case BASAL_LUX_A:
				typeName = "Basal lux measurement A";
				break;
			case BASAL_LUX_B:
				typeName = "Basal lux measurement B";
				break;
			case SENSE_LUX_A:
				typeName = "Sense VIS LED Channel A";
				break;
			case SENSE_LUX_B:
				typeName = "Sense VIS LED Channel B";
				break;						
			case DIFF_LUX_A:
				typeName = "VIS Lux Diff Channel A";
				break;
			case DIFF_LUX_B:
				typeName = "VIS Lux Diff Channel B";
				break;
			case SENSE_IR_LUX_A:
				typeName = "Sense IR LED Channel A";
				break;
			case SENSE_IR_LUX_B:
				typeName = "Sense IR LED Channel B";
				break;						
			case DIFF_IR_LUX_A:
				typeName = "IR Lux Diff Channel A";
				break;
			case DIFF_IR_LUX_B:
				typeName = "IR Lux Diff Channel B";
				break;
			case BASAL_IR_LUM_A:
				typeName = "Basal IR luminosity A";
				break;
			case BASAL_IR_LUM_B:
				typeName = "Basal IR luminosity B";
				break;
			case DUST_CONC:
				typeName = "Estimated dust accumulation";
				break;
				
			case CH4:
				typeName = "Methane";
				break;
			case NH3:
				typeName = "Ammonia";
				break;
			case CO2:
				typeName = "Carbon Dioxide";
				break;
			case WS:
				typeName = "Wind Speed";
				break;
			case WD:
				typeName = "Wind Direction";
				break;

			case IBT:
				typeName = "Internal Box Temperature";
				break;
			case TEMP:
				typeName = "Temperature";
				break;
			case RH:
				typeName = "Relative Humidity";
				break;
				
			case DPA:
				typeName = "Differential pressure";
				break;
				
			default:
				// Decimal text of the raw code, not hex: an unmapped 0x33 shows as "51", and a
				// default-constructed sensor shows as "-1".
				typeName = "".concat(getTypeByte()+"");
				break;
		}
		return typeName;
	}
	
	public type getType() {
		return sensorType;
	}

	/**
	 * Returns the same raw code as getTypeByte.
	 */
	public int getTypeCode() {
		return this._SENSOR_TYPE;
	}
	
	/**
	 * Changes only the raw code; sensorType is not recomputed, so getType and getLabel keep
	 * reporting the old type. setTypeByByte updates both.
	 */
	public void setTypeCode(int typeCode) {
		this._SENSOR_TYPE = typeCode;
	}
	
	/**
	 * Any int is accepted; the constructors use -1 for an unset sensor and 0xFF when only the type
	 * is known.
	 */
	public void setSensorStatus(int _SENSOR_STATUS) {
		this._SENSOR_STATUS = _SENSOR_STATUS;
	}

	public int getSensorStatus() {
		return _SENSOR_STATUS;
	}

	/**
	 * Predetermined expected range of values for a sensor type byte.
	 * Unlisted types get an empty range.
	 */
	public static NumberRange getExpectedRange(int type) {
		NumberRange range;
		// The keys are raw type bytes: 0x40 CO, 0x50 NO2, 0x60 VOC and 0xB5 CO2, as setTypeByByte
		// maps them. Each call returns a new NumberRange.
		switch(type) {
			case 0x40:
				range = new NumberRange(0, 200);
				break;
			case 0x50:
				range = new NumberRange(0, 20);
				break;
			case 0x60:
				range = new NumberRange(0, 200);
				break;
			case 0xB5:
				range = new NumberRange(0, 10000);
				break;
			case 0xF6: // Temperature
				range = new NumberRange(0, 70);
				break;
			case 0xF8: // Relative Humidity
				range = new NumberRange(0, 100);
				break;
			default:
				range = new NumberRange(0, 0);
				break;
		}
		return range;
	}
	
	/**
	 * The constant names double as the strings getTypeByAsciiCode accepts, so renaming one changes
	 * which text maps to which byte. H and NO2_OT have no byte in either switch.
	 */
	public enum type {
		SPM,  //2E
		CO,  
		TEMP, //F6 
		RH,   //F8
		H,
		O3,
		NO2,
		NO2_OT,
		VOC, // volatile organic compounds
		NMHC, // non-methane hydrocarbons
		VOC_LOW,
		C6H6,
		H2S,
		PERC,
		CH4,
		NH3,
		NH3_LOW,
		HC12,
		IBT,
		SO2,
		SO2_HIGH,
		CO2,
		IPA,
		H2O2,
		ETAC,
		H2,
		PROP,
		PID,
		PM10,
		WS,
		WD,
		
		BASAL_LUX_A, // Lux values
		BASAL_LUX_B,
		SENSE_LUX_A,
		SENSE_LUX_B, 
		SENSE_IR_LUX_A, 
		SENSE_IR_LUX_B, 
		DIFF_LUX_A,
		DIFF_LUX_B,
		DIFF_IR_LUX_A,
		DIFF_IR_LUX_B,
		BASAL_IR_LUM_A, // IR luminosity
		BASAL_IR_LUM_B,
		DUST_CONC, // estimate of dust build-up
			
		DPA,
		PMC1d0, 
		PMC2d5, 
		PMC10, 

		PC0d3, 
		PC0d5, 
		PC1d0, 
		PC2d5, 
		PC5d0, 
		PC10d0,
		
		UNKNOWN
	}
}
