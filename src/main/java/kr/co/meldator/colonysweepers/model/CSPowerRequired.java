/*
 * Hooks for checking a model's power state, with and without supply.
 */
package kr.co.meldator.colonysweepers.model;

public interface CSPowerRequired {
    void checkNoPowerSupply();
    void checkPowerSupply();
}
