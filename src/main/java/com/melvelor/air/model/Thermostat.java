package com.melvelor.air.model;

/**
 * A placeholder class for thermostat data; it has no members.
 */
public class Thermostat {
}
