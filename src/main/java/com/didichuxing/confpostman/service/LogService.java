/*
 * Builds a module's log text by reading two log files over SSH: the packing log from the
 * configured log host, and the starting log from the host of the module's container. A missing
 * packing log ends the call at once with a failure message. A missing starting log is replaced by
 * a failure message, then both logs are joined with a newline and two terminal color escape codes
 * are removed.
 */
package com.didichuxing.confpostman.service;

import com.didichuxing.confpostman.Response.LogResponse;
import com.didichuxing.confpostman.entity.EnvModule;
import com.didichuxing.confpostman.repository.ContainerRepository;
import com.didichuxing.confpostman.repository.EnvModuleRepository;
import com.didichuxing.confpostman.util.SSHUtil;

import java.io.ByteArrayOutputStream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 模块打包，启动日志打印出来
 *
 */
@Service
public class LogService {

    @Autowired
    private EnvModuleRepository envModuleRepository;

    @Autowired
    private ContainerRepository containerRepository;

    @Value("${env.log.host}")
    private String logHost;

    @Value("${env.log.port}")
    private int sshPort;

    /**
     * A null value counts as having no separator.
     */
    private static boolean containsPathSeparator(String value) {
        return value != null && (value.indexOf('/') >= 0 || value.indexOf('\\') >= 0);
    }

    /**
     * Reads "<envUUID>_<moduleName>.log" from the packing-log host (env.log.host). Returns null when
     * a name is rejected or the file is absent.
     */
    private String getPackingLog(String envUUID, String moduleName) {
        // Rejecting "/" and "\\" keeps either name from adding directory levels to the file path.
        if (containsPathSeparator(envUUID) || containsPathSeparator(moduleName)) {
            return null;
        }
        String path = "/root/package_logs/single_pkg_logs/" + envUUID + "_" + moduleName + ".log";
        SSHUtil sshUtil = SSHUtil.getInstance(logHost, sshPort, "root", "PASSWORD_PLACEHOLDER");
        boolean exist = sshUtil.fileExist(path);
        if (exist) {
            ByteArrayOutputStream outputStream = sshUtil.getFile(path);
            String log = outputStream.toString();
            return log;
        }
        return null;
    }

    /**
     * Only the module name goes into the path; envUUID is used just for the database lookup, which
     * finds the container whose IP the file is read from.
     */
    private String getStartingLog(String envUUID, String moduleName) {
        if (containsPathSeparator(moduleName)) {
            return null;
        }
        String path = "/root/single_deploy_logs/" + moduleName + ".log";

        // An unknown env/module pair has no starting log. Only statuses 100, 3 and 9 read it.
        EnvModule envModule = envModuleRepository.findEnvModule(envUUID,moduleName);
        if(envModule == null || envModule.getStatus()!=100 && envModule.getStatus()!=3 && envModule.getStatus()!=9 ) {
            return null;
        }
        String ip = containerRepository.findIpById(envModule.getContainer_id());
        SSHUtil sshUtil = SSHUtil.getInstance(ip, sshPort, "root", "PASSWORD_PLACEHOLDER");
        boolean exist = sshUtil.fileExist(path);
        if (exist) {
            ByteArrayOutputStream outputStream = sshUtil.getFile(path);
            String log = outputStream.toString();
            return log;
        }
        return null;
    }

    public LogResponse getLog(String envUUID, String moduleName) {
        LogResponse logResponse = new LogResponse();
        String packingLog = getPackingLog(envUUID, moduleName);
        // Without a packing log the starting log is never read, and the reply still carries code
        // 0.
        if (packingLog == null) {
            logResponse.setCode(0);
            logResponse.setData("获取打包日志失败");
            return logResponse;
        }
        String startingLog = getStartingLog(envUUID, moduleName);
        if (startingLog == null) {
            startingLog = "获取启动日志失败";
        }

        String log = packingLog + "\n" + startingLog;
        //去除日志乱码
        log = log.replaceAll("\u001B\\[0;32m", "");
        log = log.replaceAll("\u001B\\[0m", "");

        logResponse.setCode(0);
        logResponse.setData(log);
        return logResponse;
    }
}
