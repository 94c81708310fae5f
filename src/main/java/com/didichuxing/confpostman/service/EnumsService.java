/*
 * Lists the names of all WhiteConfigType constants, in declaration order, as strings wrapped in an
 * EnumsResponse.
 */
package com.didichuxing.confpostman.service;

import com.didichuxing.confpostman.Response.EnumsResponse;
import com.didichuxing.confpostman.enums.WhiteConfigType;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class EnumsService {

    public EnumsResponse getWhiteConfigTagService(){
        EnumsResponse enumsResponse = new EnumsResponse();
        List<String> stringList = new ArrayList<>();
        for(WhiteConfigType whiteConfig:WhiteConfigType.values()){
            // toString gives the constant name unless the enum overrides it, and batchWrite parses
            // tags with valueOf, which expects that name.
            stringList.add(whiteConfig.toString());
        }
        enumsResponse.setEnums(stringList);
        return enumsResponse;
    }
}
