package com.melvelor.air.model;

import com.google.gson.annotations.SerializedName;
import com.melvelor.air.db.DocumentTypes;
import com.melvelor.air.entities.IStrategy;

import org.lightcouch.Document;

/**
 * The strategy document represents a strategy that a user can set, stored as a
 * database document.
 * 
 * @see com.melvelor.air.entities.IStrategy
 */
public class StrategyDoc extends Document implements IStrategy {

	/**
	 * The SerializedName keys are the property names in the stored JSON documents; changing a key
	 * stops existing documents from filling that field, while renaming the Java field is harmless.
	 */
	@SerializedName("owner")
	private String _owner;

	@SerializedName("name")
	private String _name;

	@SerializedName("description")
	private String _description;

	/**
	 * The primitive fields below read as 0, 0.0 or false on a new document, so a missing value
	 * cannot be told from a real zero or false.
	 */
	@SerializedName("sensorType")
	private int _sensorType;

	@SerializedName("thresholdA")
	private float _thresholdA;

	@SerializedName("thresholdAType")
	private boolean _thresholdAType;

	@SerializedName("thresholdB")
	private float _thresholdB;

	@SerializedName("thresholdBType")
	private boolean _thresholdBType;

	/**
	 * The start and end of threshold B are plain floats with no order check, so the start may be
	 * later than the end.
	 */
	@SerializedName("thresholdBStartTime")
	private float _thresholdBStartTime;

	@SerializedName("thresholdBEndTime")
	private float _thresholdBEndTime;

	/**
	 * The sensor MACs are held as one String, not as a list; any splitting happens outside this
	 * class.
	 */
	@SerializedName("sensorMacs")
	private String _sensorMacs;

	@SerializedName("controlStrategy")
	private boolean _controlStrategy;

	@SerializedName("exceededCommand")
	private String _exceededCommand;

	@SerializedName("backToNormalCommand")
	private String _backToNormalCommand;

	/**
	 * This is set when the object is built and has no setter, so every StrategyDoc written from
	 * here is tagged as a STRATEGY document.
	 */
	@SerializedName("docType")
	private String docType = DocumentTypes.type.STRATEGY.toString();

	/**
	 * The returned tag is what separates strategy documents from other document types stored in
	 * the same database.
	 */
	public String getDocType() {
		return docType;
	}

	// Gets the owner of the strategy
	@Override
	public String getOwner() {
		return _owner;
	}

	// Sets the owner of the strategy
	@Override
	public void setOwner(String owner) {
		_owner = owner;
	}

	// Sets the description of the strategy
	@Override
	public void setDescription(String description) {
		_description = description;
	}

	// Gets the description of the strategy
	@Override
	public String getDescription() {
		return _description;
	}

	// Sets the sensorMacs associated with the strategy
	@Override
	public void setSensorMacs(String sensorMacs) {
		_sensorMacs = sensorMacs;
	}

	// Gets the sensorMacs associated with the strategy
	@Override
	public String getSensorMacs() {
		return _sensorMacs;
	}

	/**
	 * Gets the name of the strategy
	 * 
	 * @return The name of the strategy
	 */
	@Override
	public String getName() {
		return _name;
	}

	/**
	 * Gets the type of the sensor that the strategy is related to
	 * 
	 * @return The type of the sensor
	 */
	@Override
	public int getSensorType() {
		return _sensorType;
	}

	/**
	 * Gets the first threshold of the strategy
	 * 
	 * @return A float containing the value of the first threshold
	 */
	@Override
	public float getThresholdA() {
		return _thresholdA;
	}

	/**
	 * Gets the indication as to whether the 'a' threshold is a break limit
	 * 
	 * @return 'true' if the threshold is a break limit, 'false' otherwise
	 */
	@Override
	public boolean getThresholdAType() {
		return _thresholdAType;
	}

	/**
	 * Gets the second threshold of the strategy
	 * 
	 * @return A float containing the value of the second threshold
	 */
	@Override
	public float getThresholdB() {
		return _thresholdB;
	}

	/**
	 * Gets the end time of threshold B
	 * 
	 * @return a float representation for the time
	 */
	@Override
	public float getThresholdBEndTime() {
		return _thresholdBEndTime;
	}

	/**
	 * Gets the start time of threshold B
	 * 
	 * @return a float representation for the time
	 */
	@Override
	public float getThresholdBStartTime() {
		return _thresholdBStartTime;
	}

	/**
	 * Gets the indication as to whether the 'b' threshold is a break limit
	 * 
	 * @return 'true' if the threshold is a break limit, 'false' otherwise
	 */
	@Override
	public boolean getThresholdBType() {
		return _thresholdBType;
	}

	/**
	 * Sets the name of the strategy
	 * 
	 * @param name
	 *            The name of the strategy
	 */
	@Override
	public void setName(String name) {
		_name = name;
	}

	/**
	 * Sets the type of the sensor that the strategy is related to
	 * 
	 * @param sensorType
	 *            The type of the sensor
	 */
	@Override
	public void setSensorType(int sensorType) {
		_sensorType = sensorType;
	}

	/**
	 * Sets the first threshold of the strategy
	 * 
	 * @param thresholdA
	 *            A float containing the value of the first threshold
	 */
	@Override
	public void setThresholdA(float thresholdA) {
		_thresholdA = thresholdA;
	}

	/**
	 * Sets the indication as to whether the 'a' threshold is a break limit or a
	 * normal limit
	 * 
	 * @param thresholdAType
	 *            'true' if the threshold is a break limit, 'false' otherwise
	 */
	@Override
	public void setThresholdAType(boolean thresholdAType) {
		_thresholdAType = thresholdAType;
	}

	/**
	 * Sets the second threshold of the strategy
	 * 
	 * @param thresholdB
	 *            A float containing the value of the second threshold
	 */
	@Override
	public void setThresholdB(float thresholdB) {
		_thresholdB = thresholdB;
	}

	/**
	 * Sets the end time of Threshold B
	 * 
	 * @param thresholdBEndTime
	 *            float representation of the time
	 */
	@Override
	public void setThresholdBEndTime(float thresholdBEndTime) {
		_thresholdBEndTime = thresholdBEndTime;
	}

	/**
	 * Sets the start time of Threshold B
	 * 
	 * @param thresholdBStartTime
	 *            float representation of the time
	 */
	@Override
	public void setThresholdBStartTime(float thresholdBStartTime) {
		_thresholdBStartTime = thresholdBStartTime;
	}

	/**
	 * Sets the indication as to whether threshold B is a break limit or a
	 * normal limit
	 * 
	 * @param thresholdBType
	 *            'true' if the threshold is a break limit, 'false' otherwise
	 */
	@Override
	public void setThresholdBType(boolean thresholdBType) {
		_thresholdBType = thresholdBType;
	}

	/**
	 * Sets the indication if the strategy being created is a strategy for
	 * controlling devices.
	 * 
	 * @param controlStrategy
	 *            'true' if the strategy is for controlling, 'false' otherwise
	 */
	@Override
	public void setControlStrategy(boolean controlStrategy) {
		_controlStrategy = controlStrategy;
	}

	/**
	 * Returns whether this strategy is a strategy for controlling devices.
	 * 
	 * @return 'true' if this strategy is for controlling devices, 'false'
	 *         otherwise
	 */
	@Override
	public boolean getControlStrategy() {
		return _controlStrategy;
	}

	@Override
	public void setExceededCommand(String command) {
		_exceededCommand = command;
	}

	@Override
	public String getExceededCommand() {
		return _exceededCommand;
	}

	@Override
	public void setBackToNormalCommand(String command) {
		_backToNormalCommand = command;
	}

	@Override
	public String getBackToNormalCommand() {
		return _backToNormalCommand;
	}

	@Override
	public String toString() {
		// The id comes from the inherited Document, so it reads null until the database has
		// assigned one.
		String s = "Document ID:" + getId();
		s += "\tOwner ID:" + getOwner();
		s += "\tName:" + getName();
		s += "\tThresholdA:" + getThresholdA();
		s += "\tThresholdA Type:" + getThresholdAType();
		s += "\tThresholdB:" + getThresholdB();
		s += "\tThresholdB Type:" + getThresholdBType();
		s += "\tThresholdB Start Time:" + getThresholdBStartTime();
		s += "\tThresholdB End Time:" + getThresholdBEndTime();
		s += "\tDescription:" + getDescription();
		s += "\tSensor Type:" + getSensorType();
		s += "\tSensor MACs:" + getSensorMacs();
		s += "\tControl Strategy:" + getControlStrategy();
		s += "\tExceeded Command:" + getExceededCommand();
		s += "\tBack To Normal Command:" + getBackToNormalCommand();
		s += "\n";
		return s;
	}

}
