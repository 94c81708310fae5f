/*
 * Repository for MQTopic rows keyed by Integer, exposed over Spring Data REST at mqTopic.
 * Collection responses render each topic through the Inline excerpt projection, and Querydsl
 * predicates can filter the queries.
 */
package com.didichuxing.confpostman.repository;

import com.didichuxing.confpostman.entity.MQTopic;
import com.didichuxing.confpostman.entity.projection.Inline;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;
import org.springframework.data.rest.core.annotation.RepositoryRestResource;
import org.springframework.stereotype.Repository;
import org.springframework.web.bind.annotation.CrossOrigin;

@Repository
@CrossOrigin(origins = "*")
@RepositoryRestResource(path = "mqTopic", excerptProjection = Inline.class)
@Transactional
public interface MQTopicRepository extends JpaRepository<MQTopic, Integer>,QuerydslPredicateExecutor <MQTopic>{
}
