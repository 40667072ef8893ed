/*
 * Logs each request URI at debug level before the handler runs, and lets every request continue,
 * because preHandle always returns true.
 */
package com.dratevex.restapi.common.logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * 요청 URI 로그 Interceptor
 */
public class LoggerInterceptor implements HandlerInterceptor {
	protected Log log = LogFactory.getLog(LoggerInterceptor.class);

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
		// The guard skips building the message string when debug output is off.
		if (log.isDebugEnabled()) {
			log.debug("Request URI \t: " + request.getRequestURI());
		}
		return true;
	}
}
