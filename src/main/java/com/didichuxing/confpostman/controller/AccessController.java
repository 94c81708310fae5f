/*
 * Exposes read-only GET endpoints under /api for access counts and for deployment times at module,
 * environment, whole-system and business-line scope, each as a plain form and a /selective form
 * that adds fromDate and toDate. Every handler passes its query parameters unchanged to
 * AccessService and returns that service's response object as the JSON body, so lookup, date
 * parsing and error handling all happen in the service.
 */
package com.didichuxing.confpostman.controller;

import com.didichuxing.confpostman.Response.AccessResponse;
import com.didichuxing.confpostman.Response.DeployedTimeResponse;
import com.didichuxing.confpostman.service.AccessService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api")
public class AccessController {

    /**
     * Field-injected; every handler delegates to this one service instance and does no work of its
     * own.
     */
    @Autowired
    private AccessService accessService;

    @CrossOrigin(value = "*")
    @RequestMapping(value = "/access", method = RequestMethod.GET)
    public AccessResponse getWeekRecords() {
        return accessService.getRecords();
    }

    @CrossOrigin(value = "*")
    @RequestMapping(value = "/access/selective", method = RequestMethod.GET)
    public AccessResponse getRecordsSelective(@RequestParam String fromDate, @RequestParam String toDate) {
        return accessService.getRecordsSelective(fromDate, toDate);
    }

    @CrossOrigin(value = "*")
    @RequestMapping(value = "/moduleTimes", method = RequestMethod.GET)
    public DeployedTimeResponse getModuleTimes(@RequestParam String envUUID, @RequestParam String moduleName) {
        return accessService.getModuleTimes(envUUID, moduleName);
    }

    @CrossOrigin(value = "*")
    @RequestMapping(value = "/moduleTimes/selective", method = RequestMethod.GET)
    public DeployedTimeResponse getModuleTimesSelective(@RequestParam String envUUID, @RequestParam String moduleName, @RequestParam String fromDate, @RequestParam String toDate) {
        return accessService.getModuleTimesSelective(envUUID, moduleName, fromDate, toDate);
    }


    @CrossOrigin(value = "*")
    @RequestMapping(value = "/envTimes", method = RequestMethod.GET)
    public DeployedTimeResponse getEnvTimes(@RequestParam String envUUID) {
        return accessService.getEnvTimes(envUUID);
    }

    @CrossOrigin(value = "*")
    @RequestMapping(value = "/envTimes/selective", method = RequestMethod.GET)
    public DeployedTimeResponse getEnvTimesSelective(@RequestParam String envUUID, @RequestParam String fromDate, @RequestParam String toDate) {
        return accessService.getEnvTimesSelective(envUUID, fromDate, toDate);
    }

    @CrossOrigin(value = "*")
    @RequestMapping(value = "/allTimes", method = RequestMethod.GET)
    public DeployedTimeResponse getAllTimes() {
        return accessService.getAllTimes();
    }

    @CrossOrigin(value = "*")
    @RequestMapping(value = "/allTimes/selective", method = RequestMethod.GET)
    public DeployedTimeResponse getAllTimesSelective(@RequestParam String fromDate, @RequestParam String toDate) {
        return accessService.getAllTimesSelective(fromDate, toDate);
    }

    @CrossOrigin(value = "*")
    @RequestMapping(value = "/businessLineTimes", method = RequestMethod.GET)
    public DeployedTimeResponse getBusinessLineTimes(@RequestParam String name) {
        return accessService.getBusinessLineTimes(name);
    }

    @CrossOrigin(value = "*")
    @RequestMapping(value = "/businessLineTimes/selective", method = RequestMethod.GET)
    public DeployedTimeResponse getBusinessLineTimesSelective(@RequestParam String name, @RequestParam String fromDate, @RequestParam String toDate) {
        return accessService.getBusinessLineTimesSelective(name, fromDate, toDate);
    }
}
