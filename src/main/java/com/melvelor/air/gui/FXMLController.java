/*
 * Backs a JavaFX form: the search handler reads a MAC address, looks up the client for it and
 * copies the contact first name, last name, email and note into four text fields.
 */
package com.melvelor.air.gui;

import com.melvelor.air.model.ClientImpl;
import com.melvelor.utils.FindClientByMac;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;

public class FXMLController implements Initializable {
    @FXML
    private TextField txtMacAddress;
    
    @FXML
    private Button btnSearch;
    
    @FXML
    private TextField txtClientFirstName;
    
    @FXML
    private TextField txtClientLastName;
    
    @FXML
    private TextField txtClientEmail;
    
    @FXML
    private TextField txtClientDescription;
    
    @Override
    public void initialize(URL location, ResourceBundle resources) {
    }    
    
    @FXML
    private void findClient(MouseEvent event) {
        // Long.parseLong accepts only decimal digits with an optional sign, so blank or other text
        // throws NumberFormatException out of this handler.
        long macAddress = Long.parseLong(txtMacAddress.getText());
        ClientImpl client = null;
        
        client = FindClientByMac.find(macAddress);
        
        if (client != null){
            txtClientFirstName.setText(client.getContactFirstName());
            txtClientLastName.setText(client.getContactLastName());
            txtClientEmail.setText(client.getContactEmail());
            txtClientDescription.setText(client.getNote());
        } else {
            // When no client is found the four fields keep their earlier text, and the message
            // goes only to standard output.
            System.out.println("Error, could not locate Client for mac:"+macAddress);
        }
        
    }
}
