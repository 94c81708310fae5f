/*
 * Repository for ModuleInfo rows, exposed over Spring Data REST at moduleInfo, that finds modules
 * by id, by business line, or by name within a business line.
 */
package com.didichuxing.confpostman.repository;

import com.didichuxing.confpostman.entity.BusinessLine;
import com.didichuxing.confpostman.entity.ModuleInfo;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;
import org.springframework.data.rest.core.annotation.RepositoryRestResource;
import org.springframework.stereotype.Repository;
import org.springframework.web.bind.annotation.CrossOrigin;

@Repository
@CrossOrigin(origins = "*")
@RepositoryRestResource(path="moduleInfo")
public interface ModuleInfoRepository extends JpaRepository<ModuleInfo, Long >, QuerydslPredicateExecutor <ModuleInfo> {

    List<ModuleInfo> findModuleInfosById(Long id);

    List<ModuleInfo> findModuleInfosByBusinessLine(BusinessLine line);

    /**
     * Matches through the id of the businessLine association, so callers need only the line's id
     * rather than a loaded BusinessLine; returns null when no module matches.
     */
    @Query("select m from ModuleInfo m where m.moduleName = ?1 and m.businessLine.id = ?2")
    ModuleInfo findByModuleNameAndBusinessLineId(String moduleName, Long businessLineId);
}
