package com.melvelor.air.entities;

import com.melvelor.air.model.AlertStatusImpl;

import java.util.List;

public interface IAlertStatusService {
	
	//overview getAlertStatus - Get an Alert Status List
	public List<AlertStatusImpl> getAlertStatus(String alertID);
	
}
