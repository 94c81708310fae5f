package com.didichuxing.confpostman.Response;

import com.didichuxing.confpostman.entity.ConfigWhiteInfo;

import java.util.List;

/**
 * Response carrying a total count and a list of ConfigWhiteInfo entities.
 */
public class QueryResponse extends BaseResponse {
    /**
     * Set independently of the list, so nothing ties this count to configWhiteInfoList's size; as
     * a boxed Long it is null when unset.
     */
    private Long total;
    private List<ConfigWhiteInfo> configWhiteInfoList;

    public Long getTotal() {
        return this.total;
    }

    public List<ConfigWhiteInfo> getConfigWhiteInfoList() {
        return this.configWhiteInfoList;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    public void setConfigWhiteInfoList(List<ConfigWhiteInfo> configWhiteInfoList) {
        this.configWhiteInfoList = configWhiteInfoList;
    }
}
