/*
 * A single abstract method, so a lambda can implement it.
 */
package com.trustdecision.mobrisk;

/**
 * Implemented by the app; RiskHandler passes it each risk event that the module reports.
 */
public interface TDRiskCallback {
    void onEvent(String event);
}
