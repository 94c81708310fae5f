/*
 * Chooses which sub-tasks run for a business line and what each later stage waits on. getTarget
 * picks a bypass list from the ID and passes it to getDefault, which drops bypassed types, derives
 * dependencies from the value ranges of the rest and records them in deps. getDeps only reads that
 * map, so it returns something only after getTarget has run.
 */
package com.didichuxing.confpostman.helper;

import com.didichuxing.confpostman.enums.SubTaskType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubTasksMaster {

    /**
     * The dependencies this instance's getTarget set, kept here as each enum constant is shared by
     * all calls.
     */
    private final Map<SubTaskType, List<Integer>> deps = new HashMap<>();

    public List<Integer> getDeps(SubTaskType subTaskType) {
        return deps.get(subTaskType);
    }

    /**
     * A null list keeps every type; the result is then the fixed-size list from Arrays.asList, so
     * callers cannot add to it.
     */
    private List<SubTaskType> getDefault(List<Integer> byPassList){
        List<SubTaskType> subTasks = Arrays.asList(SubTaskType.values());
        List<SubTaskType> leftsubTasks = new ArrayList<>();
        if(byPassList != null) {
            for (SubTaskType subTask : subTasks) {
                if (!byPassList.contains(subTask.getTypeValue())) {
                    leftsubTasks.add(subTask);
                }
            }
        }else{
            leftsubTasks = subTasks;
        }

        // For bypass {202, 300} the types left are 100, 201, 203 and 400, so deploy depends on
        // [100, 201, 203] and no config-update entry is written.
        List<Integer> updateTaskDep = new ArrayList<>();
        List<Integer> deployTaskDep = new ArrayList<>();
        for(SubTaskType subTaskType: leftsubTasks){
            if(subTaskType.getTypeValue() < 300 && subTaskType.getTypeValue() >= 100) {
                updateTaskDep.add(subTaskType.getTypeValue());
                deployTaskDep.add(subTaskType.getTypeValue());
            }
        }

        for(SubTaskType subTaskType: leftsubTasks){
            if(subTaskType.getTypeValue() >= 300 && subTaskType.getTypeValue() < 400){
                deployTaskDep.add(subTaskType.getTypeValue());
            }
        }


        // Only these two types get entries; the map is never cleared, so an entry from an earlier
        // call stays until a later call overwrites it.
        for(SubTaskType subTaskType: leftsubTasks){
            if(subTaskType == SubTaskType.CONFIG_UPDATE_DEFAULT){
                deps.put(subTaskType, updateTaskDep);
            }

            if(subTaskType == SubTaskType.DEPLOY_DEFAULT){
                deps.put(subTaskType, deployTaskDep);
            }
        }


        return leftsubTasks;
    }


    /**
     * Matching uses equals, so the ID must be non-null and match case exactly; any other ID keeps
     * all six types.
     */
    public List<SubTaskType> getTarget(String businessLineID){
        List<SubTaskType> subTaskTypes;
        if(businessLineID.equals("energy")){
            Integer[] bypass = {SubTaskType.INIT_BASE_RESOURCE.getTypeValue(), SubTaskType.CONFIG_UPDATE_DEFAULT.getTypeValue()};
            List<Integer> bypassList = Arrays.asList(bypass);
            subTaskTypes= getDefault(bypassList);
        } else if(businessLineID.equals("htw")){
            Integer[] bypass = {SubTaskType.CONFIG_UPDATE_DEFAULT.getTypeValue()};
            List<Integer> bypassList = Arrays.asList(bypass);
            subTaskTypes = getDefault(bypassList);
        }else{
            subTaskTypes = getDefault(null);
        }

        return subTaskTypes;
    }
}
