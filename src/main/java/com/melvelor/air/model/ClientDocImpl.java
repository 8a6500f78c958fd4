/*
 * Stores a client account as a CouchDB document through LightCouch, whose Document base supplies
 * the id and revision. Gson writes each field under the name in its @SerializedName annotation,
 * and docType starts as the CLIENT type name and has no setter.
 */
package com.melvelor.air.model;

import com.google.gson.annotations.SerializedName;
import com.melvelor.air.db.DocumentTypes;
import com.melvelor.air.entities.IClient;
import com.melvelor.air.entities.ICouchDocType;

import org.lightcouch.Document;

public class ClientDocImpl extends Document implements IClient, ICouchDocType{
    
    /**
     * Only a getter exists, so the initializer's value stays unless Gson deserialization writes a
     * stored one over it.
     */
    @SerializedName("docType")
    private String docType = DocumentTypes.type.CLIENT.toString();
    
    @SerializedName("contactFirstName")
private String _contactFirstName;
    @SerializedName("contactLastName")
private String _contactLastName;
    @SerializedName("contactEmail")
private String _contactEmail;
    @SerializedName("note")
private String _note;
    
    /**
     * Login name and password are serialized exactly as set, under the keys userName and
     * userPassword.
     */
    @SerializedName("userName")
private String _userName;
    @SerializedName("userPassword")
private String _userPassword;
    @SerializedName("accountType")
private String _accountType;

    public String getDocType(){
        return this.docType;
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
    
    
    /**
     * The account type is a free string; nothing in this class checks its value.
     */
    @Override
    public void setAccountType (String acctType){
        this._accountType = acctType;
    }
    
    @Override
    public String getAccountType () {
        return this._accountType;
    }
    
        
}
