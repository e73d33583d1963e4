// Stand-in for Brigadier's ParsedArgument: a parsed argument value and where it stood.
package com.mojang.brigadier.context;

public record ParsedArgument<S, T>(StringRange getRange, T getResult) {
}
