/*
 * Reports site access counts and deployment counts read from Redis through JedisClient, either for
 * the recent week or for an inclusive date range. Page views are stored per day under string keys
 * built from keyPre, "pv-" and the ISO date, and are summed. Unique visitors are the union of
 * per-day sets under the matching "uv-" keys. Deployment counts live in hashes whose field is the
 * ISO date, while the key names the scope: an environment id with a module name, an environment id
 * alone, "env-all", or a business line name.
 */
package com.didichuxing.confpostman.service;

import com.didichuxing.confpostman.Response.AccessResponse;
import com.didichuxing.confpostman.Response.DeployedTimeResponse;
import com.didichuxing.confpostman.VO.AccessVo;
import com.didichuxing.confpostman.entity.BusinessEnv;
import com.didichuxing.confpostman.jedis.JedisClient;
import com.didichuxing.confpostman.repository.EnvTaskRepository;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class AccessService {

    /**
     * Prefix for every Redis key this service reads, taken from the property jedis.key.pre.
     */
    @Value("${jedis.key.pre}")
    private String keyPre;

    @Autowired
    private JedisClient jedisClient;

    /**
     * Turns an envUUID into the environment's numeric id, which the deployment hash keys use.
     */
    @Autowired
    private EnvTaskRepository envTaskRepository;

    /**
     * 统计最近一周PV、UV
     * @return
     */
    public AccessResponse getRecords() {
        LocalDate localDate = LocalDate.now();
        int total = 0;
        Set<String> set = new HashSet<>();
        // Starts with today and steps back one day per pass. The do-while stops once the date
        // reaches a Friday (DayOfWeek value 5) without reading that Friday, so the window runs
        // from the last Saturday through today. For example, on a Wednesday it reads Wednesday
        // back to Saturday, five days; on a Friday it reads seven days; on a Saturday it reads
        // only one.
        do {
            String now = localDate.toString();

            String keyPv = keyPre + "pv-" + now;
            String keyUv = keyPre + "uv-" + now;

            // A null pv is skipped; a value that is not a decimal integer makes parseInt throw
            // NumberFormatException, which is not caught here.
            String pv = jedisClient.get(keyPv);
            // One set gathers the members of every day, so a visitor seen on both Monday and
            // Tuesday adds one to UV, not two.
            set.addAll(jedisClient.Smembers(keyUv));

            if (pv != null) {
                total += Integer.parseInt(pv);
            }
            localDate = localDate.minusDays(1);                 //一此循环结束，将当前时间减少一天
        } while (localDate.getDayOfWeek().getValue() != 5);

        AccessVo accessVo = new AccessVo();
        accessVo.setPv(total);

        if (set != null) {
            accessVo.setUv(set.size());
        } else {
            accessVo.setUv(0L);
        }

        AccessResponse accessResponse = new AccessResponse();
        accessResponse.setAccessVo(accessVo);
        accessResponse.setResultCode(200);
        return accessResponse;
    }

    /**
     * Computes the same PV and UV totals over an inclusive yyyy-MM-dd range. It returns result
     * code 500 with a message when either string fails to parse or when from is after to, and 200
     * otherwise.
     */
    public AccessResponse getRecordsSelective(String fromDateStr, String toDateStr) {
        AccessResponse accessResponse = new AccessResponse();
        DateTimeFormatter formatters = DateTimeFormatter.ofPattern("yyyy-MM-dd"); // 匹配格式

        LocalDate fromDate = null;
        LocalDate toDate = null;
        try {
            fromDate = LocalDate.parse(fromDateStr, formatters);
            toDate = LocalDate.parse(toDateStr, formatters);

            // Equal dates pass this check and give a one-day range.
            if (fromDate.compareTo(toDate) > 0) {
                // 不能将后面的日期设定为比前面日期更早的日期
                accessResponse.setErrMessage("请确保后一个日期大于前一个日期");
                accessResponse.setResultCode(500);
                return accessResponse;
            }
        } catch (DateTimeParseException dtpe) {
            accessResponse.setErrMessage("时间格式不正确");
            accessResponse.setResultCode(500);
            return accessResponse;
        }

        int total = 0;
        Set<String> set = new HashSet<>();          // 返回UV需要去重

        // Both ends are included: a range from Monday to Wednesday reads three days of keys.
        while (fromDate.compareTo(toDate) <= 0) {
            String now = fromDate.toString();

            String keyPv = keyPre + "pv-" + now;
            String keyUv = keyPre + "uv-" + now;

            String pv = jedisClient.get(keyPv);
            set.addAll(jedisClient.Smembers(keyUv));

            if (pv != null) {
                total += Integer.parseInt(pv);
            }
            fromDate = fromDate.plusDays(1);
        }

        AccessVo accessVo = new AccessVo();
        accessVo.setPv(total);

        if (set != null) {
            accessVo.setUv(set.size());
        } else {
            accessVo.setUv(0L);
        }

        accessResponse.setAccessVo(accessVo);
        accessResponse.setResultCode(200);
        return accessResponse;
    }

    /**
     * 获取最近一周某一个应用部署模块的次数
     * @param envUUID
     * @param moduleName
     * @return
     */
    public DeployedTimeResponse getModuleTimes(String envUUID, String moduleName) {
        // 根据envUUID获取envId
        BusinessEnv businessEnv = envTaskRepository.findByEnvUUID(envUUID);
        // Expects envUUID to match a BusinessEnv. The hash key joins the numeric id and the module
        // name with a hyphen, so id 7 and module api give keyPre + "7-api".
        return weekTimes(keyPre + businessEnv.getId() + "-" + moduleName);
    }

    public DeployedTimeResponse getModuleTimesSelective(String envUUID, String moduleName, String fromDateStr, String toDateStr) {
        // 根据envUUID获取envId
        BusinessEnv businessEnv = envTaskRepository.findByEnvUUID(envUUID); // envUUID唯一
        return timesSelective(keyPre + businessEnv.getId() + "-" + moduleName, fromDateStr, toDateStr);
    }

    public DeployedTimeResponse getEnvTimes(String envUUID) {
        // 根据envUUID获取envId
        BusinessEnv businessEnv = envTaskRepository.findByEnvUUID(envUUID);
        // The environment-level key is the prefix followed by the numeric id alone.
        return weekTimes(keyPre + businessEnv.getId());
    }

    public DeployedTimeResponse getEnvTimesSelective(String envUUID, String fromDateStr, String toDateStr) {
        // 根据envUUID获取envId
        BusinessEnv businessEnv = envTaskRepository.findByEnvUUID(envUUID);
        return timesSelective(keyPre + businessEnv.getId(), fromDateStr, toDateStr);
    }
    public DeployedTimeResponse getAllTimes() {
        return weekTimes(keyPre + "env-all");
    }

    public DeployedTimeResponse getAllTimesSelective(String fromDateStr, String toDateStr) {
        return timesSelective(keyPre + "env-all", fromDateStr, toDateStr);
    }

    public DeployedTimeResponse getBusinessLineTimes(String businessLineName) {
        // The business line name is appended to the prefix as is, with no separator.
        return weekTimes(keyPre + businessLineName);
    }

    public DeployedTimeResponse getBusinessLineTimesSelective(String businessLineName, String fromDateStr, String toDateStr) {
        return timesSelective(keyPre + businessLineName, fromDateStr, toDateStr);
    }

    /**
     * 获取给定name最近一周的部署次数之和
     * @param name
     * @return
     */
    public DeployedTimeResponse weekTimes(String name) {
        DeployedTimeResponse deployedTimeResponse = new DeployedTimeResponse();
        LocalDate localDate = LocalDate.now();
        int total = 0;                          // 次数总和
        do {
            String field = localDate.toString();
            String times = jedisClient.hget(name, field);
            if (times != null) {
                total += Integer.parseInt(times);
            }
            localDate = localDate.minusDays(1);
        } while (localDate.getDayOfWeek().getValue() != 5);
        deployedTimeResponse.setTimes(total);
        deployedTimeResponse.setResultCode(200);
        return deployedTimeResponse;
    }

    /**
     * 根据给定name获取某段时间的部署次数
     * @param name
     * @param fromDateStr
     * @param toDateStr
     * @return
     */
    public DeployedTimeResponse timesSelective(String name, String fromDateStr, String toDateStr) {
        // Both outcomes are reported in this object: 500 with a message for an unparseable or
        // reversed range, otherwise 200 with the summed times.
        DeployedTimeResponse deployedTimeResponse = new DeployedTimeResponse();
        DateTimeFormatter formatters = DateTimeFormatter.ofPattern("yyyy-MM-dd");

        LocalDate fromDate = null;
        LocalDate toDate = null;
        try {
            fromDate = LocalDate.parse(fromDateStr, formatters);
            toDate = LocalDate.parse(toDateStr, formatters);
            if (fromDate.compareTo(toDate) > 0) {
                deployedTimeResponse.setErrMessage("请确保后一个日期大于前一个日期");
                deployedTimeResponse.setResultCode(500);
                return deployedTimeResponse;
            }
        } catch (DateTimeParseException dtpe) {
            deployedTimeResponse.setErrMessage("时间格式不正确");
            deployedTimeResponse.setResultCode(500);
            return deployedTimeResponse;
        }

        int total = 0;
        // Walks forward one day at a time with both ends included; absent fields add nothing.
        while(fromDate.compareTo(toDate) <= 0) {
            String field = fromDate.toString();
            String times = jedisClient.hget(name, field);

            if (times != null) {
                total += Integer.parseInt(times);
            }
            fromDate = fromDate.plusDays(1);
        }
        deployedTimeResponse.setTimes(total);
        deployedTimeResponse.setResultCode(200);
        return deployedTimeResponse;
    }
}
