/*
 * Lists deployment sub-task kinds, each with a description and a numeric value whose hundreds
 * digit marks its stage (1xx package, 2xx initialisation, 3xx config update, 4xx deploy);
 * SubTasksMaster derives dependencies from these ranges.
 */
package com.didichuxing.confpostman.enums;

import java.util.List;

public enum SubTaskType {
    PACK_DEFAULT ("package", 100, null),
    INIT_BASE_APP ("init like zk,codeis", 201, null),
    INIT_BASE_RESOURCE ("init database", 202, null),
    INIT_BASE_MQ ("init mq", 203, null),
    CONFIG_UPDATE_DEFAULT ("update config",300, null),
    DEPLOY_DEFAULT ("deploy the application", 400, null);

    private String typeName;
    private int typeValue;
    private List<Integer> deps;

    /**
     * The deps argument is not stored, so getDeps returns null until setDependency runs, and that
     * call changes the one shared constant for every caller.
     */
    SubTaskType(String description, int typeValue, List<Integer> deps){
        this.typeName = description;
        this.typeValue = typeValue;
    }

    public String getTypeName(){
        return typeName;
    }

    public int getTypeValue(){
        return typeValue;
    }

    public List<Integer> getDeps(){
        return deps;
    }


    public void setDependency(List<Integer> dependency) {
        deps = dependency;
    }
}
