/*
 * Serializable request grouping a list of WhiteConfigInput entries under one business name.
 */
package com.didichuxing.confpostman.Request;

import java.util.List;

import javax.validation.constraints.NotBlank;

public class WhiteConfigRequest extends BaseRequest {
    @NotBlank
    private String business;

    /**
     * No constraint is declared on the list itself, so it may be null or empty.
     */
    private List<WhiteConfigInput> configs;

    public String getBusiness() {
        return this.business;
    }

    public List<WhiteConfigInput> getConfigs() {
        return this.configs;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setConfigs(List<WhiteConfigInput> configs) {
        this.configs = configs;
    }

}
