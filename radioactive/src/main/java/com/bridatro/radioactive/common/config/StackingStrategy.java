package com.bridatro.radioactive.common.config;

/**
 * Determines how multiple radiation protection effects combine.
 */
public enum StackingStrategy {
    /** Reductions are summed. (e.g., 10% + 20% = 30% total reduction) */
    ADDITIVE,
    /** Reductions are applied in sequence. (e.g., 10% and 20% = (1-0.1)*(1-0.2) = 28% total reduction) */
    MULTIPLICATIVE
}
