/*
 * Binds the top-level property lotusmatchurl, since @ConfigurationProperties has no prefix; the
 * tests set it to a feed URL ending in sportId=.
 */
package com.mivibex;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties
public class CFGlobalConstantProperties {

	private String lotusmatchurl;

	public String getLotusmatchurl() {
		return lotusmatchurl;
	}

	public void setLotusmatchurl(String lotusmatchurl) {
		this.lotusmatchurl = lotusmatchurl;
	}
}
