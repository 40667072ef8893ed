/*
 * Static helpers that write to the log4j logger named "ems-logger" at debug level, so exceptions
 * also show only when that logger has debug enabled.
 */
package com.dratevex.restapi.common.logger;

import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

public class BaseLogger {
	public static final Logger emsLogger = Logger.getLogger("ems-logger");

	public static void debug(Object object) {
		emsLogger.debug(object);
	}
	
	public static void exception(Exception e) {
		// A null message becomes "no cause". The exception class name follows, then a blank line,
		// then one stack frame per line.
		StringBuffer msgBuffer = new StringBuffer(Objects.nonNull(e.getMessage()) ? e.getMessage() : "no cause");
        msgBuffer.append(" : ").append(e.getClass().getName()).append("\n").append("\n")
        .append(Arrays.asList(e.getStackTrace()).stream().map(Objects::toString).collect(Collectors.joining("\n")));
        emsLogger.debug(msgBuffer.toString());
	}
}
