/*
 * Lets an implementer report a document type string through one getter.
 */
package com.melvelor.air.entities;

public interface ICouchDocType {

    public String getDocType();
    
}
