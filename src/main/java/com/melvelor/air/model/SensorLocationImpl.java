/*
 * Holds one sensor's placement as a plain bean annotated for XML binding: owner, description, MAC,
 * latitude and longitude, a position and size on a building map, a map index and a down interval.
 * Both copy constructors go through cloneSensorLocation, which works on the ISensorLocation
 * interface only. That lets a database document or any other implementation be turned into this
 * bean. Every field but the down interval is an object reference and may stay null, which toString
 * prints as the text null.
 */
package com.melvelor.air.model;

import com.melvelor.air.entities.ISensorLocation;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class SensorLocationImpl implements ISensorLocation
{
	private String _id;
	private String _owner;
	private Float _lat;
	private Float _lon;
	private String _mac;
	private String _description;
	/**
	 * Map position, size and index are kept as Number, so whatever numeric type the source holds
	 * passes through unchanged. Callers pick the primitive they need with intValue, floatValue and
	 * the like.
	 */
	private Number _buildingMapX;
	private Number _buildingMapY;
	private Number _buildingMapWidth;
	private Number _buildingMapHeight;
	private Number _buildingMapIndex;

	/**
	 * Primitive, so a new bean reports 0 for the down interval where the other fields report null.
	 */
	private long _downInterval;

	/**
	 * XML binding needs a no-argument constructor; all fields start null, and the down interval
	 * starts at 0.
	 */
	public SensorLocationImpl()
	{

	}

	/**
	 * The document is passed where cloneSensorLocation expects an ISensorLocation, so
	 * SensorLocationDoc must implement that interface. All twelve properties are read through its
	 * getters.
	 */
	public SensorLocationImpl(SensorLocationDoc siteLoc)
	{
		cloneSensorLocation(siteLoc, this);
	}

	public SensorLocationImpl(ISensorLocation sensorLocation)
	{
		cloneSensorLocation(sensorLocation, this);
	}

	@Override
	public String getId()
	{
		return _id;
	}

	@Override
	public void setId(String id)
	{
		_id = id;
	}

	@Override
	public String getOwner()
	{
		return _owner;
	}

	@Override
	public void setOwner(String owner)
	{
		_owner = owner;
	}

	@Override
	public String getMac()
	{
		return _mac;
	}

	@Override
	public void setMac(String mac)
	{
		_mac = mac;
	}

	@Override
	public String getDescription()
	{
		return _description;
	}

	@Override
	public void setDescription(String description)
	{
		_description = description;
	}

	@Override
	public void setLat(Float lat)
	{
		_lat = lat;
	}

	@Override
	public Float getLat()
	{
		return _lat;
	}

	@Override
	public void setLon(Float lon)
	{
		_lon = lon;
	}

	@Override
	public Float getLon()
	{
		return _lon;
	}

	@Override
	public Number getBuildingMapX()
	{
		return this._buildingMapX;
	}

	@Override
	public void setBuildingMapX(Number buildingMapX)
	{
		this._buildingMapX = buildingMapX;
	}

	@Override
	public Number getBuildingMapY()
	{
		return this._buildingMapY;
	}

	@Override
	public void setBuildingMapY(Number buildingMapY)
	{
		this._buildingMapY = buildingMapY;
	}

	@Override
	public Number getBuildingMapWidth()
	{
		return this._buildingMapWidth;
	}

	@Override
	public void setBuildingMapWidth(Number buildingMapWidth)
	{
		this._buildingMapWidth = buildingMapWidth;
	}

	@Override
	public Number getBuildingMapHeight()
	{
		return this._buildingMapHeight;
	}

	@Override
	public void setBuildingMapHeight(Number buildingMapHeight)
	{
		this._buildingMapHeight = buildingMapHeight;
	}

	@Override
	public Number getBuildingMapIndex()
	{
		return this._buildingMapIndex;
	}

	@Override
	public void setBuildingMapIndex(Number index)
	{
		this._buildingMapIndex = index;
	}

	@Override
	public long getDownInterval() {
		return _downInterval;
	}

	@Override
	public void setDownInterval(long downInterval) {
		_downInterval = downInterval;
	}

	@Override
	public String toString()
	{
		// The id is not part of this text, so two beans with different ids can print the same.
		return "Owner: " + _owner + " Description: " + _description + " Mac:" + _mac + " Lat:" + _lat + " Lon:" + _lon + " BuildingMapX:" + _buildingMapX + " BuildingMapY:" + _buildingMapY + " BuildingMapWidth:" + _buildingMapWidth + " BuildingMapHeight:" + _buildingMapHeight + " BuildingMapIndex:" + _buildingMapIndex + " DownInterval:" + _downInterval;
	}

	/**
	 * Copies all twelve properties, id included, from source to target through the interface
	 * getters and setters, so either side can be any ISensorLocation implementation. A property
	 * added to the interface has to be added here too, or copies will lose it. A null argument
	 * throws NullPointerException.
	 */
	public static void cloneSensorLocation(ISensorLocation source, ISensorLocation target)
	{
		target.setId(source.getId());
		target.setOwner(source.getOwner());
		target.setDescription(source.getDescription());
		target.setMac(source.getMac());
		target.setLat(source.getLat());
		target.setLon(source.getLon());
		target.setBuildingMapX(source.getBuildingMapX());
		target.setBuildingMapY(source.getBuildingMapY());
		target.setBuildingMapWidth(source.getBuildingMapWidth());
		target.setBuildingMapHeight(source.getBuildingMapHeight());
		target.setBuildingMapIndex(source.getBuildingMapIndex());
		target.setDownInterval(source.getDownInterval());
	}
}
