/*
 * Adds an id and an owner string to the IAlert settings.
 */
package com.melvelor.air.entities;

public interface IClientAlert extends IAlert {
	
    public String getId();

    public void setId(String id);

    public String getOwner();

    public void setOwner(String owner);
	
}
