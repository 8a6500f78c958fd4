package com.melvelor.air.model;

import com.melvelor.air.entities.ISiteLocation;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A class to implement ISiteLocation
 * 
 * @see com.melvelor.air.entities.ISiteLocation
 */

@XmlRootElement
public class SiteLocationImpl implements ISiteLocation {

	/*
	 * Instance Data Fields
	 */
	private String _id; // Database ID
	private String _owner; // User ID of Owner
	private String _description; // User-entered description of site
	private String _streetAddress; // Building street address for site
	private String _city; // User-entered city of site
	private String _state; // User-entered state of site
	private String _country; // User-entered country of site
	private String _zipCode; // User-entered zip code of the site
	private String _coordinatesSource;// Source where the coordinates were found
										// at.
	private Float _lat; // Latitude position for site
	private Float _lon; // Longitude position for site
	private String _timezone; // Timezone of site
	private Integer _buildingMapsNum; // User's number of uploaded maps of their
										// building
	private List<String> _buildingMapsMimeTypes; // List of MIME-Types for the
													// User's uploaded maps
	private List<String> _buildingMapsNames; // List of names for the User's
												// uploaded maps

	/*
	 * Constructors
	 */

	// Default Constructor
	public SiteLocationImpl() {
	}

	// Copy Constructor - will essentially clone the implementation
	public SiteLocationImpl(ISiteLocation entity) {
		// Call the periphery setting function to copy all the content
		cloneSiteLocation(entity, this);
	}

	/*
	 * Getters / Setters - See interface ISiteLocation
	 */
	@Override
	public void setId(String id) {
		// The id is copied along with everything else by cloneSiteLocation, so a clone refers to
		// the same database record.
		_id = id;
	}

	@Override
	public String getId() {
		return _id;
	}

	@Override
	public void setOwner(String owner) {
		_owner = owner;
	}

	@Override
	public String getOwner() {
		return _owner;
	}

	@Override
	public void setDescription(String description) {
		_description = description;
	}

	@Override
	public String getDescription() {
		return _description;
	}

	@Override
	public void setStreetAddress(String streetAddress) {
		_streetAddress = streetAddress;
	}

	@Override
	public String getStreetAddress() {
		return _streetAddress;
	}

	@Override
	public void setCity(String city) {
		_city = city;
	}

	@Override
	public String getCity() {
		return _city;
	}

	@Override
	public void setState(String state) {
		_state = state;
	}

	@Override
	public String getState() {
		return _state;
	}

	@Override
	public void setCountry(String country) {
		_country = country;
	}

	@Override
	public String getCountry() {
		return _country;
	}

	@Override
	public void setZipCode(String zipCode) {
		_zipCode = zipCode;
	}

	@Override
	public String getZipCode() {
		return _zipCode;
	}

	@Override
	public void setLat(Float lat) {
		// The null check is required because lat.floatValue() would throw NullPointerException on
		// null; null is kept to mean "no latitude".
		if (lat == null)
			_lat = lat;
		else
			_lat = lat.floatValue();
	}

	@Override
	public Float getLat() {
		return this._lat;
	}

	@Override
	public void setLon(Float lon) {
		// The null check is required because lon.floatValue() would throw NullPointerException on
		// null; null is kept to mean "no longitude".
		if (lon == null)
			_lon = lon;
		else
			_lon = lon.floatValue();
	}

	@Override
	public Float getLon() {
		return this._lon;
	}

	@Override
	public String getCoordinatesSource() {
		return this._coordinatesSource;
	}

	@Override
	public void setCoordinatesSource(String coordinatesSource) {
		this._coordinatesSource = coordinatesSource;
	}

	@Override
	public void setTimezone(String timezone) {
		_timezone = timezone;
	}

	@Override
	public String getTimezone() {
		return _timezone;
	}

	@Override
	public void setBuildingMapsNum(Integer buildingMapsNum) {
		_buildingMapsNum = buildingMapsNum;
	}

	@Override
	public Integer getBuildingMapsNum() {
		return _buildingMapsNum;
	}

	@Override
	public void setBuildingMapsMimeTypes(List<String> buildingMapsMimeTypes) {
		_buildingMapsMimeTypes = buildingMapsMimeTypes;
	}

	@Override
	public List<String> getBuildingMapsMimeTypes() {
		return _buildingMapsMimeTypes;
	}

	@Override
	public void setBuildingMapsNames(List<String> buildingMapsNames) {
		_buildingMapsNames = buildingMapsNames;
	}

	@Override
	public List<String> getBuildingMapsNames() {
		return _buildingMapsNames;
	}

	/*
	 * Static Functions
	 */
	/**
	 * A function that manually copies all the members of one SiteLocation
	 * class into another SiteLocation class.
	 * 
	 * @param source
	 *            The SiteLocation instance with the data to copy.
	 * @param target
	 *            The SiteLocation to copy the SourceSiteLocation data into.
	 */
	public static void cloneSiteLocation(ISiteLocation source,
			ISiteLocation target) {
		// Clone all the members one by one
		target.setId(source.getId());
		target.setOwner(source.getOwner());
		target.setDescription(source.getDescription());
		target.setStreetAddress(source.getStreetAddress());
		target.setCity(source.getCity());
		target.setState(source.getState());
		target.setCountry(source.getCountry());
		target.setZipCode(source.getZipCode());
		// Lat and lon stay null when the source has none, because the setters pass null through
		// unchanged.
		target.setLat(source.getLat());
		target.setLon(source.getLon());
		target.setCoordinatesSource(source.getCoordinatesSource());
		target.setTimezone(source.getTimezone());
		target.setBuildingMapsNum(source.getBuildingMapsNum());
		// The two lists are passed as references, not copied, so a SiteLocationImpl target shares
		// them with the source and changes to one show in the other.
		target.setBuildingMapsMimeTypes(source.getBuildingMapsMimeTypes());
		target.setBuildingMapsNames(source.getBuildingMapsNames());
	}

	@Override
	public String toString() {
		// City, country, id and timezone are not part of this text, so two different sites can
		// print the same.
		return "Owner: " + _owner + " Description: " + _description
				+ " Street Address: " + _streetAddress + " State: " + _state
				+ " Zip Code: " + _zipCode + " Lat:" + _lat + " Lon:" + _lon
				+ " Building Maps Num: " + _buildingMapsNum
				+ " CoordinatesSource: " + _coordinatesSource;

	}
}
