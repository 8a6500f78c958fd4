/*
 * An owned site with a description and a postal address split into street, city, state, country
 * and zip code. It also holds lat/lon coordinates with a string naming their source, a timezone,
 * and building maps described by a count plus lists of MIME types and names.
 */
package com.melvelor.air.entities;

import java.util.List;

/**
 * Contains the Interface definition required for a site location.
 */
public interface ISiteLocation {

	public void setId(String id);

	public String getId();

	public void setOwner(String owner);

	public String getOwner();

	public void setDescription(String description);

	public String getDescription();

	public void setStreetAddress(String streetAddress);

	public String getStreetAddress();

	public void setCity(String city);

	public String getCity();

	public void setState(String state);

	public String getState();

	public void setCountry(String country);

	public String getCountry();

	public void setZipCode(String zipCode);

	public String getZipCode();

	/**
	 * Lat and lon are boxed Float and may be null.
	 */
	public void setLat(Float lat);

	public Float getLat();

	public void setLon(Float lon);

	public Float getLon();

	public String getCoordinatesSource();

	public void setCoordinatesSource(String coordinatesSource);

	public void setTimezone(String timezone);

	public String getTimezone();

	/**
	 * The map count is a separate Integer, so nothing here keeps it equal to the lengths of the
	 * two lists.
	 */
	public void setBuildingMapsNum(Integer buildingMapsNum);

	public Integer getBuildingMapsNum();

	public void setBuildingMapsMimeTypes(List<String> buildingMapsMimeTypes);

	public List<String> getBuildingMapsMimeTypes();

	public void setBuildingMapsNames(List<String> buildingMapsNames);

	public List<String> getBuildingMapsNames();

}
