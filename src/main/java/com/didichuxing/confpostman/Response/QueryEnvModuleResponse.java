/*
 * Response carrying a code, an error message and a Spring Data Page of EnvModuleVo.
 */
package com.didichuxing.confpostman.Response;

import com.didichuxing.confpostman.VO.EnvModuleVo;

import org.springframework.data.domain.Page;

public class QueryEnvModuleResponse extends BaseResponse {
    private int code;
    private String errMsg;
    /**
     * A Page holds one slice of content along with paging metadata such as total elements, page
     * number and page size.
     */
    private Page<EnvModuleVo> envModuleVo;

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }


    public void setEnvModuleVo(Page<EnvModuleVo> envModuleVo){
        this.envModuleVo=envModuleVo;
    };

    public int getCode() {
        return code;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public Page<EnvModuleVo> getEnvModuleVo(){
        return this.envModuleVo;
    };
}
