package com.didichuxing.confpostman.Request;

/**
 * Request bean holding an environment UUID and a size, seeded by the constructor and changeable
 * through setters.
 */
public class EnvModuleRequest {
    /**
     * The only constructor, so every instance starts with both values given; its pageNum argument
     * is stored as size.
     */
    public EnvModuleRequest(String uuid, int pageNum) {
        this.envUUID = uuid;
        this.size = pageNum;
    }

    private String envUUID;
    private int size;

    public void setEnvUUID(String envUUID){
        this.envUUID=envUUID;
    };


    public void setSize(int size){
    this.size=size;
};


    public String getEnvUUID(){
        return envUUID;
    };


    public int getSize(){
    return size;
    };


}
