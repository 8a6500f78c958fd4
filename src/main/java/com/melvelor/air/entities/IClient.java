package com.melvelor.air.entities;

/**
 * Contains the Interface definition required for the highest level
 * abstraction of a client. A client maps into the concept of a customer 
 * and includes all of the customer information required to match to
 * a site location
 */
public interface IClient {
	
	public void setId(String id);

    public String getId();

    public void setContactFirstName(String contactFirstName);

    public String getContactFirstName();

    public void setContactLastName(String contactLastName);

    public String getContactLastName();

    public void setContactEmail(String contactEmail);

    public String getContactEmail();

    public void setNote(String note);

    public String getNote();

    public void setUserName(String userName);

    public String getUserName();

    /**
     * The password is kept as a plain String field of the client.
     */
    public void setUserPassword(String userPassword);

    public String getUserPassword();
	
    public void setAccountType(String type);
    
    public String getAccountType();
	
}
