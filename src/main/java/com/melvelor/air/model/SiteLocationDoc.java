/*
 * Maps one site location to a CouchDB document through LightCouch's Document base, with Gson names
 * on each field. It holds owner, description, the parts of a postal address, latitude and
 * longitude with their coordinates source, timezone, and the count, MIME types and names of the
 * site's building maps. A docType field set to the LOCATION value marks what kind of document this
 * is, and getDocType returns it. The map count and the two lists are set apart from each other, so
 * keeping their sizes in step is up to the caller.
 */
package com.melvelor.air.model;

import com.google.gson.annotations.SerializedName;
import com.melvelor.air.db.DocumentTypes;
import com.melvelor.air.entities.ICouchDocType;
import com.melvelor.air.entities.ISiteLocation;

import java.util.List;

import org.lightcouch.Document;

public class SiteLocationDoc extends Document implements ISiteLocation, ICouchDocType
{
	@SerializedName("owner")
	private String _owner;

	@SerializedName("description")
	private String _description;

	@SerializedName("streetAddress")
	private String _streetAddress;

	@SerializedName("state")
	private String _state;

	@SerializedName("country")
	private String _country;

	@SerializedName("zipCode")
	private String _zipCode;

	/**
	 * Float wrappers, so a coordinate missing from the stored document stays null rather than
	 * becoming 0.
	 */
	@SerializedName("lat")
	private Float _lat;

	@SerializedName("lon")
	private Float _lon;
	
	@SerializedName("coordinatesSource")
	private String _coordinatesSource;

	@SerializedName("city")
	private String _city;

	@SerializedName("timezone")
	private String _timezone;
	
	/**
	 * Set by the initializer on construction. A document read back with a docType key takes the
	 * stored value, and getDocType returns whatever that is.
	 */
	@SerializedName("docType")
	private String docType = DocumentTypes.type.LOCATION.toString();
	
	/**
	 * Integer, so it is null when the key is absent, not 0.
	 */
	@SerializedName("buildingMapsNum")
	private Integer _buildingMapsNum;
	
	@SerializedName("buildingMapsMimeTypes")
	private List<String> _buildingMapsMimeTypes;
	
	@SerializedName("buildingMapsNames")
	private List<String> _buildingMapsNames;

	@Override
	public String getDocType() 
	{
		return this.docType;
	}

	@Override
	public void setOwner(String owner)
	{
		this._owner = owner;
	}

	@Override
	public String getOwner() 
	{
		return this._owner;
	}

	@Override
	public void setDescription(String description) 
	{
		this._description = description;
	}

	@Override
	public String getDescription() 
	{
		return this._description;
	}

	@Override
	public void setStreetAddress(String streetAddress) 
	{
		this._streetAddress = streetAddress;
	}

	@Override
	public String getStreetAddress() 
	{
		return this._streetAddress;
	}

	@Override
	public void setCity(String city) 
	{
		this._city = city;
	}

	@Override
	public String getCity() 
	{
		return this._city;
	}

	@Override
	public void setState(String state) 
	{
		this._state = state;
	}

	@Override
	public String getState() 
	{
		return this._state;
	}

	@Override
	public void setCountry(String country) 
	{
		this._country = country;
	}

	@Override
	public String getCountry() 
	{
		return this._country;
	}

	@Override
	public void setZipCode(String zipCode)
	{
		this._zipCode = zipCode;
	}

	@Override
	public String getZipCode() 
	{
		return this._zipCode;
	}

	@Override
	public void setLat(Float lat) 
	{
		this._lat = lat;
	}

	@Override
	public Float getLat() 
	{
		return this._lat;
	}

	@Override
	public void setLon(Float lon) 
	{
		this._lon = lon;
	}

	@Override
	public Float getLon() 
	{
		return this._lon;
	}
	
	@Override
    public String getCoordinatesSource()
    {
	    return _coordinatesSource;
    }
	
	@Override
    public void setCoordinatesSource(String coordinatesSource)
    {
	    this._coordinatesSource = coordinatesSource;
    }
	@Override
	public void setTimezone(String timezone)
	{
		this._timezone = timezone;
	}

	@Override
	public String getTimezone()
	{
		return this._timezone;
	}

	@Override
	public void setBuildingMapsNum(Integer n)
	{
		this._buildingMapsNum = n;
	}
	
	@Override
	public Integer getBuildingMapsNum()
	{
		return _buildingMapsNum;
	}
	
	@Override
	public void setBuildingMapsMimeTypes(List<String> mimeTypes)
	{
		// Keeps the caller's list itself, so later changes to that list show up here and in the
		// next serialization.
		this._buildingMapsMimeTypes = mimeTypes;
	}

	@Override
	public List<String> getBuildingMapsMimeTypes()
	{
		return _buildingMapsMimeTypes;
	}

	@Override
	public void setBuildingMapsNames(List<String> names)
	{
		// As with the MIME types, the given list is kept by reference, not copied.
		this._buildingMapsNames = names;
	}

	@Override
	public List<String> getBuildingMapsNames()
	{
		return _buildingMapsNames;
	}
	/**
	 * Leaves out city, country, timezone and both building-map lists, so two sites that differ
	 * only in those fields print the same.
	 */
	@Override
	public String toString()
	{
		return "Owner: " + _owner + " Description: " + _description + " Street Address: " + _streetAddress + " State: " + _state + " Zip Code: " + _zipCode + " Lat:" + _lat + " Lon:" + _lon + " Building Maps Num: " + _buildingMapsNum + " CoordinatesSource: " + _coordinatesSource;
	}
}
