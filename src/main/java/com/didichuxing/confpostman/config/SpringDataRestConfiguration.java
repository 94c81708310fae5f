/*
 * Hooks into Spring Data REST's repository configuration, which by default leaves entity id fields
 * out of the JSON it serializes.
 */
package com.didichuxing.confpostman.config;

import com.didichuxing.confpostman.entity.BusinessEnv;
import com.didichuxing.confpostman.entity.BusinessLine;
import com.didichuxing.confpostman.entity.ConfigWhiteInfo;
import com.didichuxing.confpostman.entity.MQGroup;
import com.didichuxing.confpostman.entity.ModuleInfo;

import org.springframework.data.rest.core.config.RepositoryRestConfiguration;
import org.springframework.data.rest.webmvc.config.RepositoryRestConfigurerAdapter;
import org.springframework.stereotype.Component;

@Component
public class SpringDataRestConfiguration extends RepositoryRestConfigurerAdapter {


    @Override
    public void configureRepositoryRestConfiguration(RepositoryRestConfiguration config) {
        // Lists the five entity types whose id fields are written into REST responses; an entity
        // left off this list keeps its id hidden from clients.
        config.exposeIdsFor(MQGroup.class, ConfigWhiteInfo.class, BusinessLine.class, ModuleInfo.class, BusinessEnv.class);
    }

}
