/*
 * Picks the text to show: the default when the given message is null, empty or exactly "success",
 * otherwise the message itself.
 */
package com.ixrara.rc.common.util;

import org.apache.commons.lang.StringUtils;

public class MessageUtils {

	public static String chooseMessage(String defaultMessage, String message) {
		if (StringUtils.isEmpty(message)) {
			return defaultMessage;
		} else if ("success".equals(message)) {
			return defaultMessage;
		} else {
			return message;
		}
	}

}
