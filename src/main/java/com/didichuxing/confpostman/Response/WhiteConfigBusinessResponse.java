package com.didichuxing.confpostman.Response;

import com.didichuxing.confpostman.BO.DataID;

import java.util.List;
import java.util.Map;

/**
 * Response mapping each string key to a list of DataID entries, each holding a dataID and a tag.
 */
public class WhiteConfigBusinessResponse extends BaseResponse {

    private Map<String, List<DataID>> whiteConfigs;


    public Map<String, List<DataID>> getWhiteConfigs() {
        return whiteConfigs;
    }

    public void setWhiteConfigs(Map<String, List<DataID>> whiteConfigs) {
        this.whiteConfigs = whiteConfigs;
    }
}
