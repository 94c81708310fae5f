/*
 * Repository for BusinessEnv rows, exposed over Spring Data REST at /envInfo. Its paged findAll
 * hides environments whose status is 112 and lists the most recently updated first. The other
 * methods look environments up by envUUID or id, set status in bulk, and count a business line's
 * environments.
 */
package com.didichuxing.confpostman.repository;

import com.didichuxing.confpostman.entity.BusinessEnv;
import com.didichuxing.confpostman.entity.BusinessLine;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;
import org.springframework.data.rest.core.annotation.RepositoryRestResource;
import org.springframework.stereotype.Repository;
import org.springframework.web.bind.annotation.CrossOrigin;

@Repository
@Transactional
@RepositoryRestResource(path="/envInfo")
@CrossOrigin("*")
public interface EnvTaskRepository extends JpaRepository<BusinessEnv,Long>, QuerydslPredicateExecutor <BusinessEnv> {

    @Query("select u from BusinessEnv u where u.status != 112 order by u.updateTime desc")
    Page<BusinessEnv> findAll(Pageable pageable);

    BusinessEnv findBusinessEnvByEnvUUIDIs(String envUUID);

    @Query("select b from BusinessEnv b where b.envUUID = ?1")
    BusinessEnv findByEnvUUID(String uuid);

    @Transactional
    @Modifying
    @Query("update BusinessEnv t set t.status=?1 where t.envUUID=?2")
    void update(int status,String envUUID);

    /**
     * Returns a count, not a list: the number of the business line's environments whose status is
     * below 100.
     */
    @Query("select count(b) from BusinessEnv b where b.status < 100 and b.businessline=?1")
    Integer findAllByStatusAndBusinessLine(BusinessLine businessLine);

    List<BusinessEnv> findAllByBusinessline(BusinessLine line);

    /**
     * Overload taking a primitive long that returns the entity itself, or null, instead of the
     * Optional returned by the inherited findById.
     */
    BusinessEnv findById(long Id);

}
