package com.melvelor.air.model;

import com.melvelor.air.entities.IStrategy;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class implements the IStrategy interface. A strategy is used to define
 * "rules" for sensors. For example, valid ranges for sensor readings can be
 * defined as well as commands to send when sensor readings go out of range.
 * 
 */
@XmlRootElement
public class StrategyImpl implements IStrategy {

	/*
	 * Strategy Members
	 */
	private String _id;
	private String _owner;
	private String _name;
	private String _description;
	/**
	 * The sensor type is a bare int with no range check, so any value is accepted.
	 */
	private int _sensorType;
	private float _thresholdA;
	private boolean _thresholdAType;
	private float _thresholdB;
	private boolean _thresholdBType;
	private float _thresholdBStartTime;
	private float _thresholdBEndTime;
	private String _sensorMacs;
	/**
	 * A new instance defaults to false, a monitoring strategy, until this is set.
	 */
	private boolean _controlStrategy; // Used to tell the difference between a
										// "monitoring" strategy and a
										// "controlling" strategy.
	private String _exceededCommand;
	private String _backToNormalCommand;

	// Default Constructor
	public StrategyImpl() {
	}

	// Copy Constructor
	public StrategyImpl(IStrategy entity) {
		// Use the simple clone function to copy all the members
		cloneStrategy(entity, this);
	}

	@Override
	public String getId() {
		return _id;
	}

	// Sets the id of the strategy in the database
	@Override
	public void setId(String id) {
		_id = id;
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
	 * Gets the type of the sensor to which the strategy is related.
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
	 * Sets the indication as to whether the 'a' threshold is a break or another
	 * type of limit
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
	 * Sets the end time of threshold B
	 * 
	 * @param thresholdBEndTime
	 *            float representation of the time
	 */
	@Override
	public void setThresholdBEndTime(float thresholdBEndTime) {
		_thresholdBEndTime = thresholdBEndTime;
	}

	/**
	 * Sets the start time of threshold B
	 * 
	 * @param thresholdBStartTime
	 *            float representation of the time
	 */
	@Override
	public void setThresholdBStartTime(float thresholdBStartTime) {
		_thresholdBStartTime = thresholdBStartTime;
	}

	/**
	 * Sets the indication as to whether the 'b' threshold is a break limit or
	 * another type of limit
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
		// The leading tab means the text starts with "\tStrategy ID:", unlike StrategyDoc, which
		// starts without one.
		String s = "";

		// Strategy Information
		s += "\tStrategy ID:" + getId();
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

		// New line separator
		s += "\n";

		// Return the built String
		return s;
	}

	/**
	 * A static function that manually copies all the members of one Strategy
	 * class into another Strategy class.
	 * 
	 * @param source
	 *            The Strategy instance with the data to copy.
	 * @param target
	 *            The Strategy to copy the SourceStrategy data into.
	 */
	public static void cloneStrategy(IStrategy source, IStrategy target) {
		// Clone all the members one by one
		target.setId(source.getId());
		target.setOwner(source.getOwner());
		target.setName(source.getName());
		target.setDescription(source.getDescription());
		target.setSensorMacs(source.getSensorMacs());
		target.setSensorType(source.getSensorType());
		// The primitive thresholds, flags and times are copied by value, so the target never
		// shares state with the source through them.
		target.setThresholdA(source.getThresholdA());
		target.setThresholdB(source.getThresholdB());
		target.setThresholdAType(source.getThresholdAType());
		target.setThresholdBType(source.getThresholdBType());
		target.setThresholdBStartTime(source.getThresholdBStartTime());
		target.setThresholdBEndTime(source.getThresholdBEndTime());
		target.setSensorMacs(source.getSensorMacs());
		target.setControlStrategy(source.getControlStrategy());
		// The command strings are copied as references; because Strings are immutable, that is the
		// same as copying them.
		target.setExceededCommand(source.getExceededCommand());
		target.setBackToNormalCommand(source.getBackToNormalCommand());
	}

}
