// Stand-in for Brigadier's built-in errors, with the wording Minecraft shows for them.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;

public class BuiltInExceptions {
    private static SimpleCommandExceptionType simple(String text) {
        return new SimpleCommandExceptionType(new LiteralMessage(text));
    }

    private static DynamicCommandExceptionType dynamic(String format) {
        return new DynamicCommandExceptionType(a -> new LiteralMessage(String.format(format, a)));
    }

    private static Dynamic2CommandExceptionType dynamic2(String format) {
        return new Dynamic2CommandExceptionType((a, b) -> new LiteralMessage(String.format(format, a, b)));
    }

    /**
     * Only integer and double range errors exist in this stub; Brigadier also defines long and
     * float ones.
     */
    private static final Dynamic2CommandExceptionType DOUBLE_TOO_SMALL = dynamic2("Double must not be less than %2$s, found %1$s");
    private static final Dynamic2CommandExceptionType DOUBLE_TOO_BIG = dynamic2("Double must not be more than %2$s, found %1$s");
    private static final Dynamic2CommandExceptionType INTEGER_TOO_SMALL = dynamic2("Integer must not be less than %2$s, found %1$s");
    private static final Dynamic2CommandExceptionType INTEGER_TOO_BIG = dynamic2("Integer must not be more than %2$s, found %1$s");
    private static final DynamicCommandExceptionType LITERAL_INCORRECT = dynamic("Expected literal %s");
    private static final SimpleCommandExceptionType READER_EXPECTED_START_OF_QUOTE = simple("Expected quote to start a string");
    private static final SimpleCommandExceptionType READER_EXPECTED_END_OF_QUOTE = simple("Unclosed quoted string");
    private static final DynamicCommandExceptionType READER_INVALID_ESCAPE = dynamic("Invalid escape sequence '\\%s' in quoted string");
    private static final DynamicCommandExceptionType READER_INVALID_BOOL = dynamic("Invalid boolean, expected 'true' or 'false' but found '%s'");
    private static final DynamicCommandExceptionType READER_INVALID_INT = dynamic("Invalid integer '%s'");
    private static final SimpleCommandExceptionType READER_EXPECTED_INT = simple("Expected integer");
    private static final DynamicCommandExceptionType READER_INVALID_DOUBLE = dynamic("Invalid double '%s'");
    private static final SimpleCommandExceptionType READER_EXPECTED_DOUBLE = simple("Expected double");
    private static final SimpleCommandExceptionType READER_EXPECTED_BOOL = simple("Expected boolean");
    private static final DynamicCommandExceptionType READER_EXPECTED_SYMBOL = dynamic("Expected '%s'");
    /**
     * This wording is Minecraft's; Brigadier's own message for this error is "Unknown command".
     */
    private static final SimpleCommandExceptionType DISPATCHER_UNKNOWN_COMMAND = simple("Unknown or incomplete command, see below for error");
    private static final SimpleCommandExceptionType DISPATCHER_UNKNOWN_ARGUMENT = simple("Incorrect argument for command");
    private static final SimpleCommandExceptionType DISPATCHER_EXPECTED_ARGUMENT_SEPARATOR = simple("Expected whitespace to end one argument, but found trailing data");

    public Dynamic2CommandExceptionType doubleTooLow() { return DOUBLE_TOO_SMALL; }
    public Dynamic2CommandExceptionType doubleTooHigh() { return DOUBLE_TOO_BIG; }
    public Dynamic2CommandExceptionType integerTooLow() { return INTEGER_TOO_SMALL; }
    public Dynamic2CommandExceptionType integerTooHigh() { return INTEGER_TOO_BIG; }
    public DynamicCommandExceptionType literalIncorrect() { return LITERAL_INCORRECT; }
    public SimpleCommandExceptionType readerExpectedStartOfQuote() { return READER_EXPECTED_START_OF_QUOTE; }
    public SimpleCommandExceptionType readerExpectedEndOfQuote() { return READER_EXPECTED_END_OF_QUOTE; }
    public DynamicCommandExceptionType readerInvalidEscape() { return READER_INVALID_ESCAPE; }
    public DynamicCommandExceptionType readerInvalidBool() { return READER_INVALID_BOOL; }
    public DynamicCommandExceptionType readerInvalidInt() { return READER_INVALID_INT; }
    public SimpleCommandExceptionType readerExpectedInt() { return READER_EXPECTED_INT; }
    public DynamicCommandExceptionType readerInvalidDouble() { return READER_INVALID_DOUBLE; }
    public SimpleCommandExceptionType readerExpectedDouble() { return READER_EXPECTED_DOUBLE; }
    public SimpleCommandExceptionType readerExpectedBool() { return READER_EXPECTED_BOOL; }
    public DynamicCommandExceptionType readerExpectedSymbol() { return READER_EXPECTED_SYMBOL; }
    public SimpleCommandExceptionType dispatcherUnknownCommand() { return DISPATCHER_UNKNOWN_COMMAND; }
    public SimpleCommandExceptionType dispatcherUnknownArgument() { return DISPATCHER_UNKNOWN_ARGUMENT; }
    public SimpleCommandExceptionType dispatcherExpectedArgumentSeparator() { return DISPATCHER_EXPECTED_ARGUMENT_SEPARATOR; }
}
