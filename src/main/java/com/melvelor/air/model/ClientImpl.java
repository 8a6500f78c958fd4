/*
 * Plain in-memory client account, bound by JAXB as an XML root element, with its own id field and
 * the same contact, login and account-type properties as the IClient interface. cloneClient copies
 * those eight properties between any two IClient implementations, and the copying constructor uses
 * it to fill a new instance.
 */
package com.melvelor.air.model;

import com.melvelor.air.entities.IClient;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement 
public class ClientImpl implements IClient{
    
private String _id;
    
private String _contactFirstName;
private String _contactLastName;
private String _contactEmail;
private String _note;
    
private String _userName;
private String _userPassword;
private String _accountType;
    
    /**
     * No-argument constructor that JAXB uses to create instances before filling their properties.
     */
    public ClientImpl (){
    }
    
    /**
     * objectIn must not be null, since cloneClient reads every property from it.
     */
    public ClientImpl (IClient objectIn){
        ClientImpl.cloneClient (objectIn, this);
    }
    
    public void setId(String id) {
        _id = id;
    }

    public String getId() {
        return _id;
    }

    public void setContactFirstName(String contactFirstName) {
        _contactFirstName = contactFirstName;
    }

    public String getContactFirstName() {
        return _contactFirstName;
    }

    public void setContactLastName(String contactLastName) {
        _contactLastName = contactLastName;
    }

    public String getContactLastName() {
        return _contactLastName;
    }

    public void setContactEmail(String contactEmail) {
        _contactEmail = contactEmail;
    }

    public String getContactEmail() {
        return _contactEmail;
    }

    public void setNote(String note) {
        _note = note;
    }

    public String getNote() {
        return _note;
    }

    public void setUserName(String user) {
        _userName = user;
    }

    public String getUserName() {
        return _userName;
    }

    public void setUserPassword(String pass) {
        _userPassword = pass;
    }

    public String getUserPassword() {
        return _userPassword;
    }
    
   @Override
    public void setAccountType (String acctType){
        this._accountType = acctType;
    }
    
    @Override
    public String getAccountType () {
        return this._accountType;
    }
    
    /**
     * Copies id, the three contact fields, note, login name, password and account type, in that
     * order; a null source or target throws NullPointerException.
     */
    public static void cloneClient (IClient source, IClient target)
    {
        target.setId(source.getId());
        target.setContactFirstName(source.getContactFirstName());
        target.setContactLastName(source.getContactLastName());
        target.setContactEmail(source.getContactEmail());
        target.setNote(source.getNote());
        target.setUserName(source.getUserName());
        target.setUserPassword(source.getUserPassword());
        target.setAccountType(source.getAccountType());
    }
    
    public String toString ()
    {
        String ret = "";
        
        ret += "ID: " + _id;
        ret += " First Name: " + _contactFirstName;
        ret += " Last Name: " + _contactLastName;
        ret += " Contact: " + _contactEmail;
        ret += " Note: " + _note;
        ret += " username: " + _userName;
        // The password is masked: null prints as "null", and any other value, whatever its length,
        // prints as eight asterisks.
        ret += " password: " + (_userPassword == null ? null : "********");
        ret += " Account Type: " + _accountType;
        
        return ret;
    }
        
}
