/*
 * Request bean carrying a script, an environment UUID and a result URL as plain strings. Each is
 * set and read back unchanged.
 */
package com.didichuxing.confpostman.Request;

public class UpdateBusinessEnvRequest {
    private String script;
    private String envUUID;

    private String resultUrl;

    public void setScript(String script){
        this.script=script;
    };
    public void setEnvUUID(String envUUID){
        this.envUUID=envUUID;
    };
    public void setResultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
    }

    public String getScript(){
        return script;
    };

    public String getEnvUUID(){
        return envUUID;
    };
    public String getResultUrl() {
        return resultUrl;
    }
}
