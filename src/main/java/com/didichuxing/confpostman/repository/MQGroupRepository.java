/*
 * Repository for MQGroup rows keyed by Integer, exposed over Spring Data REST at mqGroup to any
 * origin, with Querydsl filtering.
 */
package com.didichuxing.confpostman.repository;

import com.didichuxing.confpostman.entity.MQGroup;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;
import org.springframework.data.rest.core.annotation.RepositoryRestResource;
import org.springframework.stereotype.Repository;
import org.springframework.web.bind.annotation.CrossOrigin;

@Repository
@CrossOrigin(origins = "*")
@RepositoryRestResource(path = "mqGroup")
@Transactional
public interface MQGroupRepository extends JpaRepository<MQGroup, Integer>,QuerydslPredicateExecutor <MQGroup>{

    /**
     * Returns the group directly, or null when it is absent.
     */
    MQGroup findMQGroupById(Integer id);

}
