/*
 * Joins IStrategy and IAlert into one type and adds no methods of its own.
 */
package com.melvelor.air.entities;

public interface IStrategyAlert extends IStrategy, IAlert {

}
