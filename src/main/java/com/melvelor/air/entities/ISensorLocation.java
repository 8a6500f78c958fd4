/*
 * Placement of one sensor, tied to a mac and an owner: lat/lon coordinates, a description, a
 * rectangle and index on a building map, and a down interval.
 */
package com.melvelor.air.entities;

/**
 * overview: ISensorLocation Interface
 */
public interface ISensorLocation {

	public String getId();

	public void setId(String id);

	public String getOwner();

	public void setOwner(String owner);

	/**
	 * Coordinates are boxed Float, so an implementation can return null when none are set.
	 */
	public Float getLat();

	public void setLat(Float lat);

	public Float getLon();

	public void setLon(Float lon);

	public String getMac();

	public void setMac(String mac);

	public String getDescription();

	public void setDescription(String description);

	/**
	 * Map values are typed as Number, so callers must convert them with intValue or floatValue
	 * themselves.
	 */
	public Number getBuildingMapX();

	public void setBuildingMapX(Number buildingMapX);

	public Number getBuildingMapY();

	public void setBuildingMapY(Number buildingMapY);

	public Number getBuildingMapWidth();

	public void setBuildingMapWidth(Number buildingMapWidth);

	public Number getBuildingMapHeight();

	public void setBuildingMapHeight(Number buildingMapHeight);

	public Number getBuildingMapIndex();

	public void setBuildingMapIndex(Number buildingMapIndex);

	public long getDownInterval();

	public void setDownInterval(long downInterval);
}
