package com.didichuxing.confpostman.Response;

import java.util.List;

/**
 * Response wrapping a list of WhiteConfigInfoInBusiness entries, each pairing a module name with
 * its list of config strings.
 */
public class ConfigWhiteByBusinessResponse extends BaseResponse {

	private List<WhiteConfigInfoInBusiness> whiteConfigInfoInBusinesses;

	public List<WhiteConfigInfoInBusiness> getWhiteConfigInfoInBusinesses() {
		return whiteConfigInfoInBusinesses;
	}

	public void setWhiteConfigInfoInBusinesses(List<WhiteConfigInfoInBusiness> whiteConfigInfoInBusinesses) {
		this.whiteConfigInfoInBusinesses = whiteConfigInfoInBusinesses;
	}
}
