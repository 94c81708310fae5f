/*
 * Pairs a module name with a list of config strings; it serves as the element type of
 * ConfigWhiteByBusinessResponse.
 */
package com.didichuxing.confpostman.Response;

import java.util.List;

public class WhiteConfigInfoInBusiness extends BaseResponse {

	private String moduleName;

	/**
	 * Stored by reference and null until setConfigInfos runs.
	 */
	private List<String> configInfos;

	public String getModuleName() {
		return moduleName;
	}

	public List<String> getConfigInfos() {
		return configInfos;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public void setConfigInfos(List<String> configInfos) {
		this.configInfos = configInfos;
	}
}
