/*
 * Repository for ConfigWhiteInfo rows, exposed over Spring Data REST at whiteConfigs to any
 * origin, with Querydsl filtering plus bulk JPQL update and delete.
 */
package com.didichuxing.confpostman.repository;

import com.didichuxing.confpostman.entity.BusinessLine;
import com.didichuxing.confpostman.entity.ConfigWhiteInfo;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;
import org.springframework.data.rest.core.annotation.RepositoryRestResource;
import org.springframework.stereotype.Repository;
import org.springframework.web.bind.annotation.CrossOrigin;

@Repository
@CrossOrigin(origins = "*")
@RepositoryRestResource(path = "whiteConfigs" )
public interface ConfigWhiteInfoRepository extends JpaRepository<ConfigWhiteInfo, Long>, QuerydslPredicateExecutor <ConfigWhiteInfo>{

    @Override
    List<ConfigWhiteInfo> findAll();

    // ConfigWhiteInfo 的外键为 businessline
    List<ConfigWhiteInfo> findConfigWhiteInfosByBusinessline(BusinessLine businessline);

    /**
     * Saves the whole list through saveAll inside one transaction, so a runtime failure rolls back
     * the entire batch.
     */
    @Transactional
    default List<ConfigWhiteInfo> save(List<ConfigWhiteInfo> configWhiteInfos) {
        return saveAll(configWhiteInfos);
    }

    /**
     * Bulk JPQL update by id that goes straight to the database, so ConfigWhiteInfo entities
     * already loaded in the persistence context keep their old groupID, dataID and tag.
     */
    @Transactional
    @Modifying
    @Query("update ConfigWhiteInfo c set c.groupID=?1 ,c.dataID=?2 ,c.tag=?3 where c.id=?4")
    void update(String groupID,String dataID,String tag,Long Id);

    /**
     * Deletes every row whose groupID and dataID both match, which may be several rows or none,
     * without loading them first.
     */
    @Transactional
    @Modifying
    @Query("delete  from  ConfigWhiteInfo c where c.groupID=?1 and c.dataID=?2")
    void delete(String groupID,String dataID);

}
