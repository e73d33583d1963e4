/*
 * A single-method hook that a command can reach through its context to request a close; because it
 * is functional, a lambda can supply it.
 */
package com.bridatro.biohazardchanges.common.terminal;

@FunctionalInterface
public interface TerminalControl {
    void close();
}
