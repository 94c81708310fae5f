/*
 * Stores and reads whitelist entries that tie a group ID and a data ID, with a tag, to a business
 * line found by its identifier. CSV uploads go through batchWrite, which parses rows into a
 * request and hands it to write. write stamps every entry with one shared timestamp and saves them
 * all in a single saveAll call, turning a data-integrity failure into a list of duplicate pairs.
 * Reads group a business line's stored entries by group ID. The edit, delete and single-save paths
 * catch exceptions and return them as result code 500 with the exception message. The service
 * keeps no state beyond the two repositories given to the constructor.
 */
package com.didichuxing.confpostman.service;

import com.didichuxing.confpostman.BO.DataID;
import com.didichuxing.confpostman.Request.WhiteConfigInput;
import com.didichuxing.confpostman.Request.WhiteConfigRequest;
import com.didichuxing.confpostman.Response.CommonUploadResponse;
import com.didichuxing.confpostman.Response.UpdateConfigResponse;
import com.didichuxing.confpostman.Response.WriteConfigResponse;
import com.didichuxing.confpostman.entity.BusinessLine;
import com.didichuxing.confpostman.entity.ConfigWhiteInfo;
import com.didichuxing.confpostman.enums.WhiteConfigType;
import com.didichuxing.confpostman.exception.NoSuchBusinessLineException;
import com.didichuxing.confpostman.repository.BusinessLineRepository;
import com.didichuxing.confpostman.repository.ConfigWhiteInfoRepository;
import com.didichuxing.confpostman.util.CSVUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class ConfigWhiteInfoService {

    private static final Logger log = LoggerFactory
            .getLogger(ConfigWhiteInfoService.class);

    private ConfigWhiteInfoRepository configWhiteInfoRepository;
    private BusinessLineRepository businessLineRepository;

    @Autowired
    public ConfigWhiteInfoService(
        ConfigWhiteInfoRepository configWhiteInfoRepository,
        BusinessLineRepository businessLineRepository) {
        this.configWhiteInfoRepository = configWhiteInfoRepository;
        this.businessLineRepository = businessLineRepository;
    }

    /**
     * Each CSV row needs at least groupID, dataID and tag, in that order and separated by commas,
     * and any columns after the third are ignored. Bad rows are collected and reported instead of
     * stopping the upload. An unknown business line prefix throws before the file is read.
     */
    public WriteConfigResponse batchWrite(MultipartFile file) throws NoSuchBusinessLineException {
        WriteConfigResponse writeConfigResponse = new WriteConfigResponse();
        //file name prefix before the first "_" = business line identifier, e.g. "abc_whitelist.csv"
        String businessID = file.getOriginalFilename().split("_")[0];
        // An unknown prefix fails here, before any parsing, and write repeats the same lookup for
        // the identifier it is given.
        BusinessLine businessLine = this.businessLineRepository.findBusinesslineByIdentifier(businessID);
        if (businessLine == null) {
            throw new NoSuchBusinessLineException("NoSuchBusinessLine:"+businessID);
        }
        List<String> inputs = CSVUtil.readCsvMultipartFile(file);
        WhiteConfigRequest whiteConfigRequest = new WhiteConfigRequest();
        whiteConfigRequest.setBusiness(businessID);
        List<WhiteConfigInput> whiteConfigInputs = new ArrayList<>();
        List<String> badItems = new ArrayList<>();
        for (String input : inputs) {
            // String.split drops trailing empty fields, so "g1,d1," gives two items and is counted
            // as bad, while "g1,d1,TAG,extra" passes with its fourth field ignored.
            List<String> itemList = Arrays.asList(input.split(","));
            if (itemList.size() < 3) {
                badItems.add(input);
                continue;
            }

            WhiteConfigInput whiteConfigInput = new WhiteConfigInput();
            whiteConfigInput.setGroupID(itemList.get(0));
            whiteConfigInput.setDataID(itemList.get(1));
            try {
                // valueOf needs the exact constant name, including case. An unknown name throws
                // IllegalArgumentException, which is logged, and only that row is skipped.
                whiteConfigInput.setTag(WhiteConfigType.valueOf(itemList.get(2)));
            } catch (Exception e) {
                log.error("bad WhiteConfigType Input", e);
                badItems.add(input);
                continue;
            }
            whiteConfigInputs.add(whiteConfigInput);
        }

        whiteConfigRequest.setConfigs(whiteConfigInputs);
        // write is still called, with an empty list, when every row is bad.
        writeConfigResponse = this.write(whiteConfigRequest);
        // the skipped rows are reported after write's own message
        for (String badItem : badItems) {
            // Example: with write's message "success" and bad rows "x" and "a,b", the final
            // message is "success;bad:x;bad:a,b".
            writeConfigResponse.setMessage(writeConfigResponse.getMessage() + ";bad:" + badItem);
        }
        return writeConfigResponse;
    }

    /**
     * Saves one entity exactly as given, without the business line check or the timestamps that
     * write applies. On success the saved object is returned as data with code 0, and any
     * exception becomes 500 with its message.
     */
    public CommonUploadResponse uploadOne(ConfigWhiteInfo configWhiteInfo) {
        CommonUploadResponse commonSaveResponse = new CommonUploadResponse();
        try {
            Object response = configWhiteInfoRepository.save(configWhiteInfo);
            commonSaveResponse.setResultCode(0);
            commonSaveResponse.setData(response);
        } catch (Exception e) {
            commonSaveResponse.setResultCode(500);
            commonSaveResponse.setErrorMessage(e.getMessage());
        }
        return commonSaveResponse;
    }

    /**
     * 写数据库
     *
     * @param configs
     * @return
     */

    public WriteConfigResponse write(WhiteConfigRequest configs) throws NoSuchBusinessLineException {
        List<WhiteConfigInput> whiteConfigs = configs.getConfigs();
        List<ConfigWhiteInfo> configWhiteInfoList = new ArrayList<>();
        WriteConfigResponse writeConfigResponse = new WriteConfigResponse();
        //时间
        DateTime dateTime = DateTime.now();
        // One Date is shared by every entity in the batch, so createTime and modifyTime are equal
        // across all rows written together.
        Date date = new Date(dateTime.getMillis());
        // The business line is resolved once and attached to every entity, and an unknown
        // identifier throws before anything is saved.
        BusinessLine businessLine = this.businessLineRepository.findBusinesslineByIdentifier(configs.getBusiness());
        if (businessLine == null) {
            throw new NoSuchBusinessLineException("NoSuchBusiness");
        }
        for (WhiteConfigInput whiteConfig : whiteConfigs) {
            ConfigWhiteInfo configWhiteInfo = new ConfigWhiteInfo();
            // The tag is stored as the enum constant name, which is the same text that batchWrite
            // parses with valueOf.
            configWhiteInfo.setTag(whiteConfig.getTag().name());
            configWhiteInfo.setBusinessline(businessLine);
            configWhiteInfo.setDataID(whiteConfig.getDataID());
            configWhiteInfo.setGroupID(whiteConfig.getGroupID());
            configWhiteInfo.setCreateTime(date);
            configWhiteInfo.setModifyTime(date);
            configWhiteInfoList.add(configWhiteInfo);
        }
        // response stays null only when saveAll throws DataIntegrityViolationException, which
        // leads to the failure branch below. Any other exception propagates to the caller.
        List<ConfigWhiteInfo> response = null;
        try {
            response = configWhiteInfoRepository.saveAll(configWhiteInfoList);
        } catch (DataIntegrityViolationException e) {
            // On a constraint failure, the stored entries of this business line are read again and
            // matched against the input to name the pairs that clash.
            List<ConfigWhiteInfo> OldconfigWhiteInfos = configWhiteInfoRepository.findConfigWhiteInfosByBusinessline(businessLine);
            List<String> oldWhiteConfigs = new ArrayList<>();
            List<String> inputWhiteConfigs = new ArrayList<>();
            for (ConfigWhiteInfo configWhiteInfo : OldconfigWhiteInfos) {
                // Both loops key pairs as dataID-groupID, and both must keep that same format or
                // the match below finds nothing.
                String pair = configWhiteInfo.getDataID() + "-" + configWhiteInfo.getGroupID();
                oldWhiteConfigs.add(pair);
            }
            for (WhiteConfigInput whiteConfig : whiteConfigs) {
                String pair = whiteConfig.getDataID() + "-" + whiteConfig.getGroupID();
                inputWhiteConfigs.add(pair);
            }
            // retainAll keeps the stored pairs that also occur in the input, in stored order.
            // Example: stored d1-g1 and d2-g1 with input d2-g1 and d3-g2 give the message
            // "duplicate:d2-g1;". If the violation came from something other than an existing
            // pair, the message is empty.
            oldWhiteConfigs.retainAll(inputWhiteConfigs);
            StringBuilder errmsg = new StringBuilder();
            for (String info : oldWhiteConfigs) {
                String newMsg = "duplicate:" + info + ";";
                errmsg.append(newMsg);
            }
            writeConfigResponse.setMessage(errmsg.toString());
            writeConfigResponse.setResultCode(500);

        }

        // After a failure the else branch only sets 500 again, so the duplicate message built
        // above is kept.
        if (response != null) {
            writeConfigResponse.setMessage("success");
            writeConfigResponse.setResultCode(0);

        } else {
            writeConfigResponse.setResultCode(500);
        }
        return writeConfigResponse;
    }

    /**
     * 根据业务线标识查所有白名单信息，按 group id 分组
     *
     * @param businessIdentify
     * @return
     */
    public Map<String, List<DataID>> getConfigsByBusiness(String businessIdentify) {
        BusinessLine businessLine = businessLineRepository.findBusinesslineByIdentifier(businessIdentify);
        // Entries are queried by the business line entity that was found for the identifier.
        List<ConfigWhiteInfo> configWhiteInfos = configWhiteInfoRepository.findConfigWhiteInfosByBusinessline(businessLine);
        Map<String, List<DataID>> configDiffByBusiness = new HashMap<>();
        for (ConfigWhiteInfo configWhiteInfo : configWhiteInfos) {
            DataID dataID = new DataID();
            dataID.setDataID(configWhiteInfo.getDataID());
            dataID.setTag(configWhiteInfo.getTag());
            // The first entry of a group creates its list and later entries append to it, so each
            // group keeps the repository's order. Example: (g1,d1), (g2,d2), (g1,d3) give g1
            // mapped to [d1,d3] and g2 mapped to [d2].
            if (configDiffByBusiness.get(configWhiteInfo.getGroupID()) != null) {
                configDiffByBusiness.get(configWhiteInfo.getGroupID()).add(dataID);
            } else {
                List<DataID> dataIdList = new ArrayList<>();
                dataIdList.add(dataID);
                configDiffByBusiness.put(configWhiteInfo.getGroupID(), dataIdList);
            }
        }
        // The result is a HashMap, so group keys come back in no fixed order.
        return configDiffByBusiness;
    }

    /**
     * 根据主键编辑更新白名单配置
     *
     * @param groupID
     * @param dataID
     * @param tag
     * @param ID
     * @return
     */

    public UpdateConfigResponse edit(String groupID, String dataID, String tag, Long ID) {
        // The update is addressed by the ID primary key. Success sets code 0, and any exception is
        // logged and returned as 500 with its message.
        UpdateConfigResponse updateConfigResponse = new UpdateConfigResponse();
        try {
            this.configWhiteInfoRepository.update(groupID, dataID, tag, ID);
            updateConfigResponse.setResultCode(0);
        } catch (Exception e) {
            updateConfigResponse.setResultCode(500);
            log.error("", e);
            updateConfigResponse.setErrorMsg(e.getMessage());
        }

        return updateConfigResponse;
    }

    /**
     * 根据 group id 和 data id 删除白名单
     *
     * @param group_id
     * @param data_id
     * @return
     */
    public UpdateConfigResponse deleteByGroupIdAndDataId(String group_id, String data_id) {
        // Removal is keyed by the group ID and data ID pair, and exceptions are logged and
        // returned as 500 with their message.
        UpdateConfigResponse updateConfigResponse = new UpdateConfigResponse();
        try {
            configWhiteInfoRepository.delete(group_id, data_id);
        } catch (Exception e) {
            log.error("", e);
            updateConfigResponse.setResultCode(500);
            updateConfigResponse.setErrorMsg(e.getMessage());
        }
        return updateConfigResponse;
    }


    /**
     * 直接根据对象删除
     *
     * @param configWhiteInfo
     * @return
     */
    public CommonUploadResponse delete(ConfigWhiteInfo configWhiteInfo) {
        // Deletes the given entity object. Any exception becomes 500 with its message and is not
        // logged.
        CommonUploadResponse commonUploadResponse = new CommonUploadResponse();
        try {
            configWhiteInfoRepository.delete(configWhiteInfo);
            commonUploadResponse.setResultCode(0);
        } catch (Exception e) {
            commonUploadResponse.setResultCode(500);
            commonUploadResponse.setErrorMessage(e.getMessage());
        }

        return commonUploadResponse;
    }
}
