/*
 * Records where a sensor sits and how it is described, stored as a CouchDB document through
 * LightCouch and mapped to JSON by Gson using the @SerializedName keys. Besides owner, MAC and
 * description, it holds latitude and longitude, a rectangle and index on a building map, and a
 * down interval. The docType tag lets code that reads mixed documents tell this kind apart. The
 * accessors store and return values with no checks.
 */
package com.melvelor.air.model;

import com.google.gson.annotations.SerializedName;
import com.melvelor.air.db.DocumentTypes;
import com.melvelor.air.entities.ICouchDocType;
import com.melvelor.air.entities.ISensorLocation;

import org.lightcouch.Document;

public class SensorLocationDoc extends Document implements ISensorLocation, ICouchDocType {
    
    @SerializedName(value = "owner")
    private String _owner;

    /**
     * Boxed, so it may be null when no coordinates were given; unboxing a null throws
     * NullPointerException.
     */
    @SerializedName(value = "lat")
    private Float _lat;
    
    @SerializedName(value = "lon")
    private Float _lon;
    
    /**
     * Kept as a String here, while SensorDatumMacDocImpl stores its mac as a long, so matching the
     * two takes a conversion.
     */
    @SerializedName(value = "mac")
    private String _mac;
    
    @SerializedName(value = "description")
    private String _description;

    /**
     * Set from DocumentTypes when the object is built, including when Gson builds it through the
     * implicit no-argument constructor. There is no setter, but a document read back takes the
     * stored value if its JSON has this key.
     */
    @SerializedName(value = "docType")
    private String docType = DocumentTypes.type.SENSOR_LOCATION.toString();
	
    /**
     * Typed as Number, so the concrete class is whatever the caller set or Gson produced; read it
     * with intValue() or doubleValue() rather than a cast.
     */
    @SerializedName(value = "buildingMapX")
    private Number _buildingMapX;
    
    @SerializedName(value = "buildingMapY")
    private Number _buildingMapY;
    
    @SerializedName(value = "buildingMapWidth")
    private Number _buildingMapWidth;
    
    @SerializedName(value = "buildingMapHeight")
    private Number _buildingMapHeight;

    @SerializedName(value = "buildingMapIndex")
    private Number _buildingMapIndex;
    
    /**
     * A primitive, so it reads as 0 when the stored JSON has no such key.
     */
    @SerializedName(value = "downInterval")
    private long _downInterval;


    @Override
    public String getDocType() {
        return docType;
    }

    @Override
    public String getOwner() {
        return _owner;
    }

    @Override
    public void setOwner(String owner) {
        
        this._owner = owner;
    }

    @Override
    public String getMac() {
        return _mac;
    }

    @Override
    public void setMac(String mac) {
        _mac = mac;
    }

    @Override
    public String getDescription() {
        return _description;
    }

    @Override
    public void setDescription(String description) {
        _description = description;
    }
    
    @Override
    public void setLat(Float lat) {
        _lat = lat;
    }

    @Override
    public Float getLat() {
        return _lat;
    }

    @Override
    public void setLon(Float lon) {
        _lon = lon;
    }

    @Override
    public Float getLon() {
        return _lon;
    }
    
    @Override
    public Number getBuildingMapX() {
        return _buildingMapX;
    }
    
    @Override
    public void setBuildingMapX(Number buildingMapX) {
        this._buildingMapX = buildingMapX;
    }
    
    @Override
    public Number getBuildingMapY() {
        return _buildingMapY;
    }
    
    @Override
    public void setBuildingMapY(Number buildingMapY) {
        this._buildingMapY = buildingMapY;
    }
    
    @Override
    public Number getBuildingMapWidth() {
        return _buildingMapWidth;
    }
    
    @Override
    public void setBuildingMapWidth(Number buildingMapWidth) {
        this._buildingMapWidth = buildingMapWidth;
    }
    
    @Override
    public Number getBuildingMapHeight() {
        return _buildingMapHeight;
    }
    
    @Override
    public void setBuildingMapHeight(Number buildingMapHeight) {
        this._buildingMapHeight = buildingMapHeight;
    }

    @Override
    public Number getBuildingMapIndex() {
        return _buildingMapIndex;
    }

    @Override
    public void setBuildingMapIndex(Number buildingMapIndex) {
        this._buildingMapIndex = buildingMapIndex;
    }

    @Override
    public long getDownInterval() {
        return _downInterval;
    }

    @Override
    public void setDownInterval(long downInterval) {
        this._downInterval = downInterval;
    }

    /**
     * Leaves out docType and the document id and revision.
     */
    @Override
    public String toString() {
    	return  "Owner: " + _owner + " Description: " + _description
    			  + " Mac:" + _mac + " Lat:" + _lat + " Lon:" + _lon
    			  + " BuildingMapX:" + _buildingMapX + " BuildingMapY:" + _buildingMapY
    			  + " BuildingMapWidth:" + _buildingMapWidth + " BuildingMapHeight:" +  _buildingMapHeight
    			  + " BuildingMapIndex:" + _buildingMapIndex
    			  + " Down Interval:" + _downInterval;
    }
}
